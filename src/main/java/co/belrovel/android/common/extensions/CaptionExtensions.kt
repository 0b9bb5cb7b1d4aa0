package co.belrovel.android.common.extensions

/**
 * The HTML of a caption whose [underlined] part links to [url] (a plain underline without a url);
 * the caption as it is when that part is empty or not in it.
 */
fun buildCaption(caption: String, underlined: String, url: String?): String {
    if (underlined.isEmpty() || !caption.contains(underlined)) return caption
    val link = if (url.isNullOrEmpty()) "<u>$underlined</u>" else "<a href=\"$url\">$underlined</a>"
    return caption.replaceFirst(underlined, link)
}
