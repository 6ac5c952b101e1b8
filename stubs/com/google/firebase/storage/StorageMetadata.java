package com.google.firebase.storage;

/** Stand-in for Firebase Storage's StorageMetadata: tells which stored object it describes. */
public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
