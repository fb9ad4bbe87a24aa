// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {

    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
