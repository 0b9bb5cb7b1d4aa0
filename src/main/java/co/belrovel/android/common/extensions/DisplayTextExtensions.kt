package co.belrovel.android.common.extensions

import androidx.core.text.HtmlCompat

/**
 * An article text as the reader shows it: the HTML entities and tags the backend sends
 * (`&amp;`, `<i>`...) read as plain text.
 */
fun String.toDisplayText(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
