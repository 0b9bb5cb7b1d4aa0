package co.belrovel.android.analytics

import app.analytics.AnalyticsEventNames

/**
 * Event names the legacy sign-in and settings screens send.
 */
object Analytics {
    const val NOTIFICATION_OPTIN = "NotificationOptIn"

    val notificationOptInsUpdated: String = "NotificationOptInsUpdated"

    fun signUpClick(): String = AnalyticsEventNames.registrationButtonClicked

    fun signInClick(): String = AnalyticsEventNames.loginButtonClicked

    fun newslettersOptIns(): String = "NewslettersOptInsUpdated"

    /** Sent when a tab's screen is viewed, with its partner and InternalLocation. */
    fun screenViewEvent(): String = "ScreenViewed"

    /** Sent when a block of a game's detail screen is used, with the game and InternalLocation. */
    fun gameDetailEvent(): String = "GameDetailBlockClicked"

    /** Sent when the reader saves the publications their news feed shows (FilterPublication: the titles kept). */
    val filterPublicationEvent: String get() = AnalyticsEventNames.newsfeedFiltered

    /** A category pager's issue tapped: the issue-click event, with the category's labels. */
    fun categoryIssueClicked(): String = AnalyticsEventNames.issueClicked

    /** An article read in an article reader (ReaderAnalyticsImpl). */
    val articleReadEvent: String get() = AnalyticsEventNames.articleRead

    /** The product page's publisher affiliation banner tapped (its link, page and kind). */
    fun bannerAffiliationClick(): String = "BannerAffiliationClicked"
}
