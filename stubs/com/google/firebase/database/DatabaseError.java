// Stand-in type for Firebase Realtime Database's error; the in-memory tree never fails.
package com.google.firebase.database;

public class DatabaseError {
}
