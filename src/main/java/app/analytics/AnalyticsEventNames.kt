/*
 * Holds analytics event names as string properties of a singleton object. Each property is set
 * from requireValue, which returns its argument unchanged, so a property's value is exactly the
 * PascalCase literal beside it. The properties are initialized in declaration order when the
 * object is first accessed. Public properties can be read from anywhere, while the private ones
 * are reachable only from inside this object.
 */
package app.analytics

/**
 * Analytics event names list.
 */
object AnalyticsEventNames {
    /**
     * The property name and the string are independent: renaming the property keeps the value,
     * while editing the literal changes what every reader of the property gets.
     */
    val accountMigrated = requireValue("AccountMigrated")
    /**
     * Private, unlike accountMigrated above, so code outside this object cannot read it.
     */
    private val accountCreated = requireValue("AccountCreated")
    val articleSaved = requireValue("ArticleSaved")
    val articleUnsaved = requireValue("ArticleUnsaved")
    val audioClicked = requireValue("AudioClicked")
    val audioPaused = requireValue("AudioPaused")
    /**
     * The five progress names differ only in their numeric suffix and are separate strings, so a
     * progress step without its own property here has no name in this object.
     */
    val audioProgress10 = requireValue("AudioProgress10")
    val audioProgress25 = requireValue("AudioProgress25")
    val audioProgress50 = requireValue("AudioProgress50")
    val audioProgress75 = requireValue("AudioProgress75")
    val audioProgress90 = requireValue("AudioProgress90")
    val audioSeeked = requireValue("AudioSeeked")
    val audioSkipped = requireValue("AudioSkipped")
    val audioStarted = requireValue("AudioStarted")
    val audioEndReached = requireValue("AudioEndReached")
    val searchArticleFiltered = requireValue("SearchArticleFiltered")
    val searchCompleted = requireValue("SearchCompleted")
    val searchOpened = requireValue("SearchOpened")
    val bannerClicked = requireValue("BannerClicked")
    val buttonClicked = requireValue("ButtonClicked")
    val externalLinkClicked = requireValue("ExternalLinkClicked")
    /**
     * Following and unfollowing are two distinct names rather than one name with a state;
     * publications below use the same pairing.
     */
    val conceptFollowed = requireValue("ConceptFollowed")
    val conceptUnfollowed = requireValue("ConceptUnfollowed")
    val conceptSelected = requireValue("ConceptSelected")
    val refresh = requireValue("Refresh")
    val logOut = requireValue("LogOut")
    val promoCodeRequestFailed = requireValue("PromoCodeRequestFailed")
    val promoCodeRequestSucceeded = requireValue("PromoCodeRequestSucceeded")
    val adSeen = requireValue("AdSeen")
    val articleFeedbackProvided = requireValue("ArticleFeedbackProvided")
    val articleRead = requireValue("ArticleRead")
    val articleShared = requireValue("ArticleShared")
    val countriesSelected = requireValue("CountriesSelected")
    val mediaClicked = requireValue("MediaClicked")
    val issueClicked = requireValue("IssueClicked")
    val issueDownloaded = requireValue("IssueDownloaded")
    val issueDownloadDeleted = requireValue("IssueDownloadDeleted")
    val issuePageRead = requireValue("IssuePageRead")
    val issueRemovedFromCurrentReading = requireValue("IssueRemovedFromCurrentReading")
    val issueRead = requireValue("IssueRead")
    val issueShared = requireValue("IssueShared")
    /**
     * Collapsed and expanded are likewise separate names, as are the mini player's opened and
     * closed pair below.
     */
    val playerCollapsed = requireValue("PlayerCollapsed")
    val playerExpanded = requireValue("PlayerExpanded")
    val publicationFollowed = requireValue("PublicationFollowed")
    val publicationUnfollowed = requireValue("PublicationUnfollowed")
    val pushOpened = requireValue("PushOpened")
    val evnoNoAnswered = requireValue("EvnoNoAnswered")
    val appearanceSelected = requireValue("AppearanceSelected")
    val miniPlayerOpened = requireValue("MiniPlayerOpened")
    val miniPlayerClosed = requireValue("MiniPlayerClosed")
    val forcedLogOut = requireValue("ForcedLogOut")
    /**
     * Both field-completion names share a prefix but are compared as whole strings, so one never
     * matches the other.
     */
    val fieldCompletionError = requireValue("FieldCompletionError")
    val fieldCompletionStarted = requireValue("FieldCompletionStarted")
    val addButtonClicked = requireValue("AddButtonClicked")
    val bundleSubscribed = requireValue("BundleSubscribed")
    val extractRead = requireValue("ExtractRead")
    val onboardingConceptsSelected = requireValue("OnboardingConceptsSelected")
    val onboardingPublicationSelected = requireValue("OnboardingPublicationSelected")
    val articleReaderSettingUpdated = requireValue("ArticleReaderSettingUpdated")
    val loginButtonClicked = requireValue("LoginButtonClicked")
    val paymentFailed = requireValue("PaymentFailed")
    val partnerUserEmailFilled = requireValue("PartnerUserEmailFilled")
    val productInAppViewed = requireValue("ProductInAppViewed")
    val publicationEditionSwitched = requireValue("PublicationEditionSwitched")
    val registrationButtonClicked = requireValue("RegistrationButtonClicked")
    val subscriptionButtonClicked = requireValue("SubscriptionButtonClicked")
    val offerHookClicked = requireValue("OfferHookClicked")
    val videoClicked = requireValue("VideoClicked")
    val digestClicked = requireValue("DigestClicked")
    val blockExpanded = requireValue("BlockExpanded")
    val contentListeningStarted = requireValue("ContentListeningStarted")
    val contentListeningEnded = requireValue("ContentListeningEnded")

    /**
     * From here down the names are private, except newsfeedFiltered at the very end.
     */
    private val singleIssuePurchased = requireValue("SingleIssuePurchased")

    private val userLoggedIn = requireValue("UserLoggedIn")
    private val userLoginFailed = requireValue("UserLoginFailed")
    private val validationEmailSent = requireValue("ValidationEmailSent")

    private val communicationsChoiceMade = requireValue("CommunicationsChoiceMade")
    private val connectionMethodChosen = requireValue("ConnectionMethodChosen")

    private val categoryClicked = requireValue("CategoryClicked")
    private val contentReadingStarted = requireValue("ContentReadingStarted")
    private val contentReadingEnded = requireValue("ContentReadingEnded")
    private val newsfeedConceptClicked = requireValue("NewsfeedConceptClicked")
    /**
     * Public, so outside code can read it, unlike the private names just above.
     */
    val newsfeedFiltered = requireValue("NewsfeedFiltered")
}
