package com.google.firebase.firestore;

import java.io.File;

/** Stand-in for Firestore's CollectionReference: a folder of documents on the device. */
public class CollectionReference {
    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(new File(folder, documentPath));
    }
}
