// Stand-in for Firebase Auth (firebase-auth, not served): a signed-in user, never produced here.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getEmail();
}
