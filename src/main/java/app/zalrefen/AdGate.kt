/*
 * Suspends the caller while it decides whether to show the ad overlay, and resumes the
 * continuation once on every path: the gate is not met, the product fetch fails, or the pages have
 * been scanned.
 */
package app.zalrefen

import androidx.fragment.app.FragmentManager
import app.navigation.Navigator
import com.evdarix.onereader.data.session.ReaderSession
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AdGate(private val readerSession: ReaderSession) {
    private val advertDuration: Int
        get() = readerSession.readerSettings.advertDurationInSeconds ?: 0

    private val canOpenAdvert: Boolean
        get() = readerSession.readerListener?.canOpenAdvert() == true

    private val isPageAdAllowed: Boolean
        get() = readerSession.pageAdRepository?.didPresentPageAd != false

    suspend fun showAdIfNeeded(fragmentManager: FragmentManager) = suspendCancellableCoroutine<Unit> { cont ->
        if (canOpenAdvert && advertDuration > 0 && !isPageAdAllowed) {
            readerSession.productRepository.getProduct({ product ->
                for (page in product.pages) {
                    when (page.number) {
                        product.adPageNumber -> {
                            Navigator.showOverlay(fragmentManager)
                            // break stops the scan at the first page matching adPageNumber, so the
                            // overlay is shown at most once per call.
                            break
                        }
                    }
                }
                cont.resume(Unit)
            }, { cont.resume(Unit) })
        } else {
            cont.resume(Unit)
        }
    }
}
