/*
 * Turns user actions on issues and articles (bookmark, favorite, download, remove, share,
 * feedback) into calls on the injected handlers, download manager and navigation, plus on-screen
 * feedback. Each action method usually checks the network first and shows an error toast if
 * offline, then checks premium status or issue access, runs the data change (often on an IO
 * coroutine) and finally shows a toast or tips box. All UI work goes through the shared `context`
 * activity, so `onLoginRequested` must be called before any other action method. Where an action
 * is blocked by missing rights, `showOfferPage` sends the user to the offer screen.
 */
package fr.dratetro.useCases.issueActionView

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics4.AnalyticsController
import app.crashlytics.CrashlyticsLogger
import app.mapper.toLKIssue
import app.navigation4.OfferNavigator
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty as EventProperty
import analytics.event.TrackingHit
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.alert.SnackbarHelper
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.features.issues.IssuesActivity
import co.belrovel.android.features.mediapage.MediaPageActivity
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Article
import co.belrovel.android.models.Issue
import co.belrovel.android.models.getArticleSharingInfo
import co.belrovel.android.models.toIssueLibraryFormat
import co.belrovel.android.uimodels.IssueType
import article.actions.ArticleActionListener
import fr.dratetro.R
import fr.dratetro.manager.favoritesPublicationManager.LKFavoritesPublicationManager
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.useCases.common.LKTipsBoxView
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.views.LKToastView
import org.json.JSONException
import logging.Logger
import share.ShareManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements `ArticleActionListener` with dependencies supplied by constructor injection; it keeps
 * no state other than the current activity.
 */
class IssueActionTypeHandler @Inject constructor(
    private val userHandler: UserHandler,
    private val userOffersHandler: UserOffersHandler,
    private val favoritesPublicationsHandler: FavoritesHandler,
    private val readingsHandler: ReadingsHandler,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val hasUserFullAccessToIssueUseCase: IssueAccessUseCase,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val issueSharer: ShareManager,
    private val appConfigHandler: AppConfigHandler,
    private val storesHandler: StoreProvider,
    private val offerNavigator: OfferNavigator,
    private val analyticsTracker: AnalyticsController,
    private val trackingHandler: TrackingHandler
) : ArticleActionListener {
    /**
     * Set only by `onLoginRequested`; reading it earlier throws
     * `UninitializedPropertyAccessException`, so every toast, tips box, share and navigation path
     * depends on that call having happened.
     */
    private lateinit var context: Activity


    /**
     * Opens the offer screen only when the user offers list is non-null and non-empty; otherwise
     * nothing is shown and an exception is recorded to Crashlytics instead.
     */
    private fun showOfferPage(from: OfferContextType) {
        val offers = userOffersHandler.offers
        if (offers.isNullOrEmpty().not()) {
            (context as? FragmentActivity)?.let { offerNavigator.openOffer(it, from) }
                ?: Logger.log.d("FragmentActivity context required to show the offerPage")
        } else {
            CrashlyticsLogger.recordException(IllegalStateException("record error offer Page == null"))
        }
    }

    /**
     * Builds a classic toast with a new view id; tapping it fades it out and clears the reference,
     * and the secondary click does nothing.
     */
    private fun showToast(message: String?) {
        var textToast: LKToastView? = null
        textToast?.let {
            it.animation?.cancel()
            it.fadeOut()
            textToast = null
        }
        textToast = LKToastView(context)
        textToast.id = View.generateViewId()
        textToast.setOnToastClickListener(object : LKToastView.ToastClickListener {
            override fun onPrimaryClick(view: View) {
                textToast?.fadeOut()
                null.also { textToast = it }
            }
            override fun onSecondaryClick(view: View) {}
        })
        textToast?.setToastType(LKToastView.LKToastViewType.ClassicToast)
        textToast?.setTextMessage(message)
        textToast?.show()
    }

    /**
     * Shows a tips box with a fixed header and the given description, and marks the matching
     * first-time flag in preferences so later calls for the same context show a toast instead.
     */
    private fun showTipsBox(
        description: String,
        issueViewContext: IssueActionViewContext
    ) {
        var tipsBox: LKTipsBoxView? = null
        tipsBox?.let {
            it.animation?.cancel()
            it.slideOut()
            tipsBox = null
        }
        tipsBox = LKTipsBoxView(context)
        tipsBox.setTitleText(context.resources.getString(R.string.tipsbox_msg_view_header))
        tipsBox.setDescriptionText(description)
        // Swiping up, down or right slides the box out and drops the reference; a left swipe is
        // ignored.
        tipsBox.setOnTipsBoxSwipeListener(object : LKTipsBoxView.SwipeListener {
            override fun onSwipeUp() {
                tipsBox?.slideOut()
                null.also { tipsBox = it }
            }

            override fun onSwipeDown() {
                tipsBox?.slideOut()
                null.also { tipsBox = it }
            }

            override fun onSwipeLeft() {}

            override fun onSwipeRight() {
                tipsBox?.slideOut()
                null.also { tipsBox = it }
            }
        })
        tipsBox?.show()
        // The flag is written right after `show`, whether or not the user dismisses the box.
        // Contexts other than Library and Favorites leave preferences unchanged.
        when (issueViewContext) {
            IssueActionViewContext.Library -> {
                LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToLibraryKey)
            }
            IssueActionViewContext.Favorites -> {
                LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToFavoriteKey)
            }
            else -> {}
        }
    }

    /**
     * Stores the activity that all later UI calls use; must run before any other method of this
     * class.
     */
    override fun onLoginRequested(activity: Activity) {
        context = activity
    }

    /**
     * A null article does nothing. Only a user who is both premium and anonymous reaches the save
     * branch; every other user gets the offer page for article bookmarks.
     */
    override fun onArticleClicked(article: Article?) {

        article?.let {

            if (userHandler.isPremium() && userHandler.isAnonymous()) {
                // The confirmation toast appears only when the article is not yet saved, but the
                // fetch below runs in both cases.
                if (!favoriteArticlesHandler.isArticleSaved(it.id)) {
                    val toast = LKToastView(context)
                    toast.id = View.generateViewId()
                    toast.setToastType(LKToastView.LKToastViewType.ClassicToast)
                    toast.setTextMessage(context.resources.getString(R.string.article_saved_message))
                    toast.show()
                }
                // Fire-and-forget on a new IO scope; the result is not awaited and this method
                // returns at once.
                CoroutineScope(Dispatchers.IO).launch { favoriteArticlesHandler.fetchArticle(it.id) }
            }
            else {
                showOfferPage(OfferContextType.ArticleBookmark)
            }
        }
    }

    /**
     * Uses only the first issue to pick the publication id and title; a null or empty list starts
     * nothing.
     */
    override fun onIssuesSelectedFrom(issues: List<Issue>?, from: IssueType?) {
        if (issues != null && issues.isNotEmpty()) {
            val title = issues[0].publication?.title
            IssuesActivity.start(
                context,
                issues[0].publicationId,
                title,
                from
            )
        }
    }

    /**
     * Opens the media page of the first issue's publication; nothing happens when the list is
     * empty or the publication or its media page id is null.
     */
    override fun onIssuesSelected(issues: List<Issue>?) {
        if (issues != null && issues.isNotEmpty()) {
            val mediaPageId = issues[0].publication?.mediaPageId
            if (mediaPageId != null) {
                MediaPageActivity.start(
                    mediaPageId.toInt(),
                    context = context
                )
            }
        }
    }

    /**
     * Only the first element is used. An offline device gets an error toast and no change; a
     * non-premium user or a null first element gets no change and no message.
     */
    override fun didSelectActionAddToFavorite(issues: List<Issue?>?) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_add_to_favourite))
            return
        }
        val creatorFavorite = issues?.firstOrNull()
        if (userHandler.isPremium() && creatorFavorite != null) {
            // Adds the publication only if it is not already a favorite, so repeated taps do not
            // send duplicate adds, yet the confirmation still shows.
            if (!favoritesPublicationsHandler.isFavorite(creatorFavorite.publicationId)) {
                CoroutineScope(Dispatchers.IO).launch { favoritesPublicationsHandler.addFavoritePublications(listOf(creatorFavorite.publicationId)) }
            }
            // Switch Resource Text
            if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToFavoriteKey)) {
                showToast(context.resources.getString(R.string.toastview_msg_action_add_to_favorite))
            } else {
                showTipsBox(
                    context.resources.getString(R.string.tipsbox_msg_added_to_favoris),
                    IssueActionViewContext.Favorites
                )
            }
        }
    }

    override fun didSelectActionAddToLibrary(issues: List<Issue?>?) {
    }

    /**
     * Downloads proceed only when online and the access use case grants full access to the first
     * issue.
     */
    override fun didSelectActionDownload(issues: List<Issue?>?) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_add_to_library))
            return
        }

        // A null list or null first element yields `IssueAccessParams(0, 0)`; e.g. issues = [null,
        // X] checks ids 0 and 0, not X. A failed result is treated as no access.
        val canReadIssue = hasUserFullAccessToIssueUseCase(
            IssueAccessParams(
                issues?.firstOrNull()?.id ?:0,
                issues?.firstOrNull()?.publicationId ?:0
            )
        ).getOrNull() ?: false
        // Without access the offer page for issue reading opens and no issue is added to the
        // library.
        if (!canReadIssue) {
            showOfferPage(OfferContextType.IssueRead)
            return
        }
        val dm = IssueDownloadManager.getInstance()

        val dlList = mutableListOf<LKIssueDownload>()
        // Null entries are skipped; each remaining issue is added to the user library when the
        // handler allows it, and its download record is fetched or created with a null third
        // argument.
        issues?.filterNotNull()?.forEach {
            userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(it.toIssueLibraryFormat())
            dlList.add(
                dm.getOrCreateDownload(
                    it.id,
                    it.publicationId,
                    null
                ))
        }
        dm.removeDownloads(dlList.toList())

        // Switch Resource Text
        if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToLibraryKey)) {
            showToast(context.resources.getString(R.string.toastview_msg_action_add_to_library))
        } else {
            showTipsBox(
                context.resources.getString(R.string.tipsbox_msg_added_to_library),
                IssueActionViewContext.Library
            )
        }
    }

    /**
     * Fails with an error toast when offline; a null list shows nothing at all.
     */
    override fun didSelectActionRemoveDownloads(issues: List<Issue?>?) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_delete_from_reading))
            return
        }
        val freeStorageSize = LKSizeUnitByte()
        // Converts the non-null issues to the `toLKIssue` form so the download manager can look
        // them up by issue id and publication id.
        issues?.filterNotNull()?.map { it.toLKIssue() }?.let { issues ->
            val lkIssuesSize = AppUtils.getIssuesSize(issues)
            for (issue in issues) {
                // Each issue's download is fetched or created, then deleted on its own in a
                // single-element list.
                val dm = IssueDownloadManager.getInstance()
                val download = dm.getOrCreateDownload(issue.issueId, issue.publicationId)
                dm.deleteDownloads(arrayListOf(download))
            }
            // Shown once after the loop, including when the list had no non-null issues.
            showToast(context.resources.getString(R.string.issue_toast_download_removed))
        }
    }

    /**
     * Only the first issue is used, and only for premium users; the publication manager is told to
     * unset it as favorite before the toast appears.
     */
    override fun didSelectActionRemoveFromFavorite(issues: List<Issue?>?) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_delete_from_favourite))
            return
        }
        val removeFavorite = issues?.firstOrNull()
        if (userHandler.isPremium() && removeFavorite != null) {
            LKFavoritesPublicationManager.instance.setPublication(removeFavorite.toLKIssue(), false)
            showToast(context.resources.getString(R.string.toastview_msg_action_delete_from_favorite))
        }
    }

    /**
     * Runs without a network check. Library deletion happens on IO; a null list returns from the
     * coroutine without doing anything.
     */
    override fun didSelectActionRemoveFromLibrary(issues: List<Issue?>?) {
        CoroutineScope(Dispatchers.IO).launch {
            val issuesList = issues?.filterNotNull() ?: return@launch
            userIssuesLibraryHandler.deleteLibraryIssues(
                issuesList.map { it.id }
            )
            // Download records are looked up or created for each removed issue so their files can
            // be deleted.
            val dlList = issuesList.map {
                IssueDownloadManager.getInstance().getOrCreateDownload(it.id, it.publicationId)
            }
            // Deletion of downloads is switched to the main thread after the library call
            // completes, keeping the order library first, files second.
            withContext(Dispatchers.Main) {
                IssueDownloadManager.getInstance().deleteDownloads(ArrayList(dlList))
            }
        }
    }

    /**
     * Only the first issue is removed from readings; a null or empty list shows no toast.
     */
    override fun didSelectActionRemoveFromReading(issues: List<Issue?>?) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_delete_from_reading))
            return
        }
        if (issues != null) {
            // Remove From Reading Data Source
            try {
                issues.firstOrNull()?.let { issue ->
                    val issueId = issue.id
                    // The removal runs on IO and is not awaited, so the success toast is shown
                    // before the removal finishes and whatever the outcome.
                    CoroutineScope(Dispatchers.IO).launch { readingsHandler.removeFromReadings(listOf(issueId)) }
                    showToast(context.resources.getString(R.string.toastview_msg_action_delete_from_reading))
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
        }
    }

    /**
     * Shares the first issue as plain text; an offline device gets an error toast and a null first
     * element shares nothing.
     */
    override fun didSelectActionShare(issues: List<Issue?>?) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_sharing))
            return
        }
        issues?.firstOrNull()?.let { issue ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // A missing publication title is passed as an empty string, so the subject still
            // carries the number and release date.
            val subject = issueSharer.formatIssueTitle(
                context,
                issue.publication?.title ?: "",
                issue.issueNumber,
                issue.releaseDate
            )
            val issueUrl =
                issueSharer.buildIssueUrl(issue.publicationId, issue.id, issue.publication?.urlFormattedTitle)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // After `trimIndent` the text is the subject, one blank line, then the issue URL.
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                """
             $subject
             
             $issueUrl
                """.trimIndent()
            )
            // The chooser is started with request code 200 and an empty title.
            context.startActivityForResult(Intent.createChooser(shareIntent, ""), 200)
        }
    }

    /**
     * Uses the same offline error message as issue sharing. The shared text comes from the
     * article's sharing info.
     */
    override fun onArticleInfo(article: Article) {
        if (AppUtils.isNetworkConnected().not()) {
            showToast(context.resources.getString(R.string.toastview_msg_action_error_sharing))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val text = article.getArticleSharingInfo()
        val store = storesHandler.getStore()
        // The URL is the configured sharing base URL for the store's formatted name plus `/` and
        // the article's formatted URL; without a store or formatted name it is empty.
        val articleUrl = store?.urlFormattedName?.let { storeUrlFormattedName ->
            String.format(
                "${appConfigHandler.config?.commonConfig?.getSharingArticleBaseUrl(storeUrlFormattedName)}/%s",
                article.formattedUrl
            )
        } ?: ""

        intent.putExtra(Intent.EXTRA_SUBJECT, text)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            """$text
            
            $articleUrl
            """.trimIndent()
        )
        // Uses the same request code 200 as issue sharing, so results from both shares cannot be
        // told apart by code.
        context.startActivityForResult(Intent.createChooser(intent, ""), 200)
    }

    /**
     * Requires a view with id `root_layout` in the activity; the `!!` throws if it is missing.
     */
    override fun onArticleOpened(article: Article, screen: String?) {
        val v = context.findViewById<View>(R.id.root_layout)!!
        val msg = context.getString(R.string.actionView_article_show_more_confirmation)
        val cancel = context.getString(R.string.common_button_cancel)
        val image = context.getDrawable(R.drawable.ic_eye)
        // The LIKE feedback is sent both as an analytics hit and through the tracking handler, and
        // only from the snackbar's `onDismissed` callback rather than when it is shown.
        with(SnackbarHelper) { context.showActionSnackbar(
            view = v,
            message = msg,
            buttonLabel = cancel,
            icon = image,
            onDismissed = {
                val feedbackType = TrackingHandlerImpl.FeedbackType.LIKE
                analyticsTracker.sendHit(
                    TrackingHit.EventHit.DefaultEventHit(
                        AnalyticsEvent.ArticleFeedbackProvided,
                        listOf(
                            EventProperty.ArticleId(article.id),
                            EventProperty.FeedbackType(feedbackType.value)
                        )
                    )
                )
                trackingHandler.trackArticleFeedback(article.id, feedbackType, screen?.let { AnalyticScreen(it) })
            },
        ) }
    }

    /**
     * Same flow as onArticleOpened, but with the DISLIKE feedback type and the show-less
     * message.
     */
    override fun onArticleLinkOpened(article: Article, screen: String?) {
        // Requires the same `root_layout` view; the `!!` throws if it is absent.
        val v = context.findViewById<View>(R.id.root_layout)!!
        val msg = context.getString(R.string.actionView_article_show_less_confirmation)
        val cancel = context.getString(R.string.common_button_cancel)
        val image = context.getDrawable(R.drawable.ic_eye_off)
        with(SnackbarHelper) { context.showActionSnackbar(
            view = v,
            message = msg,
            buttonLabel = cancel,
            icon = image,
            onDismissed = {
                val feedbackType = TrackingHandlerImpl.FeedbackType.DISLIKE
                analyticsTracker.sendHit(
                    TrackingHit.EventHit.DefaultEventHit(
                        AnalyticsEvent.ArticleFeedbackProvided,
                        listOf(
                            EventProperty.ArticleId(article.id),
                            EventProperty.FeedbackType(feedbackType.value)
                        )
                    )
                )
                trackingHandler.trackArticleFeedback(article.id, feedbackType, screen?.let { AnalyticScreen(it) })
            },
        ) }
    }

    /**
     * Declared with no members.
     */
    companion object
}
