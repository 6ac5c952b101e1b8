package com.google.firebase.auth;

/** Stand-in for Firebase Auth's GoogleAuthProvider: turns a Google sign-in's ID token into a credential. */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null) {
            throw new IllegalArgumentException("Must specify an idToken.");
        }
        return new AuthCredential(idToken);
    }
}
