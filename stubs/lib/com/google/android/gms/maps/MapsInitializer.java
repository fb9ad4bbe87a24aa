// Stand-in for Google Maps (com.google.android.gms.maps), a map renderer that can't be had here:
// it draws nothing and records the markers and camera it is given. Only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
