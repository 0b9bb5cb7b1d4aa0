package app.skeleton

import fr.dratetro.R

/**
 * Default paddings of a block grid. The spacing and padding values are in dp (Carousel.Padding.dp and
 * the loading cards' spacing take dp); ITEMS_PADDING is a dimension resource id.
 */
object GridPaddingDefaults {
    val ITEMS_PADDING: Int = R.dimen.block_spacing
    const val horizontalPadding: Int = 16
    const val verticalPadding: Int = 8
    const val horizontalSpacing: Int = 8
    const val verticalSpacing: Int = 8
}
