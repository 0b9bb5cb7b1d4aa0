/*
 * Drives the issue page screen. It seeds its state from saved-state extras, starts loading the
 * page, and keeps collectors running on the download manager's states and the favorite articles.
 * UI events come in through onEvent, which mostly launches coroutines in viewModelScope. These
 * update mutableUiState, which is exposed read-only as uiState, and emit one-time ViewActions for
 * dialogs, navigation and paywalls. Reading, bookmarking, downloading and audio are gated on
 * hasFullAccess, which is computed once from the saved-state issue and can be replaced through
 * setHasFullAccess. Several helper objects are constructed with this view model itself, which is
 * why many members are internal rather than private.
 */
package co.belrovel.android.features.issuePage

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.actions.ArticleAction
import app.actions.ViewAction
import app.analytics.AnalyticScreens
import app.favorite.result.FavoriteResult
import app.uimodels2.ArticleUIModel
import co.belrovel.android.blocks.ui.ArticleBottomSheetHandler
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.download.DownloadManager
import co.belrovel.android.domain.download.DownloadState
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.domain.handlers.IssuesHandler
import co.belrovel.android.domain.handlers.IssueStateHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.usecase.DownloadIssuesParams
import co.belrovel.android.domain.usecase.DownloadIssuesUseCase
import co.belrovel.android.domain.usecase.IsIssueDownloadedUseCase
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.domain.usecase.UnloadIssuesParams
import co.belrovel.android.domain.usecase.UnloadIssuesUseCase
import co.belrovel.android.handlers.ArticlesHandler
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.PublisherHandler
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Issue
import co.belrovel.android.models.result.IssueUiState
import co.belrovel.android.models.toIssueLibraryFormat
import co.belrovel.android.ui.utils.toArticle
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@Stable
@HiltViewModel
class IssuePageViewModel @Inject constructor(
    internal val issueHandler: IssueStateHandler,
    private val issuesHandler: IssuesHandler,
    internal val publisherHandler: PublisherHandler,
    internal val userHandler: UserHandler,
    internal val favoritesPublicationsHandler: FavoritesHandler,
    internal val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val articlesHandler: ArticlesHandler,
    private val downloadIssuesUseCase: DownloadIssuesUseCase,
    private val unloadIssuesUseCase: UnloadIssuesUseCase,
    internal val isIssueDownloadedUseCase: IsIssueDownloadedUseCase,
    private val downloadManager: DownloadManager,
    internal val trackingHandler: TrackingHandler,
    private val coachMarksHandler: CoachMarkPreferences,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val hasUserFullAccessToIssueUseCase: IssueAccessUseCase,
    private val actionsBottomSheetHandler: ArticleBottomSheetHandler,
    savedStateHandle: SavedStateHandle,
) : FlowViewModel<IssuePageState, ViewAction, ArticleAction>() {

    /**
     * When no issue was passed in saved state, this is null and init starts no page load.
     */
    val extraIssue: Issue? = savedStateHandle.get<Issue>("KEY_EXTRA_ISSUE")
    private val publicationName: String? = savedStateHandle.get<String>("KEY_EXTRA_PUBLICATION_NAME")

    /** The issue lookups of LastIssueFlow. */
    internal val handler: IssueStateHandler get() = issueHandler

    /** Set while a download of the page's issue runs; DownloadStatesCollector confirms it when done. */
    internal val loadingState = mutableStateOf(false)

    /**
     * Computed once, at construction, from the saved-state issue; afterwards it changes only
     * through setHasFullAccess.
     */
    internal var hasFullAccess = isIssueAccessible(extraIssue)
        private set

    /**
     * Seeded from saved state so the screen can render before any load.
     */
    internal val mutableUiState: MutableStateFlow<IssuePageState> = MutableStateFlow(
        IssuePageState(
            issue = extraIssue,
            publicationName = publicationName,
            isFavoritePublication = favoritesPublicationsHandler.isFavorite(extraIssue?.publicationId),
            shouldDisplayFollowCoachmark = coachMarksHandler.shouldShowCoachMark(CoachMarkContext.FollowPublication),
        ),
    )
    /**
     * Read-only view of mutableUiState; event handlers read current values such as the issue's
     * mediaPageId from it.
     */
    override val uiState: StateFlow<IssuePageState> = mutableUiState.asStateFlow()

    /**
     * The page load runs first, so isLoading is already true before the two collectors are
     * launched; both collections live as long as viewModelScope.
     */
    init {
        extraIssue?.let {
            loadIssuePage(it.id, it.publicationId, uiState.value.publicationName)
        }
        viewModelScope.launch {
            downloadManager.states.collect(DownloadStatesCollector(this@IssuePageViewModel))
        }
        viewModelScope.launch {
            favoriteArticlesHandler.getArticles().collect(ArticleSelectionCollector(this@IssuePageViewModel))
        }
    }

    /**
     * Lets collaborators holding this view model replace the access flag after the initial
     * computation.
     */
    internal fun setHasFullAccess(hasFullAccess: Boolean) {
        this.hasFullAccess = hasFullAccess
    }

    /** Sends a one-time view action from non-suspending code (collectors, state updates). */
    internal fun dispatch(action: ViewAction) {
        // emitOneTime is a suspend call, so it is wrapped in a coroutine to be callable from plain
        // functions.
        viewModelScope.launch { emitOneTime(action) }
    }

    /**
     * Plain alias of dispatch, used by handleDownloadClicked.
     */
    private fun dispatchSafe(action: ViewAction) = dispatch(action)

    /**
     * Choosing the lookup: an id that is non-null and non-zero wins, so id 0 is treated as absent.
     * For example, id 0 with name "X" looks up by name. When the id is missing and the name is
     * null, the result is an empty flow.
     */
    internal fun getLastIssueFromPublication(publicationId: Int?, publicationName: String?): Flow<IssueUiState> {
        val lastIssue =
            when {
                publicationId != null && publicationId != 0 -> issuesHandler.fetchLastIssueById(publicationId)
                publicationName != null -> issuesHandler.fetchLastIssueByName(publicationName)
                else -> null
            }

        return if (lastIssue != null) {
            lastIssue?.let { LastIssueFlow(it, this) } ?: emptyFlow()
        } else {
            emptyFlow()
        }
    }

    /**
     * Wraps the summary articles of the given issue in IssueArticlesFlow, together with this view
     * model.
     */
    internal fun getIssueArticlesFlow(issueId: Int): Flow<List<ArticleUIModel>> =
        IssueArticlesFlow(articlesHandler.getSummaryArticles(issueId = issueId), this)

    /**
     * A null issue, or a failed access check (getOrDefault), both count as no full access.
     */
    internal fun isIssueAccessible(issue: Issue?): Boolean {
        return issue?.let {
            hasUserFullAccessToIssueUseCase.invoke(
                IssueAccessParams(
                    issueId = it.id,
                    publicationId = it.publicationId,
                )
            ).getOrDefault(false)
        } ?: run {
            false
        }
    }

    /**
     * Sets loading and clears the error synchronously, so the UI reacts before the launched loader
     * runs. The loader is an object that is invoked directly with this view model and the given
     * lookup keys.
     */
    private fun loadIssuePage(issueId: Int? = null, publicationId: Int?, publicationName: String? = null) {
        mutableUiState.update { it.copy(isLoading = true, hasError = false) }
        viewModelScope.launch {
            IssuePageLoadIssuePage(this@IssuePageViewModel, issueId, publicationId, publicationName)()
        }
    }

    /**
     * Does nothing unless the event carries both an issueId and a publicationId. The event's
     * downloadState picks the branch.
     */
    suspend fun handleDownloadClicked(event: ArticleAction.OnDownloadClicked) {
        val issueId = event.issueId ?: return
        val publicationId = event.publicationId ?: return

        when(event.downloadState) {
            // An issue that is already downloaded is not removed here; the user is first asked to
            // confirm the unload through a dialog.
            DownloadState.Downloaded -> {
                dispatchSafe(ViewAction.ConfirmDialogUnloadIssue)
                return
            }
            DownloadState.None -> {
                // Without access, no download, library entry or tracking happens.
                if (!hasFullAccess) {
                    // no full access: show the offer instead of downloading
                    dispatchSafe(ViewAction.UnauthorizedOffer(OfferContextType.IssueRead))
                    return
                }

                // The issue is added to the library before the download starts.
                extraIssue?.let {
                    // The library entry is built from the saved-state issue, if any, rather than
                    // from the event's ids.
                    userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(it.toIssueLibraryFormat())
                }

                // Only this path falls through to the download tracking below.
                downloadIssuesUseCase(DownloadIssuesParams(listOf(issueId), publicationId))
            }
            DownloadState.Error -> {
                // An errored download is cleared by unloading it rather than retried.
                unloadIssuesUseCase(UnloadIssuesParams(listOf(issueId), publicationId))
                return // we do not fire tracking
            }
            else -> return // ignore other cases
        }

        // Reached only after a download request, so isDownloaded is always true here. The media
        // page comes from the issue currently shown in state.
        val sourceMediaPage = uiState.value.issue?.publication?.mediaPageId
        trackingHandler.trackDownloadedIssue(
            issueIds = listOf(issueId),
            publicationId = publicationId,
            isDownloaded = true,
            mediaPageId = sourceMediaPage,
            screen = AnalyticScreens.issuePageScreen,
        )
    }

    /**
     * Non-suspending entry point for UI events; branches that need suspend calls or one-time
     * emissions launch a coroutine in viewModelScope.
     */
    override fun onEvent(event: ArticleAction) {
        when (event) {
            is ArticleAction.OnFollowClicked -> {
                viewModelScope.launch {
                    // Following is handed off to an invokable IssuePageOnEvent object that
                    // receives the event and this view model.
                    IssuePageOnEvent(event, this@IssuePageViewModel)()
                }
            }

            is ArticleAction.OnCancelUnFollowClicked -> {
                viewModelScope.launch {
                    // Undoing an unfollow adds the publication back to the favorites, marks it as
                    // followed in state, and tracks a follow.
                    favoritesPublicationsHandler.addFavoritePublications(listOf(event.publicationId))
                    mutableUiState.update { it.copy(isFavoritePublication = true) }
                    trackingHandler.trackPublicationFollow(
                        publicationIds = listOf(event.publicationId),
                        isFollow = true,
                        uiState.value.issue?.publication?.mediaPageId,
                        AnalyticScreens.issuePageScreen,
                    )
                }
            }

            is ArticleAction.OnDownloadClicked -> {
                viewModelScope.launch {
                    handleDownloadClicked(event)
                }
            }

            is ArticleAction.OnUnloadIssue -> {
                // Both ids must be non-null; otherwise the event is dropped with no unload and no
                // tracking.
                val (issueId, publicationId) = event.issueId to event.publicationId
                if (issueId != null && publicationId != null) {
                    viewModelScope.launch {
                        unloadIssuesUseCase.invoke(UnloadIssuesParams(listOf(issueId), publicationId))
                        // The confirmation is emitted with false only after the unload call has
                        // returned.
                        emitOneTime(ViewAction.ConfirmDownloadAction(false))
                    }
                    // This tracking call runs right away, outside the launched coroutine, so it
                    // does not wait for the unload to finish.
                    trackingHandler.trackDownloadedIssue(
                        issueIds = listOf(issueId),
                        publicationId = publicationId,
                        isDownloaded = false,
                        uiState.value.issue?.publication?.mediaPageId,
                        AnalyticScreens.issuePageScreen,
                    )
                }
            }

            is ArticleAction.OnArticleFavoriteClicked -> {
                viewModelScope.launch {
                    // Bookmarking requires full access; otherwise the article-bookmark offer is
                    // shown.
                    if (!hasFullAccess) {
                        emitOneTime(ViewAction.UnauthorizedOffer(OfferContextType.ArticleBookmark))
                    } else {
                        // The fetched result's isFav drives both the confirmation and the
                        // tracking. An Error result emits nothing and tracks nothing.
                        when (val result = favoriteArticlesHandler.fetchArticle(event.articleUIModel.id)) {
                            is FavoriteResult.Success -> {
                                emitOneTime(ViewAction.ConfirmArticleFavoriteAction(isFavoriteArticle = result.isFav))
                                val article = event.articleUIModel.toArticle()
                                trackingHandler.trackFavoriteArticle(
                                    articleId = article.id,
                                    articleTitle = article.title,
                                    isFavorite = result.isFav,
                                    AnalyticScreens.issuePageScreen,
                                    idMedia = uiState.value.issue?.publication?.mediaPageId
                                )
                            }
                            is FavoriteResult.Error -> {
                            }
                        }
                    }
                }
            }

            is ArticleAction.OnArticleClicked -> {
                viewModelScope.launch {
                    // Reading requires full access; otherwise the article-read offer is shown.
                    if (!hasFullAccess) {
                        emitOneTime(ViewAction.UnauthorizedOffer(OfferContextType.ArticleRead))
                    } else {
                        // The whole list is converted and passed along with the tapped index, so
                        // the reader can move between the issue's articles.
                        emitOneTime(
                            ViewAction.ReadArticle(
                                event.articleList.map { it.toArticle() },
                                selectedArticleIndex = event.selectedArticleIndex,
                            ),
                        )
                        // Read-tracking URLs are sent only when an issue is present and has them.
                        uiState.value.issue?.onReadTrackingUrls?.let {
                            trackingHandler.trackUrlsOpened(it)
                        }
                    }
                }
            }

            // Requests display of the actions; no state is changed.
            ArticleAction.OnActionsClicked -> {
                viewModelScope.launch {
                    emitOneTime(
                        ViewAction.DisplayActions,
                    )
                }
            }

            ArticleAction.OnSwitchEditionClicked -> {
                viewModelScope.launch {
                    emitOneTime(
                        ViewAction.OpenSwitchEdition,
                    )
                }
            }

            is ArticleAction.OnItemEditionClicked -> {
                // Switching edition reloads by publicationId alone; issueId and publicationName
                // fall back to null.
                loadIssuePage(
                    publicationId = event.publicationId,
                )
                // The issue currently in state supplies the previous publicationId, and the event
                // supplies the new one.
                trackingHandler.trackPublicationChanged(
                    uiState.value.issue?.publicationId,
                    event.publicationId,
                    AnalyticScreens.issuePageScreen,
                    uiState.value.issue?.publication?.mediaPageId
                )
            }

            ArticleAction.OnFollowCoachmarkDismissed -> {
                // Only the stored preference is updated. The coach mark flag in state is left as it is.
                coachMarksHandler.markDismissed(CoachMarkContext.FollowPublication)
            }

            ArticleAction.RefreshFollowButtonState -> {
                // Re-reads the follow status from the favorites handler for the issue currently in
                // state.
                mutableUiState.update {
                    it.copy(
                        isFavoritePublication = favoritesPublicationsHandler.isFavorite(
                            uiState.value.issue?.publicationId
                        ),
                    )
                }
            }

            ArticleAction.OnErrorRetryClicked -> {
                // Retry reuses whatever the state holds. When no issue has loaded, only the
                // publication name is available for the lookup.
                val state = uiState.value
                loadIssuePage(
                    issueId = state.issue?.id,
                    publicationId = state.issue?.publicationId,
                    publicationName = state.publicationName,
                )
            }

            is ArticleAction.OnAudioClicked -> {
                viewModelScope.launch {
                    // Audio plays only with full access; otherwise the audio paywall is shown.
                    if (hasFullAccess) {
                        val articleId = event.articleId
                        emitOneTime(ViewAction.PlayAudio(articleId))
                    } else {
                        emitOneTime(ViewAction.ShowAudioPaywall)
                    }
                }
            }

            is ArticleAction.OnMoreArticleClicked -> {
                // The bottom sheet request is delegated with the converted article, the event's
                // callback and the article's own properties.
                actionsBottomSheetHandler.handleArticleBottomSheetRequest(
                    article = event.article.toArticle(),
                    onActionsBottomSheetRequest = event.requestActionsBottomSheet,
                    parentScreenName = AnalyticScreens.issuePageScreen,
                    properties = event.article.properties
                )
            }
        }
    }
}
