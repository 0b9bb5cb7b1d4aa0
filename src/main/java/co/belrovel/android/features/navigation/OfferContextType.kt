/*
 * Defines six fixed context values covering reading, bookmarking, listening and feed-filter
 * situations.
 */
package co.belrovel.android.features.navigation

enum class OfferContextType() {
    IssueRead,
    ArticleRead,
    ArticleBookmark,
    CollectionRead,
    AudioListen,
    NewsFeedFilter,
}
