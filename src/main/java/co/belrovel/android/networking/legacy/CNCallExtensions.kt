/*
 * Bridges OkHttp's callback API to coroutines: the call is enqueued through Firebase Performance's
 * OkHttp wrapper, and its response or failure resumes the suspended caller.
 */
package co.belrovel.android.networking.legacy

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Extension function to await an OkHttp call in a coroutine.
 */
internal suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {
        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call, e: IOException) {
            // Cancelling the call triggers onFailure, so this skips resuming a continuation that
            // is already cancelled.
            if (continuation.isCancelled) return
            continuation.resumeWithException(e)
        }
    })

    // Cancelling the coroutine cancels the underlying HTTP call.
    continuation.invokeOnCancellation {
        try {
            cancel()
        } catch (_: Throwable) {
            // Ignore failures while cancelling the call
        }
    }
}
