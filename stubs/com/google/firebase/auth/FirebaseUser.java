package com.google.firebase.auth;

import android.net.Uri;

import org.json.JSONObject;

/** Stand-in for Firebase Auth's FirebaseUser: an account kept on the device by the FirebaseAuth stand-in. */
public class FirebaseUser {
    private final String uid;
    private final JSONObject account;

    FirebaseUser(String uid, JSONObject account) {
        this.uid = uid;
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return account.optString("email", null);
    }

    public String getDisplayName() {
        return account.optString("name", null);
    }

    public Uri getPhotoUrl() {
        String photo = account.optString("photo", null);
        return photo == null ? null : Uri.parse(photo);
    }
}
