package co.belrovel.android.common.extensions

// Returns null if the string is empty, keeps the original string otherwise
fun String.nullIfEmpty(): String? {
    return if(this.isEmpty()) null else this
}

/**
 * Underline a string if it can be matched inside it.
 */
fun String.underline(textToUnderline: String): String {
    // Without this guard, replacing an empty string would insert tags around every character.
    if (textToUnderline.isNotEmpty() == true) {
        return this.replace(textToUnderline, "<u>${textToUnderline}</u>")
    }
    return this
}

fun String.underlineWithLink(
    textToUnderline: String,
    redirectUrl: String?
): String {
    if (!textToUnderline.isEmpty() && redirectUrl != null) {
        // Every occurrence is wrapped, not only the first.
        return this.replace(
            textToUnderline,
            "<a href=\"${redirectUrl}\">${textToUnderline}</a>"
        );
    }
    // A null URL falls back to a plain underline.
    return this.underline(textToUnderline)
}
