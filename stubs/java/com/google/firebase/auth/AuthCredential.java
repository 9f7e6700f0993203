// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): a credential of a
// sign-in provider.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}
