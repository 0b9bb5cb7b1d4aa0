/*
 * Turns each block interaction on a blocks screen into navigation, tracking or a background
 * refresh. A single entry point, handleBlockAction, switches on the BlockAction subtype. Most
 * content actions are gated by one access flag and, when it is false, are redirected to the offer
 * page. Navigation goes through activity start helpers, ReaderLauncher, the issue action sheet or
 * the injected deeplink handler, and analytics calls run alongside. The only state kept between
 * calls is the flag that limits the audio coach mark to one showing per instance.
 */
package fr.dratetro.useCases.blocks

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import app.analytics.blocks.BlockAnalytics
import app.blockaction.BlockActionHandler
import app.crashlytics.CrashlyticsLogger
import app.mapper.ArticleMapper
import app.mapper.toLKIssue
import app.navigation4.OfferNavigator
import app.reader2.ReaderLauncher
import app.repository.StatusStore
import app.uimodels2.IssueGroup
import app.uimodels2.isVisibleFor
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.alert.ToastHelper
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.coachmarks.CoachMarkFactory
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.features.dailydigest.DailyDigestActivity
import co.belrovel.android.features.dailydigest.analytics.ReviewsEventTracker
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.issues.IssuesActivity
import co.belrovel.android.features.mediapage.MediaPageActivity
import co.belrovel.android.features.space.SpaceActivity
import co.belrovel.android.features.verticalBlocks.VerticalBlocksActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Issue
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.shortvideoplayer.ui.ShortVideoScreenActivity
import co.belrovel.android.ui.utils.toArticle
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.widgets.BlockAction
import fr.dratetro.R
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.useCases.issueActionView.showIssueActionView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import javax.inject.Inject

/**
 * Handler dependencies arrive through constructor injection, while the deeplink handler below is
 * injected as a field, so both must be in place before actions are dispatched.
 */
class BlocksNavigatorImpl @Inject constructor(
    private val analytics: BlockAnalytics,
    private val userHandler: UserHandler,
    private val userOffersHandler: UserOffersHandler,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val coachMarksHandler: CoachMarkPreferences,
    private val optinsHandler: OptInHandler,
    private val offerNavigator: OfferNavigator,
    private val trackingHandler: TrackingHandler,
    private val articleConverter: ArticleMapper,
    private val hasUserFullAccessToIssueUseCase: IssueAccessUseCase,
    private val notificationPermissionChecker: NotificationPermissionChecker,
    private val dailyDigestRepository: StatusStore
) : BlockActionHandler {

    /**
     * Field-injected, so it must be assigned before any branch that opens a deeplink runs (issue
     * fallback, banner, add button, see-all deeplink); otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deeplinkDelegate: AbstractDeeplinkHandler

    /**
     * A null activity makes this return silently. If the offers list is null or empty, nothing is
     * opened and an exception is recorded to Crashlytics instead, so a gated action can end with
     * no visible effect.
     */
    private fun openOfferPage(context: FragmentActivity?, contextType: OfferContextType) {
        if (context == null) return
        with(userOffersHandler.offers) {
            if (this?.isNotEmpty() == true) {
                offerNavigator.openOffer(context, contextType)
            } else {
                CrashlyticsLogger.recordException(IllegalStateException("record error offer Page == null"))
            }
        }
    }

    /**
     * Lives on the instance, not per call: after the audio coach mark is shown once it stays
     * false, so the balloon appears at most once for this handler's lifetime, on top of the stored
     * dismissal preference.
     */
    private var canShowAudioCoachMark = true

    override fun handleBlockAction(
        context: FragmentActivity,
        action: BlockAction,
        screen: AnalyticScreen?,
        fragmentManager: FragmentManager?,
        fragment: Fragment
    ) {
        // Evaluated once per call and read by the article, short video, bookmark, audio and
        // podcast branches; it is true only when isPremium and isAnonymous both return true.
        val hasContentAccess = userHandler.isPremium() && userHandler.isAnonymous()

        // Lazy, so the balloon is built only if the coach-mark branch actually shows it; a new
        // delegate exists for each call, and dismissing the balloon records the Audio context as
        // dismissed so the preference check later blocks it.
        val audioCoachMark by lazy {
            CoachMarkFactory(context)
                .createBalloon(
                    lifecycleOwner = fragment,
                    subtitle = R.string.coachmark_homepage_highlightedaudio_text,
                    dismissOnClickOutside = true,
                    dismissOnClick = false,
                    onDismissListener = {
                        coachMarksHandler.markDismissed(CoachMarkContext.Audio)
                    },
                )
        }

        // Every BlockAction subtype has its own branch; DoNothing and ShowEmptyLayout are accepted
        // and deliberately do nothing.
        when (action) {
            BlockAction.DoNothing,
            BlockAction.ShowEmptyLayout -> {
            }

            is BlockAction.OpenArticle -> {
                if (!hasContentAccess) {
                    openOfferPage(context, OfferContextType.ArticleRead)
                } else {
                    val payloadTrack = analytics.buildBlockProperties(action, screen)
                    // map keeps the order of action.articles, so action.position still points at
                    // the tapped article within the converted list handed to the reader.
                    val articles = action.articles.map { articleConverter.convertArticle(it.toArticle()) }
                    ReaderLauncher.openArticles(
                        context,
                        articles,
                        action.position,
                        payloadTrack
                    )
                }
            }

            is BlockAction.ActionArticle -> {
                // Without a FragmentManager the action sheet cannot be shown, and the action is
                // dropped.
                fragmentManager?.let {
                    showIssueActionView(
                        fragmentManager = fragmentManager,
                        null,
                        issue = action.article.issueUIModel?.let { issueUIModel -> listOf(issueUIModel.toIssue()) },
                        context = IssueActionViewContext.Article,
                        articleUIModel = articleConverter.convertArticle(action.article.toArticle()),
                        screen = screen,
                        explicitFeedback = action.explicitFeedback,
                        properties = action.properties
                    )
                }
            }

            is BlockAction.ActionIssue -> {
                // Both group kinds become a list: a single issue gives one element, a publication
                // group gives all of its issues through toLKIssue.
                val issue = when (val issueItem = action.issueItem) {
                    is IssueGroup.SingleIssue -> listOf(issueItem.issue.toIssue())
                    is IssueGroup.IssuesGroupedByPublication -> issueItem.issues.map { it.toLKIssue() }
                }
                fragmentManager?.let {
                    showIssueActionView(
                        fragmentManager = it,
                        null,
                        issue = issue,
                        context = action.issueItem.issueUIModel.actionFrom,
                        issueType = action.issueType,
                        screen = screen,
                        properties = action.properties
                    )
                }
            }

            is BlockAction.OpenShortVideo -> {
                if (!hasContentAccess) {
                    openOfferPage(context, OfferContextType.ShortVideo)
                } else {
                    // first() throws NoSuchElementException on an empty list. Only the first video
                    // is tracked, but the whole list is passed to the player.
                    val video = action.allVideos.first()
                    val publication = video.publication
                    trackingHandler.trackVideoPlayed(
                        videoId = video.id,
                        videoLabel = video.title,
                        internalLocation = screen?.value,
                        mediaId = publication?.mediaPageId,
                        publicationId = publication?.id,
                        extraProperties = action.properties
                    )

                    ShortVideoScreenActivity.start(context, action.allVideos)
                }
            }

            is BlockAction.BookmarkArticle -> {
                if (!hasContentAccess) {
                    openOfferPage(context, OfferContextType.ArticleBookmark)
                } else {
                    // The saved state is read before the toggle, so the new state is its opposite.
                    // For example, saved = true gives isArticleAddedToFavorites = false: no toast,
                    // the event is tracked as a removal, and the callback receives false.
                    val isArticleSaved = favoriteArticlesHandler.isArticleSaved(action.article.id)
                    val isArticleAddedToFavorites = !isArticleSaved
                    if (isArticleAddedToFavorites) {
                        ToastHelper.showToast(
                            context,
                            context.resources.getString(R.string.article_saved_message)
                        )
                    }
                    trackingHandler.trackFavoriteArticle(
                        action.article.id,
                        action.article.title ?: "",
                        isArticleAddedToFavorites,
                        screen,
                        action.article.issueUIModel?.mediaPageId,
                        action.article.publicationId,
                        action.article.properties
                    )
                    // Tells the calling block the new favourite state so its UI can reflect the
                    // toggle.
                    action.isFavorite(isArticleAddedToFavorites)

                    // The fetch runs on the IO dispatcher in a fresh scope that is not tied to the
                    // fragment's lifecycle, so it keeps going after the screen closes.
                    CoroutineScope(Dispatchers.IO).launch {
                        favoriteArticlesHandler.fetchArticle(action.article.id)
                    }
                }
            }

            is BlockAction.OpenIssue -> {
                // Indexes issueList with action.position; a position outside the list throws
                // IndexOutOfBoundsException.
                when (val issueItem = action.issueList[action.position]) {
                    is IssueGroup.IssuesGroupedByPublication -> {
                        IssuesActivity.start(
                            context,
                            issueItem.publicationId,
                            issueItem.publicationName,
                            action.issueType
                        )
                    }

                    is IssueGroup.SingleIssue -> {
                        // The ids come from the action, while the release date and cover are taken
                        // from the tapped item.
                        val issue = Issue(
                            id = action.issueId,
                            publicationId = action.publicationId,
                            releaseDate = issueItem.issue.releaseDate,
                            coverUrl = issueItem.issue.coverUrl
                        )

                        when {
                            // The reader opens when the issue is visible for the current issue
                            // type, or when the type is a downloads or user-library type, whatever
                            // the visibility result.
                            issueItem.issue.isVisibleFor(action.issueType) ||
                                    action.issueType == IssueType.DOWNLOADS ||
                                    action.issueType == IssueType.DOWNLOADS_FOR_PUBLICATION ||
                                    action.issueType == IssueType.USER_LIBRARY ||
                                    action.issueType == IssueType.USER_LIBRARY_PUBLICATION -> {
                                // A failed access result counts as no full access through
                                // getOrDefault(false).
                                val hasIssueFullAccess = hasUserFullAccessToIssueUseCase.invoke(
                                    IssueAccessParams(issue.id, issue.publicationId)
                                )
                                    .getOrDefault(false)

                                // Full mode needs premium and full access to this issue; for
                                // example, a premium user without access to the issue gets the
                                // extract mode.
                                val readerMode = when {
                                    (userHandler.isPremium() && hasIssueFullAccess) -> {
                                        LKReaderDocument.ReaderMode.READER_MODE_FULL
                                    }

                                    else -> {
                                        LKReaderDocument.ReaderMode.READER_MODE_EXTRACT
                                    }
                                }
                                // Only an ImageView is passed as the source view for the opening
                                // transition; any other view, or none, becomes null.
                                val issueSourceView = action.view.takeIf { it is ImageView } as? ImageView
                                ReaderLauncher.openIssue(context, issue.toLKIssue(), readerMode, issueSourceView)
                            }

                            else -> {
                                // The first remote-config deeplink whose publicationId matches
                                // wins; if none matches, the issue page opens instead.
                                val deeplinks = RemoteConfig.publicationDeeplinks
                                val matchingDeeplink = deeplinks.firstOrNull { it.publicationId == action.publicationId }
                                if (matchingDeeplink != null) {
                                    deeplinkDelegate.handleUrl(matchingDeeplink.deeplink)
                                } else {
                                    IssuePageActivity.start(context, issue)
                                }
                            }
                        }

                        // Runs after whichever path was taken, but only for single issues; a
                        // publication group opens IssuesActivity without this tracking call.
                        analytics.trackIssueClick(issue, action, screen)
                    }
                }
            }

            is BlockAction.StartSingleAudioContent -> {
                // When access is granted the click is tracked, and the hosting activity opens the
                // article by id only if it implements ArticleClickListener; otherwise just a debug
                // log is written.
                if (hasContentAccess) {
                    analytics.trackAudioBlockClick(action, screen)
                    if (context is ArticleClickListener) {
                        context.onArticleClicked(action.articles[action.position].id)
                    } else {
                        Logger.debug("Activity implementing BlocksContainerActivity context required to startSingleAudioContent")
                    }
                } else {
                    openOfferPage(context, OfferContextType.AudioListen)
                }
            }

            is BlockAction.StartSinglePodcastContent -> {
                // Same flow as the audio branch, but it tracks an item click and takes the id from
                // the podcasts list at action.position.
                if (hasContentAccess) {
                    analytics.trackAudioItemClick(action, screen)
                    if (context is ArticleClickListener) {
                        context.onArticleClicked(action.podcasts[action.position].id)
                    } else {
                        Logger.debug("Activity implementing BlocksContainerActivity context required to startSingleAudioContent")
                    }
                } else {
                    openOfferPage(context, OfferContextType.AudioListen)
                }
            }

            is BlockAction.OpenTopic -> {
                // Indexes spaces with action.position, with the same out-of-range behaviour as the
                // other indexed branches.
                val topic = action.spaces[action.position]
                SpaceActivity.start(context, topic.id, topic.title)
            }

            is BlockAction.OpenMediaPage -> {
                val mediaPageData = action.mediaPages[action.position]
                MediaPageActivity.start(mediaPageData.id, context = context)
                // Tracking happens after the media page is started.
                analytics.trackMediaClick(mediaPageData.id, action, screen)
            }

            is BlockAction.OpenBannerDeeplink -> {
                deeplinkDelegate.handleUrl(action.bannerUIModel.deeplink)
                analytics.trackBannerClick(action, screen)
            }

            is BlockAction.OpenAddButtonDeeplink -> {
                analytics.trackScreen(screen)
                deeplinkDelegate.handleUrl(action.deeplink)
            }

            is BlockAction.DisplayCoachMarkOnView -> {
                // All three must hold: the home page screen, the stored preference still allowing
                // the Audio coach mark, and no earlier showing by this instance.
                if (screen == AnalyticScreens.homepageScreen &&
                    coachMarksHandler.shouldShowCoachMark(CoachMarkContext.Audio) &&
                    canShowAudioCoachMark
                ) {
                    // This first use of the lazy delegate is where the balloon is actually
                    // created.
                    audioCoachMark.showAlignTop(action.view)
                    canShowAudioCoachMark = false
                }
            }

            is BlockAction.ClosePushSolicitation -> {
                analytics.trackCloseButtonClick(screen)
                // Closing the solicitation refreshes opt-ins in the background, on a detached IO
                // scope.
                CoroutineScope(Dispatchers.IO).launch {
                    optinsHandler.refreshOptIns()
                }
            }

            is BlockAction.ActivatePushSolicitation -> {
                analytics.trackEnablePushClick(screen)
                CoroutineScope(Dispatchers.IO).launch {
                    optinsHandler.fetchOptIns()
                }
                // The permission request is made at once, without waiting for the opt-in fetch
                // started just above.
                notificationPermissionChecker.requestPermission(context)
            }

            is BlockAction.OpenSeeAllButtonDeeplink -> {
                deeplinkDelegate.handleUrl(action.blockRoute.url)
                analytics.trackCustomEvent(screen, action.blockRoute.properties)
            }

            is BlockAction.OpenSeeAllButton -> {
                // Tracking happens before the content type check, so a route without
                // dataContentType is still tracked but returns without opening anything; the
                // payload returned by tracking is forwarded to the opened screen.
                val payload = analytics.trackCustomEvent(screen, action.blockRoute.properties)
                val contentType = action.blockRoute.dataContentType ?: return
                VerticalBlocksActivity.start(
                    context = context,
                    contentIdentifier = action.blockRoute.contentIdentifier,
                    dataContentType = contentType,
                    paramsDataType = action.blockRoute.paramsDataType,
                    title = action.title,
                    properties = payload
                )
            }

            is BlockAction.OpenDailyDigest -> {
                DailyDigestActivity.start(
                    context,
                    action.reviews,
                    action.bannerTitleKey,
                    action.bannerSubtitleKey,
                    action.releaseDate
                )
                // The activity starts first. The tracking then runs on IO, where isCompleted is
                // read to set isNew, so a digest not yet completed is reported as new.
                CoroutineScope(Dispatchers.IO).launch {
                    trackingHandler.trackBlockClicked(
                        blockShape = ReviewsEventTracker.BlockShape.BANNER.friendlyName,
                        internalLocation = screen?.value.orEmpty(),
                        isNew = !dailyDigestRepository.isCompleted(),
                        sectionLocation = AnalyticSections.allSection.value,
                        blockLabel = "DailyDigest",
                        extraProperties = action.properties
                    )
                }
            }
        }
    }
}
