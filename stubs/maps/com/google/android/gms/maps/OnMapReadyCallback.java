/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: only what ActMap calls. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
