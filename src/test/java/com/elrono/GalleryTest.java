/*
 * Drives the gallery from the server-fed list screen to the sliding image screen: the rows load
 * and show their images, a tap resets the shared Constant.position and starts ActSliding with the
 * chosen Gallery, and the slider shows that gallery's title and images starting at the first one.
 */
package com.elrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import appUtils.Constant;

import model.Gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GalleryTest extends ServerTestBase {

    @Test
    public void galleryListOpensSlidingImages() {
        ActGalleryList list = Robolectric.buildActivity(ActGalleryList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_gallery);
        // Rows come from a fetch that ends after setup, and the images load later still, so both
        // are waited for.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Sports", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        ImageView first = rows.getChildAt(0).findViewById(R.id.iv_image);
        waitFor(() -> first.getDrawable() != null);

        // Constant.position is a static shared between screens; setting it to 5 first proves the
        // tap resets it to 0, so the slider opens on the first image.
        Constant.position = 5;
        rows.getChildAt(0).performClick();
        // The intent is read from the application's shadow, not the activity's; starting from
        // outside an activity needs FLAG_ACTIVITY_NEW_TASK, which is masked out of the flags
        // because other flags may be set too.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActSliding.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(0, Constant.position);
        Gallery gallery = (Gallery) intent.getSerializableExtra("gallery");
        assertNotNull(gallery);

        // The slider is rebuilt from the same intent, so its title and the pager's two pages come
        // from the serialized Gallery extra.
        ActSliding sliding = Robolectric.buildActivity(ActSliding.class, intent).setup().get();
        assertEquals("Annual Day", ((TextView) sliding.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = sliding.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
