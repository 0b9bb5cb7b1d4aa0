/*
 * Collects a flow of one-off events only while the lifecycle is at least STARTED, and handles each
 * event on the main thread.
 */
package co.belrovel.android.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Composable
fun <T> ObserveAsEvents(flow: Flow<T>, onEvent: (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection restarts if the flow or the lifecycle instance changes. It is cancelled below
    // STARTED and relaunched when the lifecycle returns to STARTED.
    LaunchedEffect(flow, lifecycleOwner.lifecycle) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The immediate dispatcher skips a re-dispatch when already on the main thread, so
            // events are handled without an extra hop.
            withContext(Dispatchers.Main.immediate) {
                flow.collect(onEvent)
            }
        }
    }
}
