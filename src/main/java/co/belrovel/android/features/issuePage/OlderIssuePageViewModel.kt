/*
 * Drives an issue page: it resolves an issue, either the one passed in through saved state or the
 * latest issue of a publication, then publishes it with its articles, download, follow and access
 * flags as a single IssuePageState flow. In the constructor, loading starts, and two long-lived
 * collectors keep the download flag and the article favourite flags in sync. User actions arrive
 * through onEvent. Each action either changes that state, calls a use case or handler, or sends a
 * one-time ViewAction to the screen, and most also record a tracking event. The access flag
 * computed for the loaded issue gates reading, bookmarking and audio, so it must be refreshed
 * whenever another issue is loaded.
 */
package co.belrovel.android.features.issuePage

import app.actions.ArticleAction
import app.actions.ViewAction
import app.analytics.AnalyticScreens
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.belrovel.android.blocks.ui.ArticleBottomSheetHandler
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.download.DownloadManager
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
import co.belrovel.android.ui.utils.toArticle
import co.belrovel.android.ui.utils.toArticleUIModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.favorite.result.FavoriteResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.uimodels2.ArticleUIModel
import javax.inject.Inject

/**
 * Hilt view model for the issue page. It exposes uiState to the screen and receives ArticleAction
 * events, while one-time navigation and confirmation actions go out as ViewAction.
 */
@HiltViewModel
class IssuePageViewModel @Inject constructor(
    private val issueHandler: IssueStateHandler,
    private val issuesHandler: IssuesHandler,
    private val publisherHandler: PublisherHandler,
    private val userHandler: UserHandler,
    private val favoritesPublicationsHandler: FavoritesHandler,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val articlesHandler: ArticlesHandler,
    private val downloadIssuesUseCase: DownloadIssuesUseCase,
    private val unloadIssuesUseCase: UnloadIssuesUseCase,
    private val isIssueDownloadedUseCase: IsIssueDownloadedUseCase,
    private val downloadManager: DownloadManager,
    private val trackingHandler: TrackingHandler,
    private val coachMarksHandler: CoachMarkPreferences,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val hasUserFullAccessToIssueUseCase: IssueAccessUseCase,
    private val actionsBottomSheetHandler: ArticleBottomSheetHandler,
    savedStateHandle: SavedStateHandle,
) : FlowViewModel<IssuePageState, ViewAction, ArticleAction>() {

    /**
     * Issue handed over by the previous screen. It may be null, in which case nothing is loaded at
     * start.
     */
    val extraIssue: Issue? = savedStateHandle.get<Issue>("KEY_EXTRA_ISSUE")
    private val publicationName: String? = savedStateHandle.get<String>("KEY_EXTRA_PUBLICATION_NAME")
    private val isLoading = mutableStateOf(false)
    /**
     * Only the most recent page load may write issue and article state; the previous job is
     * cancelled before a new one starts.
     */
    private var loadJob: Job? = null
    /**
     * Starts from the passed-in issue and is replaced in loadIssuePage once the real issue is
     * resolved. The click handlers read this flag, not the state.
     */
    private var hasFullAccess = hasFullAccessToIssue(extraIssue)

    /**
     * The initial state shows the passed-in issue at once. isDownloaded starts false until the
     * load or the download collector works it out.
     */
    private val mutableUiState: MutableStateFlow<IssuePageState> = MutableStateFlow(
        IssuePageState(
            issue = extraIssue,
            publicationName = publicationName,
            isFollowing = favoritesPublicationsHandler.isFavorite(extraIssue?.publicationId),
            showCoachMark = coachMarksHandler.shouldShowCoachMark(CoachMarkContext.FollowPublication),
            isDownloaded = false,
            showSubscribeButton = !userHandler.isSubscribed,
        ),
    )
    /**
     * This is declared before init on purpose, because initialisers run in textual order and init
     * reads uiState.value.
     */
    override val uiState: StateFlow<IssuePageState> = mutableUiState.asStateFlow()

    init {
        extraIssue?.let {
            // The publication name comes from the state just built, so it matches what was read
            // from saved state.
            loadIssuePage(it.id, it.publicationId, uiState.value.publicationName)
        }
        // The value emitted by the download manager is ignored. Any emission simply re-runs the
        // downloaded check for the issue currently in state, and gives false when no issue is set.
        viewModelScope.launch {
            downloadManager.states.collect {
                mutableUiState.update { state ->
                    state.copy(
                        isDownloaded = state.issue?.let { issue -> isIssueDownloadedUseCase.invoke(issue.id) } ?: false,
                    )
                }
            }
        }
        // This rewrites the isFavorite flag of each loaded article from the latest set of
        // favourite ids. While articles is still null it stays null, so articles that load later
        // get their flags only on the next emission.
        viewModelScope.launch {
            favoriteArticlesHandler.articles.collect { favoriteArticleIds ->
                mutableUiState.update { state ->
                    state.copy(
                        articles = state.articles?.map { article ->
                            article.copy(isFavorite = favoriteArticleIds.contains(article.id))
                        },
                    )
                }
            }
        }
    }

    /**
     * The publication id wins over the name, and an id of 0 counts as absent. For example, (0,
     * "X") looks up by name, (12, "X") looks up by id 12, and (null, null) gives an empty flow.
     */
    private fun fetchLastIssueFromPublication(publicationId: Int?, publicationName: String?): Flow<IssueUiState> {
        val lastIssue =
            when {
                publicationId != null && publicationId != 0 -> issuesHandler.fetchLastIssueById(publicationId)
                publicationName != null -> issuesHandler.fetchLastIssueByName(publicationName)
                else -> null
            }

        return if (lastIssue != null) {
            lastIssue?.map { issue ->
                IssueUiState(issue = issue, hasFullAccess = hasFullAccessToIssue(issue))
            } ?: emptyFlow()
        } else {
            emptyFlow()
        }
    }

    /**
     * Each emission of the issue's domain articles is converted to a list of UI models.
     */
    private fun getIssueArticles(issueId: Int): Flow<List<ArticleUIModel>> {
        return articlesHandler
            .getIssueArticles(issueId = issueId)
            .map { articles -> articles.map { it.toArticleUIModel() } }
    }

    /**
     * A null issue gives false, and so does a failed access result, because getOrDefault falls
     * back to false.
     */
    private fun hasFullAccessToIssue(issue: Issue?): Boolean {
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
     * Every parameter except publicationId may be null. Passing only publicationId loads that
     * publication's latest issue, provided the issue lookup yields null.
     */
    private fun loadIssuePage(issueId: Int? = null, publicationId: Int?, publicationName: String? = null) {
        // The downloaded flag is cleared so the previous issue's badge is not shown while the new
        // one loads.
        mutableUiState.update { it.copy(isLoading = true, isDownloaded = false) }
        // Cancelling also stops the article collection started by the previous load, which would
        // otherwise keep writing that issue's articles into state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // If the issue lookup yields null, the latest issue of the publication is used
            // instead. singleOrNull gives null both for an empty flow and for one that emits more
            // than one value, so either case ends in the error branch.
            val loadedIssue = issueHandler
                .getIssue(issueId)
                .flatMapLatest { issue ->
                    issue?.let { flowOf(it) } ?: fetchLastIssueFromPublication(
                        publicationId = publicationId,
                        publicationName = publicationName,
                    ).map { it.issue }
                }
                .singleOrNull()
            loadedIssue?.let { issue ->
                hasFullAccess = hasFullAccessToIssue(issue)
                val isDownloaded = isIssueDownloadedUseCase.invoke(issue.id)
                // A resolved issue can still be shown as an error, because isError comes from
                // issue.isInvalid().
                mutableUiState.update {
                    it.copy(
                        issue = issue,
                        isLoading = false,
                        isActivatedEdition = userIssuesLibraryHandler.isActivatedEdition(issue.publication?.id),
                        isFollowing = favoritesPublicationsHandler.isFavorite(issue.publicationId),
                        isDownloaded = isDownloaded,
                        isError = issue.isInvalid(),
                    )
                }
                // Each successful load, including a retry or a switch of edition, records one read
                // of the issue.
                trackingHandler.trackIssueRead(
                    issue.publication?.name,
                    issue.publicationId,
                    issue.mediaType,
                    issueId = issue.id,
                    issue.publication?.mediaPageId,
                )
                // This suspends for as long as the articles flow emits, so the load job stays
                // active until it is cancelled by the next load or by the end of viewModelScope.
                getIssueArticles(issue.id).collect { articles ->
                    mutableUiState.update { it.copy(articles = articles) }
                }
            } ?: run {
                // Neither the issue id nor the publication fallback produced an issue.
                mutableUiState.update { it.copy(isLoading = false, isError = true) }
            }
        }
    }

    /**
     * Most branches run their work in viewModelScope. ItemEditionClicked,
     * FollowCoachmarkDismissed, RefreshFollowButtonState, ErrorRetryClicked, MoreArticleClicked
     * and the unload tracking call run directly on the calling thread.
     */
    override fun onEvent(event: ArticleAction) {
        when (event) {
            is ArticleAction.FollowClicked -> {
                viewModelScope.launch {
                    // The toggle returns the new follow status, and the state takes that result
                    // rather than flipping its own flag.
                    val isFollowing = favoritesPublicationsHandler.toggleFavoritePublicationUseCase(
                        publicationId = event.publicationId,
                    )

                    mutableUiState.update { it.copy(isFollowing = isFollowing) }
                    if (isFollowing) {
                        // The comparison is with the passed-in issue, not the one currently shown.
                        // If extraIssue has publication 5 and the event carries 7, the result is
                        // true; with 5 and 5 it is false; with no extraIssue it is true.
                        val isEditionChanged = extraIssue?.publicationId?.equals(event.publicationId) != true
                        emitOneTime(ViewAction.ConfirmFollow(isEditionChanged = isEditionChanged))
                        // This only hides the coach mark in state. Its dismissal is persisted only
                        // by FollowCoachmarkDismissed.
                        mutableUiState.update { it.copy(showCoachMark = false) }
                    }

                    // This runs for both follow and unfollow, with the flag taken from the toggle
                    // result.
                    trackingHandler.trackPublicationFollow(
                        publicationIds = listOf(event.publicationId),
                        isFollowing = isFollowing,
                        uiState.value.issue?.publication?.mediaPageId,
                        source = AnalyticScreens.issuePageScreen,
                    )
                }
            }

            is ArticleAction.CancelUnFollowClicked -> {
                viewModelScope.launch {
                    // The toggle only happens when the publication is not currently followed, so a
                    // repeated cancel never turns following off again.
                    if (!favoritesPublicationsHandler.isFavorite(event.publicationId)) {
                        favoritesPublicationsHandler.toggleFavoritePublicationUseCase(
                            publicationId = event.publicationId,
                        )
                    }
                    mutableUiState.update { it.copy(isFollowing = true) }
                    trackingHandler.trackPublicationFollow(
                        publicationIds = listOf(event.publicationId),
                        isFollowing = true,
                        uiState.value.issue?.publication?.mediaPageId,
                        AnalyticScreens.issuePageScreen,
                    )
                }
            }

            is ArticleAction.DownloadClicked -> {
                viewModelScope.launch {
                    // event.isDownloaded being true means the user tapped an already-downloaded
                    // issue, which leads to a cancel confirmation instead of a new download.
                    val shouldDownload = !event.isDownloaded
                    if (shouldDownload) {
                        val (issueId, publicationId) = event.issueId to event.publicationId
                        // Without both ids nothing happens: no download, no confirmation and no
                        // tracking.
                        if (issueId != null && publicationId != null) {
                            downloadIssuesUseCase.invoke(
                                DownloadIssuesParams(
                                    issueIds = listOf(issueId),
                                    publicationId = publicationId,
                                    runImmediately = true,
                                ),
                            )
                            emitOneTime(
                                ViewAction.ConfirmDownload(
                                    isDownload = true,
                                ),
                            )
                            // A download started here hides the download coach mark for the rest
                            // of this state's lifetime.
                            mutableUiState.update { it.copy(showDownloadCoachmark = false) }
                            trackingHandler.trackDownloadedIssue(
                                issueIds = listOf(issueId),
                                publicationId = publicationId,
                                shouldDownload = shouldDownload,
                                uiState.value.issue?.publication?.mediaPageId,
                                AnalyticScreens.issuePageScreen,
                            )
                        }
                    } else {
                        // A missing issue id is sent as 0.
                        emitOneTime(ViewAction.ConfirmCancelDownload(event.issueId ?: 0))
                    }
                }
            }

            is ArticleAction.UnloadIssue -> {
                // With either id null, the unload is skipped and nothing is tracked.
                val (issueId, publicationId) = event.issueId to event.publicationId
                if (issueId != null && publicationId != null) {
                    viewModelScope.launch {
                        unloadIssuesUseCase.invoke(UnloadIssuesParams(listOf(issueId), publicationId))
                        emitOneTime(ViewAction.ConfirmDownload(false))
                    }
                    // This runs outside the coroutine, so the unload is tracked before the unload
                    // use case has finished.
                    trackingHandler.trackDownloadedIssue(
                        issueIds = listOf(issueId),
                        publicationId = publicationId,
                        shouldDownload = false,
                        uiState.value.issue?.publication?.mediaPageId,
                        AnalyticScreens.issuePageScreen,
                    )
                }
            }

            is ArticleAction.ArticleFavoriteClicked -> {
                viewModelScope.launch {
                    // Bookmarking needs full access to the loaded issue; otherwise the screen is
                    // asked to show an offer for the bookmark context.
                    if (!hasFullAccess) {
                        emitOneTime(ViewAction.UnauthorizedOffer(context = OfferContextType.ArticleBookmark))
                    } else {
                        // On success, the isFav value returned for the article drives both the
                        // confirmation and the tracking. An error result produces no feedback.
                        when (val result = favoriteArticlesHandler.fetchArticle(event.articleUIModel.id)) {
                            is FavoriteResult.Success -> {
                                emitOneTime(ViewAction.ConfirmArticleFavorite(isFavorite = result.isFav))
                                val article = event.articleUIModel.toArticle()
                                trackingHandler.trackFavoriteArticle(
                                    articleID = article.id,
                                    articleTitle = article.title,
                                    isFavorite = result.isFav,
                                    AnalyticScreens.issuePageScreen,
                                    mediaPageId = uiState.value.issue?.publication?.mediaPageId
                                )
                            }
                            is FavoriteResult.Error -> {
                            }
                        }
                    }
                }
            }

            is ArticleAction.ArticleClicked -> {
                viewModelScope.launch {
                    // Reading needs full access. Otherwise an offer is shown for the article-read
                    // context.
                    if (!hasFullAccess) {
                        emitOneTime(ViewAction.UnauthorizedOffer(context = OfferContextType.ArticleRead))
                    } else {
                        // The whole list is passed with the selected index, so the reader can page
                        // through every article of the issue.
                        emitOneTime(
                            ViewAction.ReadArticle(
                                event.articleList.map { it.toArticle() },
                                selectedArticleIndex = event.selectedArticleIndex,
                            ),
                        )
                        // These tracking URLs are opened only when the loaded issue provides them.
                        uiState.value.issue?.onReadTrackingUrls?.let {
                            trackingHandler.trackUrlsOpened(it)
                        }
                    }
                }
            }

            // This only asks the screen to show the actions; nothing in state changes.
            ArticleAction.ActionsClicked -> {
                viewModelScope.launch {
                    emitOneTime(
                        ViewAction.DisplayActions,
                    )
                }
            }

            // The screen opens the edition picker, and its choice comes back as
            // ItemEditionClicked.
            ArticleAction.SwitchEditionClicked -> {
                viewModelScope.launch {
                    emitOneTime(
                        ViewAction.OpenSwitchEdition,
                    )
                }
            }

            is ArticleAction.ItemEditionClicked -> {
                // No issue id or name is passed, so the page ends up showing the latest issue of
                // the chosen publication, as long as the issue lookup for a null id yields null.
                loadIssuePage(
                    publicationId = event.publicationId,
                )
                // loadIssuePage only starts a coroutine, so the state here still holds the
                // previous issue and its publication is tracked as the one being left.
                trackingHandler.trackPublicationChanged(
                    uiState.value.issue?.publicationId,
                    event.publicationId,
                    AnalyticScreens.issuePageScreen,
                    uiState.value.issue?.publication?.mediaPageId
                )
            }

            ArticleAction.FollowCoachmarkDismissed -> {
                // This persists the dismissal but leaves showCoachMark in the current state
                // unchanged.
                coachMarksHandler.markDismissed(CoachMarkContext.FollowPublication)
            }

            ArticleAction.RefreshFollowButtonState -> {
                // The follow status is read again from the handler for the issue currently shown.
                mutableUiState.update {
                    it.copy(
                        isFollowing = favoritesPublicationsHandler.isFavorite(
                            uiState.value.issue?.publicationId
                        ),
                    )
                }
            }

            // The retry reuses whatever is in state. After a failed first load, that is still the
            // passed-in issue and the name from saved state.
            ArticleAction.ErrorRetryClicked -> {
                val state = uiState.value
                loadIssuePage(
                    issueId = state.issue?.id,
                    publicationId = state.issue?.publicationId,
                    publicationName = state.publicationName,
                )
            }

            is ArticleAction.AudioClicked -> {
                // Audio follows the same access flag as reading, but a missing access shows a
                // dedicated audio paywall instead of an offer.
                viewModelScope.launch {
                    if (hasFullAccess) {
                        val articleId = event.articleId
                        emitOneTime(ViewAction.PlayAudio(articleId))
                    } else {
                        emitOneTime(ViewAction.ShowAudioPaywall)
                    }
                }
            }

            is ArticleAction.MoreArticleClicked -> {
                // The article's bottom-sheet request is handed on together with its properties,
                // and the issue page is given as the screen.
                actionsBottomSheetHandler.handleArticleBottomSheetRequest(
                    article = event.article.toArticle(),
                    requestActionsBottomSheet = event.requestActionsBottomSheet,
                    screen = AnalyticScreens.issuePageScreen,
                    articleProperties = event.article.properties
                )
            }
        }
    }
}
