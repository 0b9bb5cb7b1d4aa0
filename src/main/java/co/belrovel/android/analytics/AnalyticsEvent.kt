package co.belrovel.android.analytics

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames

/**
 * Screens and events of the sign-in, sign-up and settings screens, reached through functions:
 * the shared [AnalyticScreens] / [AnalyticsEventNames] value where there is one, else the screen's
 * own name.
 */
object AnalyticsEvent {
    val instance = this

    val signup: AnalyticScreen = AnalyticScreens.registrationMethodScreen

    val OptInsNotificationView = AnalyticScreen("SettingsNotifications")

    fun authScreen(): AnalyticScreen = AnalyticScreen("Authentication")

    fun signInScreen(): AnalyticScreen = AnalyticScreens.loginMethodScreen

    /** The e-mail sign-in screen. */
    fun screenName(): AnalyticScreen = AnalyticScreens.loginCompletionScreen

    fun settingsNewsletters(): AnalyticScreen = AnalyticScreen("SettingsNewsletters")

    fun publicDeviceFirstScreen(): AnalyticScreen = AnalyticScreen("PublicDeviceFirstScreen")

    /** The older offer page, shown with its product's price. */
    fun priceView(): AnalyticScreen = AnalyticScreens.offerScreen

    fun logout(): String = AnalyticsEventNames.logOut

    fun signUpOptinEvent(): String = "SignUpOptInsSelected"

    fun brirorelWelcomeScreen(): String = "WelcomeScreenDisplayed"

    fun firstScreenDisplayed(): String = "FirstScreenDisplayed"

    /** The older library's pages: its publications, its downloads, its saved articles. */
    fun screenLibraryPublication(): AnalyticScreen = AnalyticScreen("LibraryPublications")

    fun screenLibraryDownloads(): AnalyticScreen = AnalyticScreen("LibraryDownloads")

    fun librarySavedArticlesScreen(): AnalyticScreen = AnalyticScreen("LibrarySavedArticles")

    /** An issue's download started from the library. */
    fun downloadIssue(): String = AnalyticsEventNames.issueDownloaded

    /** The explore tab's name as the screen-view event's InternalLocation. */
    fun exploreLocation(): String = AnalyticScreens.exploreScreen.value

    /** The home page's name as the screen-view event's InternalLocation. */
    fun homeLocation(): String = AnalyticScreens.homepageScreen.value

    /** The older sign-up's topics step, where a new reader's onboarding starts. */
    val UserSubscriptionStartOnboarding: AnalyticScreen = AnalyticScreens.onboardingConceptSelectionScreen

    /** The older sign-up's titles step. */
    fun onboardingTitles(): AnalyticScreen = AnalyticScreens.onboardingPublicationSelectionScreen

    /** A sports game's detail screen. */
    fun gameDetailScreen(): AnalyticScreen = AnalyticScreen("GameDetail")

    /** The older product page of an issue: the issue page's screen. */
    fun productPageScreen(): AnalyticScreen = AnalyticScreens.issuePageScreen

    /** Event names sent through TrackingHandler.trackEvent. */
    object EventType {
        const val OPEN_COUNTRY_SELECTOR = "CountrySelectorOpened"
    }
}
