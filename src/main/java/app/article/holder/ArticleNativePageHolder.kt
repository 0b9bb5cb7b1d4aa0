/*
 * Shows a page of native article components in a RecyclerView and keeps each component's display
 * settings in step with the page model. Binding replaces the scroll and touch listeners with ones
 * tied to the new model, submits the components to the ArticleAdapter and scrolls to the top once
 * the list is applied. It then copies the settings down through updateModel. Scroll direction and
 * taps on empty space are reported to the model's onToggleNavListener, and the header image of the
 * first item moves at half the scroll speed.
 */
package app.article.holder

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.BaseDisplayModel
import app.reader.content.AdvertAdapter
import app.reader.content.ArticleAdapter
import fr.dratetro.R
import app.ui.binding.RecyclerListBinding
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel
import com.evdarix.onereader.feature.article.model.ArticlesPageNativeModel
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import views.applyWindowInsets

/**
 * The View Holder for displaying native articles.
 */
class ArticleNativePageHolder(view: View) : AdvertAdapter.AdViewHolder(view) {

    /**
     * One adapter serves the holder for its whole life; only its list changes between binds.
     */
    private val adapter = ArticleAdapter()

    private var binding: RecyclerListBinding? = RecyclerListBinding.bind(view)

    /** The listeners of the model bound last, removed when the holder is bound again. */
    private var scrollListener: NativeScrollListener? = null
    private var touchListener: NativeTouchListener? = null

    /**
     * All four window insets become padding on the root.
     */
    init {
        binding?.root?.let { root ->
            applyWindowInsets(root) { insets ->
                binding?.root?.updatePadding(
                        left = insets.left, right = insets.right, top = insets.top, bottom = insets.bottom
                )
            }
        }
        // doOnLayout runs once, after the first layout. The posted scroll re-applies the first
        // visible position after that layout pass.
        binding?.root?.doOnLayout {
            binding?.root?.let { root ->
                root.post { scrollToFirstVisibleItem(root) }
            }
        }
        binding?.recyclerView?.adapter = adapter
    }

    override fun render(model: BaseDisplayModel) {
        bindModel(model as AdvertAdapter.AdItem)
    }

    override fun update(model: BaseDisplayModel) {
        updateModel(model as AdvertAdapter.AdItem)
    }

    override fun bindModel(model: AdvertAdapter.AdItem) {
        // The message string is not logged or used, so a wrong model type returns with nothing
        // changed.
        if (model !is ArticlesPageNativeModel) {
            "onModelBound: model wrong type $model"
            return
        }

        // Removing the earlier listeners stops a previous model from still receiving scroll and
        // tap events.
        binding?.recyclerView?.apply {
            scrollListener?.let(::removeOnScrollListener)
            touchListener?.let(::removeOnItemTouchListener)
            scrollListener = NativeScrollListener(model).also(::addOnScrollListener)
            touchListener = NativeTouchListener(model).also(::addOnItemTouchListener)
        }

        // Scrolling in the commit callback runs it after the new list is applied; `this` here is
        // the holder.
        adapter.submitList(model.components) { scrollToTop(this) }
        updateModel(model)
    }

    /**
     * Copies five settings from the page model to every component and, for sections, to each item
     * inside one level down. Each alertModelUpdated call comes after that object's fields are set.
     */
    override fun updateModel(model: AdvertAdapter.AdItem) {
        if (model !is ArticlesPageNativeModel) {
            "onModelUpdated: model wrong type $model"
            return
        }

        model.components.forEach {
            it.onToggleNavListener = model.onToggleNavListener
            it.lineSpacingMultiplier = model.lineSpacingMultiplier
            it.textSizeMultiplier = model.textSizeMultiplier
            it.displayMode = model.displayMode
            it.onClickListener = model.onClickListener

            it.alertModelUpdated?.invoke()

            if (it is ArticleNativeSectionModel) {
                it.items.forEach { sectionItem ->
                    sectionItem.onToggleNavListener = model.onToggleNavListener
                    sectionItem.lineSpacingMultiplier = model.lineSpacingMultiplier
                    sectionItem.textSizeMultiplier = model.textSizeMultiplier
                    sectionItem.displayMode = model.displayMode
                    sectionItem.onClickListener = model.onClickListener

                    sectionItem.alertModelUpdated?.invoke()
                }
            }
        }
    }

    companion object {
        val TAG: String = ArticleNativePageHolder::class.java.simpleName

        private fun scrollToTop(holder: ArticleNativePageHolder) {
            holder.binding?.recyclerView?.scrollToPosition(0)
        }

        /**
         * The cast throws if the layout manager is not a LinearLayoutManager.
         */
        private fun scrollToFirstVisibleItem(recyclerView: RecyclerView) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.scrollToPosition(layoutManager.findFirstVisibleItemPosition())
        }
    }

    private class NativeScrollListener(private val model: AdvertAdapter.AdItem) :
            RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // A positive dy passes true; scrolling the other way, and a dy of 0, pass false.
            model.onToggleNavListener?.invoke(dy > 0)

            // Move the image in the opposite direction of the item's y-coordinate
            val firstChild = recyclerView.getChildAt(0) ?: return
            // Only while item 0 is the first child: its top at -200 px gives the header image
            // translationY 100 px, half the scroll distance.
            if (recyclerView.getChildAdapterPosition(firstChild) == 0) {
                val imageView = firstChild.findViewById<ImageView>(R.id.header_image)
                imageView?.translationY = -firstChild.top / 2f
            }
        }
    }

    private class NativeTouchListener(private val model: AdvertAdapter.AdItem) :
            RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            // Only a finger lifted over no child counts as a click. Returning true claims the
            // gesture, and onTouchEvent ignores the events that follow.
            val wasClicked =
                    motionEvent.action == MotionEvent.ACTION_UP && recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y) == null
            if (wasClicked) model.onToggleNavListener?.invoke(null)
            return wasClicked
        }

        override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) = Unit
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }
}
