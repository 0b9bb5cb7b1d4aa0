package app.viewer

import com.evdarix.onereader.data.product.Box

/** Which boxes of a page the box renderer draws. */
interface BoxRendererRules {
    /** A box at the top level of the page. */
    fun accept(box: Box): Boolean

    /** A box inside another box. */
    fun acceptNested(box: Box): Boolean

    /** Shown when the boxes fade in (the page was zoomed). */
    fun shouldShowOnFadeIn(box: Box): Boolean = accept(box)

    /** Shown when the boxes pulse once (the page settled). */
    fun shouldShowOnPulse(box: Box): Boolean = accept(box)
}
