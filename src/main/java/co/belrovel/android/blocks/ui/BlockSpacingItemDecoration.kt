/*
 * Computes grid item offsets through the spacing logic inherited from SpacingItemDecoration, and
 * is Parcelable so it can be rebuilt from its SpacingConfig alone.
 */
package co.belrovel.android.blocks.ui

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.decoration.SpacingItemDecoration

/**
 * Item decoration dealing with the spacing between the items of a grid.
 */
class BlockSpacingItemDecoration(override var spacing: SpacingConfig) :
    SpacingItemDecoration(spacing), Parcelable {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with no adapter position keeps the outRect it was given.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return
        }

        // Throws IllegalArgumentException unless the view is laid out by a GridLayoutManager, so
        // this decoration is only usable on grids.
        require(view.layoutParams is GridLayoutManager.LayoutParams)

        // applySpacing runs first with the view, parent and state, then the spacing calculator and
        // the offsets calculator run in that order, the second one receiving outRect.
        applySpacing(view, parent, state, spanCount)

        spacingCalculator.calculate(spanCount, vertical)
        offsetsCalculator.calculate(outRect, vertical)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the SpacingConfig is written, so it is the whole parcelled state.
        parcel.writeParcelable(spacing, flags)
    }

    companion object CREATOR : Parcelable.Creator<BlockSpacingItemDecoration> {
        override fun createFromParcel(parcel: Parcel): BlockSpacingItemDecoration {
            // The !! throws if the parcel holds no SpacingConfig.
            return BlockSpacingItemDecoration(parcel.readParcelable<SpacingConfig>(BlockSpacingItemDecoration::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<BlockSpacingItemDecoration?> {
            return arrayOfNulls(size)
        }
    }
}
