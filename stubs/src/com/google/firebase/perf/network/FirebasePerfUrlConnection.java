// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf, which no registry serves
// here): no network traces are recorded, the connection is handed back as it is; only the members the app calls.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    // Generic here so that Java callers (NetworkDownloader) take the connection back as their
    // type; it erases to the library's instrument(Object): Object.
    public static <T> T instrument(T connection) {
        return connection;
    }
}
