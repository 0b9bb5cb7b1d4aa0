/*
 * Each constant keeps its lowercase string form in type.
 */
package co.belrovel.android.models

enum class DataContentType(val type: String) {
    ARTICLES("articles"),
    ISSUES("issues"),
    MEDIAS("medias"),
    CONCEPTS("concepts"),
    VIDEOS("videos"),
    REVIEWS("reviews")
}
