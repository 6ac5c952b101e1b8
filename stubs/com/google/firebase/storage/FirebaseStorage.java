package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage: objects are kept on the device as files under files/storage/{path};
 * results come as Tasks completed on the main thread.
 */
public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
