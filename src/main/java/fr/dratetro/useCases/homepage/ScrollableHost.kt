package fr.dratetro.useCases.homepage

/**
 * A tab of the older root that its host drives (written from HomePageFragment's overrides): back to its first item,
 * its tab tapped again, its toolbar's colour, and the sticky offer banner shown when the reader may see it.
 */
interface ScrollableHost {
    fun scrollToTop()

    fun onReselected()

    fun setToolbarColor(color: Int)

    fun maybeShowStickyBanner()
}
