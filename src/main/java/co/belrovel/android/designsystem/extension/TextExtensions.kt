/*
 * Small text and colour helpers. One joins preview filler words into a single string. One tests
 * dark or light by relative luminance at the 0.5 midpoint. One copies an Android Spanned, such as
 * parsed HTML, into a Compose AnnotatedString.
 */
package co.belrovel.android.designsystem.extension

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/** The preview's sample words as one string. */
fun LoremIpsum.toText(): String = values.joinToString(" ")

/** True when the colour is closer to black than to white. */
fun Color.isDark(): Boolean = luminance() < 0.5f

/** The parsed HTML's bold, italic, underline and links carried over as span styles (links as "URL" annotations). */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // Inside the builder, this refers to the AnnotatedString.Builder, so the Spanned receiver is
    // reached through its label.
    val source = this@toAnnotatedString
    // The text goes into the empty builder first and only once. That way each span's start and end
    // index the same characters here as in the Spanned.
    append(source.toString())
    // Every span is fetched. Kinds with no branch below, and StyleSpans of Typeface.NORMAL, add
    // nothing.
    source.getSpans(0, source.length, Any::class.java).forEach { span ->
        val start = source.getSpanStart(span)
        val end = source.getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is URLSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                // The annotation covers the same range as the underline, so a click at offset n
                // finds the link through getStringAnnotations("URL", n, n).
                addStringAnnotation("URL", span.url, start, end)
            }
        }
    }
}
