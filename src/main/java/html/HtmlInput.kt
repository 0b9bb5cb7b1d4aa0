package html

/** Text made ready for HtmlCompat.fromHtml: its line breaks kept as <br>. */
object HtmlInput {
    fun prepare(text: String): String = text.replace("\r\n", "\n").replace("\n", "<br>")
}
