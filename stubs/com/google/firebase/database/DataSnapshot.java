// Stand-in for Firebase Realtime Database: what the in-memory tree holds at one path.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String name : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return new DataSnapshot(node);
    }

    /**
     * Values come back as stored; Firebase returns whole numbers as Long.
     */
    public Object getValue() {
        return value;
    }
}
