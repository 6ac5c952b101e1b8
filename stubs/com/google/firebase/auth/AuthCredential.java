package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthCredential: here a Google ID token, made by GoogleAuthProvider. */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
