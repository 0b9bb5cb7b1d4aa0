/*
 * Turns app-level analytics calls into named events with property maps and passes them to an
 * injected AnalyticsTracker. Each method picks an event name, often from a Boolean flag, builds a
 * map keyed by fixed strings, and makes one tracker call; the country selection method is the
 * exception and makes two. Caller-supplied extra properties are merged in one of two ways,
 * depending on the method. Either they are written first, so the fixed keys win, or they are
 * written last, so the extras win. No state is kept between calls, and the nested enums supply the
 * string values written into the maps.
 */
package co.belrovel.android.domain.handlers.impl

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticSection
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.model.AppearanceChoice
import co.belrovel.android.model.TutorialSourceEnum
import javax.inject.Inject

/**
 * Implements TrackingHandler by delegating each call to the single injected tracker; the class
 * keeps no mutable state of its own.
 */
class TrackingHandlerImpl @Inject constructor(
    private val segmentTracker: AnalyticsTracker,
) : TrackingHandler {

    /**
     * Passes name and properties through unchanged, so a null properties map reaches the tracker
     * as null rather than as an empty map.
     */
    override fun trackEvent(eventName: String, properties: Map<String, Any?>?) {
        segmentTracker.trackEvent(eventName = eventName, extraProperties = properties)
    }

    /**
     * Always reports the settings screen as the location, wherever the logout was actually
     * triggered.
     */
    override fun trackLogout() {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.logOut,
            extraProperties =
                mapOf(
                    "InternalLocation" to AnalyticScreens.settingsScreen.value,
                ),
        )
    }

    override fun trackFavoriteArticle(
        articleId: String,
        articleTitle: String?,
        isFavorite: Boolean,
        screen: AnalyticScreen?,
        idMedia: Int?,
        publicationId: Int?,
        extraProperties: Map<String, Any?>?,
    ) {
        // The same property layout is used for both the saved and the unsaved event; only the name
        // depends on isFavorite.
        val event = (if (isFavorite) AnalyticsEventNames.articleSaved else AnalyticsEventNames.articleUnsaved)
        segmentTracker.trackEvent(
            event,
            extraProperties =
                buildMap {
                    // Extras are written first so the fixed keys written after them replace
                    // duplicates; an extra "IdArticle" of "old" is overwritten by articleId.
                    extraProperties?.let { putAll(it) }
                    put("IdArticle", articleId)
                    // Optional values are left out of the map when null instead of being sent as
                    // null; the same holds for media, publication and screen below.
                    articleTitle?.let { put("LabelArticle", it) }
                    idMedia?.let { put("IdMedia", it) }
                    publicationId?.let { put("IdPublication", it) }
                    screen?.value?.let { put("InternalLocation", it) }
                },
        )
    }

    override fun trackTutorialStep(step: Int, totalSteps: Int, tutorialSource: TutorialSourceEnum) {
        // The step is shifted by one, so a zero-based step 0 of 4 is sent as Step 1 with
        // TotalSteps 4. Both the product type and the location come from the tutorial source.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.productInAppViewed,
            extraProperties =
                mapOf(
                    "Step" to (step + 1),
                    "TotalSteps" to totalSteps,
                    "ProductInAppType" to tutorialSource.productTypeTrackingValue,
                    "InternalLocation" to tutorialSource.internalLocation.value,
                ),
        )
    }

    override fun trackIssueSharing(
        issueId: Int,
        publicationId: Int,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>?,
    ) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.issueShared,
            extraProperties =
                buildMap {
                    // Uses the extras-first merge, so IdIssue and IdPublication always hold the
                    // arguments even if the extras contain those keys.
                    extraProperties?.let { putAll(it) }
                    put("IdIssue", issueId)
                    put("IdPublication", publicationId)
                    mediaPageId?.let { put("IdMedia", mediaPageId) }
                    screen?.value?.let { put("InternalLocation", it) }
                },
        )
    }

    override fun trackDownloadedIssue(
        issueIds: List<Int?>,
        publicationId: Int,
        isDownloaded: Boolean,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>?,
    ) {
        // The flag picks between the downloaded and the download-deleted event; the properties are
        // built the same way for both.
        segmentTracker.trackEvent(
            eventName = if (isDownloaded) AnalyticsEventNames.issueDownloaded else AnalyticsEventNames.issueDownloadDeleted,
            extraProperties =
                buildMap {
                    extraProperties?.let { putAll(it) }
                    // The whole list goes under IdIssue as one value, null entries included,
                    // rather than one event per issue.
                    put("IdIssue", issueIds)
                    put("IdPublication", publicationId)
                    mediaPageId?.let { put("IdMedia", mediaPageId) }
                    screen?.value?.let { put("InternalLocation", it) }
                },
        )
    }

    override fun trackSessionStart() {
        segmentTracker.trackEvent(AnalyticsEventNames.loginButtonClicked)
    }

    override fun trackAccessCodeUsageEvent(
        isSuccess: Boolean,
        promoCode: String,
        internalLocation: AnalyticScreen,
        errorType: Int?,
    ) {
        // ErrorType is always a key, so a null errorType is sent as a null value rather than
        // omitted.
        val properties =
            mutableMapOf<String, Any?>(
                "PromoCode" to promoCode,
                "ErrorType" to errorType,
                "InternalLocation" to internalLocation.value,
            ).apply { errorType?.let { put("ErrorType", it) } }

        // Only isSuccess picks the event, independently of whether an errorType is set.
        val event = if (isSuccess) AnalyticsEventNames.promoCodeRequestSucceeded else AnalyticsEventNames.promoCodeRequestFailed
        segmentTracker.trackEvent(
            event,
            extraProperties = properties,
        )
    }

    override fun trackUrlsOpened(
        urls: List<String>,
    ) {
        // Goes to the tracker's URL-specific method instead of trackEvent, so no event name or
        // location is attached here.
        segmentTracker.trackUrls(
            urls = urls,
        )
    }

    override fun trackTopicFollow(
        topicIds: List<String>,
        isFollow: Boolean,
        screen: AnalyticScreen?,
    ) {
        val eventName =
            if (isFollow) {
                AnalyticsEventNames.conceptFollowed
            } else {
                AnalyticsEventNames.conceptUnfollowed
            }
        // A missing screen becomes an empty string under InternalLocation instead of dropping the
        // key. The full list of topic ids is sent as one value.
        segmentTracker.trackEvent(
            eventName = eventName,
            extraProperties =
                mutableMapOf(
                    "InternalLocation" to (screen?.value ?: ""),
                    "IdConceptLocation" to topicIds,
                ),
        )
    }

    override fun trackConceptClicked(conceptId: String, internalLocation: AnalyticScreen) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.conceptSelected,
            extraProperties =
                mapOf(
                    "ConceptId" to conceptId,
                    "InternalLocation" to internalLocation.value,
                ),
        )
    }

    override fun trackConsent(
        accepted: Boolean,
        screen: AnalyticScreen,
        section: AnalyticSection?,
    ) {
        // Accepted true sends "Authorize" and false sends "Refuse" under Answer; Section is added
        // only when one is given.
        val properties =
            HashMap<String, Any?>().apply {
                put("InternalLocation", screen.value)
                section?.let { put("Section", it.value) }
                if (accepted) {
                    put("Answer", AnswerType.AUTHORISE.value)
                } else {
                    put("Answer", AnswerType.REFUSE.value)
                }
            }

        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.evnoNoAnswered,
            extraProperties = properties,
        )
    }

    /**
     * These strings are the literal Answer values sent, so changing a string changes the reported
     * data while renaming a constant does not.
     */
    enum class AnswerType(val value: String) {
        AUTHORISE("Authorize"),
        REFUSE("Refuse"),
    }

    override fun trackFieldFocus(
        fieldName: FieldName,
        screen: AnalyticScreen,
        section: AnalyticSection?,
    ) {
        // The map is typed to non-null values and holds the field's string plus an optional
        // Section.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.fieldCompletionStarted,
            extraProperties =
                mutableMapOf<String, Any>(
                    "FieldName" to fieldName.value,
                ).apply {
                    section?.let { this["Section"] = it.value }
                },
        )
    }

    override fun trackLinkClicked(link: String, screen: AnalyticScreen?) {
        // Type is fixed to "Affiliation" here, while trackLinkOpened sends the same event with a
        // caller-chosen type; a null screen becomes an empty location.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.externalLinkClicked,
            extraProperties =
                mapOf(
                    "Link" to link,
                    "InternalLocation" to (screen?.value ?: ""),
                    "Type" to "Affiliation",
                ),
        )
    }

    override fun trackScreen(
        screen: AnalyticScreen,
        section: AnalyticSection?,
        subSection: AnalyticSection?,
        extraProperties: Map<String, Any?>?,
    ) {
        // Section and SubSection are added only when present, so a null section never appears as a
        // null value.
        val sectionProperties =
            mutableMapOf<String, Any?>().apply {
                section?.let {
                    put("Section", it.value)
                }
                subSection?.let {
                    put("SubSection", it.value)
                }
            }
        // The map plus operator returns a new map in which right-hand entries win, so an extra
        // "Section" overrides the section argument; a null extras map adds nothing.
        segmentTracker.trackScreen(
            screen,
            sectionProperties + (extraProperties ?: emptyMap()),
        )
    }

    override fun trackIssueOpened(
        issueId: Int,
        publicationId: Int,
        mediaPageId: Int?,
        partnerId: String?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>?,
    ) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.issueClicked,
            extraProperties =
                HashMap<String, Any>().apply {
                    // The map only accepts non-null values, so null extras are replaced by empty
                    // strings. The fixed keys are written afterwards and replace any duplicate
                    // extras.
                    extraProperties?.forEach { (key, value) -> put(key, value ?: "") }
                    put("InternalLocation", screen?.value ?: "")
                    put("IdIssue", issueId)
                    // A missing partner is sent as an empty string, while a missing media id
                    // leaves IdMedia out entirely.
                    put("IdPartner", partnerId ?: "")
                    put("IdPublication", publicationId)
                    mediaPageId?.let { put("IdMedia", mediaPageId) }
                },
        )
    }

    override fun trackButtonClicked(buttonType: ButtonType, internalLocation: AnalyticScreen, label: String?) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.buttonClicked,
            extraProperties =
                mutableMapOf<String, Any>(
                    "ButtonType" to buttonType.value,
                    "InternalLocation" to internalLocation.value,
                ).apply {
                    // Label is added only when non-null; toMap hands the tracker a read-only copy
                    // of the builder.
                    label?.let { this["Label"] = it }
                }.toMap(),
        )
    }

    override fun trackBlockClicked(
        blockShape: String,
        internalLocation: String,
        isNew: Boolean,
        sectionLocation: String,
        blockLabel: String,
        extraProperties: Map<String, Any?>?,
    ) {
        segmentTracker.trackEvent(
            AnalyticsEventNames.digestClicked,
            extraProperties =
                buildMap<String, Any?> {
                    put("BlockShape", blockShape)
                    put("InternalLocation", internalLocation)
                    put("IsNew", isNew)
                    put("SectionLocation", sectionLocation)
                    put("LabelBlock", blockLabel)
                    // Unlike most methods here, the extras are written after the fixed keys. An
                    // extra "IsNew" or "InternalLocation" therefore replaces the argument value.
                    extraProperties?.forEach { (key, value) -> put(key, value) }
                },
        )
    }

    override fun trackActionClicked(internalLocation: AnalyticScreen, label: String) {
        segmentTracker.trackEvent(
            AnalyticsEventNames.offerHookClicked,
            extraProperties =
                mutableMapOf<String, Any?>()
                    .apply {
                        // Both keys are always present because both arguments are non-null.
                        put("InternalLocation", internalLocation.value)
                        put("Label", label)
                    }.toMap(),
        )
    }

    override fun trackLinkOpened(linkType: String, link: String?, screen: AnalyticScreen?) {
        // A null link becomes an empty string, so Link, InternalLocation and Type are always
        // present.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.externalLinkClicked,
            extraProperties =
                mapOf(
                    "Link" to (link ?: ""),
                    "InternalLocation" to (screen?.value ?: ""),
                    "Type" to linkType,
                ),
        )
    }

    override fun trackSearchCompleted(
        query: String,
        resultOrder: List<SearchType>,
        publicationsList: List<Int>?,
        articlesList: List<String>?,
        internalLocation: AnalyticScreen,
    ) {
        // ResultOrder keeps the given order of SearchType strings; [RESULT_PUBLICATIONS,
        // RESULT_ARTICLES] becomes ["ResultPublication", "ResultArticles"].
        val properties =
            mutableMapOf<String, Any?>(
                "Query" to query,
                "ResultOrder" to resultOrder.map { it.value },
                "InternalLocation" to internalLocation.value,
            )
        // Result lists are capped at their first 20 entries: 35 article ids send the first 20, and
        // 8 send all 8. A null list omits the key, while an empty list sends an empty list.
        articlesList?.let { articles ->
            properties["ResultArticles"] = articles.take(20)
        }
        publicationsList?.let {
            properties["ResultPublications"] = it.take(20)
        }

        segmentTracker.trackEvent(AnalyticsEventNames.searchCompleted, properties)
    }

    override fun trackPublicationChanged(
        publicationId: Int?,
        destinationPublicationId: Int,
        screen: AnalyticScreen?,
        idMedia: Int?,
    ) {
        // IdPublication and IdMedia are sent with null values when absent rather than omitted;
        // only the location falls back to an empty string.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.publicationEditionSwitched,
            extraProperties =
                mapOf(
                    "IdPublication" to publicationId,
                    "IdPublicationDestination" to destinationPublicationId,
                    "InternalLocation" to (screen?.value ?: ""),
                    "IdMedia" to idMedia,
                ),
        )
    }

    /**
     * Requires a non-empty list, since first() throws NoSuchElementException on an empty one.
     */
    override fun trackCountriesSelected(
        countries: List<String>,
        screen: AnalyticScreen,
        section: AnalyticSection?,
    ) {
        // The first country is the main one, the remaining ones are sent as additional countries
        val mainCountriesProperties =
            mutableMapOf<String, Any?>(
                "CountriesType" to CountriesType.MAIN.value,
                "Countries" to countries.first(),
                "InternalLocation" to screen.value,
            )
        // For ["FR", "BE", "CH"] this event gets ["BE", "CH"], and a single country still yields a
        // second event with an empty list.
        val additionalCountriesProperties =
            mutableMapOf<String, Any?>(
                "CountriesType" to CountriesType.ADDITIONAL.value,
                "Countries" to countries.drop(1),
                "InternalLocation" to screen.value,
            )
        // Section is copied into both maps, so the two events differ only in CountriesType and
        // Countries.
        section?.let {
            mainCountriesProperties["Section"] = section.value
            additionalCountriesProperties["Section"] = section.value
        }
        // The main event is sent before the additional one, and both use the same event name.
        segmentTracker.trackEvent(AnalyticsEventNames.countriesSelected, mainCountriesProperties)
        segmentTracker.trackEvent(AnalyticsEventNames.countriesSelected, additionalCountriesProperties)
    }

    override fun trackMediaPageClicked(
        mediaPageId: Int,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>?,
    ) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.mediaClicked,
            extraProperties =
                buildMap {
                    // Extras are written first, so IdMedia always holds mediaPageId; the location
                    // is omitted when the screen or its value is null.
                    extraProperties?.let { putAll(it) }
                    put("IdMedia", mediaPageId)
                    screen?.value?.let { put("InternalLocation", it) }
                },
        )
    }

    override fun trackArticleOpened(
        articleId: String,
        publicationId: Int?,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>?,
    ) {
        // Extras are written first, then the article id; publication, media and location are
        // omitted when null.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.articleShared,
            extraProperties =
                buildMap {
                    extraProperties?.let { putAll(it) }
                    put("IdArticle", articleId)
                    publicationId?.let { put("IdPublication", it) }
                    mediaPageId?.let { put("IdMedia", it) }
                    screen?.value?.let { put("InternalLocation", it) }
                },
        )
    }

    override fun trackFieldChanged(
        fieldName: FieldName,
        screen: AnalyticScreen,
        section: AnalyticSection?,
    ) {
        // Builds the same properties as trackFieldFocus and differs only in the event name.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.fieldCompletionError,
            extraProperties =
                mutableMapOf<String, Any>(
                    "FieldName" to fieldName.value,
                ).apply {
                    section?.let { this["Section"] = it.value }
                },
        )
    }

    /**
     * These strings are what is sent under FieldName; FIRST_NAME, for example, sends "Name".
     */
    enum class FieldName(val value: String) {
        FIRST_NAME("Name"),
        BIRTH_YEAR("BirthYear"),
        GENDER("Gender"),
    }

    override fun trackArticleFeedback(articleId: String, feedbackType: FeedbackType, screen: AnalyticScreen?) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.articleFeedbackProvided,
            extraProperties =
                buildMap<String, Any> {
                    this["IdArticle"] = articleId
                    this["FeedbackType"] = feedbackType.value
                    screen?.let { this["InternalLocation"] = it.value }
                },
        )
    }

    override fun trackPurchase(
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
        errorCode: Int?,
    ) {
        // OfferId, PlanId and PromotionId are always keys, with null values when absent. IsTrial
        // is sent as 1 or 0 rather than as a Boolean.
        val properties =
            mutableMapOf<String, Any?>(
                "OfferName" to labelProduct,
                "IsTrial" to if (isTrial) 1 else 0,
                "PaymentMethod" to "GoogleBilling",
                "OfferId" to offerId,
                "PlanId" to offerPlanId,
                "PromotionId" to promotionId,
            ).apply {
                // These optional ids are omitted when null, unlike the offer ids above.
                accessCodeId?.let { put("AccessCodeId", it) }
                eventId?.let { put("EventId", it) }
                // PartnerId depends on winbackId. Winback 5 with a null partner sends WinbackId 5
                // and a null PartnerId, while a null winback drops PartnerId even when partnerId
                // is 7.
                winbackId?.let {
                    put("WinbackId", winbackId)
                    put("PartnerId", partnerId)
                }
                errorCode?.let { put("CodeError", it) }
            }
        // The event is picked by isSuccess alone; CodeError is present only when an error code was
        // given.
        val event = if (isSuccess) AnalyticsEventNames.bundleSubscribed else AnalyticsEventNames.paymentFailed
        segmentTracker.trackEvent(
            eventName = event,
            extraProperties = properties,
        )
    }

    override fun trackPublicationFollow(
        publicationIds: List<Int>,
        isFollow: Boolean,
        mediaPageId: Int?,
        screen: AnalyticScreen?,
        extraProperties: Map<String, Any?>?,
    ) {
        segmentTracker.trackEvent(
            if (isFollow) AnalyticsEventNames.publicationFollowed else AnalyticsEventNames.publicationUnfollowed,
            extraProperties =
                buildMap {
                    extraProperties?.let { putAll(it) }
                    // The whole id list goes under IdPublication, and because the extras are
                    // written first, the fixed keys win on duplicates.
                    put("IdPublication", publicationIds)
                    screen?.value?.let { put("InternalLocation", it) }
                    mediaPageId?.let { put("IdMedia", it) }
                },
        )
    }

    override fun trackSessionEnd() {
        segmentTracker.trackEvent(AnalyticsEventNames.registrationButtonClicked)
    }

    override fun trackVideoPlayed(
        videoId: Int?,
        videoLabel: String?,
        internalLocation: String?,
        mediaId: Int?,
        publicationId: Int?,
        extraProperties: Map<String, Any?>?,
    ) {
        segmentTracker.trackEvent(
            AnalyticsEventNames.videoClicked,
            extraProperties = buildMap<String, Any?> {
                // Each fixed key is written even when its value is null, since this map allows
                // null values.
                put("VideoId", videoId)
                put("VideoLabel", videoLabel)
                put("InternalLocation", internalLocation)
                put("IdMedia", mediaId)
                put("IdPublication", publicationId)
                // Concept ids are not forwarded with video events
                extraProperties?.forEach {
                    // Extras are written after the fixed keys and replace them on duplicates. An
                    // extra "IdConcept" is skipped whatever its value.
                    if (it.key != "IdConcept") {
                        put(
                            it.key,
                            it.value,
                        )
                    }
                }
            },
        )
    }

    override fun trackOfferBlockClicked(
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
        partnerId: Int?,
    ) {
        // Follows the same optional-id rules as trackPurchase, including PartnerId only alongside
        // a non-null winbackId. It adds no error code and always includes BlockRanking and Label.
        val properties =
            mutableMapOf<String, Any?>(
                "BlockRanking" to blockRanking,
                "InternalLocation" to internalLocation.value,
                "PaymentMethod" to "GoogleBilling",
                "OfferId" to offerId,
                "PlanId" to offerPlanId,
                "PromotionId" to promotionId,
                "IsTrial" to if (isTrial) 1 else 0,
                "Label" to label,
            ).apply {
                accessCodeId?.let { put("AccessCodeId", it) }
                eventId?.let { put("EventId", it) }
                winbackId?.let {
                    put("WinbackId", winbackId)
                    put("PartnerId", partnerId)
                }
            }
        // toMap sends a read-only copy of the mutable builder.
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.subscriptionButtonClicked,
            extraProperties = properties.toMap(),
        )
    }

    override fun trackAppearanceChanged(appearanceChoice: AppearanceChoice, screen: AnalyticScreen?) {
        segmentTracker.trackEvent(
            eventName = AnalyticsEventNames.appearanceSelected,
            extraProperties =
                mutableMapOf(
                    "InternalLocation" to (screen?.value ?: ""),
                    "SectionLocation" to "Appearance",
                ).apply {
                    // The when has no else branch, so it must cover every AppearanceChoice to
                    // compile, and a new choice has to be mapped here. NIGHT is reported as
                    // "Dark".
                    this["Appearance"] =
                        when (appearanceChoice) {
                            AppearanceChoice.AUTO -> "Automatic"
                            AppearanceChoice.LIGHT -> "Light"
                            AppearanceChoice.NIGHT -> "Dark"
                        }
                },
        )
    }

    /**
     * These strings are written into the ResultOrder list of search events.
     */
    enum class SearchType(val value: String) {
        RESULT_ARTICLES("ResultArticles"),
        RESULT_PUBLICATIONS("ResultPublication"),
    }

    /**
     * Each string is what is sent under ButtonType.
     */
    enum class ButtonType(val value: String) {
        SKIP_SUBSCRIPTION("SkipSubscription"),
        SKIP("Skip"),
        NEXT("Next"),
        RESTORE("Restore"),
        ENABLE_PUSH_OPT_INS("EnableEvnoNo"),
        CLOSE("Close"),
    }

    /**
     * Tags the two countriesSelected events so the main country and the additional ones can be
     * told apart.
     */
    enum class CountriesType(val value: String) {
        MAIN("Main"),
        ADDITIONAL("Additional"),
    }

    /**
     * Each string is what is sent under FeedbackType.
     */
    enum class FeedbackType(val value: String) {
        LIKE("Like"),
        DISLIKE("Dislike"),
    }

    companion object
}
