/*
 * Replaces brand placeholders in two ways: a regex pass edits a SpannableStringBuilder in place,
 * which keeps existing spans, and a String pass does literal replaces. Both maps hold the same
 * pairs.
 */
package app.brand

import android.text.SpannableStringBuilder
import java.util.regex.Pattern

private val plainPlaceholders = mapOf("{brand_name}" to "Acme", "{brand_url}" to "acme.example")
private val regexPlaceholders = mapOf("\\{brand_name\\}" to "Acme", "\\{brand_url\\}" to "acme.example")

fun CharSequence.replaceBrandSpans(): CharSequence {
    val spannable = SpannableStringBuilder(this)

    regexPlaceholders.forEach { (placeholder, replacement) ->
        var matcher = Pattern.compile(placeholder).matcher(spannable)

        while (matcher.find()) {
            spannable.replace(matcher.start(), matcher.end(), replacement)
            // Rebuilds the matcher after each edit, since replace changes the buffer the old
            // matcher was scanning, so the search restarts from the beginning.
            matcher = Pattern.compile(placeholder).matcher(spannable)
        }
    }

    return spannable
}

fun String.replaceBrandText(): String {
    var text = this
    plainPlaceholders.forEach { (placeholder, replacement) ->
        text = text.replace(placeholder, replacement)
    }
    return text
}
