// Stand-in for the Facebook SDK's sign-in and Graph calls, a sign-in service that can't be had
// here: only the members the app calls. Sign-in reports a stand-in user; Graph calls go over HTTPS.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token, String userId) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
