package co.belrovel.android.features.dailydigest.screens

import review.actions.DailyDigestReaderEvent

// No-op event handler for the preview.
internal object IgnoreReaderEvent : Function1<DailyDigestReaderEvent, Unit> {
    /**
     * Every event is discarded, so nothing in the preview reacts to it.
     */
    override fun invoke(it: DailyDigestReaderEvent): Unit = Unit
}
