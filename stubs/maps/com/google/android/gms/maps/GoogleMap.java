/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: only what ActMap calls. */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers, the camera and the long-click listener, and shows them as text on the
 * fragment's view; no tiles are drawn.
 */
public final class GoogleMap {
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private OnMapLongClickListener longClickListener;
    private TextView view;

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Google Maps returns the added Marker, while here nothing is returned.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        render();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        render();
    }

    void attach(TextView textView) {
        view = textView;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Here a long press always reports the camera target, whereas Google Maps passes
                // the position that was pressed.
                if (longClickListener != null) {
                    longClickListener.onMapLongClick(target);
                }
                return longClickListener != null;
            }
        });
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append("Marker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition()).append('\n');
        }
        text.append("Camera: ").append(target).append(", zoom ").append(zoom);
        view.setText(text);
    }
}
