/*
 * Lists the eight type values used to tag article lists.
 */
package co.belrovel.android.uimodels

enum class ArticlesType {
    RECOMMENDED,
    SELECTION,
    HIGHLIGHTED_ARTICLE,
    DATA,
    FEED_MEDIA,
    SAVED,
    FAVORITES_PUBLICATIONS,
    DATA_ARTICLE,
}
