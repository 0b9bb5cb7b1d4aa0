/*
 * Turns a search result snippet that holds an `<em class="highlight">` tag into styled text. The
 * tag is removed, the rest is parsed as HTML, and the first occurrence of the tagged words gets a
 * red dashed underline span. A snippet without a matching tag is only parsed as HTML.
 */
package app.reader.cards

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import app.ui.DashedUnderlineSpan

object SearchHighlighter {

    fun highlight(s: String, context: Context): Spanned {
        return buildHighlightedText(s, context)
    }

    private fun buildHighlightedText(s: String, context: Context): Spanned {
        // Group 2 is the tagged text, and groups 1 and 3 are what surrounds it. The first `.*` is
        // greedy, so on a line with two tags only the last one matches.
        val regex = Regex("(.*)<em class=\"highlight\">(.*)</em>(.*)", RegexOption.MULTILINE)
        return regex
            .find(s)
            ?.groups
            ?.let { groups ->
                val searchedText = if (groups.size == 1)
                    groups.last()!!.value
                else
                    groups[2]!!.value

                // Replacing with "$1$2$3" keeps the text and drops the tag. For example, "a <em
                // class=\"highlight\">cat</em> b" becomes "a cat b".
                val spannableString =
                        SpannableString.valueOf(HtmlCompat.fromHtml(regex.replace(s, "$1$2$3"), 0, null, null))

                // The search runs on the parsed text and finds the first occurrence. In "cat
                // <em…>cat</em>", the first "cat" is underlined. For "a cat b" the span covers 2
                // to 5.
                val indexStart = spannableString.indexOf(searchedText)
                val indexEnd = indexStart + searchedText.length

                // If the tagged text changes when parsed as HTML, for example because of entities,
                // indexOf returns -1 and the text comes back with no span.
                if (indexStart != -1 && indexEnd != -1) {
                    spannableString.setSpan(
                        DashedUnderlineSpan(context, android.R.color.holo_red_light, searchedText),
                        indexStart,
                        indexEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString
                } else
                    SpannedString(spannableString)
            } ?: SpannedString(HtmlCompat.fromHtml(s, 0, null, null))
    }
}
