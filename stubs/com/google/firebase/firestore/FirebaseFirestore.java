package com.google.firebase.firestore;

import com.google.firebase.LocalFirebase;

import java.io.File;

/**
 * Stand-in for Cloud Firestore: documents are kept on the device, one file per document under
 * files/firestore/{collection}/{id}; results come as Tasks completed on the main thread.
 */
public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(LocalFirebase.dir("firestore"), collectionPath));
    }
}
