// Stand-in for the Facebook SDK's sign-in and Graph calls, a sign-in service that can't be had
// here: only the members the app calls. Sign-in reports a stand-in user; Graph calls go over HTTPS.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
