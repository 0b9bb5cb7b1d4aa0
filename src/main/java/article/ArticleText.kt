/*
 * Joins non-empty caption and credit as HTML-stripped text, each wrapped in <i> and separated by "
 * - "; null content yields an empty string.
 */
package article

import com.evdarix.onereader.data.article.ImageContent
import androidx.core.text.HtmlCompat

fun ImageContent?.joinCaptionAndCredit(): String {
    return if (this == null) {
        ""
    } else {
        listOfNotNull(caption, credit)
            .filter { it.isNotEmpty() }
            .map { HtmlCompat.fromHtml(it, 0, null, null) }
            .joinToString(" - ") { "<i>$it</i>" }
    }
}
