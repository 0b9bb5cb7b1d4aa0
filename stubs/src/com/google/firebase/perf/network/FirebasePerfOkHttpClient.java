// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (firebase-perf, which no registry serves
// here): no network traces are recorded, the call is enqueued as it is; only the members the app calls.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
