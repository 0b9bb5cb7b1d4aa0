package co.belrovel.android.features.dailydigest.screens

import review.actions.DailyDigestNavigationEvent

// No-op navigation handler for the preview.
internal object IgnoreNavigationEvent : Function1<DailyDigestNavigationEvent, Unit> {
    /**
     * Every navigation event is discarded, so the preview never leaves its screen.
     */
    override fun invoke(it: DailyDigestNavigationEvent): Unit = Unit
}
