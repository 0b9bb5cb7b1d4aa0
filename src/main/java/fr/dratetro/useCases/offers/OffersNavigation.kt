package fr.dratetro.useCases.offers

import android.content.Context
import android.content.Intent

/**
 * The intent of the offers web page (LKOffersWebViewActivity), with the extras it reads: its context and the action
 * that opened it (written from the older home page's sticky banner, which passes neither a context nor an offer).
 */
object OffersNavigation {
    fun createIntent(
        context: Context,
        contextType: LKUnBounceOffersFragment.LKOffersPageViewControllerContextType?,
        offerId: Int?,
        actionSource: LKUnBounceOffersFragment.OfferActionSource?,
    ): Intent = Intent(context, LKOffersWebViewActivity::class.java).apply {
        contextType?.let { putExtra("contextType", it) }
        offerId?.let { putExtra("offerId", it) }
        actionSource?.let { putExtra("actionSource", it) }
    }
}
