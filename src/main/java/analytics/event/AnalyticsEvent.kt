/*
 * Defines the closed set of analytics event kinds as singletons that carry no data of their own.
 * Because the interface is sealed, further cases such as the game events declared in sibling files
 * of this package still count toward exhaustive when checks.
 */
package analytics.event

/**
 * Each data object gets equals, hashCode and toString generated, so toString yields the bare name,
 * for example AccountCreated.
 */
sealed interface AnalyticsEvent {
    // Custom Events
    data object EvnoNoAnswered: AnalyticsEvent
    data object AccountCreated: AnalyticsEvent
    data object UserLoginFailed: AnalyticsEvent
    data object UserLoggedIn: AnalyticsEvent
    data object ArticleStarted: AnalyticsEvent
    data object ArticleStopped: AnalyticsEvent
    data object IssueStarted: AnalyticsEvent
    data object IssueStopped: AnalyticsEvent
    data object IssueFirstPageTurned: AnalyticsEvent
    data object IssuePageDisplayed: AnalyticsEvent
    data object ScreenView: AnalyticsEvent
    data object AudioClicked: AnalyticsEvent
    data object AudioStarted: AnalyticsEvent
    data object AudioStopped: AnalyticsEvent
    data object DownloadsDeleted: AnalyticsEvent
    data object AcceptanceCookieAnswered: AnalyticsEvent
    data object OptInsUpdated: AnalyticsEvent
    data object CancellationReasonChosen: AnalyticsEvent
    data object CancellationReasonAnswered: AnalyticsEvent
    data object ConnectionMethodChosen: AnalyticsEvent
    data object ValidationEmailSent: AnalyticsEvent
    data object ArticleFeedbackProvided: AnalyticsEvent
    data object ArticleRead: AnalyticsEvent
    data object ArticleSaved: AnalyticsEvent
    data object ProductInAppViewed: AnalyticsEvent
    data object ButtonClicked: AnalyticsEvent
    data object SettingsExternalLinkClicked: AnalyticsEvent
}
