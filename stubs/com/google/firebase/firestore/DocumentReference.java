package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.LocalFirebase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's DocumentReference: a document kept on the device as a file holding its
 * fields. set replaces the document; update changes the named fields and fails when there is no
 * document. Whole numbers are kept as Long and the others as Double, as Firestore keeps them.
 */
public class DocumentReference {
    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    public Task<DocumentSnapshot> get() {
        return LocalFirebase.call(() -> new DocumentSnapshot(read()));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Firestore also takes a custom object and maps it by its fields and getters; here
        // anything but a Map fails the task with ClassCastException.
        return LocalFirebase.call(() -> write(new HashMap<>((Map<String, Object>) data)));
    }

    public Task<Void> update(Map<String, Object> data) {
        return LocalFirebase.call(() -> {
            HashMap<String, Object> fields = read();
            if (fields == null) {
                throw new FirebaseFirestoreException("No document to update: " + file.getParentFile().getName() + "/" + file.getName(),
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            // Keys are top-level names, so a dotted key such as a.b is not a nested field path as
            // it is in Firestore.
            fields.putAll(data);
            return write(fields);
        });
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> read() throws IOException, ClassNotFoundException {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Object>) in.readObject();
        }
    }

    private Void write(HashMap<String, Object> fields) throws IOException {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                field.setValue(((Number) value).longValue());
            } else if (value instanceof Float) {
                field.setValue(((Float) value).doubleValue());
            }
        }
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(fields);
        }
        return null;
    }
}
