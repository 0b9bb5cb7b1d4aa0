/*
 * Lists shared AnalyticSection values, each wrapping one name string, all created together on
 * first access to the object.
 */
package app.analytics

import co.belrovel.android.analytics.AnalyticSection

object AnalyticSections {
    /**
     * Only the first two declare their type; the rest infer AnalyticSection from the constructor,
     * and notificationsSection stays private here.
     */
    val issueLibrarySection: AnalyticSection = AnalyticSection("IssueLibrary")
    val allSection: AnalyticSection = AnalyticSection("All")
    val articleLibrarySection = AnalyticSection("ArticleLibrary")
    val personalInformationSection = AnalyticSection("PersonalInformation")
    val subscriptionSection = AnalyticSection("Subscription")
    private val notificationsSection = AnalyticSection("Notifications")
    val appearanceSection = AnalyticSection("Appearance")
    val publicationsSection = AnalyticSection("Publications")
    val catalogSection = AnalyticSection("Catalog")
    val downloadLibrarySection = AnalyticSection("DownloadLibrary")
    val latestNewsSection = AnalyticSection("LatestNews")
}
