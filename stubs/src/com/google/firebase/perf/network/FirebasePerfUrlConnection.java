// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf, which no registry serves
// here): no network traces are recorded, the connection is handed back as it is; only the members the app calls.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
