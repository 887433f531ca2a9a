// Stand-in for Firebase Auth (firebase-auth, not served): the OAuth credential of a sign-in, never produced here.
package com.google.firebase.auth;

public abstract class OAuthCredential {

    public abstract String getIdToken();
}
