/*
 * Models a home page as a tree of serializable nodes, where each node's content list holds child
 * nodes of the same type. Every field has a default, so a node decodes even when keys are absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * The id field is declared Any? and decoded through IdSerializer, with 0 as the default;
 * minElement defaults to 1.
 */
@Serializable
data class HomePageEntity(
    val header: Header? = null,
    val style: Style? = null,
    val type: String? = null,
    val sectionType: String? = null,
    @Serializable(with = IdSerializer::class) val id: Any? = 0,
    val format: String? = null,
    val content: List<HomePageEntity> = emptyList(),
    val isOnline: Boolean = false,
    val minElement: Int = 1,
    val tracking: HashMap<String?, String?> = hashMapOf()
) {
    /**
     * argbHex is kept as a raw string and is not parsed here.
     */
    @Serializable
    data class Style(
        val isHighlighted: Boolean = false,
        val argbHex: String? = null
    )

    @Serializable
    data class Header(
        val type: String? = null,
        val tag: String? = null,
        val argbHexTag: String? = null,
        val route: String? = null,
        val hasAudio: Boolean? = null,
        val title: String? = null,
        val subtitle: String? = null
    )

    /**
     * No field is typed ContentType, so its type strings can only be matched against the String
     * fields by comparison.
     */
    enum class ContentType(val type: String) {
        SECTION("section"),
        ARTICLE_SELECTION("articlesSelection"),
        RECOMMENDED_ARTICLES("recommendedArticles"),
        CURRENT_READING("currentReadings"),
        FAVORITES_PUBLICATION("favoritePublications"),
        ISSUE_SELECTION("issuesSelection"),
        HIGHLIGHTED_ARTICLE("highlightedArticle"),
        LATEST_ISSUES("latestIssues")
    }
}
