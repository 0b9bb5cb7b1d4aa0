/*
 * Drives a bottom sheet of actions for a publication, issue or article. A ShowBottomSheetAction
 * fills the shared state flow with a header, the actions the use case allows, and the analytics
 * screen and properties. A later SelectActionAction reads that state, turns the chosen action name
 * into a ContentAction and passes the reference's ids to a handler. Most handlers run in
 * viewModelScope, call a use case, tracker or share factory, and emit one-time effects for
 * messages, navigation or share intents. They then call resetState, which swaps in a fresh default
 * state, so a selection depends on a header set by an earlier ShowBottomSheetAction.
 */
package co.belrovel.android.features.contentactions

import android.app.Application
import androidx.lifecycle.viewModelScope
import actionsheet.ContentActionEffect
import actionsheet.ContentActionsAction
import actionsheet.ContentActionsUiState
import app.analytics.AudioAnalytics
import app.favorite.result.FavoriteResult
import co.belrovel.android.domain.exception.ForbiddenException
import co.belrovel.android.domain.usecase.DeleteIssueFromLibraryParams
import co.belrovel.android.domain.usecase.DeleteIssueFromReadingsParams
import co.belrovel.android.domain.usecase.DownloadIssuesParams
import co.belrovel.android.domain.usecase.UpdateFavoriteArticleParams
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.DeleteIssueFromReadingsUseCase
import co.belrovel.android.domain.usecase.DeleteIssuesFromLibraryUseCase
import co.belrovel.android.domain.usecase.DownloadIssuesUseCase
import co.belrovel.android.domain.usecase.GetContentActionsByContextParams
import co.belrovel.android.domain.usecase.GetContentActionsUseCase
import co.belrovel.android.domain.usecase.UnloadIssuesUseCase
import co.belrovel.android.domain.usecase.UpdateFavoriteArticleUseCase
import co.belrovel.android.domain.usecase.UpdateFavoritePublicationUseCase
import co.belrovel.android.model.ContentAction
import co.belrovel.android.model.IssuesSource
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.model.PublicationReference
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger as AppLogger
import app.mapping.action.toActionItems
import navigation2.Navigator
import fr.dratetro.R
import share.ShareIntentFactory
import share.ShareManager
import app.uimodels.ContentActionsHeaderUIModel
import app.util.DateTimeUtils
import java.util.Date
import javax.inject.Inject

/**
 * Hilt-injected view model. The internal and public constructor properties can be reached from
 * module code outside this class, while the private ones are used only inside it.
 */
@HiltViewModel
class ContentActionsViewModel @Inject constructor(
    private val application: Application,
    private val getContentActionsByContextUseCase: GetContentActionsUseCase,
    private val updateFavoriteArticleUseCase: UpdateFavoriteArticleUseCase,
    internal val updateFavoritePublicationUseCase: UpdateFavoritePublicationUseCase,
    private val deleteIssuesFromLibraryUseCase: DeleteIssuesFromLibraryUseCase,
    private val deleteIssueFromReadingsUseCase: DeleteIssueFromReadingsUseCase,
    private val downloadIssuesUseCase: DownloadIssuesUseCase,
    internal val unloadIssuesUseCase: UnloadIssuesUseCase,
    internal val contentActionsTracker: ContentActionsFeedbackTracker,
    private val audioAnalytics: AudioAnalytics,
    internal val trackingHandler: TrackingHandler,
    private val issueSharer: ShareManager,
    private val articleSharer: ShareIntentFactory,
    private val userHandler: UserHandler,
    val contentActionsNavigator: Navigator,
) : FlowViewModel<ContentActionsUiState, ContentActionEffect, ContentActionsAction>() {

    /**
     * Created on first access by lazy. Every later read and update goes through this one
     * MutableStateFlow, so the state carries over from one event to the next for the life of the
     * view model.
     */
    private val _uiState by lazy { MutableStateFlow(ContentActionsUiState()) }
    /**
     * Returns the same flow under the read-only StateFlow type, so callers can observe it but only
     * _uiState can change it.
     */
    override val uiState: StateFlow<ContentActionsUiState>
        get() = _uiState

    /**
     * Single entry point for UI events. It is not a suspend function, so any work that emits
     * effects or calls suspending code is started with viewModelScope.launch.
     */
    override fun onEvent(event: ContentActionsAction) {
        when (event) {
            is ContentActionsAction.SelectActionAction -> {
                // The state is read once here, so the handlers below get the header, screen and
                // properties as they were when the action was chosen, even after a reset.
                val currentState = uiState.value
                val header = currentState.header
                // Without a header or content type there is nothing to act on: show an error and close
                val contentType = header?.contentType ?: run {
                    viewModelScope.launch {
                        emitOneTime(ContentActionEffect.ShowMessage(R.string.message_error_global))
                        resetState()
                    }
                    // The return leaves onEvent entirely, so no action handler runs when the
                    // header or its content type is missing.
                    return
                }

                // The action arrives as a string and must match a ContentAction constant name
                // exactly, because valueOf throws IllegalArgumentException for any other value.
                // Constants without a branch fall to else and do nothing.
                when (ContentAction.valueOf(event.action)) {
                    // Adding and removing a publication favorite go to the same handler inside a
                    // coroutine. The extra properties come from getExtraProperties on the state
                    // rather than from its properties field.
                    ContentAction.ADD_TO_FAVORITE, ContentAction.REMOVE_FROM_FAVORITE -> viewModelScope.launch {
                        handleFavoritePublicationUpdateAction(
                            contentType.getPublicationId(),
                            contentType.getMediaPageId(),
                            currentState.screen,
                            currentState.getExtraProperties(),
                        )
                    }
                    ContentAction.BOOKMARK_ARTICLE, ContentAction.REMOVE_BOOKMARKED_ARTICLE -> {
                        // Soft cast: for an issue reference articleRef is null, so the article id
                        // passed on is null and the bookmark handler returns without doing
                        // anything.
                        val articleRef = contentType as? PublicationReference.ArticleReference
                        handleBookmarkUpdateAction(
                            articleRef?.getArticleId(),
                            articleRef?.getArticleTitle(),
                            currentState.screen,
                            contentType.getMediaPageId(),
                            contentType.getPublicationId(),
                            currentState.properties,
                        )
                    }
                    ContentAction.DELETE_FROM_LIBRARY -> {
                        // Deleting from the library requires an issue reference, and this hard
                        // cast throws ClassCastException for an article reference.
                        val issueRef = contentType as PublicationReference.IssueReference
                        // A grouped issue stack sends all its ids, while a single issue falls back
                        // to its own id. For example, no group ids and issue 42 gives [42], and
                        // group ids [10, 11] gives [10, 11].
                        val ids = issueRef.getGroupedIssuesIds().ifEmpty { listOf(issueRef.getIssueId()) }
                        handleDeleteFromLibraryAction(ids, contentType.getPublicationId())
                    }
                    // Like and dislike share one handler, with the flag set to true or false. A
                    // non-article reference yields a null article id, which is later tracked as an
                    // empty string.
                    ContentAction.LIKE -> {
                        val articleRef = contentType as? PublicationReference.ArticleReference
                        handleLikeOrDislikeAction(true, articleRef?.getArticleId(), currentState.screen)
                    }
                    ContentAction.DISLIKE -> {
                        val articleRef = contentType as? PublicationReference.ArticleReference
                        handleLikeOrDislikeAction(false, articleRef?.getArticleId(), currentState.screen)
                    }
                    ContentAction.DOWNLOAD -> {
                        // Download needs an issue reference (hard cast) and uses the same id rule
                        // as delete: the group's ids, or a one-element list of the issue's own id
                        // when the group is empty.
                        val issueRef = contentType as PublicationReference.IssueReference
                        val ids = issueRef.getGroupedIssuesIds().ifEmpty { listOf(issueRef.getIssueId()) }
                        handleDownloadAction(
                            ids,
                            contentType.getPublicationId(),
                            contentType.getMediaPageId(),
                            currentState.screen,
                        )
                    }
                    ContentAction.UNLOAD -> {
                        val issueRef = contentType as PublicationReference.IssueReference
                        val ids = issueRef.getGroupedIssuesIds().ifEmpty { listOf(issueRef.getIssueId()) }
                        // Unload builds the id list the same way and calls its handler in a
                        // coroutine, passing the media page and screen along.
                        viewModelScope.launch { handleUnloadAction(
                            ids,
                            contentType.getPublicationId(),
                            contentType.getMediaPageId(),
                            currentState.screen,
                        ) }
                    }
                    ContentAction.MEDIA_PAGE -> {
                        // Opening the media page uses only the media page id and the analytics
                        // data. The handler ignores the action when that id is null.
                        handleMediaPageAction(
                            contentType.getMediaPageId(),
                            currentState.screen,
                            currentState.properties,
                        )
                    }
                    ContentAction.REMOVE_FROM_READINGS -> {
                        // Soft cast: for an article reference the id is null, and the handler
                        // returns early, leaving the sheet open.
                        val issueRef = contentType as? PublicationReference.IssueReference
                        handleDeleteFromReadingsAction(issueRef?.getIssueId())
                    }
                    ContentAction.SEE_ALL_ISSUES -> {
                        val issueRef = contentType as? PublicationReference.IssueReference
                        // Works for any reference type. The publication id and title come from the
                        // reference, while the issues source is set only for issue references and
                        // is null otherwise.
                        handleSeeAllIssuesAction(
                            contentType.getPublicationId(),
                            contentType.getPublicationTitle(),
                            issueRef?.getIssuesSource(),
                        )
                    }
                    ContentAction.SHARE_ISSUE, ContentAction.SHARE_ARTICLE -> {
                        // Both share actions are routed by the reference type, not by which
                        // constant was chosen, so SHARE_ISSUE on an article reference still shares
                        // the article. A reference of neither type does nothing.
                        if (contentType is PublicationReference.ArticleReference) {
                            handleArticleShareAction(
                                contentType.getArticleId(),
                                contentType.getArticleTitle(),
                                contentType.getMediaPageId(),
                                contentType.getPublicationId(),
                                contentType.getPublicationTitle(),
                                contentType.getArticleFormattedUrl(),
                                currentState.screen,
                                currentState.properties,
                            )
                        } else if (contentType is PublicationReference.IssueReference) {
                            // The issue title comes from the sheet header, not from the reference,
                            // and a null header title is passed as an empty string.
                            handleIssueShareAction(
                                header.title ?: "",
                                contentType.getPublicationId(),
                                contentType.getIssueId(),
                                contentType.getMediaPageId(),
                                contentType.getIssueNumber(),
                                contentType.getReleaseDate(),
                                contentType.getSharingUrl(),
                                currentState.screen,
                                currentState.properties,
                            )
                        }
                    }
                    ContentAction.SEE_ISSUE -> {
                        // Seeing the issue of an article requires an article reference (hard
                        // cast). A missing issue id becomes 0 before it reaches the handler.
                        handleSeeIssueAction(
                            (contentType as PublicationReference.ArticleReference).getIssueId() ?: 0,
                            contentType.getPublicationId(),
                            contentType.getMediaPageId(),
                            currentState.screen,
                            currentState.properties,
                        )
                    }
                    ContentAction.START_AUDIO -> {
                        // This bare cast throws for a non-article reference and otherwise
                        // smart-casts contentType, so the next calls can use article-only getters.
                        contentType as PublicationReference.ArticleReference
                        handleStartAudioAction(
                            contentType.getArticleId(),
                            contentType.getPublicationId(),
                            contentType.getArticleTitle(),
                            contentType.getPublicationTitle(),
                            contentType.getMediaTrackId(),
                            contentType.getMediaPageId(),
                            currentState.screen,
                            currentState.properties,
                        )
                    }
                    else -> Unit
                }
            }
            is ContentActionsAction.SelectTypeAction -> {
                // Selecting a type closes the sheet. For an issue, the reset happens before the
                // ContentActionEvent carrying the issue and publication ids is emitted. Other
                // reference types fall through the when and change nothing.
                when (val contentType = event.type) {
                    is PublicationReference.IssueReference -> {
                        viewModelScope.launch {
                            resetState()
                            emitOneTime(
                                ContentActionEffect.ContentActionEvent(
                                    contentType.getIssueId(),
                                    contentType.getPublicationId(),
                                ),
                            )
                        }
                    }
                    is PublicationReference.ArticleReference -> {
                        // An article selection only resets the state and emits no effect.
                        resetState()
                    }
                }
            }
            is ContentActionsAction.ShowBottomSheetAction -> {
                // The params carry everything the sheet needs. Ids that exist on only one
                // reference subtype are read with soft casts, so they are null for the other
                // subtype.
                val newState = event.params
                val contentActionContext = newState.contentActionContext
                val contentType = newState.contentType
                val publicationId = contentType.getPublicationId()
                val issueId = contentType.getIssueId()
                val mediaPageId = contentType.getMediaPageId()
                val articlId = (contentType as? PublicationReference.ArticleReference)?.getArticleId()
                // Only an issue reference can be a grouped stack; anything else counts as not
                // grouped.
                val isGroupedIssue = (contentType as? PublicationReference.IssueReference)?.isGroupedIssues() ?: false
                val isExplicitFeedback = newState.explicitFeedback
                val mediaTrackId = (contentType as? PublicationReference.ArticleReference)?.getMediaTrackId()

                // The restriction flag is the result of userHandler.isSubscribed(). When it is
                // true, the caller's restricted list is extended with the fixed set in
                // applyPublicDeviceRestrictions.
                val restrictedActions = applyPublicDeviceRestrictions(
                    newState.restrictedActions,
                    isPublicDeviceMode = userHandler.isSubscribed(),
                )

                // The use case gets the context, ids and restrictions and returns the allowed
                // actions. It is called directly from onEvent, not inside a coroutine.
                val contentActions = getContentActionsByContextUseCase(
                    GetContentActionsByContextParams(
                        contentActionContext = contentActionContext,
                        publicationId = publicationId,
                        issueId = issueId,
                        isIssuesStack = isGroupedIssue,
                        articleId = articlId,
                        mediaPageId = mediaPageId,
                        isExplicitFeedbackEnabled = isExplicitFeedback,
                        mediaTrackId = mediaTrackId,
                        restrictedActions = restrictedActions,
                    ),
                ).getOrElse {
                    // A failed lookup becomes an empty action list, so the sheet still opens with
                    // its header.
                    listOf()
                }

                // Maps the domain actions to UI items, and the publication title is given to the
                // mapper.
                val actions = contentActions.toActionItems(
                    publicationTitle = contentType.getPublicationTitle(),
                )

                // isShown becomes true, and screen and properties are stored here because the
                // SelectActionAction handlers read them back from this state.
                _uiState.update {
                    it.copy(
                        isShown = true,
                        header = ContentActionsHeaderUIModel(
                            coverUrl = newState.contentCoverUrl,
                            title = newState.contentTitle,
                            releaseDate = with(DateTimeUtils) {
                                // The release date is formatted with a pattern of day number, full
                                // month name and four-digit year, using the DateTimeUtils
                                // extension brought into scope by with.
                                newState.contentReleaseDate.formatDate("d MMMM yyyy")
                            },
                            contentType = newState.contentType,
                        ),
                        actions = actions,
                        screen = newState.screen,
                        properties = newState.properties,
                    )
                }
            }
            ContentActionsAction.DismissBottomSheetAction -> {
                // Dismissing needs no coroutine and no effect; the state is simply replaced.
                resetState()
            }
        }
    }

    /**
     * Replaces the whole state with a new default ContentActionsUiState, dropping the header,
     * actions, screen and properties together. Handlers call this once their action has been
     * dispatched.
     */
    internal fun resetState() {
        _uiState.update {
            ContentActionsUiState()
        }
    }

    /**
     * Only gives feedback in the UI: a snackbar with a like or dislike text and an action button.
     * The tracker runs from the onAction callback, so feedback is recorded only if the user taps
     * that button.
     */
    private fun handleLikeOrDislikeAction(isLike: Boolean, articleId: String?, screen: AnalyticScreen?) {
        viewModelScope.launch {
            emitOneTime(
                ContentActionEffect.ShowSnackbarEvent(
                    if (isLike) {
                        R.string.content_actions_like_feedback_success
                    } else {
                        R.string.content_actions_dislike_feedback_success
                    },
                    R.string.content_actions_order_feedback_success_action,
                    onAction = {
                        contentActionsTracker.trackFeedback(isLike, articleId ?: "", screen)
                    },
                ),
            )
            // The sheet is reset right after the snackbar effect is emitted, without waiting for
            // its action.
            resetState()
        }
    }


    /**
     * Toggles the saved state of an article through the use case and reports the outcome. The
     * sheet is reset at the end of the coroutine after either the success or the failure path has
     * run.
     */
    private fun handleBookmarkUpdateAction(
        articleId: String?,
        articleTitle: String?,
        screen: AnalyticScreen?,
        idMedia: Int?,
        publicationId: Int?,
        extraProperties: Map<String, Any>?,
    ) {
        // Without an article id, for example with an issue reference, nothing is launched and the
        // state stays as it is.
        articleId ?: return
        viewModelScope.launch {
            updateFavoriteArticleUseCase.invoke(
                UpdateFavoriteArticleParams(articleId)
            ).onSuccess {
                // A successful result is cast to FavoriteResult.Success, and its isFav tells
                // whether the article is now saved.
                val favoriteResult = (it as FavoriteResult.Success)
                // Only adding shows a message. A removal is silent but is still tracked below with
                // isFav false.
                if (favoriteResult.isFav) emitOneTime(ContentActionEffect.ShowMessage(R.string.added_to_saves))
                trackingHandler.trackFavoriteArticle(
                    articleId,
                    articleTitle,
                    favoriteResult.isFav,
                    screen,
                    idMedia,
                    publicationId,
                    extraProperties
                )
            }.onFailure {
                // ForbiddenException opens the offer flow with the ArticleBookmark context. Any
                // other failure shows the generic error message.
                when (it) {
                    is ForbiddenException -> {
                        emitOneTime(ContentActionEffect.ContentActionOpenEvent(OfferContextType.ArticleBookmark))
                    }

                    else -> {
                        emitOneTime(ContentActionEffect.ShowMessage(R.string.generic_error_message))
                    }
                }
            }
            resetState()
        }
    }

    private fun handleSeeAllIssuesAction(
        publicationId: Int,
        publicationTitle: String?,
        issuesSource: IssuesSource?,
    ) {
        viewModelScope.launch {
            // Here the state is reset before the navigation effect is emitted, unlike most
            // handlers, which emit first and reset afterwards.
            resetState()
            emitOneTime(
                ContentActionEffect.ContentActionWithArgsEvent(
                    publicationId,
                    publicationTitle = publicationTitle,
                    issuesSource = issuesSource,
                ),
            )
        }
    }

    /**
     * Emits the navigation event for the issue first, then fetches the user's country and tracks
     * the opening with it, and only then resets. An issue id of 0 comes from an article reference
     * without one.
     */
    private fun handleSeeIssueAction(
        issueId: Int,
        publicationId: Int,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        property: Map<String, Any>?,
    ) {
        viewModelScope.launch {
            emitOneTime(
                ContentActionEffect.ContentActionEvent(
                    contentId = issueId,
                    publicationId = publicationId,
                ),
            )
            val country = userHandler.getCountry()
            trackingHandler.trackIssueOpened(
                issueId,
                publicationId,
                mediaPageId,
                country,
                screen,
                property,
            )
            resetState()
        }
    }

    /**
     * Resets the sheet first, then branches on userHandler.isAnonymous(). When it is true, the
     * click is tracked (a null screen as an empty string) and a ContentActionDownloadEvent with
     * the article id is emitted. When it is false, the offer flow opens with the AudioListen
     * context.
     */
    private fun handleStartAudioAction(
        articleId: String,
        publicationId: Int?,
        articleTitle: String?,
        publicationTitle: String?,
        mediaTrackId: Int?,
        mediaId: Int?,
        screen: AnalyticScreen?,
        property: Map<String, Any>?,
    ) {
        viewModelScope.launch {
            resetState()
            if (userHandler.isAnonymous()) {
                // track audio clicked event
                audioAnalytics.trackAudioClickedEvent(
                    articleId,
                    publicationId,
                    articleTitle,
                    publicationTitle,
                    mediaTrackId,
                    mediaId,
                    screen?.value ?: "",
                    property,
                )
                emitOneTime(ContentActionEffect.ContentActionDownloadEvent(articleId))
            } else {
                emitOneTime(
                    ContentActionEffect.ContentActionOpenEvent(
                        OfferContextType.AudioListen,
                    ),
                )
            }
        }
    }

    /**
     * Builds an article share intent from the titles and URL and emits it with request code 200,
     * the same code the issue share uses. It then records the action through trackArticleOpened
     * and resets.
     */
    private fun handleArticleShareAction(
        articleId: String,
        articleTitle: String?,
        mediaPageId: Int?,
        publicationId: Int?,
        publicationTitle: String?,
        articleUrl: String?,
        screen: AnalyticScreen?,
        property: Map<String, Any>?,
    ) {
        viewModelScope.launch {
            emitOneTime(
                ContentActionEffect.ShareEvent(
                    intent = articleSharer.createArticleIntent(
                        articleTitle,
                        publicationTitle,
                        articleUrl,
                    ),
                    requestCode = 200,
                ),
            )
            trackingHandler.trackArticleOpened(
                articleId,
                publicationId,
                mediaPageId,
                screen,
                property,
            )
            resetState()
        }
    }

    /**
     * Shares an issue through the ShareManager, which gets the application context plus the issue
     * data. The number, release date and link may be null. Tracking with trackIssueSharing follows
     * the effect and comes before the reset.
     */
    private fun handleIssueShareAction(
        issueTitle: String,
        publicationId: Int,
        issueId: Int,
        mediaPageId: Int?,
        issueNumber: Int?,
        issueReleaseDate: Date?,
        issueCLink: String?,
        screen: AnalyticScreen?,
        property: Map<String, Any>?,
    ) {
        viewModelScope.launch {
            emitOneTime(
                ContentActionEffect.ShareEvent(
                    intent = issueSharer.createShareIntent(
                        application,
                        publicationId,
                        issueTitle,
                        issueId,
                        issueNumber,
                        issueReleaseDate,
                        issueCLink,
                    ),
                    requestCode = 200,
                ),
            )
            trackingHandler.trackIssueSharing(
                issueId,
                publicationId,
                mediaPageId,
                screen,
                property,
            )
            resetState()
        }
    }

    private fun handleMediaPageAction(
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        property: Map<String, Any>?,
    ) {
        // A null id only logs a debug line. No effect is emitted and resetState is not called, so
        // the sheet keeps its state.
        mediaPageId?.let {
            viewModelScope.launch {
                emitOneTime(ContentActionEffect.ContentActionLinkEvent(it))
                trackingHandler.trackMediaPageClicked(
                    it,
                    screen,
                    property,
                )
                resetState()
            }
        } ?: AppLogger.d("Enable to open mediaPage with null mediaPageId")
    }

    /**
     * Asks the use case to download the given ids. On success it shows a downloading message and
     * tracks the ids with isDownloaded true. ForbiddenException opens the offer flow with the
     * IssueRead context, and any other failure shows the generic error. The state is reset in
     * every case once the result is handled.
     */
    private fun handleDownloadAction(
        issuesIds: List<Int>,
        publicationId: Int,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
    ) {
        viewModelScope.launch {
            downloadIssuesUseCase.invoke(DownloadIssuesParams(issuesIds, publicationId)).onSuccess {
                emitOneTime(ContentActionEffect.ShowMessage(R.string.downloading_issue))
                trackingHandler.trackDownloadedIssue(
                    issueIds = issuesIds,
                    publicationId = publicationId,
                    isDownloaded = true,
                    mediaPageId = mediaPageId,
                    screen = screen,
                )
            }.onFailure {
                when (it) {
                    is ForbiddenException -> {
                        emitOneTime(ContentActionEffect.ContentActionOpenEvent(OfferContextType.IssueRead))
                    }

                    else -> {
                        emitOneTime(ContentActionEffect.ShowMessage(R.string.generic_error_message))
                    }
                }
            }
            resetState()
        }
    }


    /**
     * Removes the issues from the library. The use case result is not inspected, so no message is
     * shown either way, and the sheet is reset after the call.
     */
    private fun handleDeleteFromLibraryAction(issuesIds: List<Int>, publicationId: Int) {
        viewModelScope.launch {
            deleteIssuesFromLibraryUseCase.invoke(
                DeleteIssueFromLibraryParams(
                    issuesIds,
                    publicationId
                )
            )
            resetState()
        }
    }

    private fun handleDeleteFromReadingsAction(issueId: Int?) {
        // A null id, for example from an article reference, returns before any coroutine is
        // launched and leaves the state untouched.
        issueId ?: return
        viewModelScope.launch {
            deleteIssueFromReadingsUseCase.invoke(
                DeleteIssueFromReadingsParams(issueId)
            )
            // The confirmation is emitted after the use case call whatever it returned, since its
            // result is not checked.
            emitOneTime(ContentActionEffect.ShowMessage(R.string.delete_history_message))
            resetState()
        }
    }

    /**
     * Appends a fixed list of ten actions to the restricted list when the flag is set. Duplicates
     * are kept, so [LIKE, SHARE_ISSUE] becomes twelve entries with LIKE twice. When the flag is
     * false, the input is returned as is.
     */
    private fun applyPublicDeviceRestrictions(
        initialActions: List<ContentAction>,
        isPublicDeviceMode: Boolean,
    ): List<ContentAction> =
        if (isPublicDeviceMode) {
            // toMutableList copies the input before addAll, so the caller's list is not modified,
            // and toList returns a read-only result.
            initialActions.toMutableList().apply {
                addAll(
                    listOf(
                        ContentAction.LIKE,
                        ContentAction.DISLIKE,
                        ContentAction.ADD_TO_FAVORITE,
                        ContentAction.DELETE_FROM_LIBRARY,
                        ContentAction.BOOKMARK_ARTICLE,
                        ContentAction.REMOVE_BOOKMARKED_ARTICLE,
                        ContentAction.DOWNLOAD,
                        ContentAction.UNLOAD,
                        ContentAction.REMOVE_FROM_READINGS,
                        ContentAction.REMOVE_FROM_FAVORITE,
                    ),
                )
            }.toList()
        } else {
            initialActions
        }

    /**
     * Suspending pass-through to emitOneTime, so module code outside this class can emit effects
     * through this view model.
     */
    internal suspend fun emitEffectOf(effect: ContentActionEffect) = emitOneTime(effect)

    companion object
}
