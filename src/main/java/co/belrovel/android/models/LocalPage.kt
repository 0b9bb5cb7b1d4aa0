/*
 * Enumerates ten local page identifiers; constants carry no data beyond name and ordinal.
 */
package co.belrovel.android.models

enum class LocalPage {
    SETTINGS,
    NEWSFEED_MEDIA,
    MEDIA_PAGE,
    SAVED_ARTICLES,
    ISSUES_DOWNLOADED,
    USER_LIBRARY_ISSUES,
    ISSUES_LIBRARY_PUBLICATION,
    ISSUES_DOWNLOADS_FOR_PUBLICATION,
    FEATURE_TOGGLE,
    MOCHA_HOMEPAGE
}
