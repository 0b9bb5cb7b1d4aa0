/*
 * Holds reusable composable lambdas for the interest preferences screen: the snackbar content, two
 * lazy-list items and two preview bodies. The list items are extensions on LazyItemScope, so they
 * can only be called inside a lazy list's item block. Both previews pass fixed state to
 * showInterestPreferencesContent with a new SnackbarHostState and empty callbacks, so taps in them
 * do nothing.
 */
package co.belrovel.android.features.interestpreferences

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.dratetro.R
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.theme.AppThemeColors
import co.belrovel.android.features.interestpreferences.components.EmptyInterests
import co.belrovel.android.features.interestpreferences.components.InterestPreferencesHeader
import app.interests.InterestItemUiModel
import app.interests.InterestPreferencesState
import kc.ConceptsProvider
import r1.stringResource

object `ComposableSingletons$InterestPreferencesScreenKt` {
    // Snackbar host content: shows the message and dismisses the snackbar on action
    val snackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
        val message = snackbarData.visuals.message
        val action = snackbarData.visuals.actionLabel
        SnackBarComponent(
            message = message,
            actionLabel = action,
            onDismissed = { snackbarData.dismiss() }
        )
    }

    /**
     * Renders EmptyInterests with its default arguments and ignores the item scope.
     */
    val emptyInterestsItem: @Composable LazyItemScope.() -> Unit = {
        EmptyInterests()
    }

    /**
     * The opt-in is needed because animateItemPlacement is an experimental foundation API; it
     * animates the header when its position in the lazy list changes. The background is set before
     * it in the chain, so the colour moves with the item.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val interestsHeaderItem: @Composable LazyItemScope.() -> Unit = {
        InterestPreferencesHeader(
            modifier = Modifier
                .background(AppThemeColors.extendedColors.headerBackground)
                .animateItemPlacement(),
            text = stringResource(R.string.interests_header)
        )
    }

    /**
     * Preview state with both the followed and the not-followed lists empty.
     */
    val emptyPreview: @Composable () -> Unit = {
        showInterestPreferencesContent(
            state = InterestPreferencesState(interests = listOf(), notFollowedInterests = listOf()),
            snackbarState = SnackbarHostState(),
            onInfoDismissed = {},
            onSearchTap = {}
        )
    }

    /**
     * The same mapped sample list is passed as both interests and notFollowedInterests, so every
     * sample shows up in both lists.
     */
    val filledPreview: @Composable () -> Unit = {
        val interests = ConceptsProvider.samples().map { InterestItemUiModel(it) }
        showInterestPreferencesContent(
            state = InterestPreferencesState(
                interests = interests,
                notFollowedInterests = interests
            ),
            snackbarState = SnackbarHostState(),
            onInfoDismissed = {},
            onSearchTap = {}
        )
    }
}
