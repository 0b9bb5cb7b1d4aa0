/*
 * Closed set of user intents for the media page, so a when over them can be exhaustive; objects
 * carry no data, data classes carry the payload.
 */
package mediapage

import co.belrovel.android.features.mediapage.MediaPageViewModel
import co.belrovel.android.models.Edition

sealed interface MediaPageAction {

    data object OnToggleFollow : MediaPageAction

    /**
     * The edition is nullable, so selecting no edition is still a valid action.
     */
    data class SelectEdition(
        val edition: Edition?,
    ) : MediaPageAction

    data object OnErrorRetryClicked : MediaPageAction

    data object CloseBottomSheet : MediaPageAction

    data class SelectItem(
        val index: Int,
    ) : MediaPageAction

    data class OpenBottomSheet(
        val type: MediaPageViewModel.MediaPageBottomSheetType,
    ) : MediaPageAction

    data object OnFollowMediaCoachmarkDismissed : MediaPageAction

    /**
     * Carries the publication ids this action applies to; the type allows an empty list.
     */
    data class OnCancelUnFollowClicked(
        val mediaPublicationsIds: List<Int>,
    ) : MediaPageAction
}
