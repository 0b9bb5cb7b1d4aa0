/*
 * Holds a fixed catalogue of AnalyticScreen values, one per app screen, each built from a single
 * name string. Callers pass these shared instances to screen tracking, such as
 * AnalyticsTracker.trackScreen, rather than building names inline. Every val is created together
 * the first time the object is accessed.
 */
package app.analytics

import co.belrovel.android.analytics.AnalyticScreen

/**
 * Changing one of these strings changes the value handed to AnalyticScreen, while renaming a
 * property only affects Kotlin call sites.
 */
object AnalyticScreens {
    val homepageScreen = AnalyticScreen("Homepage")
    /**
     * Private, so code outside this object cannot reach it; the same holds for gamesScreen,
     * collectionScreen, offerPopInScreen and issueScreen.
     */
    private val issueContentScreen: AnalyticScreen = AnalyticScreen("IssueContent")
    val searchScreen = AnalyticScreen("Search")
    val issuePageScreen = AnalyticScreen("IssuePage")
    val articleScreen = AnalyticScreen("Article")
    val libraryScreen = AnalyticScreen("Library")
    private val gamesScreen = AnalyticScreen("Games")
    val issueMiniTableOfContentScreen = AnalyticScreen("IssueMiniTableOfContent")
    val issueTableOfContentScreen = AnalyticScreen("IssueTableOfContent")
    val mediaPageScreen = AnalyticScreen("MediaPage")
    val passwordResetScreen = AnalyticScreen("PasswordReset")
    val loginMethodScreen = AnalyticScreen("LoginMethod")
    val loginCompletionScreen = AnalyticScreen("LoginCompletion")
    val registrationMethodScreen = AnalyticScreen("RegistrationMethod")
    val registrationEmailCompletionScreen = AnalyticScreen("RegistrationEmailCompletion")
    val registrationCompletedScreen = AnalyticScreen("RegistrationCompleted")
    val productInAppScreen = AnalyticScreen("ProductInApp")
    val myHomeScreen = AnalyticScreen("MyHome")
    val settingsScreen = AnalyticScreen("Settings")
    private val collectionScreen = AnalyticScreen("Collection")
    val newsstandScreen = AnalyticScreen("Newsstand")
    val welcomeScreen = AnalyticScreen("Welcome")
    val cookieConsentScreen = AnalyticScreen("CookieConsent")
    val onboardingCountrySelectionScreen = AnalyticScreen("OnboardingCountrySelection")
    val onboardingConceptSelectionScreen = AnalyticScreen("OnboardingConceptSelection")
    val onboardingPublicationSelectionScreen = AnalyticScreen("OnboardingPublicationSelection")
    val onboardingPersonalInformationScreen = AnalyticScreen("OnboardingPersonalInformation")
    val catalogScreen = AnalyticScreen("Catalog")
    val categoryScreen = AnalyticScreen("Category")
    val publicationSelectionScreen = AnalyticScreen("PublicationSelection")
    val exploreScreen = AnalyticScreen("Explore")
    val conceptScreen = AnalyticScreen("Concept")
    val deeplinkScreen = AnalyticScreen("Deeplink")
    val noNetworkAppLaunchScreen = AnalyticScreen("NoNetworkAppLaunch")
    val offerScreen = AnalyticScreen("Offer")
    private val offerPopInScreen = AnalyticScreen("OfferPopIn")
    val splashScreen = AnalyticScreen("Splash")
    private val issueScreen = AnalyticScreen("Issue")
    val reviewReaderScreen = AnalyticScreen("ReviewReader")
    val newsFeedScreen = AnalyticScreen("NewsFeed")

    /** Called as a function by the interest preferences screen's view model. */
    fun interestPreferencesScreen() = AnalyticScreen("InterestPreferences")
    /**
     * A shared val again, unlike interestPreferencesScreen above, which builds a new
     * AnalyticScreen on every call.
     */
    val menuScreen = AnalyticScreen("Menu")
}
