/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase): the one default app that other
 * Firebase services are asked about.
 */
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
