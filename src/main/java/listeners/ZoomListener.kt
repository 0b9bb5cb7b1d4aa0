package listeners

/** Told when a layer has new content to show, so the zoom view redraws. */
interface ZoomListener {
    fun invalidate()
}
