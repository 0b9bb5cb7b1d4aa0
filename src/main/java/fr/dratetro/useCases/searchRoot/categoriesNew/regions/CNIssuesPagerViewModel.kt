/*
 * Keeps the state of a category's paged issue view and turns issue actions (favorite, library,
 * reading, share) into one-off UI events. A lazily built refreshable LiveData reads the category
 * id from saved state, maps the handler's page flow into Loading, Loaded or Error, and is exposed
 * as `state`. Each action handler first checks the network, then login or rights, then calls a
 * domain handler and posts its result to one of the event LiveData pairs. Page changes write or
 * clear the stored region through `RegionsPreferences`, using the current `Loaded` pages.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew.regions

import android.content.Context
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
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.handlers.CNIssuesPagerAdapterPage
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.handlers.UserCapabilitiesHandler
import co.belrovel.android.models.Category
import co.belrovel.android.preferences.RegionsPreferences
import app.mapper.toIssueLibrary
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.useCases.searchRoot.categoriesNew.CategoryIssuesHandler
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

@HiltViewModel
class CNIssuesPagerViewModel @Inject constructor(
    private val handler: CategoryIssuesHandler,
    private val savedStateHandle: SavedStateHandle,
    private val userHandler: UserHandlerImpl,
    private val storesHandler: StoreProvider,
    private val favoritesPublicationsHandler: FavoritesPublicationsHandlerImpl,
    private val userOffersHandler: UserOffersHandler,
    private val readingsHandler: ReadingsHandler,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val userCapabilitiesHandler: UserCapabilitiesHandler,
    @ApplicationContext context: Context,
) : ViewModel() {

    /**
     * Screen states. `Loaded` is a data class, so two emissions with equal index, category and
     * pages compare equal.
     */
    sealed class State {
        object Loading : State()
        data class Loaded(
            val selectedPageIndex: Int,
            val category: Category,
            val pages: List<CNIssuesPagerAdapterPage>
        ) : State()

        object Error : State()
    }

    /**
     * Each event is a private mutable LiveData with a read-only public view. LiveData keeps its
     * last value, so a new observer gets the most recent event again. Setting `.value` must happen
     * on the main thread.
     */
    private val mutableToastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String> = mutableToastMessage

    private val mutableActionResult = MutableLiveData<Pair<String, IssueActionViewContext>>()
    val actionResult: LiveData<Pair<String, IssueActionViewContext>> = mutableActionResult

    private val mutableLoginRequired = MutableLiveData<Boolean>()
    val loginRequired: LiveData<Boolean> = mutableLoginRequired

    private val mutableShareIntent = MutableLiveData<Intent>()
    val shareIntent: LiveData<Intent> = mutableShareIntent

    private val mutableSubscribeRequest = MutableLiveData<OfferContextType>()
    val subscribeRequest: LiveData<OfferContextType> = mutableSubscribeRequest

    // The selected region, under the store-and-user key the region settings write.
    private val regionsPreferences = RegionsPreferences(context.getSharedPreferences("RegionsPreferences", Context.MODE_PRIVATE))

    /**
     * Built on first access to `state`, `loadedState` or `refresh`. `savedStateHandle` must hold
     * "categoryId" by then, or `requireNotNull` throws. The lambda's argument is unused.
     */
    private val stateSource by lazy {
        RefreshableLiveData { _ ->
            val categoryId = requireNotNull(savedStateHandle.get<Int>("categoryId"))
            // Emits Loading first, then one Loaded per upstream emission, with each page wrapped
            // for the adapter. On an upstream exception it logs and emits Error, which ends the
            // flow.
            handler.getCategoryIssuesPages(categoryId)
                .map<_, State> { content ->
                    State.Loaded(
                        selectedPageIndex = content.initialPageIndex,
                        category = content.category,
                        pages = content.pages.map { CNIssuesPagerAdapterPage.of(it) }
                    )
                }.onStart { emit(State.Loading) }
                .catch {
                    // `distinctUntilChanged` below drops a repeated equal state, such as a second
                    // identical Loaded.
                    Logger.error(it, "Error fetching issues for category")
                    emit(State.Error)
                }.asLiveData()
                .distinctUntilChanged()
        }
    }

    val state: LiveData<State>
        get() = stateSource

    /**
     * Null while loading, after an error, or before any value has been emitted.
     */
    val loadedState: State.Loaded? get() = stateSource.value as? State.Loaded

    /**
     * The whole publication is favorited by its id, not the single issue.
     */
    private fun addIssueToFavorite(issue: LKIssue) {
        viewModelScope.launch {
            favoritesPublicationsHandler.addFavoritePublications(listOf(issue.publicationId))
        }
    }

    private fun deleteIssueFromFavorite(issue: LKIssue) {
        viewModelScope.launch {
            favoritesPublicationsHandler.removeFavoritePublications(listOf(issue.publicationId))
        }
    }

    /**
     * Only `issues[0]` is used, so the list must be non-empty. Offline: error toast and stop.
     * Logged out: login request. Logged in: the add is skipped if the publication is already a
     * favorite, but the success message is still posted. When the tips preference is true, a plain
     * toast is shown; otherwise a tips-box message goes out with the Favorites context.
     */
    fun onActionAddToFavorite(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_add_to_favourite)
            return
        }
        if (userHandler.isLogged) {
            if (!favoritesPublicationsHandler.isFavorite(issues[0].publicationId)) {
                addIssueToFavorite(issues[0])
            }
            val showToast = LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToFavoriteKey)
            if (showToast) {
                mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_add_to_favorite)
            } else {
                val text = LKLocalizedString.getString2(R.string.tipsbox_msg_added_to_favoris)
                mutableActionResult.value = Pair(text, IssueActionViewContext.Favorites)
            }
        } else {
            mutableLoginRequired.value = true
        }
    }

    /**
     * No login check here; the rights check decides. If the issue is not available to the user, a
     * subscribe request is posted only when offers exist; with null or empty offers nothing is
     * posted at all. If it is available, the issue is added to the library and its download is
     * fetched or created, then started, before the message is chosen the same way as for
     * favorites.
     */
    fun onActionAddToLibrary(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_add_to_library)
            return
        }
        if (!userCapabilitiesHandler.isIssueAvailableFor(issues[0].issueId, issues[0].publicationId)) {
            val offers = userOffersHandler.offers
            if (!offers.isNullOrEmpty()) {
                mutableSubscribeRequest.value = OfferContextType.IssueRead
            }
        } else {
            userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(issues[0].toIssueLibrary())
            val download = IssueDownloadManager.getInstance().getOrCreateDownload(issues[0].issueId, issues[0].publicationId, null)
            IssueDownloadManager.getInstance().startDownload(download)
            val showToast = LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToLibraryKey)
            if (showToast) {
                mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_add_to_library)
            } else {
                val text = LKLocalizedString.getString2(R.string.tipsbox_msg_added_to_library)
                mutableActionResult.value = Pair(text, IssueActionViewContext.Library)
            }
        }
    }

    /**
     * The success toast is set right away, while the removal coroutine has only been launched, so
     * the toast does not wait for the removal to finish.
     */
    fun onActionRemoveFromFavorite(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_delete_from_favourite)
            return
        }
        if (userHandler.isLogged) {
            deleteIssueFromFavorite(issues[0])
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_delete_from_favorite)
        } else {
            mutableLoginRequired.value = true
        }
    }

    /**
     * Removes only the first issue's id from readings. The toast is posted without waiting for the
     * launched removal.
     */
    fun onActionRemoveFromReading(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_delete_from_reading)
            return
        }
        try {
            viewModelScope.launch {
                readingsHandler.removeFromReadings(listOf(issues.first().issueId))
            }
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_delete_from_reading)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns silently for a null list or a missing sharing URL; the network check comes first.
     * The subject is repeated in the text body, e.g. subject "S" and URL "u" give the text
     * "S\n\nu".
     */
    fun onActionShare(issues: List<LKIssue>?) {
        if (!LKUtils.isNetworkAvailable()) {
            mutableToastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_sharing)
            return
        }
        if (issues == null) {
            return
        }
        val shareUrl = issues[0].issueSharingUrl ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            val subjectText = issues[0].issueSharingInfo
            val bodyText = shareUrl
            putExtra(Intent.EXTRA_SUBJECT, subjectText)
            putExtra(Intent.EXTRA_TEXT, "$subjectText\n\n$bodyText")
        }
        mutableShareIntent.value = intent
    }

    /**
     * Does nothing unless the current state is `Loaded`. A region page stores its region id under
     * the current store count and user id.
     */
    fun onPageChanged(page: CNIssuesPagerAdapterPage) {
        val state = state.value as? State.Loaded ?: return
        if (page is CNIssuesPagerAdapterPage.NonPeriodic) {
            regionsPreferences.setRegionId(page.page.region.id, storesHandler.getStoreCount(), userHandler.getUserId2())
        }
        if (page is CNIssuesPagerAdapterPage.Header) {
            // A header page clears the selected region only when the loaded pages include at least
            // one region page.
            if (state.pages.any { it is CNIssuesPagerAdapterPage.NonPeriodic }) {
                regionsPreferences.clearRegion(true, storesHandler.getStoreCount(), userHandler.getUserId2())
            }
        }
    }

    /**
     * Rebuilds the category flow through the refreshable source, and with it the state sequence
     * that starts with Loading.
     */
    fun refresh() {
        stateSource.refresh(false)
    }
}
