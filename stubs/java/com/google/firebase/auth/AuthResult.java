// Stand-in for Firebase Auth (firebase-auth, not served): the result of a sign-in, never produced here.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();

    OAuthCredential getCredential();
}
