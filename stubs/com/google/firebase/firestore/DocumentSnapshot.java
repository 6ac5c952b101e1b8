package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for Firestore's DocumentSnapshot: the fields of a document as read, or none when it does not exist. */
public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return (String) value(field);
    }

    public Double getDouble(String field) {
        Number number = (Number) value(field);
        return number == null ? null : number.doubleValue();
    }

    private Object value(String field) {
        return data == null ? null : data.get(field);
    }
}
