package co.belrovel.android.reader

/** A reader's page that scrolls: where it is scrolled to, and a way back to its top (the top bar's button). */
interface ScrollToTopListener {
    val currentScrollOffset: Float

    fun scrollToTop()
}
