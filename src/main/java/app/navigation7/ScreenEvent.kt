/*
 * Screen navigation events; because the interface is sealed, a when over it can cover every case
 * without an else branch, and five are argument-free singletons with fixed names.
 */
package app.navigation7

import co.belrovel.android.model.Review

sealed interface ScreenEvent {
    data object Back : ScreenEvent {
        override fun toString() = "Back"
    }

    data object OpenOffer : ScreenEvent {
        override fun toString() = "OpenOffer"
    }

    data object OpenSearch : ScreenEvent {
        override fun toString() = "OpenSearch"
    }

    data object OfflineRedirectToDownloads : ScreenEvent {
        override fun toString() = "OfflineRedirectToDownloads"
    }

    data object OpenSettings : ScreenEvent {
        override fun toString() = "OpenSettings"
    }

    /**
     * The only screen event with data; as a data class its equality and toString include the
     * review list.
     */
    data class OpenDailyDigest(val reviews: List<Review>) : ScreenEvent
}
