/*
 * Parcelable grid settings passed around as one value: span count and item padding default to the
 * shared skeleton constants, and item decoration defaults to null.
 */
package app.blocks

import android.os.Parcelable
import app.skeleton.GridPaddingDefaults
import app.skeleton.GridSpanDefaults
import co.belrovel.android.blocks.ui.BlockSpacingItemDecoration
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlocksGridParams(
    val gridSpanCount: Int = GridSpanDefaults.SPAN_COUNT,
    val gridItemsPadding: Int = GridPaddingDefaults.ITEMS_PADDING,
    val itemDecoration: BlockSpacingItemDecoration? = null,
) : Parcelable
