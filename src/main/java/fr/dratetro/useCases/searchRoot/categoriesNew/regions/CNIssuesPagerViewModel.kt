package fr.dratetro.useCases.searchRoot.categoriesNew.regions

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import co.belrovel.android.RefreshableLiveData
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.features.navigation.OfferContextType
import co.belrovel.android.handlers.CategoryContentHandler
import co.belrovel.android.handlers.CategoryContentPage
import co.belrovel.android.handlers.FavoritesPublicationsHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.RegionsHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.handlers.UserCapabilitiesHandler
import co.belrovel.android.handlers.UserHandler
import co.belrovel.android.handlers.UserOffersHandler
import co.belrovel.android.models.Category
import events.IssueEvents
import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.utils.LKLocalizedString
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.LKUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException

class CNIssuesPagerViewModel @Inject constructor(
    private val handler: CategoryContentHandler,
    private val savedStateHandle: SavedStateHandle,
    private val userHandler: UserHandler,
    private val storesHandler: StoresHandler,
    private val regionsHandler: RegionsHandler,
    private val favoritesPublicationsHandler: FavoritesPublicationsHandler,
    private val userOffersHandler: UserOffersHandler,
    private val readingsHandler: ReadingsHandler,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val userCapabilitiesHandler: UserCapabilitiesHandler,
) : ViewModel() {

    sealed class UiState {
        object Loading : UiState()
        data class Loaded(
            val selectedIssuePageIndex: Int,
            val category: Category,
            val pages: List<CategoryContentPage>
        ) : UiState()

        object Error : UiState()
    }

    private val mutableToastMessage = MutableLiveData<String?>()
    val toastMessage: LiveData<String?> = mutableToastMessage

    private val mutableActionResult = MutableLiveData<Pair<String, IssueActionViewContext>?>()
    val actionResult: LiveData<Pair<String, IssueActionViewContext>?> = mutableActionResult

    private val mutableLoginRequired = MutableLiveData<Boolean?>()
    val loginRequired: LiveData<Boolean?> = mutableLoginRequired

    private val mutableShareIntent = MutableLiveData<Intent?>()
    val shareIntent: LiveData<Intent?> = mutableShareIntent

    private val mutableSubscribeRequest = MutableLiveData<OfferContextType?>()
    val subscribeRequest: LiveData<OfferContextType?> = mutableSubscribeRequest

    /**
     * Built lazily, so "categoryId" is read and the flow starts only on the first read of state or
     * getLoadedState().
     */
    private val stateSource by lazy {
        RefreshableLiveData { _ ->
            val categoryId = requireNotNull(savedStateHandle.get<Int>("categoryId"))
            handler.getCategoryContentPages(categoryId)
                .map<_, UiState> { content ->
                    UiState.Loaded(
                        selectedIssuePageIndex = content.selectedIssuePageIndex,
                        category = content.category,
                        pages = content.pages
                    )
                }.onStart { emit(UiState.Loading) }
                .catch {
                    Logger.error(it, "Error fetching issues for category")
                    emit(UiState.Error)
                }.asLiveData()
                .distinctUntilChanged()
        }
    }

    val state: LiveData<UiState>
        get() = stateSource

    /**
     * Returns null while the state is Loading or Error, or has not emitted yet.
     */
    fun getLoadedState(): UiState.Loaded? = stateSource.value as? UiState.Loaded

    private fun addIssueToFavorite(issue: LKIssue) {
        // Launched in viewModelScope, so the call is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            favoritesPublicationsHandler.add(listOf(issue.publicationId))
        }
    }

    private fun deleteIssueFromFavorite(issue: LKIssue) {
        viewModelScope.launch {
            favoritesPublicationsHandler.remove(listOf(issue.publicationId))
        }
    }

    /**
     * Only the first issue is used; an empty list throws IndexOutOfBoundsException.
     */
    fun onActionAddToFavorite(issues: List<LKIssue>) {
        // The network check comes first, so an offline user gets the error toast even when logged
        // out.
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_error_add_to_favourite)
            return
        }
        if (userHandler.isLoggedIn()) {
            // The add is skipped for an existing favorite, but the confirmation is still shown.
            if (!favoritesPublicationsHandler.isFavorite(issues[0].publicationId)) {
                addIssueToFavorite(issues[0])
            }
            // When the tip preference is set, a plain toast is shown; otherwise the tip box is
            // requested through actionResult.
            val showToast = LKUserPreferences.getBoolean(LKUserPreferences.favoriteTipKey)
            if (showToast) {
                mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_add_to_favorite)
            } else {
                val text = LKLocalizedString.get(R.string.tipsbox_msg_added_to_favoris)
                mutableActionResult.value = Pair(text, IssueActionViewContext.Favorites)
            }
        } else {
            mutableLoginRequired.value = true
        }
    }

    fun onActionAddToLibrary(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_error_add_to_library)
            return
        }
        // When the capability check fails, the subscribe screen is requested only if offers exist;
        // otherwise nothing is shown.
        if (!userCapabilitiesHandler.canAddToLibrary(issues[0].issueId, issues[0].publicationId)) {
            val offers = userOffersHandler.getOffers()
            if (!offers.isNullOrEmpty()) {
                mutableSubscribeRequest.value = OfferContextType.IssueRead
            }
        } else {
            val issueEvent = IssueEvents.create(issues[0])
            userIssuesLibraryHandler.add(issueEvent)
            // The download starts right after the library entry is added, without waiting for any
            // result.
            val download = IssueDownloadManager.getInstance().createDownload(issues[0].issueId, issues[0].publicationId, null)
            IssueDownloadManager.getInstance().startDownload(download)
            val showToast = LKUserPreferences.getBoolean(LKUserPreferences.libraryTipKey)
            if (showToast) {
                mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_add_to_library)
            } else {
                val text = LKLocalizedString.get(R.string.tipsbox_msg_added_to_library)
                mutableActionResult.value = Pair(text, IssueActionViewContext.Library)
            }
        }
    }

    fun onActionRemoveFromFavorite(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_error_delete_from_favourite)
            return
        }
        if (userHandler.isLoggedIn()) {
            deleteIssueFromFavorite(issues[0])
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_delete_from_favorite)
        } else {
            mutableLoginRequired.value = true
        }
    }

    fun onActionRemoveFromReading(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_error_delete_from_reading)
            return
        }
        try {
            // The removal runs in the background; the toast below is set without waiting for it to
            // finish.
            viewModelScope.launch {
                readingsHandler.remove(listOf(issues.first().issueId))
            }
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_delete_from_reading)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun onActionShare(issues: List<LKIssue>?) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.get(R.string.toastview_msg_action_error_sharing)
            return
        }
        if (issues == null) {
            return
        }
        // No share intent is sent when the issue has no sharing URL.
        val shareUrl = issues[0].issueSharingUrl ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            val subjectText = issues[0].issueSharingInfo
            val bodyText = String.format(shareUrl)
            putExtra(Intent.EXTRA_SUBJECT, subjectText)
            putExtra(Intent.EXTRA_TEXT, "$subjectText\n\n$bodyText")
        }
        mutableShareIntent.value = intent
    }

    fun onPageChanged(page: CategoryContentPage) {
        // Page changes are ignored until content has loaded.
        val state = state.value as? UiState.Loaded ?: return
        if (page is CategoryContentPage.CategoryItem) {
            regionsHandler.selectRegion(page.category.id)
        }
        if (page is CategoryContentPage.Header) {
            // A header page refreshes regions only when the loaded pages include at least one
            // category item.
            if (state.pages.any { it is CategoryContentPage.CategoryItem }) {
                regionsHandler.refreshRegions(true, storesHandler.getStores(), userHandler.getRegion())
            }
        }
    }

    fun refresh() {
        stateSource.refresh(false)
    }
}
