/*
 * A horizontal RecyclerView that hosts collection cards. Each `bind` hides the list for Empty
 * data, creates a new controller with the given listener, attaches that controller's adapter, and
 * passes only Loaded or CollectionKind data to it. Because Empty never reaches `setData` here, the
 * controller's throwing branch is not reached through this widget.
 */
package co.belrovel.android.widgets.collections

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.ItemSpacingDecoration
import fr.dratetro.R
import model.CollectionData

class CollectionCardsWidget constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        val padding = resources.getDimensionPixelSize(R.dimen.collection_cards_horizontal_padding)
        // Only the horizontal padding is replaced, and the existing top and bottom padding are
        // kept.
        setPadding(padding, paddingTop, padding, paddingBottom)
        // With `clipToPadding` off, cards scroll through the side padding instead of being clipped
        // at it.
        clipToPadding = false
        addItemDecoration(
            ItemSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.collection_cards_spacing),
                false
            )
        )
    }

    /**
     * This is assigned only in `bind`, so it must not be read before the first bind.
     */
    private lateinit var controller: CollectionCardsController

    fun bind(uiModelAndListener: UiModelAndListener) {
        val (uiModel, listener) = uiModelAndListener
        visibility = if (uiModel is CollectionData.Empty) GONE else VISIBLE

        // A new controller, and so a new adapter, is created on every bind, so the previous models
        // are not diffed against the new ones.
        controller = CollectionCardsController(
            listener = listener
        )

        adapter = controller.adapter

        // For Empty data no models are set, so the new adapter stays empty while the view is gone.
        when {
            uiModel is CollectionData.Loaded -> {
                controller.setData(uiModel)
            }
            uiModel == CollectionData.CollectionKind -> {
                controller.setData(uiModel)
            }
        }
    }

    /**
     * A holder with value equality over the data state and the listener, with destructuring used
     * by `bind`.
     */
    class UiModelAndListener(
        val uiModel: CollectionData,
        val listener: CollectionCardListener
    ) {
        operator fun component1(): CollectionData = this.uiModel
        operator fun component2(): CollectionCardListener = this.listener

        override fun toString(): String =
            "UIModelAndListener(" + "uiModel=" + this.uiModel + ", " + "listener=" + this.listener + ")"

        override fun hashCode(): Int {
            var result = this.uiModel.hashCode()
            result = result * 31 + this.listener.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UiModelAndListener) return false
            if (this.uiModel != other.uiModel) return false
            if (this.listener != other.listener) return false
            return true
        }
    }
}
