package com.google.firebase.auth;

/** Stand-in for Firebase Auth's FirebaseAuthException: why a sign-in or account request failed. */
public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
