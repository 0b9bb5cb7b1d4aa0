/*
 * Describes a section of a page as a serializable tree: each PageEntity holds optional header,
 * payload and style data plus a content list of child PageEntity objects, so nested sections
 * decode recursively. Every property has a default, so JSON that omits a key still decodes. The
 * type string stays raw on the entity, and callers map it to a ContentType through the companion's
 * fromType.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id is typed Any? with a custom serializer yet defaults to the Int 0; tracking accepts null keys
 * and values; content defaults to an empty list, so a leaf section has no children rather than
 * null.
 */
@Serializable
data class PageEntity(
    val header: Header? = null,
    val payload: Payload? = null,
    val style: Style? = null,
    val type: String? = null,
    val sectionType: String? = null,
    @Serializable(with = AnySerializer::class)
    val id: Any? = 0,
    val format: String? = null,
    val content: List<PageEntity> = listOf(),
    val contentIdentifier: String? = null,
    val isOnline: Boolean = true,
    val minElement: Int = 1,
    val tracking: HashMap<String?, @Serializable(AnySerializer::class) Any?> = HashMap(),
    val experience: ExperienceEntity? = null,
    val listCategories: List<Int>? = null,
    val deeplink: String? = null,
    val configuration: ConfigurationEntity? = null,
    val paramsData: ParamsDataEntity? = null,
    val localParamsData: LocalParamsDataEntity? = null,
    val numberOfElements: Int? = null,
    val scheduled: ScheduledEntity? = null,
    val orientation: String? = null,
    val explicitFeedback: Boolean = false,
) {

    /**
     * With no SerialName on the constants, kotlinx.serialization encodes this enum by constant
     * name, so Style.orientation appears in JSON as VERTICAL or HORIZONTAL and the type string
     * plays no part.
     */
    enum class Orientation(val type: String) {
        VERTICAL("vertical"),
        HORIZONTAL("horizontal");
    }

    /**
     * fromType matches a type against these strings with exact, case-sensitive equality: banner
     * yields BANNER, while Banner yields null.
     */
    enum class ContentType(val type: String) {
        ARTICLE_SELECTION("articlesSelection"),
        BANNER("banner"),

        CATEGORIES("category"),
        CURRENT_READING("currentReadings"),
        REVIEWS("reviews"),
        DATA_ARTICLES("articles"),
        DATA_CURATED_ARTICLES("dataCuratedArticles"),
        DATA_ISSUES("issues"),
        DATA_MEDIAS("medias"),
        DATA_SPACES("spaces"),
        DATA_VIDEOS("videos"),
        FAVORITES_AND_CURRENT_PUBLICATION("favoriteAndCurrentPublications"),
        FAVORITES_MEDIA("favoritesMedia"),
        FAVORITES_PUBLICATION("favoritePublications"),
        FEED_ARTICLES("feedArticles"),
        FEED_MEDIA("feedMedia"),
        HIGHLIGHTED_ARTICLE("highlightedArticle"),
        HIGHLIGHTED_PODCAST("highlightedPodcast"),
        ISSUES_DOWNLOADED("issuesDownloaded"),
        ISSUES_DOWNLOADED_PUBLICATION("issuesDownloadedPublication"),
        ISSUES_LIBRARY_PUBLICATION("issuesLibraryPublication"),
        ISSUES_LIBRARY_USER("issuesLibraryUser"),
        ISSUES_PUBLICATION("issuesPublication"),
        ISSUES_TOPIC("issuesTopic"),
        ISSUE_SELECTION("issuesSelection"),
        LATEST_ISSUES("latestIssues"),
        OPTINS("optins"),
        PUSH_SOLICITATION("pushSolicitation"),
        RECOMMENDED_ARTICLES("recommendedArticles"),
        SAVED_ARTICLES("savedArticles"),
        SECTION("section"),
        SEPARATOR("separator")
    }

    @Serializable
    data class Header(
        val type: String? = null,
        val tag: String? = null,
        val tagKey: String? = null,
        val argbHexTag: String? = null,
        val route: String? = null,
        val hasAudio: Boolean? = null,
        val title: String? = null,
        val titleKey: String? = null,
        val subtitle: String? = null,
        val subtitleKey: String? = null,
        val moreDeeplink: String? = null
    )

    @Serializable
    data class Payload(
        val banner: Banner? = null,
    )

    /**
     * The SerialName annotations bind these properties to capitalised JSON keys, so the decoder
     * reads TitleKey rather than titleKey.
     */
    @Serializable
    data class Banner(
        @SerialName("TitleKey") val titleKey: String? = null,
        @SerialName("SubtitleKey") val subtitleKey: String? = null,
        @SerialName("ReleaseDate") val releaseDate: String? = null,
    )

    /**
     * Decoding an empty object gives isHighlighted false, a null argbHex and VERTICAL orientation.
     */
    @Serializable
    data class Style(val isHighlighted: Boolean = false, val argbHex: String? = null, val orientation: Orientation? = Orientation.VERTICAL)

    companion object {
        // Returns the content type whose wire value matches, or null if none does.
        fun fromType(value: String?): ContentType? = ContentType.entries.firstOrNull { it.type == value }
    }
}
