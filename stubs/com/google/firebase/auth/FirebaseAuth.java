// Stand-in type for Firebase Auth, a sign-in service that no registry serves: the app only declares fields of it.
package com.google.firebase.auth;

public class FirebaseAuth {
    public interface AuthStateListener {
    }
}
