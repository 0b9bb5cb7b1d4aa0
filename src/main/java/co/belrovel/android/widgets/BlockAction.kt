package co.belrovel.android.widgets

import android.view.View
import app.uimodels2.ArticleUIModel
import app.uimodels2.BannerUIModel
import app.uimodels2.IssueGroup
import app.uimodels2.MediaUiModel
import app.uimodels2.PodcastUIModel
import app.uimodels2.TopicCardUIModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.model.Review
import co.belrovel.android.model.Video
import co.belrovel.android.models.BlockRoute
import co.belrovel.android.uimodels.IssueType
import models.EntryUiModel

/**
 * What a widget asks its [BlockActionListener] to do. Widgets of every block kind send these,
 * and a listener handles the ones it knows (the blocks navigator, the audio player, the
 * categories screen), so the set is open.
 */
abstract class BlockAction {

    object DoNothing : BlockAction()

    object ShowEmptyLayout : BlockAction()

    /** Opens the article at [position] of [articles] in the reader. */
    class OpenArticle(
        val articles: List<ArticleUIModel>,
        val position: Int,
        val properties: HashMap<String, Any>?,
        val blockPosition: Int,
    ) : BlockAction()

    /** Shows the action sheet of an article; [onAction] is told the article's new saved state. */
    class ActionArticle(
        val article: ArticleUIModel,
        val onAction: (Boolean) -> Unit,
        val view: View?,
        val properties: Map<String, Any>?,
        val explicitFeedback: Boolean,
    ) : BlockAction() {
        constructor(article: ArticleUIModel, onAction: (Boolean) -> Unit, view: View?, analytics: Map<String, Any>?) :
            this(article, onAction, view, analytics, false)

        constructor(
            uiModel: ArticleUIModel,
            view: View?,
            setBookMarked: () -> Unit,
            editionId: Boolean,
            properties: Map<String, Any>?,
        ) : this(uiModel, { _: Boolean -> setBookMarked() }, view, properties, editionId)
    }

    /** Shows the action sheet of an issue (or of a publication's grouped issues). */
    class ActionIssue(
        val issueItem: IssueGroup,
        val issueType: IssueType,
        val view: View?,
        val properties: Map<String, Any>?,
    ) : BlockAction() {
        constructor(issue: IssueGroup, type: IssueType, view: View?) : this(issue, type, view, null)
    }

    /** Plays [allVideos] from the first one. */
    class OpenShortVideo(videos: List<Video>, bundle: Map<String, Any?>) : BlockAction() {
        val allVideos: List<Video> = videos
        val properties: Map<String, Any?> = bundle
    }

    /** Saves or unsaves [article]; [isFavorite] is told the new state. */
    class BookmarkArticle(
        val article: ArticleUIModel,
        val isFavorite: (Boolean) -> Unit = {},
    ) : BlockAction()

    /** Opens the issue [issueId], item [position] of [issueList]. */
    class OpenIssue(
        val issueId: Int,
        issues: List<IssueGroup>,
        index: Int,
        val publicationId: Int,
        val mediaPageId: Int?,
        type: IssueType,
        analyticProperties: HashMap<String, Any?>?,
        indexBlock: Int,
        val view: View?,
    ) : BlockAction() {
        val issueList: List<IssueGroup> = issues
        val position: Int = index
        val issueType: IssueType = type
        val properties: HashMap<String, Any?>? = analyticProperties
        val blockPosition: Int = indexBlock
    }

    /** Starts listening to the article at [position] of [articles]. */
    class StartSingleAudioContent(
        val articles: List<ArticleUIModel>,
        val position: Int,
        val properties: HashMap<String, Any>?,
    ) : BlockAction()

    /** Starts the podcast at [position] of [podcasts]. */
    class StartSinglePodcastContent(
        val podcasts: List<PodcastUIModel>,
        val position: Int,
        val properties: HashMap<String, Any>?,
    ) : BlockAction()

    /** Opens the topic at [position] of [spaces]. */
    class OpenTopic(
        val spaces: List<TopicCardUIModel>,
        val position: Int,
        val properties: HashMap<String, Any?>?,
        val blockPosition: Int,
    ) : BlockAction()

    /** Opens the media page at [position] of [mediaPages]. */
    class OpenMediaPage(
        val mediaPages: List<MediaUiModel>,
        val position: Int,
        val blockPosition: Int,
        val properties: HashMap<String, Any?>?,
    ) : BlockAction()

    class OpenBannerDeeplink(val bannerUIModel: BannerUIModel) : BlockAction()

    class OpenAddButtonDeeplink(val deeplink: String) : BlockAction()

    /** Asks for the audio coach mark to be shown on [view]. */
    class DisplayCoachMarkOnView(val view: View) : BlockAction()

    object ClosePushSolicitation : BlockAction()

    object ActivatePushSolicitation : BlockAction()

    class OpenSeeAllButtonDeeplink(val blockRoute: BlockRoute.Deeplink) : BlockAction()

    class OpenSeeAllButton(val blockRoute: BlockRoute.SeeAll, val title: String) : BlockAction()

    /** Opens the daily digest of [reviews]. */
    class OpenDailyDigest(
        val reviews: List<Review>,
        val bannerTitleKey: RawStringOrStringRes,
        subtitleTitleKey: RawStringOrStringRes,
        val releaseDate: String,
        bundle: Map<String, Any?>,
    ) : BlockAction() {
        val bannerSubtitleKey: RawStringOrStringRes = subtitleTitleKey
        val properties: Map<String, Any?> = bundle
    }

    /** The collection at [position] of a collections row was clicked. */
    class CollectionClick(val position: Int) : BlockAction()

    /** A confrontation card was tapped: its widget, game, label, date and status code. */
    class Confrontation(
        val widgetId: String,
        val confrontationId: Int,
        val label: String?,
        val date: java.util.Date,
        val gameStatus: String,
    ) : BlockAction()

    /** An entry row with an action was tapped; it carries the whole entry. */
    class EntryClick(val entryUiModel: EntryUiModel) : BlockAction()

    /** An issue cover of an older issues row was tapped: the issue, its row and place in it, its publication and the row's type. */
    class IssueClick(
        val issueId: Int,
        val issueList: List<issues.IssueItem>,
        val position: Int,
        val publicationId: Int,
        val issueType: IssueType,
        val publicationTitle: String?,
    ) : BlockAction()

    /** The menu of an older issue cell was tapped: its action sheet is to open over [view]. */
    class IssueActionClick(val issue: issues.IssueItem, val view: View) : BlockAction()

    /** An item of an older card row (a category) was selected: the row, the item's place in it and its key. */
    class ItemSelected(val items: List<Any?>, val position: Int, val key: String) : BlockAction()

    /** An entry's switch was toggled; [entrySwitchUIModel] holds its new state. */
    class EntrySwitchChanged(val entrySwitchUIModel: co.belrovel.android.model.EntrySwitchUIModel) : BlockAction()
}
