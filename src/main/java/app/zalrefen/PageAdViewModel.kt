/*
 * Loads a page ad image for a reader session and exposes its lifecycle as a StateFlow.
 * loadAdProduct fetches the product, resolves the ad page's resource, then loads that page's
 * image. AdImageListener publishes Starting with the bitmap and launches the countdown, whose
 * progressListener turns each percentage into InProgress and then Idle. A failure at any of these
 * steps is published as Error. The state is null until the first update, and launchAdCoroutine,
 * cancelAnimation and onCleared share the one animator.
 */
package app.zalrefen

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.assets.UiCancellableTask
import app.zalrefen.AdProgressAnimator.AdProgressListener
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.repository.BaseListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PageAdViewModel(application: Application) : AndroidViewModel(application) {
    var animator: AdProgressAnimator? = null
    private val mutableState = MutableStateFlow<PageAdState?>(null)
    val state: StateFlow<PageAdState?> = mutableState

    fun loadAdProduct(readerSession: ReaderSession) = viewModelScope.launch {
        readerSession.productRepository.getProduct({ product ->
            val pageNumberAd = product.adPageNumber?.takeIf { it > 0 } ?: run {
                mutableState.update { PageAdState.Idle }
                return@getProduct
            }
            readerSession.productRepository.getResourceLDUri(pageNumberAd, {
                val imageListener = UiCancellableTask(AdImageListener(readerSession))
                readerSession.assetsRepository.loadLdPage(getApplication(), pageNumberAd, null, imageListener)
            }, { error ->
                mutableState.update { PageAdState.Error(error) }
            })
        }, { error -> mutableState.update { PageAdState.Error(error) } })
    }

    private fun launchAdCoroutine(readerSession: ReaderSession) = viewModelScope.launch {
        // Without an advert duration setting the countdown runs for 0 seconds.
        val duration = readerSession.readerSettings.advertDurationInSeconds ?: 0
        // Stops any earlier countdown so that only one animator updates the state.
        animator?.cancel()
        animator = AdProgressAnimator(duration, progressListener)
        animator?.start()
    }

    override fun onCleared() {
        cancelAnimation()
    }

    fun cancelAnimation() {
        animator?.cancel()
    }

    fun markPageAdPresented(readerSession: ReaderSession) {
        // With no pageAdRepository, nothing is recorded.
        readerSession.pageAdRepository?.didPresentPageAd = true
    }

    val progressListener = object : AdProgressListener {
        override fun onProgress(progress: Int, durationSeconds: Int) {
            // Seconds left, derived from the percentage of the animation already played
            val remaining = durationSeconds - (progress * durationSeconds / 100)
            // With durationSeconds 5 and progress 37, integer division gives 185 / 100 = 1, so
            // remaining is 4. At progress 100 it reaches 0.
            mutableState.update { currentState ->
                when (currentState) {
                    is PageAdState.InProgress -> currentState.copy(progress = progress, remaining = remaining)
                    else -> PageAdState.InProgress(progress, remaining)
                }
            }
        }
        override fun onAdFinished() {
            // Only a running countdown moves to Idle, so a Starting or Error state is left as it
            // is.
            if (state.value !is PageAdState.InProgress) return
            mutableState.update { PageAdState.Idle }
        }
    }

    /**
     * Receives the image loaded by loadLdPage through UiCancellableTask and feeds the result into
     * this view model's state.
     */
    inner class AdImageListener(private val readerSession: ReaderSession) : BaseListener<Any?> {
        override fun onSuccessListener(result: Any?) {
            // Expects the loaded result to be a Bitmap.
            onBitmapReady(result as Bitmap)
        }
        private fun onBitmapReady(bitmap: Bitmap) {
            mutableState.update { PageAdState.Starting(bitmap) }
            // Starting is published before the countdown, so the first progress frame replaces it
            // with InProgress.
            launchAdCoroutine(readerSession)
        }
        override fun onFailure(error: ReaderError) {
            mutableState.update { PageAdState.Error(error) }
        }
    }
}
