/*
 * Suspends the coroutine until an OkHttp call, enqueued through Firebase Performance tracing,
 * returns a response or fails. If the coroutine is cancelled, the call is cancelled too.
 */
package co.belrovel.android.networking

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->

        FirebasePerfOkHttpClient.enqueue(this, object : Callback {
            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                // Skips resuming once the coroutine is cancelled, because the failure then comes
                // from the cancel() below.
                if(continuation.isCancelled) return

                continuation.resumeWithException(e)
            }
        })

        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (e: Throwable) {
                // cancelling an already finished call is harmless
            }
        }
    }
}
