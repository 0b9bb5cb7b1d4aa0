/*
 * Defines the parcelable article model and a helper that builds its sharing text. Every field
 * except id is optional and defaults to null, except pages, which defaults to an empty list. The
 * sharing helper reads publication, title and releaseDate only.
 */
package co.belrovel.android.models

import android.os.Parcelable
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class Article(
    val id: String,
    val releaseDate: Date? = null,
    val isoReleaseDate: OffsetDateTime? = null,
    val primeImage: ArticleImage? = null,
    val title: String? = null,
    val surTitle: String? = null,
    val subTitle: String? = null,
    val author: String? = null,
    val theme: String? = null,
    val subTheme: String? = null,
    val preview: String? = null,
    val formattedUrl: String? = null,
    val language: String? = null,
    val elements: List<ArticleElement>? = null,
    val readingTime: Double? = null,
    val templateId: Int? = null,
    val abstractLayout: String? = null,
    val issueId: Int? = null,
    val issue: Issue? = null,
    val articleNumber: Int? = null,
    val pages: List<Int>? = listOf(),
    val publicationId: Int? = null,
    val publication: Publication? = null,
    val mediaTrack: MediaTrack? = null,
    val mediaTrackId: Int? = null,
    val status: ArticleStatus? = null
) : Parcelable

fun Article.getArticleSharingInfo(): String {
        val releaseDate = this.releaseDate
        // String templates render a null publication or title as the text "null", so the result
        // always has the " : " separator.
        var articleSharing:String = "${publication?.title} : $title"
        return if (releaseDate != null) {
                // The date is appended after " ," in d MMM yyyy form, for example day 5 of month 3
                // becomes "5 Mar" plus the year, with the month name taken from the default
                // locale.
                articleSharing += " ,${SimpleDateFormat("d MMM yyyy").format(releaseDate)}"
                articleSharing
        }
        else articleSharing
}
