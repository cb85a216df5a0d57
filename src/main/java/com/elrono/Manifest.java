/*
 * Holds one permission name string as a constant.
 */
package com.elrono;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "in.wptrafficanalyzer.locationroutemylocationv2.permission.MAPS_RECEIVE";
    }
}
