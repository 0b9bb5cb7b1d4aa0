/*
 * Disposal handle that removes a lifecycle observer from the given owner's lifecycle when the
 * Compose effect ends.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ProcessLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        // The observer must be the same instance that was added earlier.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
