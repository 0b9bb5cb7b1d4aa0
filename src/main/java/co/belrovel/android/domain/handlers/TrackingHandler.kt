package co.belrovel.android.domain.handlers

import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticSection
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl.ButtonType
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl.FeedbackType
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl.FieldName
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl.SearchType
import co.belrovel.android.model.AppearanceChoice
import co.belrovel.android.model.TutorialSourceEnum

/**
 * ButtonType, FeedbackType, FieldName and SearchType are nested in TrackingHandlerImpl, so every
 * caller of this interface also imports from the implementation. Many methods take an optional
 * extraProperties map whose values may be null. Many also take a nullable screen, so the event can
 * be sent without a known location.
 */
interface TrackingHandler {
    /**
     * Both step and totalSteps are plain Ints with no range enforced by the signature, so callers
     * must keep step within totalSteps themselves.
     */
    fun trackTutorialStep(
        step: Int,
        totalSteps: Int,
        tutorialSource: TutorialSourceEnum
    )

    /**
     * Tracks an article being marked or unmarked as favorite.
     *
     * [isFavorite] tells whether the article is marked as favorite or not.
     */
    fun trackFavoriteArticle(
        articleId: String,
        articleTitle: String?,
        isFavorite: Boolean,
        screen: AnalyticScreen? = null,
        idMedia: Int? = null,
        publicationId: Int? = null,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks an issue sharing action performed by the user.
     *
     * @param issueId Unique identifier of the shared issue.
     * @param publicationId Identifier of the journal or publication.
     * @param mediaPageId Identifier of the media page (magazine), if applicable.
     * @param screen The section where the sharing occurred.
     * @param extraProperties Optional extra properties.
     */
    fun trackIssueSharing(
        issueId: Int,
        publicationId: Int,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks when an issue is downloaded or removed from the device.
     *
     * @param issueIds List of unique identifiers of the issues downloaded/removed.
     * @param publicationId Identifier of the journal or publication.
     * @param isDownloaded True if the issue was downloaded, false if it was removed.
     * @param mediaPageId Identifier of the media page (magazine), if applicable.
     * @param screen The section where the downloading/removal occurred.
     * @param extraProperties Optional extra properties.
     */
    fun trackDownloadedIssue(
        issueIds: List<Int?>,
        publicationId: Int,
        isDownloaded: Boolean,
        mediaPageId: Int?,
        screen: AnalyticScreen? = null,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks the start of a session.
     */
    fun trackSessionStart()

    /**
     * Tracks the usage of an access code.
     *
     * @param isSuccess Whether the access code submission was successful.
     * @param promoCode The value of the access code that was submitted.
     * @param internalLocation The location where the code was used.
     * @param errorType Optional error code if the submission failed.
     */
    fun trackAccessCodeUsageEvent(
        isSuccess: Boolean,
        promoCode: String,
        internalLocation: AnalyticScreen,
        errorType: Int? = null
    )

    /**
     * Tracks when urls are opened.
     *
     * @param urls Urls opened.
     */
    fun trackUrlsOpened(urls: List<String>)

    /**
     * Tracks when topics are followed and unfollowed.
     *
     * @param topicIds IDs of the followed and unfollowed topics.
     * @param isFollow True if the action is to follow, false if it is to unfollow.
     * @param screen The section where the toggling occurred.
     */
    fun trackTopicFollow(
        topicIds: List<String>,
        isFollow: Boolean,
        screen: AnalyticScreen?
    )

    /**
     * Tracks a concept click.
     *
     * @param conceptId Unique identifier of the clicked concept.
     * @param internalLocation The location of the click.
     */
    fun trackConceptClicked(
        conceptId: String,
        internalLocation: AnalyticScreen
    )

    /**
     * Tracks a consent choice.
     *
     * @param accepted Whether the consent was accepted.
     * @param screen The screen where the consent action occurred.
     * @param section Optional section where the consent action occurred.
     */
    fun trackConsent(
        accepted: Boolean,
        screen: AnalyticScreen,
        section: AnalyticSection? = null
    )

    /**
     * Tracks when an input field is focused.
     *
     * @param fieldName Field tracked.
     * @param screen The screen of the field.
     * @param section Optional section of the field.
     */
    fun trackFieldFocus(
        fieldName: FieldName,
        screen: AnalyticScreen,
        section: AnalyticSection? = null
    )

    /**
     * To be called when the user clicks on a link.
     *
     * @param link The URL of the clicked link.
     * @param screen The section where the click occurred.
     */
    fun trackLinkClicked(
        link: String,
        screen: AnalyticScreen?
    )

    /**
     * To be called when the user navigates to a new screen.
     *
     * @param screen The current screen the user is navigating to.
     * @param section The current section of the screen (optional).
     * @param subSection The current sub-section of the screen (optional).
     * @param extraProperties Optional extra properties.
     */
    fun trackScreen(
        screen: AnalyticScreen,
        section: AnalyticSection? = null,
        subSection: AnalyticSection? = null,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks when an issue is opened.
     *
     * @param issueId ID of the issue that was opened.
     * @param publicationId ID of the publication that the issue belongs to.
     * @param mediaPageId ID of the media page that the issue belongs to.
     * @param partnerId ID of the partner that the issue belongs to.
     * @param screen The section where the opening occurred.
     * @param extraProperties Optional extra properties.
     */
    fun trackIssueOpened(
        issueId: Int,
        publicationId: Int,
        mediaPageId: Int?,
        partnerId: String?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks when a button is clicked.
     *
     * @param buttonType Type of the clicked button.
     * @param internalLocation The location where the button click occurred.
     * @param label Optional label for additional context.
     */
    fun trackButtonClicked(
        buttonType: ButtonType,
        internalLocation: AnalyticScreen,
        label: String? = null
    )

    /**
     * Tracks when a block inside a screen is clicked.
     *
     * @param blockShape Block shape
     * @param internalLocation The location where the block click occurred.
     * @param isNew Whether the block is new
     * @param sectionLocation Specify the block section
     * @param blockLabel Label of the block
     * @param extraProperties Optional extra properties.
     */
    fun trackBlockClicked(
        blockShape: String,
        internalLocation: String,
        isNew: Boolean,
        sectionLocation: String,
        blockLabel: String,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks when an action is clicked.
     *
     * @param internalLocation The location of the section block.
     * @param label Label of the action.
     */
    fun trackActionClicked(
        internalLocation: AnalyticScreen,
        label: String
    )

    /**
     * Tracks when a user opens a link.
     *
     * @param linkType Type of the link that was opened.
     * @param link URL of the link that was opened.
     * @param screen The section where the opening occurred.
     */
    fun trackLinkOpened(
        linkType: String,
        link: String?,
        screen: AnalyticScreen?
    )

    /**
     * Tracks when a user performs a search.
     *
     * @param query Query that was searched.
     * @param resultOrder Order of result types displayed to user after searching
     * @param publicationsList Publication id list
     * @param articlesList Article id list
     * @param internalLocation The location where the search occurred.
     */
    fun trackSearchCompleted(
        query: String,
        resultOrder: List<SearchType>,
        publicationsList: List<Int>? = null,
        articlesList: List<String>? = null,
        internalLocation: AnalyticScreen
    )

    /**
     * Tracks a change of publication.
     *
     * @param publicationId Previous publication ID, if any
     * @param destinationPublicationId New publication ID
     * @param screen The screen
     * @param idMedia Media page ID if applicable
     */
    fun trackPublicationChanged(
        publicationId: Int?,
        destinationPublicationId: Int,
        screen: AnalyticScreen?,
        idMedia: Int?
    )

    /**
     * Tracks when countries are selected by the user.
     *
     * @param countries List of selected country codes.
     * @param screen The screen where the selection occurred.
     * @param section Optional section within the screen.
     */
    fun trackCountriesSelected(
        countries: List<String>,
        screen: AnalyticScreen,
        section: AnalyticSection? = null
    )

    /**
     * Tracks when a mediaPage is clicked.
     *
     * @param mediaPageId MediaPage id.
     * @param screen Origin
     * @param extraProperties Optional extra properties.
     */
    fun trackMediaPageClicked(
        mediaPageId: Int,
        screen: AnalyticScreen? = null,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks when an article is opened.
     *
     * @param articleId ID of the article that was opened.
     * @param publicationId ID of the publication that the article belongs to.
     * @param mediaPageId ID of the media page that the article belongs to.
     * @param screen The section where the opening occurred.
     * @param extraProperties Optional extra properties.
     */
    fun trackArticleOpened(
        articleId: String,
        publicationId: Int?,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks when an input field is changed.
     *
     * @param fieldName Field tracked.
     * @param screen The screen of the field.
     * @param section Optional section of the field.
     */
    fun trackFieldChanged(
        fieldName: FieldName,
        screen: AnalyticScreen,
        section: AnalyticSection? = null
    )

    /**
     * Tracks article feedback.
     *
     * @param articleId The article ID.
     * @param feedbackType The feedback type.
     * @param screen The screen where the feedback occurred.
     */
    fun trackArticleFeedback(articleId: String, feedbackType: FeedbackType, screen: AnalyticScreen?)

    /**
     * Tracks a purchase.
     *
     * @param isSuccess Whether the purchase was successful.
     * @param labelProduct The product label.
     * @param isTrial Whether this is a trial purchase.
     * @param offerId Offer ID.
     * @param offerPlanId Offer plan ID.
     * @param promotionId Promotion ID.
     * @param accessCodeId Access code ID.
     * @param eventId Event ID.
     * @param winbackId Winback ID.
     * @param partnerId Partner ID.
     * @param errorCode Optional error code if purchase failed.
     */
    fun trackPurchase(
        isSuccess: Boolean,
        labelProduct: String,
        isTrial: Boolean,
        offerId: Int?,
        offerPlanId: Int?,
        promotionId: Int?,
        accessCodeId: Int?,
        eventId: Int?,
        winbackId: Int?,
        partnerId: Int?,
        errorCode: Int?
    )

    /**
     * Track a publication that has been followed or unfollowed.
     *
     * @param publicationIds The publication ids
     * @param isFollow True if followed, false if unfollowed
     * @param mediaPageId The media page id, if any
     * @param screen The section where the follow/unfollow occurred
     * @param extraProperties Optional extra properties.
     */
    fun trackPublicationFollow(
        publicationIds: List<Int>,
        isFollow: Boolean,
        mediaPageId: Int?,
        screen: AnalyticScreen? = null,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Tracks the end of a session.
     */
    fun trackSessionEnd()

    /**
     * Tracks when a video is played.
     *
     * @param videoId The video ID.
     * @param videoLabel The video label.
     * @param internalLocation The location where the play occurred.
     * @param mediaId The media ID.
     * @param publicationId The publication ID.
     * @param extraProperties Optional extra properties.
     */
    fun trackVideoPlayed(
        videoId: Int?,
        videoLabel: String?,
        internalLocation: String?,
        mediaId: Int?,
        publicationId: Int?,
        extraProperties: Map<String, Any?>? = null
    )

    /**
     * Carries the same offer, promotion, access code, event, winback and partner ids as
     * trackPurchase, and all of them may be null. It also takes blockRanking, a non-null label and
     * a non-null internalLocation. The parameters have no defaults, so every argument must be
     * supplied.
     */
    fun trackOfferBlockClicked(
        blockRanking: Int,
        internalLocation: AnalyticScreen,
        offerId: Int?,
        offerPlanId: Int?,
        promotionId: Int?,
        isTrial: Boolean,
        label: String,
        accessCodeId: Int?,
        eventId: Int?,
        winbackId: Int?,
        partnerId: Int?
    )

    /**
     * Track appearance choice.
     *
     * @param appearanceChoice Selected choice.
     * @param screen Screen.
     */
    fun trackAppearanceChanged(appearanceChoice: AppearanceChoice, screen: AnalyticScreen?)

    /**
     * Tracks logout event.
     */
    fun trackLogout()

    /** Sends an event by name with its properties (the countries selector's opening). */
    fun trackEvent(eventName: String, properties: Map<String, Any?>?)
}
