/*
 * Reports reader activity in the daily digest reviews to analytics through the injected
 * AnalyticsController. Each public method turns its arguments into a list of typed properties with
 * buildList, wraps that list in a single event hit or screen hit, and hands it to sendHit. No
 * state is kept between calls besides the controller, so the methods can be called in any order.
 * Optional article fields are added only when present, so the same method can send a different set
 * of properties from one article to the next.
 */
package co.belrovel.android.features.dailydigest.analytics

import analytics.event.AnalyticsEvent.ArticleSaved
import analytics.event.AnalyticsEvent.ArticleRead
import analytics.event.AnalyticsEvent.ButtonClicked
import analytics.event.AnalyticsProperty.ArticleId
import analytics.event.AnalyticsProperty.ButtonType
import analytics.event.AnalyticsProperty.IdPublication
import analytics.event.AnalyticsProperty.InternalLocation
import analytics.event.AnalyticsProperty.ItemRanking
import analytics.event.AnalyticsProperty.MediaId
import analytics.event.AnalyticsProperty.MediaTrackId
import analytics.event.AnalyticsProperty.TechnicalReaderName
import analytics.event.AnalyticsProperty.TotalItemNumber
import analytics.event.BlockShape as BlockShapeProperty
import analytics.event.Description
import analytics.event.DigestClickedEvent
import analytics.event.IdPublicationProperty
import analytics.event.IsNew
import analytics.event.LabelArticle
import analytics.event.NumberFacts
import analytics.event.NumberRelatedArticles
import analytics.event.ReviewClickedEvent
import analytics.event.ReviewId
import analytics.event.Screen
import analytics.event.Title
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.analytics.data.constant.ButtonTypes
import co.belrovel.android.models.Article
import javax.inject.Inject

/**
 * Stateless wrapper over AnalyticsController; callers pass every value each time rather than
 * relying on anything remembered from an earlier call.
 */
class ReviewsEventTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {

    /**
     * Sends the ArticleSaved event for an article picked from a list, with its position and the
     * list size.
     */
    fun trackArticleSelection(
        internalLocation: String,
        itemPosition: Int,
        totalArticles: Int,
        selectedArticle: Article,
    ) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = ArticleSaved,
                properties = buildList {
                    add(InternalLocation(internalLocation))
                    add(ArticleId(selectedArticle.id))
                    // The publication id is added only when the article has one, so the hit drops
                    // the property rather than carrying a placeholder.
                    selectedArticle.publicationId?.let { add(IdPublicationProperty(it.toInt())) }
                    add(ItemRanking(itemPosition))
                    // A null title is sent as an empty label, so LabelArticle is always present.
                    add(LabelArticle(selectedArticle.title.orEmpty()))
                    // The reader name is a fixed literal and does not depend on the article.
                    add(TechnicalReaderName("ArticleReader"))
                    add(TotalItemNumber(totalArticles))
                }
            )
        )
    }

    fun trackButtonClick(buttonType: ButtonTypes, internalLocation: String) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = ButtonClicked,
                properties = buildList {
                    add(InternalLocation(internalLocation))
                    add(ButtonType(buttonType))
                }
            )
        )
    }

    /**
     * Sends ArticleRead with the same list context as trackArticleSelection, plus media ids, and
     * without the reader name.
     */
    fun trackArticleViewed(
        internalLocation: String,
        itemPosition: Int,
        totalArticles: Int,
        selectedArticle: Article,
    ) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = ArticleRead,
                properties = buildList {
                    add(ArticleId(selectedArticle.id))
                    // Both publication and mediaPageId must be non-null for MediaId to be added;
                    // if either is null, the property is skipped.
                    selectedArticle.publication?.mediaPageId?.let { add(MediaId(it.toInt())) }
                    selectedArticle.mediaTrackId?.let { add(MediaTrackId(it.toInt())) }
                    selectedArticle.publicationId?.let { add(IdPublicationProperty(it.toInt())) }
                    add(InternalLocation(internalLocation))
                    add(ItemRanking(itemPosition))
                    add(LabelArticle(selectedArticle.title.orEmpty()))
                    add(TotalItemNumber(totalArticles))
                }
            )
        )
    }

    /**
     * isNew defaults to null, so callers that omit it send only location and shape.
     */
    fun trackBlockImpression(
        internalLocation: String,
        blockShape: BlockShape,
        isNew: Boolean? = null
    ) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = DigestClickedEvent,
                properties = buildList {
                    add(InternalLocation(internalLocation))
                    // The enum's friendlyName is sent, not its constant name; for example,
                    // FLOATING_BUTTON is reported as "FloatingButton".
                    add(BlockShapeProperty(blockShape.friendlyName))
                    // IsNew is added for both true and false; only null leaves it out.
                    if (isNew != null) {
                        add(IsNew(isNew))
                    }
                }
            )
        )
    }

    /**
     * Sends a screen hit rather than an event, tied to LastCardReviewScrollerScreen, with no
     * review id or location.
     */
    fun trackReviewSummaryViewed(
        title: String,
        description: String,
        itemPosition: Int,
        totalItems: Int
    ) {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.LastCardReviewScrollerScreen,
                properties = buildList {
                    add(Title(title))
                    add(Description(description))
                    add(ItemRanking(itemPosition))
                    add(TotalItemNumber(totalItems))
                }
            )
        )
    }

    /**
     * Same properties as trackReviewDetailsViewed plus NumberFacts, but reported against
     * ReviewReaderScreen instead of ReviewScrollerScreen.
     */
    @Suppress("LongParameterList")
    fun trackReviewWithFactsViewed(
        reviewId: String,
        title: String,
        description: String,
        publicationIds: List<String>,
        numberRelatedArticles: Int,
        itemRanking: Int,
        totalItemNumber: Int,
        numberOfFacts: Int
    ) {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.ReviewReaderScreen,
                properties = buildList {
                    add(ReviewId(reviewId))
                    // The whole id list goes into one IdPublication property; an empty list is
                    // still added rather than skipped.
                    add(IdPublication(publicationIds))
                    add(NumberRelatedArticles(numberRelatedArticles))
                    add(Title(title))
                    add(Description(description))
                    add(NumberFacts(numberOfFacts))
                    add(ItemRanking(itemRanking))
                    add(TotalItemNumber(totalItemNumber))
                }
            )
        )
    }

    /**
     * Screen hit for ReviewScrollerScreen; unlike trackReviewTapped it carries no internal
     * location.
     */
    fun trackReviewDetailsViewed(
        reviewId: String,
        title: String,
        description: String,
        publicationIds: List<String>,
        numberRelatedArticles: Int,
        itemRanking: Int,
        totalItemNumber: Int
    ) {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.ReviewScrollerScreen,
                properties = buildList {
                    add(ReviewId(reviewId))
                    add(IdPublication(publicationIds))
                    add(NumberRelatedArticles(numberRelatedArticles))
                    add(Title(title))
                    add(Description(description))
                    add(ItemRanking(itemRanking))
                    add(TotalItemNumber(totalItemNumber))
                }
            )
        )
    }

    /**
     * Sends ReviewClickedEvent as an event hit with the review fields plus the location where the
     * tap happened.
     */
    @Suppress("LongParameterList")
    fun trackReviewTapped(
        internalLocation: String,
        reviewId: String,
        title: String,
        description: String,
        publicationIds: List<String>,
        numberRelatedArticles: Int,
        itemRanking: Int,
        totalItemNumber: Int
    ) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = ReviewClickedEvent,
                properties = buildList {
                    add(Description(description))
                    add(IdPublication(publicationIds))
                    add(InternalLocation(internalLocation))
                    add(ItemRanking(itemRanking))
                    add(NumberRelatedArticles(numberRelatedArticles))
                    add(ReviewId(reviewId))
                    add(Title(title))
                    add(TotalItemNumber(totalItemNumber))
                }
            )
        )
    }

    /**
     * Shapes of the block reported by trackBlockImpression; each one carries the exact text sent
     * to analytics.
     */
    enum class BlockShape(val friendlyName: String) {
        BANNER("Banner"),
        FLOATING_BUTTON("FloatingButton")
    }
}
