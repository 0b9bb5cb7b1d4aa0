/*
 * Keeps RootActivity's views in step with each UI state from rootViewModel: the loading overlay,
 * logout handling, the games tab's visibility and the label style of the bottom bar.
 */
package fr.dratetro.activity.home

import android.view.View
import fr.dratetro.R
import kotlinx.coroutines.flow.collectLatest

internal suspend fun RootActivity.collectUiState() {
    // collectLatest drops the work for an older state when a newer one arrives, so the latest
    // state wins.
    rootViewModel.uiState.collectLatest { uiState ->
        binding.validateUserLoadingView.visibility = if (uiState.isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Runs on every emitted state whose isLogged is false, not only the first one.
        if (!uiState.isLogged) {
            onLoggedOut()
        }

        // If the menu has no games item, findItem returns null and the toggle is skipped.
        bottomNavigationView.menu
            .findItem(R.id.gamesFragment)?.isVisible = uiState.shouldShowGamesTab

        // Counted after the games toggle so that it reflects this state; for example, five visible
        // items gives 5, above 4, so the caption style is used, while hiding games leaves 4 and
        // the info style.
        val numberOfBottomMenuVisibleTab = (0 until bottomNavigationView.menu.size()).count {
            bottomNavigationView.menu.getItem(it).isVisible
        }
        // More than four visible tabs: use the smaller caption text for the labels
        if (numberOfBottomMenuVisibleTab > 4) {
            bottomNavigationView.setItemTextAppearanceActive(R.style.TextStyleCaptionSemiBold)
            bottomNavigationView.setItemTextAppearanceInactive(R.style.TextStyleCaptionSemiBold)
        } else {
            bottomNavigationView.setItemTextAppearanceActive(R.style.TextStyleInfoSemiBold)
            bottomNavigationView.setItemTextAppearanceInactive(R.style.TextStyleInfoSemiBold)
        }
    }
}
