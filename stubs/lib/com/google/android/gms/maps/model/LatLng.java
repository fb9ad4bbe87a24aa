// Stand-in for Google Maps (com.google.android.gms.maps), a map renderer that can't be had here:
// it draws nothing and records the markers and camera it is given. Only the members the app calls.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
