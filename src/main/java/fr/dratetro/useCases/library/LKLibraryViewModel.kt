/*
 * Backs the library screen: it turns user actions on issues into handler calls, and reports the
 * outcome as one-off UI events such as toasts, tips, login prompts, offer contexts, share intents
 * and navigation commands. In the init block it starts collectors on the user, store and library
 * handlers, and mirrors their values into LiveData and StateFlow for the UI. The library
 * collectors and setIssues all write one shared issues cache. Most issue actions check the network
 * first, then login or capability, and act only on the first issue of the list they receive.
 */
package fr.dratetro.useCases.library

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.handlers.UserCapabilitiesHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.models.IssueLibrary
import co.belrovel.android.models.Store
import co.belrovel.android.models.result.UserLibraryIssuesUiState
import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import app.mapper.toIssueLibrary
import app.mapper.toLKIssue
import fr.dratetro.utils.LKLocalizedString
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.LKUtils
import fr.dratetro.utils.livedata.SingleLiveEvent
import fr.dratetro.views.imageView.LKImageView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import navigation.LibraryNavigationEvent
import org.json.JSONException
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LKLibraryViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val storeHandler: StoresHandlerImpl,
    private val favoritesPublicationsHandler: FavoritesPublicationsHandlerImpl,
    private val userOffersHandler: UserOffersHandler,
    private val readingsHandler: ReadingsHandler,
    private val favoriteArticlesHandler: FavoritesArticlesHandlerImpl,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val userCapabilitiesHandler : UserCapabilitiesHandler
) : ViewModel() {

    /**
     * Each holder is a mutable source paired with a read-only LiveData view, which the getters
     * below hand out, so only this class can set values.
     */
    private val toastMessage = SingleLiveEvent<String>()
    private val toastMessageData: LiveData<String> = toastMessage

    private val loginRequired = SingleLiveEvent<Boolean>()
    private val loginRequiredData: LiveData<Boolean> = loginRequired

    private val tipsMessage = SingleLiveEvent<Pair<String, IssueActionViewContext>>()
    private val tipsMessageData: LiveData<Pair<String, IssueActionViewContext>> = tipsMessage

    private val offerContext = SingleLiveEvent<OfferContextType>()
    private val offerContextData: LiveData<OfferContextType> = offerContext

    private val intentEvent = SingleLiveEvent<Intent>()
    private val intentData: LiveData<Intent> = intentEvent

    /**
     * Tracks whether the user state is Available, and is exposed through getLibraryLoading.
     */
    private val userLoggedInState = MutableLiveData<Boolean>()
    private val userLoggedInStateData: LiveData<Boolean> = userLoggedInState

    /**
     * Set to true when a library list arrives and false on error; it never marks an in-progress
     * load, unlike loadingFlow.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val loadingStateData: LiveData<Boolean> = loadingState

    /**
     * True while the library handler reports Loading, and false again after a success or an error.
     */
    private val loadingFlow = MutableStateFlow(false)
    private val loadingStateFlow: StateFlow<Boolean> = loadingFlow

    private val commandEvent = SingleLiveEvent<LibraryNavigationEvent>()
    private val commandEvents: LiveData<LibraryNavigationEvent> = commandEvent

    private val storeState = MediatorLiveData<Store>()
    private val storeStateData: LiveData<Store> = storeState

    // The user is subscribed or not, each time the user changes.
    private val subscriptionFlow: StateFlow<Boolean> = userHandler.observeUserState().map { userHandler.isSubscribed() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, userHandler.isSubscribed())

    /**
     * Null until the first library emission or a call to setIssues; each emission replaces the
     * whole list.
     */
    private var issues: List<LKIssue>? = null

    init {
        // The default below is written after the collectors are launched, so it may overwrite a
        // value the user-state collector has already set.
        addObservableSources()

        // Default value LiveData
        userLoggedInState.value = userHandler.isLogged
    }

    /**
     * Launches a coroutine and returns at once, so the caller's toast is shown before the handler
     * call finishes.
     */
    private fun addIssueToFavorite(issue: LKIssue) {
        viewModelScope.launch { favoritesPublicationsHandler.addFavoritePublications(listOf(issue.publicationId)) }
    }

    /**
     * Only issues[0] is used, so an empty list throws. A publication that is already a favorite is
     * not added again, but the success toast or tip is still emitted. When the tips preference is
     * true, a plain toast is shown; otherwise the tip is shown with the Favorites context.
     */
    open fun addToFavorite(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_add_to_favourite)
            return
        }

        if (userHandler.isLogged) {
            if (!favoritesPublicationsHandler.isFavorite(issues[0].publicationId)) {
                addIssueToFavorite(issues[0])
            }

            if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToFavoriteKey)) {
                toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_add_to_favorite)
            } else {
                tipsMessage.value = Pair(LKLocalizedString.getString2(R.string.tipsbox_msg_added_to_favoris), IssueActionViewContext.Favorites)
            }
        } else {
            loginRequired.value = true
        }
    }

    /**
     * No login check is made here. If the issue is not available to the user, an offer context is
     * emitted only when the offer list is non-empty; with null or empty offers nothing is emitted
     * at all.
     */
    open fun addToLibrary(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_add_to_library)
            return
        }
        if(!userCapabilitiesHandler.isIssueAvailableFor(issues[0].issueId, issues[0].publicationId)){
            if (!userOffersHandler.offers.isNullOrEmpty()) {
                offerContext.value = OfferContextType.IssueRead
            }
        }else{
            // The issue is recorded in the user library before its download is created and started
            // through the shared download manager.
            userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(issues[0].toIssueLibrary())
            val issueDownload = IssueDownloadManager.getInstance().getOrCreateDownload(issues[0].issueId, issues[0].publicationId, null)
            IssueDownloadManager.getInstance().startDownload(issueDownload)

            if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToLibraryKey)) {
                toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_add_to_library)
            } else {
                tipsMessage.value = Pair(LKLocalizedString.getString2(R.string.tipsbox_msg_added_to_library), IssueActionViewContext.Library)
            }
        }
    }

    /**
     * The toast is emitted as soon as the removal is launched, without waiting for it and without
     * checking that the publication was a favorite.
     */
    open fun removeFromFavorite(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_delete_from_favourite)
            return
        }

        if (userHandler.isLogged) {
            deleteIssueFromFavorite(issues[0])
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_delete_from_favorite)
        } else {
            loginRequired.value = true
        }
    }

    private fun deleteIssueFromFavorite(issue: LKIssue) {
        viewModelScope.launch { favoritesPublicationsHandler.removeFavoritePublications(listOf(issue.publicationId)) }
    }

    open fun askForArticlesUpdate() {
        viewModelScope.launch { favoriteArticlesHandler.refreshArticles() }
    }

    open fun deleteLibraryIssues(issuesIds: List<Int>) {
        viewModelScope.launch { userIssuesLibraryHandler.deleteLibraryIssues(issuesIds) }
    }

    /**
     * Unlike the other library calls, this runs synchronously on the caller's thread.
     */
    open fun clearLibrary(){
        userIssuesLibraryHandler.clear()
    }

    open fun removeFromReading(issues: List<LKIssue>) {
        if (!LKUtils.isNetworkAvailable()) {
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_delete_from_reading)
            return
        }

        try {
            // first() throws on an empty list, before any coroutine is launched.
            viewModelScope.launch { readingsHandler.removeFromReadings(listOf(issues.first().issueId)) }
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_delete_from_reading)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is emitted for a null list or a null sharing URL; the network check still runs first
     * in both cases.
     */
    open fun shareIssues(issues: List<LKIssue>?) {
        if (!LKUtils.isNetworkAvailable()) {
            toastMessage.value = LKLocalizedString.getString2(R.string.toastview_msg_action_error_sharing)
            return
        }

        if (issues == null) return

        val sharingUrl = issues[0].issueSharingUrl
        sharingUrl?.let { sharingUrl ->
            val i = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                val sharingInfo = issues[0].issueSharingInfo
                val shareBody = sharingUrl
                putExtra(Intent.EXTRA_SUBJECT, sharingInfo)
                // For sharing info "Issue" and URL "u", the text is "Issue\n\nu", and the info
                // alone is used as the subject.
                putExtra(Intent.EXTRA_TEXT, "$sharingInfo\n\n$shareBody")
            }
            intentEvent.value = i
        }
    }

    fun loginRequiredFlow() = loginRequiredData

    /**
     * Starts four collectors that live as long as viewModelScope. Both library collectors call
     * onLibraryLoaded, so the cached issues come from whichever of them emitted last.
     */
    private fun addObservableSources() {

        viewModelScope.launch {
            userHandler.observeUserState().collect {
                userLoggedInState.value = it is UserHandlerImpl.UserState.Available
            }
        }

        viewModelScope.launch {
            // Emissions that keep the same store id are dropped, so observers see only real store
            // changes.
            storeHandler.getSelectedStoreFlow()
                .distinctUntilChangedBy { it.id }
                .collect {
                    storeState.value = it
                }
        }


        viewModelScope.launch {
            userIssuesLibraryHandler.uiState.collect {
                when (it) {
                    is UserLibraryIssuesUiState.Success -> onLibraryLoaded(it.issues)
                    is UserLibraryIssuesUiState.Error -> onLibraryError()
                    is UserLibraryIssuesUiState.Loading -> { loadingFlow.value = true }
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            userIssuesLibraryHandler.getIssuesFlow().collect { list ->
                onLibraryLoaded(list)
            }
        }
    }

    /**
     * Builds the global action to the publication list with slide and fade animations, and queues
     * it as a navigation command rather than navigating directly.
     */
    private fun navigateToPublications(type: LKLibraryPublicationFragment.LKLibraryPublicationFragmentType) {
        val toPublications = LKLibraryDirections.actionGlobalLKLibraryPublicationFragment(type, true)
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_right_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.slide_right_out)
            .build()
        postCommand(LibraryNavigationEvent.Navigate(toPublications, options))
    }

    private fun navigateToSavedArticles() {
        val toArticles = LKLibraryArticlesDirections.actionGlobalLKLibrarySavedArticlesFragment()
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_right_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.slide_right_out)
            .build()
        postCommand(LibraryNavigationEvent.Navigate(toArticles, options))
    }

    /**
     * Both loading values end up false, so a UI that reads loadingState cannot tell an error from
     * "not loaded yet".
     */
    private fun onLibraryError(){
        loadingState.value = false
        loadingFlow.value = false
    }

    /**
     * Converts every entry to LKIssue, marks loading as done, and preloads the covers of the new
     * list.
     */
    private fun onLibraryLoaded(library: List<IssueLibrary>) {

        issues = library.map { it.toLKIssue() }
        loadingState.value = true
        loadingFlow.value = false
        loadCovers()
    }

    /**
     * Does nothing while the cache is null; otherwise it requests a preload for each cover URL.
     */
    private fun loadCovers(){
        issues?.forEach {
            LKImageView.preload(it.coverUrl)
        }
    }

    fun getIssues() = issues

    fun getSubscriptionFlow(): StateFlow<Boolean> = subscriptionFlow

    fun getToastMessage() = toastMessageData

    fun getCommand() = commandEvents

    fun getOfferContext() = offerContextData

    fun getStore() = storeStateData

    fun getIntent() = intentData

    fun getTips() = tipsMessageData

    fun getLoadingFlow() = loadingStateFlow

    fun getLoadingState() = loadingStateData

    /**
     * Returns the logged-in state, not a loading value.
     */
    fun getLibraryLoading() = userLoggedInStateData

    fun hasCapability(): Boolean = userCapabilitiesHandler.hasCapability()

    /**
     * A token or partner login counts as logged in but not as authenticated.
     */
    fun isUserAuthenticated(): Boolean =
        userHandler.isLogged && !userHandler.isTokenOrPartnerLogin()

    fun postCommand(command: LibraryNavigationEvent) {
        // Uses postValue, so it may be called off the main thread; the command is delivered on the
        // main thread later.
        commandEvent.postValue(command)
    }

    fun onSectionClicked(clickedSection: LKLibraryEntry) {
        // Entries other than the three handled here are ignored.
        when (clickedSection) {
            LKLibraryEntry.PUBLICATION -> navigateToPublications(LKLibraryPublicationFragment.LKLibraryPublicationFragmentType.ALL)
            LKLibraryEntry.DOWNLOADS -> navigateToPublications(LKLibraryPublicationFragment.LKLibraryPublicationFragmentType.DOWNLOADS)
            LKLibraryEntry.SAVED_ARTICLES -> navigateToSavedArticles()
            else -> {}
        }
    }

    /**
     * The value set here lasts only until the next library emission replaces it.
     */
    fun setIssues(issues: List<LKIssue>?) {
        this.issues = issues
    }
}
