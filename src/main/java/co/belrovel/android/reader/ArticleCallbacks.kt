package co.belrovel.android.reader

/** An article page as its reader drives it: a scrolling page that can also be scrolled to a given offset. */
interface ArticleCallbacks : ScrollToTopListener {
    fun scrollToOffset(offset: Float)
}
