// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /** The kits register themselves when they are made, so nothing is left to do here. */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
