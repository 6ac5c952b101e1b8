package com.google.firebase.auth;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.LocalFirebase;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth: accounts are kept on the device, in the SharedPreferences file
 * "firebase_auth" (an entry "user:{uid}" per account, and "current" for the signed-in uid), so the
 * signed-in user stays signed in in later activities and after a restart until signOut().
 * A Google credential signs in the account of that Google user (the "sub" claim of its ID token,
 * which is read, not verified), made on first use. Results come as Tasks completed on the main thread.
 */
public class FirebaseAuth {
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        String uid = store().getString("current", null);
        return uid == null ? null : new FirebaseUser(uid, account(uid));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return LocalFirebase.call(() -> {
            if (findUid("email", normal(email)) != null) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            return signIn(save(new JSONObject().put("email", normal(email)).put("password", hash(password))));
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return LocalFirebase.call(() -> {
            String uid = findUid("email", normal(email));
            if (uid == null || !hash(password).equals(account(uid).optString("password"))) {
                throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is incorrect, malformed or has expired.");
            }
            return signIn(uid);
        });
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return LocalFirebase.call(() -> {
            JSONObject claims = claims(credential.idToken);
            String googleId = claims.optString("sub", credential.idToken);
            String uid = findUid("google", googleId);
            if (uid == null) {
                uid = save(new JSONObject().put("google", googleId).put("email", claims.optString("email", null))
                        .put("name", claims.optString("name", null)).put("photo", claims.optString("picture", null)));
            }
            return signIn(uid);
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return LocalFirebase.call(() -> {
            if (findUid("email", normal(email)) == null) {
                throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
            }
            return null;
        });
    }

    public void signOut() {
        store().edit().remove("current").apply();
    }

    private static SharedPreferences store() {
        return LocalFirebase.context().getSharedPreferences("firebase_auth", 0);
    }

    private static JSONObject account(String uid) {
        try {
            return new JSONObject(store().getString("user:" + uid, "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The uid of the account whose field holds the value, or null. */
    private static String findUid(String field, String value) {
        for (String key : store().getAll().keySet()) {
            if (key.startsWith("user:") && value.equals(account(key.substring(5)).optString(field, null))) {
                return key.substring(5);
            }
        }
        return null;
    }

    private static String save(JSONObject account) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        store().edit().putString("user:" + uid, account.toString()).apply();
        return uid;
    }

    private static AuthResult signIn(String uid) {
        store().edit().putString("current", uid).apply();
        FirebaseUser user = new FirebaseUser(uid, account(uid));
        return () -> user;
    }

    private static String normal(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    /** The claims of a JWT ID token; none when the token is not one. */
    private static JSONObject claims(String idToken) {
        try {
            byte[] payload = Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            return new JSONObject();
        }
    }
}
