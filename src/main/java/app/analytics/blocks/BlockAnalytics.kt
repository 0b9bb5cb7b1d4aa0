/*
 * Turns user interactions with content blocks (article, podcast, audio, banner, issue and media
 * taps, push opt-in, close and see-all buttons) into named analytics events with flat key-value
 * properties. Most methods first copy the block's own `properties`, dropping null keys and turning
 * null values into "", and then write fixed keys over them. Events go either to `AnalyticsTracker`
 * directly or, for audio, through `AudioAnalytics`. `buildBlockProperties` and `trackCustomEvent`
 * also return the map they build, and `buildRankingProperties` builds only the ranking keys.
 */
package app.analytics.blocks

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import app.analytics.AudioAnalytics
import app.analytics.FlowSources
import app.uimodels2.ArticleUIModel
import app.uimodels2.PodcastUIModel
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.Issue
import co.belrovel.android.preferences.TypedSharedPreferences
import co.belrovel.android.widgets.BlockAction
import javax.inject.Inject

/**
 * The constructor dependencies are injected at construction, but `userHandler` is field-injected,
 * so any method that reads the partner country must run only after injection has finished.
 */
class BlockAnalytics @Inject constructor(
    private val segmentTracker: AnalyticsTracker,
    private val audioAnalytics: AudioAnalytics,
    private val userSharedPreferences: TypedSharedPreferences,
) {

    /**
     * Reading this before injection throws `UninitializedPropertyAccessException`;
     * `buildBlockProperties`, `trackIssueClick` and `trackMediaClick` all depend on it.
     */
    @Inject
    lateinit var userHandler: UserHandlerImpl

    /**
     * Sends only the location key; a null screen is reported as an empty string rather than
     * leaving the key out.
     */
    fun trackScreen(screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["InternalLocation"] = screen?.value ?: ""
        segmentTracker.trackEvent(AnalyticsEventNames.addButtonClicked, eventProperties)
    }

    /**
     * Builds the map but does not send it, so the caller decides which event it is attached to.
     */
    fun buildBlockProperties(
        action: BlockAction.OpenArticle,
        screen: AnalyticScreen?,
    ): HashMap<String, Any> {

        val eventProperties = HashMap<String, Any>()
        // A `HashMap<String, Any>` cannot hold null values, so null values become "" and entries
        // with null keys are dropped.
        action.properties?.forEach { (key, value) ->
            if (key != null) eventProperties[key] = value ?: ""
        }
        // These writes come after the copy, so they replace any block property with the same key;
        // for example, a block property "BlockRanking" of 5 with `blockPosition` 2 ends up as 2.
        eventProperties["BlockRanking"] = action.blockPosition
        eventProperties["ItemBlockRanking"] = action.position
        eventProperties["TotalItemBlockNumber"] = action.articles.size

        // `getOrNull` yields null when `position` is out of range, and `toString()` on that null
        // gives the text "null". A non-article element at that index throws `ClassCastException`.
        eventProperties["IdIssue"] =
            ((action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.id).toString()
        eventProperties["InternalLocation"] = screen?.value ?: ""
        eventProperties["IdMedia"] =
            ((action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.mediaPageId).toString()
        eventProperties["IdPartner"] = userHandler.getCountry() ?: ""
        // The publication id and label come from the issue first and fall back to the article's
        // own fields; if both are missing, the value is the string "null".
        eventProperties["IdPublication"] = ((action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.publicationId
            ?: (action.articles.getOrNull(action.position) as ArticleUIModel?)?.publicationId).toString()
        eventProperties["LabelPublication"] = ((action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.publicationTitle
            ?: (action.articles.getOrNull(action.position) as ArticleUIModel?)?.publicationName).toString()
        // On the news feed, the currently selected concept is added from preferences
        when (screen?.pageValue) {
            // Only the news feed screen matches here, so every other screen adds no concept keys,
            // and a missing preference is stored as "".
            AnalyticScreens.newsFeedScreen.pageValue -> {
                val conceptId = userSharedPreferences.getString("newsFeedConceptId")
                eventProperties["IdConcept"] = conceptId ?: ""

                val conceptName = userSharedPreferences.getString("newsFeedConceptName")
                eventProperties["LabelConcept"] = conceptName ?: ""
            }
        }
        return eventProperties
    }

    /**
     * Sends no event through `segmentTracker` itself; the copied block properties are passed along
     * as `optionalProperties`.
     */
    fun trackAudioItemClick(action: BlockAction.StartSinglePodcastContent, screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        action.properties?.forEach { (key, value) ->
            if (key != null) eventProperties[key] = value ?: ""
        }

        // Indexing with `[]` means an out-of-range `position` throws `IndexOutOfBoundsException`
        // before any event is sent, so `getOrNull` on the later lines only guards the null-model
        // case. `publicationId` is always passed as null for podcasts.
        audioAnalytics.trackAudioClickedEvent(
            articleId = (action.podcasts[action.position] as PodcastUIModel).id,
            publicationId = null,
            articleTitle = (action.podcasts[action.position] as PodcastUIModel).title,
            publicationTitle = (action.podcasts.getOrNull(action.position) as PodcastUIModel?)?.publicationName,
            mediaTrackId = (action.podcasts.getOrNull(action.position) as PodcastUIModel?)?.mediaTrackId,
            mediaId = (action.podcasts.getOrNull(action.position) as PodcastUIModel?)?.mediaId,
            page = screen?.value ?: "",
            optionalProperties = eventProperties
        )
    }

    /**
     * Same shape as `trackAudioItemClick`, but for article-backed audio, with publication data
     * read from the article or its issue.
     */
    fun trackAudioBlockClick(action: BlockAction.StartSingleAudioContent, screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        action.properties?.forEach { (key, value) ->
            if (key != null) eventProperties[key] = value ?: ""
        }

        // The article's own publication fields are tried first and the issue's are used as the
        // fallback, which is the reverse of the order used in `buildBlockProperties`.
        audioAnalytics.trackAudioClickedEvent(
            articleId = (action.articles[action.position] as ArticleUIModel).id,
            publicationId = (action.articles.getOrNull(action.position) as ArticleUIModel?)?.publicationId
                ?: (action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.publicationId,
            articleTitle = (action.articles[action.position] as ArticleUIModel).title,
            publicationTitle = (action.articles.getOrNull(action.position) as ArticleUIModel?)?.publicationName
                ?: (action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.publicationTitle,
            mediaTrackId = (action.articles.getOrNull(action.position) as ArticleUIModel?)?.mediaTrackId,
            mediaId = (action.articles.getOrNull(action.position) as ArticleUIModel?)?.issueUIModel?.mediaPageId,
            page = screen?.value ?: "",
            optionalProperties = eventProperties
        )

    }

    /**
     * Properties come from the banner model, not the action, and no `BlockRanking` key is written.
     */
    fun trackBannerClick(action: BlockAction.OpenBannerDeeplink, screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        action.bannerUIModel.properties?.forEach { (key, value) ->
            if (key != null) eventProperties[key] = value ?: ""
        }
        eventProperties["BannerLink"] = action.bannerUIModel.deeplink ?: ""
        // A fixed ranking of 0 of 1 is reported whatever the banner's actual position.
        eventProperties["ItemBlockRanking"] = 0
        eventProperties["TotalItemBlockNumber"] = 1
        eventProperties["InternalLocation"] = screen?.value ?: ""
        segmentTracker.trackEvent(AnalyticsEventNames.bannerClicked, eventProperties)
    }

    /**
     * The `Issue` object travels to `trackIssueEvent` alongside the map, separate from the ids
     * taken from the action.
     */
    fun trackIssueClick(issue: Issue, action: BlockAction.OpenIssue, screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        action.properties?.forEach { (key, value) ->
            if (key != null) eventProperties[key] = value ?: ""
        }
        eventProperties["BlockRanking"] = action.blockPosition
        eventProperties["ItemBlockRanking"] = action.position
        eventProperties["TotalItemBlockNumber"] = action.issueList.size
        eventProperties["IdIssue"] = action.issueId
        eventProperties["IdPartner"] = userHandler.getCountry() ?: ""
        eventProperties["IdPublication"] = action.publicationId
        eventProperties["InternalLocation"] = screen?.value ?: ""
        // `IdMedia` is added only when the action has a media page id, so the key can be absent,
        // whereas `buildBlockProperties` always writes it.
        action.mediaPageId?.let { eventProperties["IdMedia"] = it }
        segmentTracker.trackIssueEvent(AnalyticsEventNames.issueClicked, issue, eventProperties)
    }

    /**
     * The media id comes from the parameter, not from the action, and `TotalItemBlockNumber`
     * counts the action's media pages.
     */
    fun trackMediaClick(mediaPageId: Int, action: BlockAction.OpenMediaPage, screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        action.properties?.forEach { (key, value) ->
            if (key != null) eventProperties[key] = value ?: ""
        }
        eventProperties["BlockRanking"] = action.blockPosition
        eventProperties["ItemBlockRanking"] = action.position
        eventProperties["TotalItemBlockNumber"] = action.mediaPages.size
        eventProperties["IdPartner"] = userHandler.getCountry() ?: ""
        eventProperties["IdMedia"] = mediaPageId
        eventProperties["InternalLocation"] = screen?.value ?: ""
        segmentTracker.trackEvent(AnalyticsEventNames.mediaClicked, eventProperties)
    }

    /**
     * This and `trackCloseButtonClick` send the same event name and action source and differ only
     * in `ButtonType`.
     */
    fun trackEnablePushClick(screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["InternalLocation"] = screen?.value ?: ""
        eventProperties["ButtonType"] = TrackingHandlerImpl.ButtonType.ENABLE_PUSH_OPT_INS.value
        eventProperties["ActionSource"] = FlowSources.evnoNoBanner.value
        segmentTracker.trackEvent(AnalyticsEventNames.buttonClicked, eventProperties)
    }

    fun trackCloseButtonClick(screen: AnalyticScreen?) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["InternalLocation"] = screen?.value ?: ""
        eventProperties["ButtonType"] = TrackingHandlerImpl.ButtonType.CLOSE.value
        eventProperties["ActionSource"] = FlowSources.evnoNoBanner.value
        segmentTracker.trackEvent(AnalyticsEventNames.buttonClicked, eventProperties)
    }

    /**
     * Caller properties are copied first, so a caller-supplied `InternalLocation` or
     * `ActionSource` is overwritten. The return value is never null, even though the declared type
     * allows it.
     */
    fun trackCustomEvent(screen: AnalyticScreen?, blockProperties: Map<String, Any>?): Map<String, Any>? {
        val eventProperties = HashMap<String, Any>()
        blockProperties?.let {
            eventProperties.putAll(it)
        }
        eventProperties["InternalLocation"] = screen?.value ?: ""
        eventProperties["ActionSource"] = FlowSources.seeAll.value
        segmentTracker.trackEvent(AnalyticsEventNames.blockExpanded, eventProperties)
        // The returned map is the same instance that was passed to the tracker.
        return eventProperties
    }

    companion object {
        /**
         * A pure helper with no injected state, so it can be called without an instance; for
         * example, (1, 3, 10, null) gives {BlockRanking=1, ItemBlockRanking=3,
         * TotalItemBlockNumber=10}.
         */
        fun buildRankingProperties(
            blockPosition: Int,
            itemPosition: Int,
            totalItems: Int,
            extraProperties: HashMap<String, Any>?,
        ): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Extra properties go in first so the three ranking keys always win on a clash;
                // the input map itself is not modified.
                extraProperties?.let { putAll(it) }
                put("BlockRanking", blockPosition)
                put("ItemBlockRanking", itemPosition)
                put("TotalItemBlockNumber", totalItems)
            }
        }
    }
}
