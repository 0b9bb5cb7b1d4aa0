package co.belrovel.android.features.library

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import app.navigation3.LibrarySelection
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for the user's library screen.
 *
 * Collects data from favorites, downloads and issues handlers, exposes UI state through [LibraryState] and handles user navigation events through [LibrarySelection].
 *
 * @property favoritesArticlesHandlerImpl Handler for favorite articles.
 * @property userIssuesLibraryHandler Handler for downloaded issues and library issues.
 * @property trackingHandler Handler for analytics tracking.
 */
@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val favoritesArticlesHandlerImpl: FavoritesArticlesHandlerImpl,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val trackingHandler: TrackingHandler
) : FlowViewModel<LibraryState, Unit, LibrarySelection>() {
    /**
     * Assigned in init before the collectors launch, because each collector updates it.
     */
    private val state: MutableStateFlow<LibraryState>

    /**
     * Creates and starts observing library data sources.
     */
    init {
        // Initialize state with actual data
        state = MutableStateFlow(
            LibraryState(
                showPlaceHolderArticles = favoritesArticlesHandlerImpl.favorites.value.isEmpty(),
                showPlaceHolderDownloadedIssues = userIssuesLibraryHandler.downloadedIssuesByPublication.value.isEmpty(),
                showPlaceHolderUserLibraryIssues = userIssuesLibraryHandler.issuesByPublication.value.isEmpty()
            )
        )

        // The library opens on what the server holds for the reader: the saved articles and the
        // issues of the reader's library (downloads are those of them stored on the device).
        viewModelScope.launch { favoritesArticlesHandlerImpl.refreshArticles() }
        viewModelScope.launch { userIssuesLibraryHandler.getUserIssuesLibrary() }

        // Observe real changes in background
        viewModelScope.launch {
            // The state is first seeded from the handlers' current values, so the UI has correct
            // empty flags before these collectors run.
            favoritesArticlesHandlerImpl.favorites.collectLatest { articles ->
                state.update { it.copy(showPlaceHolderArticles = articles.isEmpty()) }
            }
        }

        // Each source gets its own coroutine, because collecting a flow suspends its coroutine
        // until that flow completes.
        viewModelScope.launch {
            userIssuesLibraryHandler.downloadedIssuesByPublication.collectLatest { issues ->
                state.update { it.copy(showPlaceHolderDownloadedIssues = issues.isEmpty()) }
            }
        }

        viewModelScope.launch {
            userIssuesLibraryHandler.issuesByPublication.collectLatest { issues ->
                state.update { it.copy(showPlaceHolderUserLibraryIssues = issues.isEmpty()) }
            }
        }
    }

    /**
     * Returns the current UI state.
     */
    override val uiState: StateFlow<LibraryState> get() = state.asStateFlow()

    /**
     * Applies library navigation or selection events and updates
     * the selected entry.
     */
    override fun onEvent(event: LibrarySelection) {
        when (event) {
            is LibrarySelection.SelectSavedArticles -> {
                // The selected index and section sent here must match the mapping in
                // trackSelectedEntry, which re-tracks the section from the stored index.
                state.update { it.copy(selectedTabIndex = LibraryEntry.SAVED_ARTICLES.ordinal) }
                trackingHandler.trackScreen(
                    AnalyticScreens.libraryScreen,
                    AnalyticSections.articleLibrarySection
                )
            }

            is LibrarySelection.SelectDownloadedIssues -> {
                state.update { it.copy(selectedTabIndex = LibraryEntry.DOWNLOADED_ISSUES.ordinal) }
                trackingHandler.trackScreen(
                    AnalyticScreens.libraryScreen,
                    AnalyticSections.downloadLibrarySection
                )
            }

            is LibrarySelection.SelectUserLibraryIssues -> {
                state.update { it.copy(selectedTabIndex = LibraryEntry.USER_LIBRARY_ISSUES.ordinal) }
                trackingHandler.trackScreen(
                    AnalyticScreens.libraryScreen,
                    AnalyticSections.issueLibrarySection
                )
            }
        }
    }

    /**
     * Tracks analytics for the currently selected entry.
     */
    fun trackSelectedEntry() {
        // An index outside LibraryEntry.entries gives null and falls through to the else branch,
        // so nothing is tracked and nothing is thrown.
        val selectedEntry = LibraryEntry.entries.getOrNull(uiState.value.selectedTabIndex)
        when (selectedEntry) {
            LibraryEntry.SAVED_ARTICLES -> {
                trackingHandler.trackScreen(
                    AnalyticScreens.libraryScreen,
                    AnalyticSections.articleLibrarySection
                )
            }

            LibraryEntry.DOWNLOADED_ISSUES -> {
                trackingHandler.trackScreen(
                    AnalyticScreens.libraryScreen,
                    AnalyticSections.downloadLibrarySection
                )
            }

            LibraryEntry.USER_LIBRARY_ISSUES -> {
                trackingHandler.trackScreen(
                    AnalyticScreens.libraryScreen,
                    AnalyticSections.issueLibrarySection
                )
            }

            else -> {}
        }
    }
}
