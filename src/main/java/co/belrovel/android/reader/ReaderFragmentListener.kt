package co.belrovel.android.reader

/** How a reader's pages talk to the reader that holds them (the collections reader implements it). */
interface ReaderFragmentListener {
    fun onChromeVisibilityChanged(visible: Boolean)

    fun onDragEnd()

    fun onYFullscreen(isFullscreen: Boolean)

    fun onSettingsVisibilityChanged(isVisible: Boolean)

    fun onBack()

    fun onNextPage()

    fun onPreviousPage()
}
