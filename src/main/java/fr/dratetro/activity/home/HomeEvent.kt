/*
 * Declares the closed set of events for the home screen as one sealed interface. Variants that
 * need data are data classes carrying it: tutorial source, user, update result, logout details or
 * deeplink URL. The rest are data objects, so each is a single shared instance. Because the
 * interface is sealed, a when over HomeEvent can be exhaustive without an else branch.
 */
package fr.dratetro.activity.home

import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.models.User
import co.belrovel.android.models.result.CheckAppUpdateResult

sealed interface HomeEvent {

    data class ShowTutorial(val tutorialSourceEnum: TutorialSourceEnum) : HomeEvent

    /**
     * Each data object overrides toString to return its own name, so printing the event yields
     * only that name.
     */
    data object ShowWaitingDialog : HomeEvent {
        override fun toString(): String = "ShowWaitingDialog"
    }

    data object HideWaitingDialog : HomeEvent {
        override fun toString(): String = "HideWaitingDialog"
    }

    data object TooManyDevices : HomeEvent {
        override fun toString(): String = "TooManyDevices"
    }

    data object DisplayWelcome : HomeEvent {
        override fun toString(): String = "DisplayWelcome"
    }

    data object ReviewApp : HomeEvent {
        override fun toString(): String = "ReviewApp"
    }

    data object DisplayAutoTrialDialog : HomeEvent {
        override fun toString(): String = "DisplayAutoTrialDialog"
    }

    data object NetworkLoss : HomeEvent {
        override fun toString(): String = "NetworkLoss"
    }

    data object NetworkBack : HomeEvent {
        override fun toString(): String = "NetworkBack"
    }

    data class NotCompliesWithPartnerCGV(val user: User) : HomeEvent

    data object CloseAudio : HomeEvent {
        override fun toString(): String = "CloseAudio"
    }

    data object ShowUserNotValidatedToastMessage : HomeEvent {
        override fun toString(): String = "ShowUserNotValidatedToastMessage"
    }

    data class AppNeedToBeUpdated(val appUpdateResult: CheckAppUpdateResult) : HomeEvent

    /**
     * Both fields default to null, so LoggedOut() with no partner details is valid, and consumers
     * must handle either value being absent.
     */
    data class LoggedOut(
        val partnerName: String? = null,
        val reconnectUrl: String? = null,
    ) : HomeEvent

    data object ErrorOffer : HomeEvent {
        override fun toString(): String = "ErrorOffer"
    }

    data object ErrorOfferNotFound : HomeEvent {
        override fun toString(): String = "ErrorOfferNotFound"
    }

    data class HandleDeeplink(val url: String?) : HomeEvent
}
