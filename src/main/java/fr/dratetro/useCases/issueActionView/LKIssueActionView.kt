/*
 * Builds a panel of actions for one or more issues, or for a single article, and sends the chosen
 * action to listeners, the shared action handler and analytics. setContent stores the issues,
 * article, context and analytics data. configureForContext then picks the list of actions for that
 * context. updateViews fills the header, slides it in on handsets and inflates one row per action.
 * Handlers resolved at construction supply the user, favorites, readings and library state that
 * decide which rows appear. Tapping a row dismisses the panel first and then dispatches the
 * action, while taps on the name, cover or info area open the issue page for the first issue.
 */
package fr.dratetro.useCases.issueActionView

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.activity.getActivity
import app.analytics.AnalyticsEventNames
import analytics3.AnalyticsManager
import app.mapper.toIssue
import article.actions.ArticleActionListener
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.blocks.domain.toArticleItem
import co.belrovel.android.common.extensions.isPositive
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.models.Article
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.uimodels.IssueType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import di.module.DomainModule
import app.di.providers.HandlerModule
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.databinding.IssueActionsViewBinding
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownloadState
import fr.dratetro.useCases.blocks.toArticle
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.DateConverter
import fr.dratetro.utils.DeviceInfo
import dagger.hilt.android.EntryPointAccessors

/**
 * FrameLayout that also serves as the click listener for its own header views. Its handler fields
 * are vals assigned in the constructors through EntryPointAccessors on the application context, so
 * they are ready before setContent is ever called.
 */
@AndroidEntryPoint
class LKIssueActionView : FrameLayout, View.OnClickListener {

    /**
     * Optional receiver of the selected action, which gets the raw LKIssue list. While it is null,
     * only actionsHandler and analytics see a selection.
     */
    private var actionTypeListener: LKIssueActionTypeListener? = null
    /**
     * Shared action handler taken from the reader state entry point. It gets the login request
     * during construction and every forwarded selection afterwards, with the issues converted
     * through toIssue.
     */
    private val actionsHandler: ArticleActionListener
    /**
     * Rows to draw, replaced by a fresh list in buildLibraryActions or buildDefaultActions. The
     * order of this list is the on-screen order of the rows.
     */
    private var actionItems: MutableList<ActionItem> = mutableListOf()
    /**
     * Source of the trial, user, subscription, login and followed-publication state, which only
     * buildDefaultActions reads.
     */
    private val userHandler: UserHandlerImpl
    /**
     * Chooses between the follow and unfollow rows, based on the publication id of the first
     * issue.
     */
    private val favoritesPublicationsHandler: FavoritesPublicationsHandlerImpl
    /**
     * Tells whether the current article is saved, which picks the bookmark row. It is also passed
     * into toArticleItem when article events are tracked.
     */
    private val favoritesArticlesHandler: FavoritesArticlesHandlerImpl
    /**
     * Its libraryIssues list decides whether the last remove-from-library row is added in default
     * contexts.
     */
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler
    /**
     * The current value of its readings decides whether the remove-from-reading row appears.
     */
    private val readingsHandler: ReadingsHandler

    /**
     * All three constructors resolve the same handlers through EntryPointAccessors for the current
     * build type. The binding must be inflated before setupClickListeners, which reads it.
     */
    constructor(context: Context) : super(context) {
        userHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        favoritesPublicationsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesPublicationsEntryPoint::class.java).favoritesPublicationsHandler
        favoritesArticlesHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler
        actionsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.ReaderStateEntryPoint::class.java).readerState
        readingsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.ReadingsEntryPoint::class.java).readingsHandler
        userIssuesLibraryHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.UserIssuesLibraryEntryPoint::class.java).userIssuesLibraryHandler

        // attachToRoot is true, so the inflated layout's root becomes a child of this FrameLayout.
        binding = IssueActionsViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true)
        // The host activity is handed to actionsHandler.onLoginRequested as soon as the view is
        // built, before any content has been set.
        val activity = getActivity()
        actionsHandler.onLoginRequested(activity)

        setupClickListeners()
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated with XML
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        userHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        favoritesPublicationsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesPublicationsEntryPoint::class.java).favoritesPublicationsHandler
        favoritesArticlesHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler
        actionsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.ReaderStateEntryPoint::class.java).readerState
        readingsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.ReadingsEntryPoint::class.java).readingsHandler
        userIssuesLibraryHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.UserIssuesLibraryEntryPoint::class.java).userIssuesLibraryHandler

        binding = IssueActionsViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true)
        val activity = getActivity()
        actionsHandler.onLoginRequested(activity)

        setupClickListeners()
    }

    /**
     * Same setup again, with a default style attribute passed to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        userHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        favoritesPublicationsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesPublicationsEntryPoint::class.java).favoritesPublicationsHandler
        favoritesArticlesHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler
        actionsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.ReaderStateEntryPoint::class.java).readerState
        readingsHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.ReadingsEntryPoint::class.java).readingsHandler
        userIssuesLibraryHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.UserIssuesLibraryEntryPoint::class.java).userIssuesLibraryHandler
        binding = IssueActionsViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true)
        val activity: Activity = getActivity()
        actionsHandler.onLoginRequested(activity)

        setupClickListeners()
    }

    // Properties

    private var issues: List<LKIssue>? = null
    /**
     * Set only when the panel is for an article. When present, it moves the share action and
     * analytics to the article path.
     */
    private var article: Article? = null
    /**
     * The context last passed to setContent. It picks the action builder and decides whether the
     * header views are shown.
     */
    private var issueActionViewContext: IssueActionViewContext? = null
    /**
     * Read only by the see-all-issues action, which passes it to onIssuesSelectedFrom.
     */
    private var issueType: IssueType? = null
    private var dismissListener: IssueActionViewListener? = null
    /**
     * Sent as InternalLocation in analytics events and passed to the like and dislike article
     * handlers.
     */
    private var screen: String? = null
    /**
     * Extra analytics key/value pairs, merged into both issue and article events.
     */
    private var properties: HashMap<String, Any>? = null
    /**
     * lateinit because it is declared here but assigned in every constructor, before
     * setupClickListeners reads it.
     */
    private lateinit var binding: IssueActionsViewBinding

    // Public methods

    fun setDismissListener(listener: IssueActionViewListener?) {
        this.dismissListener = listener
    }

    fun setActionTypeListener(listener: LKIssueActionTypeListener?) {
        this.actionTypeListener = listener
    }

    /**
     * Every argument after issues has a default. A call with only issues therefore leaves article,
     * screen and properties null and explicitFeedback false. Each call replaces all the stored
     * state from the previous call.
     */
    fun setContent(
            context: IssueActionViewContext?,
            issuesType: IssueType?,
            issues: List<LKIssue>?,
            article: Article? = null,
            screen: String? = null,
            explicitFeedback: Boolean = false,
            properties: HashMap<String, Any>? = null
    ) {
        this.issues = issues
        this.article = article
        this.issueType = issuesType
        this.issueActionViewContext = context
        this.screen = screen
        this.properties = properties

        // configureForContext must run before updateViews, because renderActions at the end of
        // updateViews draws whatever actionItems holds at that moment.
        this.configureForContext(context, explicitFeedback)
        this.updateViews()
    }

    // Private methods
    private fun configureForContext(context: IssueActionViewContext?, explicitFeedback: Boolean): LKIssueActionView? {
        // Eight contexts share the default builder and Library has its own. A null context returns
        // null before any builder runs, so actionItems keeps the rows from an earlier setContent,
        // or stays empty on the first call. Any other context also keeps the old list but returns
        // this. setContent does not read the return value.
        when (context) {
            IssueActionViewContext.Category,
            IssueActionViewContext.Catalog,
            IssueActionViewContext.Article,
            IssueActionViewContext.Search,
            IssueActionViewContext.MediaPage,
            IssueActionViewContext.Readings,
            IssueActionViewContext.Newsstand,
            IssueActionViewContext.Favorites      -> buildDefaultActions(explicitFeedback)
            IssueActionViewContext.Library        -> buildLibraryActions()

            null                                  -> return null
            else                                  -> {}
        }

        return this
    }

    private fun updateViews() {
        // Article header: the publication logo goes into publicationCover, and the title and
        // formatted release date fill the name and date lines. If issues are also set, the block
        // below overwrites the name and date.
        article?.let {
            Glide.with(this).load(it.publication?.mainLogoUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.publicationCover)
            it.publication?.let { publication ->
                binding.issuePublicationName.text = publication.title
            }
            binding.issuePublicationDate.text = context.getString(R.string.feed_item_release_date, getArticleReleaseDate())
        }

        // Only the first issue supplies the cover and title, so a non-null list is expected to
        // hold at least one entry.
        issues?.let { issues ->
            Glide.with(this).load(issues[0].coverUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.issueCover)
            issues[0].publication?.let { publication ->
                binding.issuePublicationName.text = publication.title
            }

            // With several issues the date line shows a plural count instead of a date. For
            // example, 3 issues selects the library_issues_count quantity string for 3, formatted
            // with 3.
            if (issues.size > 1) {
                binding.issuePublicationDate.text = resources.getQuantityString(R.plurals.library_issues_count, issues.size, issues.size)

            } else {
                // A single issue shows its formatted release date. An empty string from the
                // formatter hides the date line instead.
                getIssueReleaseDate().let {
                    it
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                binding.issuePublicationDate.text = context.getString(R.string.feed_item_release_date, it)
                                binding.issuePublicationDate.visibility = View.VISIBLE
                            } ?: kotlin.run {
                        binding.issuePublicationDate.visibility = View.GONE
                    }
                }
            }
        }

        // hide issue cover image for article context
        val isContextArticle = issueActionViewContext != IssueActionViewContext.Article
        // isContextArticle is true for every context except Article. These lines therefore show
        // the cover container, date and name for issues and hide them for an article.
        // publicationCover is hidden in every context, after the logo has been loaded into it.
        binding.issueCoverImageContainer.isVisible = isContextArticle
        binding.publicationCover.isGone = true
        binding.issuePublicationDate.isVisible = isContextArticle
        binding.issuePublicationName.isVisible = isContextArticle

        // The panel slides in only on handsets and appears without animation on other devices.
        if (DeviceInfo.INSTANCE.isHandset) {
            animateSlideUp()
        }

        // Rows are drawn last, from the list that configureForContext just rebuilt.
        renderActions()
    }

    /**
     * rootFrame is registered too. Its taps reach onClick but match none of the ids checked there.
     */
    private fun setupClickListeners() {
        binding.issueCoverImageContainer.setOnClickListener(this)
        binding.rootFrame.setOnClickListener(this)
        binding.issuePublicationName.setOnClickListener(this)
        binding.issueCoverImageContainer.setOnClickListener(this)
        binding.infoLayout.setOnClickListener(this)
    }

    /**
     * Both date helpers use the pattern d MMMM yyyy: day number, full month name, four-digit year.
     */
    private fun getArticleReleaseDate(): String = DateConverter.formatDateWithFormat(article?.releaseDate, "d MMMM yyyy")

    /**
     * Reads only the first issue. A null list passes a null date to the formatter.
     */
    private fun getIssueReleaseDate(): String = DateConverter.formatDateWithFormat(issues?.get(0)?.releaseDate, "d MMMM yyyy")

    /**
     * A tap on the name, cover container or info layout opens the issue page when there is a first
     * issue whose toIssue result is not null. The panel is dismissed for any of these taps, even
     * when no page opens.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.issuePublicationName.id ||
                v?.id == binding.issueCoverImageContainer.id ||
                v?.id == binding.infoLayout.id) {
            if (!issues.isNullOrEmpty()) {
                issues?.get(0)?.let { issue ->
                    issue.toIssue()?.let { lKIssue -> IssuePageActivity.start(getActivity(), lKIssue) }
                }
            }
            dismissListener?.onDismiss()
        }

    }

    /**
     * Library order is: see-all (only for more than one issue), then download or remove-downloads,
     * then delete. For example, two fully downloaded issues give see-all, remove-downloads and
     * delete. A null issue list leaves actionItems empty.
     */
    private fun buildLibraryActions() {
        actionItems = mutableListOf()

        // Total size of the issues, shown in the remove-downloads label as a rounded number
        // followed by its unit.
        val issuesSize: LKSizeUnitByte = AppUtils.getIssuesSize(this.issues)

        val optionSeeAllIssues = ActionItem(
                LKIssueActionType.ActionSeeAllIssues,
                R.drawable.icon_issue,
                context.getString(R.string.library_issue_action_see_all_numeros)
        )

        val optionDownload = ActionItem(
                LKIssueActionType.ActionDownload,
                R.drawable.icon_download,
                context.getString(R.string.title_download)
        )

        val optionRemove = ActionItem(
                LKIssueActionType.ActionUnload,
                R.drawable.icon_remove,
                context.getString(R.string.library_issue_action_remove_dowloads, AppUtils.roundToString(issuesSize.size), issuesSize.unitByte)
        )

        val optionDelete = ActionItem(
                LKIssueActionType.ActionDelete,
                R.drawable.trash,
                context.getString(R.string.library_issue_action_remove_from_library)
        )

        this.issues?.let {
            if (it.size > 1) {
                actionItems.add(optionSeeAllIssues)
            }
            // Download appears as soon as any one issue has the None download state.
            // Remove-downloads appears only when no issue is in that state.
            if (hasNotDownloadedIssue(it)) {
                actionItems.add(optionDownload)
            } else {
                actionItems.add(optionRemove)
            }
            actionItems.add(optionDelete)
        }
    }

    /**
     * Builds the rows for every non-library context. The article branch offers a bookmark row,
     * while other contexts get download, reading-list and follow rows. After that come the
     * optional share, feedback, media page and remove-from-library rows, in that order.
     */
    private fun buildDefaultActions(explicitFeedback: Boolean) {
        actionItems = mutableListOf()

        // Computed the same way as in the library builder, for the remove-downloads label.
        val issuesSize: LKSizeUnitByte = AppUtils.getIssuesSize(this.issues)

        val optionDownload = ActionItem(
                LKIssueActionType.ActionDownload,
                R.drawable.icon_download,
                context.getString(R.string.title_download)
        )

        val optionRemoveDownloads = ActionItem(
                LKIssueActionType.ActionUnload,
                R.drawable.icon_remove,
                context.getString(R.string.library_issue_action_remove_dowloads, AppUtils.roundToString(issuesSize.size), issuesSize.unitByte))

        val optionRemoveFromReadingList = ActionItem(
                LKIssueActionType.ActionRemoveFromReading,
                R.drawable.icon_remove,
                context.getString(R.string.issue_action_delete_from_reading))

        val optionUnfollow = ActionItem(
                LKIssueActionType.ActionRemoveFromFavorite,
                R.drawable.icon_remove_favorites,
                context.getString(R.string.issue_action_followed))

        val optionFollow = ActionItem(
                LKIssueActionType.ActionAddToFavorite,
                R.drawable.icon_follow,
                context.getString(R.string.follow_title)
        )

        val optionArticleBookmarked = ActionItem(
                LKIssueActionType.ActionBookmarkArticle,
                R.drawable.ic_bookmark,
                context.getString(R.string.article_action_add_to_favorite)
        )

        val optionSavedArticle = ActionItem(
                LKIssueActionType.ActionBookmarkArticle,
                R.drawable.ic_bookmark_solid,
                context.getString(R.string.article_action_saved_to_favorite)
        )

        val optionShowMore = ActionItem(
                LKIssueActionType.ActionLike,
                R.drawable.ic_eye,
                context.getString(R.string.actionView_article_show_more)
        )

        val optionShowLess = ActionItem(
                LKIssueActionType.ActionDislike,
                R.drawable.ic_eye_off,
                context.getString(R.string.actionView_article_show_less)
        )

        val optionShare = ActionItem(
                LKIssueActionType.ActionShare,
                R.drawable.icon_share,
                context.getString(R.string.title_share)
        )

        // The label is common_all followed by the first issue's publication title when there is
        // one, otherwise the media_page_entry string.
        val optionMediaPage = ActionItem(
                LKIssueActionType.ActionMediaPage,
                R.drawable.ic_media,
                issues?.firstOrNull()?.publication?.title?.let {
                    context.getString(R.string.common_all) + " " + it
                } ?: context.getString(R.string.media_page_entry)
        )

        // Trial users qualify for the download rows below.
        val isFree = userHandler.isTrial()
        // Counts as logged in only when a user exists and subscriptions are loaded.
        val hasLoggedInUser = userHandler.getUser() != null && userHandler.hasSubscriptionsLoaded()
        // Only the first issue's publication is checked. With a null issue list this is false.
        var isFollowed = issues?.get(0)?.let { userHandler.isPublicationFollowed(it.publicationId) } ?: false
        // The flag is then cleared whenever isLoggedIn is true, so it can stay true only for a
        // user who is not logged in.
        isFollowed = isFollowed and !userHandler.isLoggedIn()
        // True when RemoteConfig lists the first issue's publication id; a null id never matches.
        // A match suppresses both the download rows and the share row.
        val deeplink = RemoteConfig.publicationDeeplinks.firstOrNull { deeplink ->
            deeplink.publicationId == this.issues?.firstOrNull()?.publicationId && this.issues?.firstOrNull()?.publicationId != null
        } != null

        // Set only in the Article branch. It is the flag that lets the show more/less rows through
        // below.
        var shouldHideFollowOption = false

        // article context offers bookmark actions instead of issue actions
        when (this.issueActionViewContext) {
            // Hides the header views here as well as in updateViews. It then offers one bookmark
            // row whose icon and label reflect whether the article is already saved. Both variants
            // share ActionBookmarkArticle.
            IssueActionViewContext.Article -> {
                binding.issueCoverImageContainer.visibility = View.GONE
                binding.publicationCover.visibility = View.GONE
                binding.issuePublicationDate.visibility = View.GONE
                binding.issuePublicationName.visibility = View.GONE

                if (this.favoritesArticlesHandler.isArticleSaved(article?.id)) {
                    actionItems += optionSavedArticle
                } else {
                    actionItems += optionArticleBookmarked
                }

                shouldHideFollowOption = true
            }

            else                           -> {
                // download/remove downloads actions
                if ((isFree || (isFollowed && hasLoggedInUser.not())) && !deeplink) {
                    // Reached for a trial user, or for a user who follows the publication, is not
                    // logged in and has no loaded subscription, and only when deeplink is false.
                    // For example, a trial user with one undownloaded issue and no deeplink gets
                    // Download.
                    this.issues?.let {
                        if (hasNotDownloadedIssue(it)) {
                            actionItems += optionDownload
                        } else {
                            actionItems += optionRemoveDownloads
                        }
                    }
                }

                // Remove issue option if the reading currently contains this issue
                val currentReadings = readingsHandler.readings.value
                // Looks for the first issue's id among the current readings and adds at most one
                // remove-from-reading row, because break stops at the first match.
                for (reading in currentReadings) {
                    if (issues?.firstOrNull()?.let { reading.issue.id == it.issueId } == true) {
                        actionItems += optionRemoveFromReadingList
                        break
                    }
                }

                // follow/unfollow actions
                if (favoritesPublicationsHandler.isFavorite(this.issues?.firstOrNull()?.publicationId)) {
                    // Unfollow when the first issue's publication is a favorite, otherwise Follow,
                    // so one of the two always appears outside the article context.
                    actionItems += optionUnfollow
                } else {
                    actionItems += optionFollow
                }
            }
        }

        // share action
        if (!deeplink) {
            // Share is added in every context, the article context included, unless deeplink is
            // true. Without issues, deeplink is false.
            actionItems += optionShare
        }

        // show more/less action (only with explicit feedback)
        if (shouldHideFollowOption && explicitFeedback) {
            // Only the Article branch sets shouldHideFollowOption, so these two rows appear only
            // for an article and only when explicitFeedback is true.
            actionItems += optionShowMore
            actionItems += optionShowLess
        }

        // Add access to media page
        if (this.issueActionViewContext != IssueActionViewContext.MediaPage) {
            // Offered when the first issue's publication has a positive mediaPageId, and skipped
            // when the panel is already on the media page.
            val hasMediaPage = this.issues?.firstOrNull()?.publication?.mediaPageId
            if (hasMediaPage.isPositive()) {
                actionItems += optionMediaPage
            }
        }

        // Added last. The remove-from-library row appears when the library holds an entry with the
        // first issue's id. A null library list adds nothing.
        userIssuesLibraryHandler.libraryIssues?.let { libraryIssues ->
            if (libraryIssues.firstOrNull { this.issues?.firstOrNull()?.let { issue -> it.issueId == issue.issueId } == true } != null) {
                val optionRemove = ActionItem(
                        LKIssueActionType.ActionDelete,
                        R.drawable.trash,
                        context.getString(R.string.library_issue_action_remove_from_library)
                )
                actionItems += optionRemove
            }
        }
    }

    /**
     * Clears the container, then inflates one row per ActionItem in list order. Each row is
     * inflated without a parent and then added to the container.
     */
    private fun renderActions() {
        binding.actionsViewsContainer.removeAllViews()
        actionItems.forEach { action ->
            View.inflate(context, R.layout.library_issue_action_view_item, null)
                    .let {
                        // The cast requires the item layout's root to be a LinearLayout, and the
                        // !! calls require both child ids to exist in that layout.
                        it as LinearLayout
                        val actionName = it.findViewById<TextView>(R.id.issue_action_view_name)!!
                        val actionIcon = it.findViewById<ImageView>(R.id.issue_action_view_icon)!!
                        actionIcon.setImageResource(action.iconRes)
                        // Delete rows get error colours for text and icon. Unfollow rows keep the
                        // drawable's own colours. Every other row tints its icon with
                        // color_icon_active_invert.
                        when (action.type) {
                            LKIssueActionType.ActionDelete             -> {
                                actionName.setTextColor(ContextCompat.getColor(context, R.color.color_text_error))
                                actionIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_icon_error))
                            }

                            LKIssueActionType.ActionRemoveFromFavorite -> {
                                actionIcon.colorFilter = null
                            }

                            else                                       -> {
                                actionIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_icon_active_invert))
                            }
                        }

                        // Remove-downloads rows shrink the tail of their label, from the length of
                        // the spanable string to the end, through setTextWithSizeSpan.
                        if (action.type == LKIssueActionType.ActionUnload) {
                            val spannableText: String = context.getString(R.string.library_issue_action_remove_dowloads_spanable)
                            setTextWithSizeSpan(actionName, action.name, spannableText)
                        } else {
                            actionName.text = action.name
                        }
                        binding.actionsViewsContainer.addView(it)
                        // The click lambda captures this row's action type, so each row dispatches
                        // its own type.
                        it.setOnClickListener {
                            onActionSelected(action.type)
                        }
                        // Types without a case in setActionViewId keep the id from the inflated
                        // layout.
                        setActionViewId(action, it)
                    }
        }
    }

    /**
     * Dismisses first, then dispatches by type. Most types notify actionTypeListener with the raw
     * list and actionsHandler with the issues mapped through toIssue into an ArrayList, which is
     * null when issues is null.
     */
    private fun onActionSelected(action: LKIssueActionType?) {
        dismissListener?.onDismiss()
        when (action) {
            LKIssueActionType.ActionDelete             -> {
                actionTypeListener?.didSelectActionRemoveFromLibrary(this.issues)
                actionsHandler.didSelectActionRemoveFromLibrary(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
            }

            LKIssueActionType.ActionUnload             -> {
                actionTypeListener?.didSelectActionRemoveDownloads(this.issues)
                actionsHandler.didSelectActionRemoveDownloads(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                trackEvent(AnalyticsEventNames.issueDownloadDeleted)
            }

            LKIssueActionType.ActionDownload           -> {
                actionTypeListener?.didSelectActionDownload(this.issues)
                actionsHandler.didSelectActionDownload(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                trackEvent(AnalyticsEventNames.issueDownloaded)
            }

            LKIssueActionType.ActionRemoveFromFavorite -> {
                actionTypeListener?.didSelectActionRemoveFromFavorite(this.issues)
                actionsHandler.didSelectActionRemoveFromFavorite(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                trackEvent(AnalyticsEventNames.publicationUnfollowed)
            }

            LKIssueActionType.ActionAddToFavorite      -> {
                actionTypeListener?.didSelectActionAddToFavorite(this.issues)
                actionsHandler.didSelectActionAddToFavorite(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                trackEvent(AnalyticsEventNames.publicationFollowed)
            }

            LKIssueActionType.ActionShare              -> {
                // The issue path runs only when there is no article. With an article,
                // onArticleInfo gets it instead. With neither, nothing is called or tracked.
                if (this.issues != null && this.article == null) {
                    actionTypeListener?.didSelectActionShare(this.issues)
                    actionsHandler.didSelectActionShare(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                    trackEvent(AnalyticsEventNames.issueShared)
                } else if (article != null) {
                    actionsHandler.onArticleInfo(article!!)
                    trackEvent(AnalyticsEventNames.articleShared)
                }
            }

            LKIssueActionType.ActionSeeAllIssues       -> {
                actionTypeListener?.didSelectActionSeeAllIssues(this.issues)
                actionsHandler.onIssuesSelectedFrom(this.issues?.map { it.toIssue() }?.let { ArrayList(it) }, this.issueType)
            }

            LKIssueActionType.ActionAddToLibrary       -> {
                actionTypeListener?.didSelectActionAddToLibrary(this.issues)
                actionsHandler.didSelectActionAddToLibrary(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                trackEvent(AnalyticsEventNames.issueDownloaded)
            }
            // article actions
            LKIssueActionType.ActionLike               -> article?.let { actionsHandler.onArticleOpened(it, this.screen) }
            // Like and dislike both do nothing without an article, and both forward the screen
            // string along with it.
            LKIssueActionType.ActionDislike            -> article?.let { actionsHandler.onArticleLinkOpened(it, this.screen) }
            // The saved and unsaved bookmark rows share this type, so the same calls run in either
            // state. The listener callback takes no arguments.
            LKIssueActionType.ActionBookmarkArticle    -> {
                actionTypeListener?.didSelectActionAddArticleToFavorite()
                actionsHandler.onArticleClicked(this.article)
                trackEvent(AnalyticsEventNames.articleSaved)
            }
            // The media page is forwarded without a listener callback or an analytics event.
            LKIssueActionType.ActionMediaPage          -> {
                actionsHandler.onIssuesSelected(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
            }
            LKIssueActionType.ActionRemoveFromReading  -> {
                actionTypeListener?.didSelectActionRemoveFromReading(this.issues)
                actionsHandler.didSelectActionRemoveFromReading(this.issues?.map { it.toIssue() }?.let { ArrayList(it) })
                trackEvent(AnalyticsEventNames.issueRemovedFromCurrentReading)
            }

            else                                       -> {}
        }
    }

    /**
     * ActionBookmarkArticle, ActionMediaPage, ActionRemoveFromReading and ActionTypeUnknown have
     * no case here, so rows of those types keep whatever id they were inflated with.
     */
    private fun setActionViewId(action: ActionItem,
                                actionView: LinearLayout) {
        when (action.type) {

            LKIssueActionType.ActionDelete             -> {
                actionView.id = R.id.issue_publication_action_Delete_from_library
            }

            LKIssueActionType.ActionUnload             -> {
                actionView.id = R.id.issue_publication_action_remove_from_downloads
            }

            LKIssueActionType.ActionDownload           -> {
                actionView.id = R.id.issue_publication_action_download
            }

            LKIssueActionType.ActionRemoveFromFavorite -> {
                actionView.id = R.id.issue_publication_action_remove_from_favorite
            }

            LKIssueActionType.ActionAddToFavorite      -> {
                actionView.id = R.id.issue_publication_action_add_to_favorite
            }

            LKIssueActionType.ActionShare              -> {
                actionView.id = R.id.issue_publication_action_share
            }

            LKIssueActionType.ActionSeeAllIssues       -> {
                actionView.id = R.id.issue_publication_action_see_all_issues
            }

            LKIssueActionType.ActionAddToLibrary       -> {
                actionView.id = R.id.issue_publication_action_add_to_library
            }

            //  Article
            LKIssueActionType.ActionLike               -> {
                actionView.id = R.id.action_like
            }

            LKIssueActionType.ActionDislike            -> {
                actionView.id = R.id.action_dislike
            }

            else                                       -> {}
        }
    }

    /**
     * Returns true at the first issue in the None download state. For example, [downloaded, None]
     * gives true. An empty list gives false, which both builders treat as nothing left to download
     * and answer with the remove-downloads row.
     */
    private fun hasNotDownloadedIssue(issueList: List<LKIssue>): Boolean {
        for (issue in issueList) {
            val download = IssueDownloadManager.getInstance().getOrCreateDownload(
                    issue.issueId, issue.publicationId, null)

            if (LKIssueDownloadState.None == download.state) {
                return true
            }
        }
        return false
    }

    /**
     * Starts slide_up_in on the info layout. It runs again on every updateViews on a handset.
     */
    private fun animateSlideUp() {
        val slideUpAnimation: Animation =
                AnimationUtils.loadAnimation(context, R.anim.slide_up_in)
        binding.issueInfoLayout.startAnimation(slideUpAnimation)
    }

    /**
     * Issue events are sent only when there is no article, once per issue and with the same
     * property map. An article event is sent whenever an article is set. With both set, only the
     * article event fires.
     */
    private fun trackEvent(event: String) {
        issues?.let { issueList ->
            if (article == null) {
                val hashMap = HashMap<String, Any>()
                // InternalLocation is put before properties are merged, so an entry in properties
                // with the same key replaces it.
                screen?.let { hashMap.put("InternalLocation", it) }
                properties?.let { hashMap.putAll(it) }
                issueList.forEach { issue ->
                    AnalyticsManager.trackIssueEvent(
                            event, issue.toIssue(), hashMap
                    )
                }
            }
        }

        article?.let {
            val articleHashMap = HashMap<String, Any>()
            screen?.let { articleHashMap.put("InternalLocation", it) }
            // IdMedia carries the publication's mediaPageId converted with toInt.
            article?.publication?.mediaPageId?.let { articleHashMap["IdMedia"] = it.toInt() }
            properties?.let { articleHashMap.putAll(it) }
            // For the analytics call, the article is turned into an article item with an empty
            // extra map and then back through toArticle.
            AnalyticsManager.trackArticleEvent(event, it.toArticleItem(favoritesArticlesHandler, ArticlesType.DATA_ARTICLE, hashMapOf()).toArticle(), articleHashMap)
        }
    }

    /**
     * Sets fulltext as spannable text and scales it to 76 percent from index textToSpan.length up
     * to the end of fulltext. For example, a 20-character label with a 12-character textToSpan
     * shrinks characters 12 to 19. Nothing is scaled when either string is null, and setSpan needs
     * textToSpan to be no longer than fulltext.
     */
    private fun setTextWithSizeSpan(view: TextView?, fulltext: String?, textToSpan: String?) {
        view?.setText(fulltext, TextView.BufferType.SPANNABLE)
        val spannable: Spannable = view?.text as Spannable
        if (textToSpan != null) {
            val start: Int = textToSpan.length
            if (fulltext != null) {
                val end: Int = fulltext.length
                spannable.setSpan(
                        RelativeSizeSpan(0.76f),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // nested classes

    private class ActionItem(
            val type: LKIssueActionType?,
            val iconRes: Int,
            val name: String?
    )

    /**
     * One value per row kind. The same value drives the colours in renderActions, the ids in
     * setActionViewId and the dispatch in onActionSelected.
     */
    private enum class LKIssueActionType {
        ActionAddToFavorite,
        ActionAddToLibrary,
        ActionBookmarkArticle,
        ActionDelete,
        ActionDislike,
        ActionDownload,
        ActionLike,
        ActionMediaPage,
        ActionRemoveFromFavorite,
        ActionRemoveFromReading,
        ActionSeeAllIssues,
        ActionShare,
        ActionTypeUnknown,
        ActionUnload
    }

    /**
     * Implemented by the host to close the panel. It is called before any row action is handled
     * and on header taps.
     */
    interface IssueActionViewListener {
        fun onDismiss()
    }
}
