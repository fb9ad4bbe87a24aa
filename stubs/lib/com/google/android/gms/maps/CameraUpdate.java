// Stand-in for Google Maps (com.google.android.gms.maps), a map renderer that can't be had here:
// it draws nothing and records the markers and camera it is given. Only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
