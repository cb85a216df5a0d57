/*
 * Shows a map screen with one titled marker at the fixed CAMPUS point and a back button that
 * finishes the activity. The map comes from the MapFragment in act_map, and marker and camera
 * setup wait for onMapReady.
 */
package com.elrono;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one marker at the fixed CAMPUS coordinates. Long clicks are registered but do nothing.
 */
public class ActMap extends Activity implements  OnMapReadyCallback,
        GoogleMap.OnMapLongClickListener {

private GoogleMap mMap;
        private MapFragment mMapFragment;
        private ImageView iv_back;

@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
@Override
public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.act_map);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        // Whatever getMap returns is overwritten once onMapReady delivers the map.
        mMap = mMapFragment.getMap();

        mMapFragment.getMapAsync(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        finish();
        }
        });
        }

@Override
public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapLongClickListener(this);
        mMap.addMarker(new MarkerOptions().position(CAMPUS).title("Campus Example"));
        // Zoom level 10, centred on the same CAMPUS point as the marker.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CAMPUS, 10));

        }

@Override
public void onMapLongClick(LatLng latLng) {
        }

/**
 * Static and final, so it is set when the class loads, before onMapReady reads it.
 */
private static final LatLng CAMPUS = new LatLng(22.288831, 73.364156);
}
