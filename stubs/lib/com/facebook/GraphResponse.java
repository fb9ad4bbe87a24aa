// Stand-in for the Facebook SDK's sign-in and Graph calls, a sign-in service that can't be had
// here: only the members the app calls. Sign-in reports a stand-in user; Graph calls go over HTTPS.
package com.facebook;

public class GraphResponse {
}
