package app.skeleton

import fr.dratetro.R

/** Default span count of a block grid: an integer resource id, read with resources.getInteger. */
object GridSpanDefaults {
    val SPAN_COUNT: Int = R.integer.blocks_columns
}
