// Stand-in for Firebase Realtime Database, whose server can't be had here: one in-memory tree per process.
package com.google.firebase.database;

import java.util.HashMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final HashMap<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
