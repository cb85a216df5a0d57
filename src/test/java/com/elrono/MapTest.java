/*
 * Checks that the map screen puts the campus marker at the given coordinates with the camera there
 * at zoom 10, read from the text the map fragment's view shows, and that back finishes it.
 */
package com.elrono;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapTest extends ServerTestBase {

    @Test
    public void mapShowsCampusMarkerAtZoomTen() {
        ActMap map = Robolectric.buildActivity(ActMap.class).setup().get();
        String shown = ((TextView) map.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        // The shown text is the failure message, so a failing check prints everything the fragment
        // showed.
        assertTrue(shown, shown.contains("Marker: Campus Example at 22.288831, 73.364156"));
        assertTrue(shown, shown.contains("Camera: 22.288831, 73.364156, zoom 10.0"));
        map.findViewById(R.id.iv_back).performClick();
        assertTrue(map.isFinishing());
    }
}
