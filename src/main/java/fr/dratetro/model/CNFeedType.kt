/*
 * Lists the feed kinds NewsFeed and FeedCountry, plus a NONE value.
 */
package fr.dratetro.model

enum class CNFeedType {
    NewsFeed, FeedCountry, NONE
}
