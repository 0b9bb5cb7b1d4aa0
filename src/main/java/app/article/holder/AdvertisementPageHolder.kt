/*
 * Shows one advertisement image in a zoomable view on a RecyclerView page and moves its margins as
 * the reader's navigation appears and disappears. An update with an ArticlesPageAdvertisementModel
 * stores the model and rebuilds the page. The frame is emptied, a new ZoomView is added with
 * margins from computeLayoutParams, the image is loaded through Glide and a layout listener is put
 * on the root. Taps on an unzoomed image, scale changes and root size changes all lead back to
 * updateZoomLayout, which recomputes the margins. The window insets captured in init are kept as
 * view tags and read back whenever margins are computed.
 */
package app.article.holder

import android.animation.LayoutTransition
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.delegate.isTablet
import app.model.BaseDisplayModel
import app.reader.content.AdvertAdapter
import fr.dratetro.R
import co.belrovel.android.dpToPx
import app.ui.binding.PlainFrameBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.feature.article.model.ArticlesPageAdvertisementModel
import com.evdarix.onereader.feature.zoom.view.ImageAttacher
import co.belrovel.onereader.feature.zoom.view.ZoomView
import zoom.ZoomDragListener
import extensions.applyInsets
import extensions.resetInsets

/**
 * The View Holder for displaying an advertisement page.
 */
class AdvertisementPageHolder(private val recyclerView: RecyclerView, view: View) :
        AdvertAdapter.AdViewHolder(view) {

    /**
     * Model from the latest update; onUnbind does nothing while this is null.
     */
    private var model: ArticlesPageAdvertisementModel? = null
    private var binding: PlainFrameBinding? = PlainFrameBinding.bind(view)
    /**
     * Root listener added by the last onUnbind, kept so the next rebuild can remove it before
     * adding its own.
     */
    private var layoutListener: View.OnLayoutChangeListener? = null

    init {
        // Only the top and bottom insets are stored, as tags on the root, because only they feed
        // the tablet margins in computeLayoutParams.
        binding?.root?.applyInsets { insets ->
            binding?.root?.setTag(R.id.tag_inset_top, insets.top)
            binding?.root?.setTag(R.id.tag_inset_bottom, insets.bottom)
        }
        binding?.root?.resetInsets()
    }

    /**
     * Rebuilding right after storing means each update replaces the whole page content, not just
     * the model.
     */
    private fun setModel(model: ArticlesPageAdvertisementModel) {
        this.model = model
        onUnbind()
    }

    /**
     * On a tablet with navigation hidden, the margins are 68dp plus the top inset above and 60dp
     * plus the bottom inset below. For example, with 1dp = 2px and insets of 24 and 48 px, the
     * margins are 160 and 168 px. With navigation visible, or on a phone, the view fills the frame
     * with no margins.
     */
    private fun computeLayoutParams(navVisible: Boolean): FrameLayout.LayoutParams {
        val context = binding?.root?.context
        if (context != null && context.isTablet()) {
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            if (navVisible) {
                params.setMargins(0, 0, 0, 0)
            } else {
                // The tags are absent until the inset callback has run; in that case 0 is used.
                val topInset = binding?.root?.getTag(R.id.tag_inset_top) as Int? ?: 0
                val bottomInset = binding?.root?.getTag(R.id.tag_inset_bottom) as Int? ?: 0
                params.setMargins(
                        0, 68.dpToPx() + topInset, 0, 60.dpToPx() + bottomInset)
            }
            return params
        }

        return FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * A model that is not an AdItem throws ClassCastException here. Content is built only through
     * update, because bindModel has no body.
     */
    override fun render(model: BaseDisplayModel) {
        bindModel(model as AdvertAdapter.AdItem)
    }

    /**
     * Leaves the frame empty, with no layout transition, until the next update rebuilds it.
     */
    override fun onAttach() {
        binding?.frameLayout?.removeAllViews()
        binding?.frameLayout?.layoutTransition = null
    }

    /**
     * Builds the page from scratch. It returns silently when no model has been set or the binding
     * is null.
     */
    override fun onUnbind() {
        val model = model ?: return
        val binding = binding ?: return

        // Removing the previous ZoomView keeps at most one zoom view in the frame.
        clearContent()

        val params = computeLayoutParams(model.isNavVisible?.invoke() ?: false)

        // lateinit lets the tap listener refer to the ZoomView while it is still being built in
        // its own apply block.
        lateinit var zoomView: ZoomView
        zoomView = ZoomView(binding.frameLayout.context).apply {
            setImageDrawable(null)
            layoutParams = params
            isZoomable = true
            scale = 1f
            // A tap toggles navigation only at scale 1, so taps on a zoomed image leave it alone.
            // After the toggle, margins follow the new navigation state with animation.
            onViewTapListener = ImageAttacher.OnViewTapListener { _, _, _ ->
                if (!isUnzoomed(zoomView)) return@OnViewTapListener

                model.onToggleNavListener?.invoke(null)
                updateZoomLayout(zoomView, model.isNavVisible?.invoke() ?: false, true)
            }
            onViewDragListener = ZoomDragListener(this, recyclerView)
            // Any scale change forces navigation on; see AdScaleListener.
            onScaleChangeListener = AdScaleListener(model, this@AdvertisementPageHolder, this)
        }

        // A click on the frame outside the image takes the same path as a tap on the image.
        binding.frameLayout.setOnClickListener {
            onToggleNavClick(this@AdvertisementPageHolder, zoomView, model, it)
        }

        binding.frameLayout.addView(zoomView)
        // Sets the first margins without animation.
        updateZoomLayout(zoomView, model.isNavVisible?.invoke() ?: false, false)
        loadImage(model.image, zoomView)
        // Without this removal, every rebuild would add one more root listener.
        layoutListener?.let { binding.root.removeOnLayoutChangeListener(it) }
        // Forwards old and new bounds to onLayoutChanged, which recomputes margins only when the
        // size really changes.
        val listener = View.OnLayoutChangeListener { changedView, left, top, right, bottom, oldLeft, oldTop,
                                                 oldRight, oldBottom ->
            onLayoutChanged(
                    this@AdvertisementPageHolder,
                    zoomView,
                    model,
                    changedView,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
            )
        }
        layoutListener = listener
        binding.root.addOnLayoutChangeListener(listener)
    }

    /**
     * Casts like render; a model of the wrong kind throws here.
     */
    override fun update(model: BaseDisplayModel) {
        updateModel(model as AdvertAdapter.AdItem)
    }

    override fun bindModel(model: AdvertAdapter.AdItem) {
    }

    /**
     * AdItems other than ArticlesPageAdvertisementModel are ignored, so the current page stays as
     * it is.
     */
    override fun updateModel(model: AdvertAdapter.AdItem) {
        if (model !is ArticlesPageAdvertisementModel) return
        setModel(model)
    }

    /**
     * Used by the companion functions and AdScaleListener to reach updateZoomLayout.
     */
    private fun applyZoomLayout(zoomView: ZoomView, navVisible: Boolean, animate: Boolean) {
        updateZoomLayout(zoomView, navVisible, animate)
    }

    private fun updateZoomLayout(view: ZoomView, navVisible: Boolean, animate: Boolean) {
        // A fresh LayoutTransition with CHANGING enabled is installed before the params change, so
        // the margin change animates. Its listener removes the transition when a transition ends,
        // so later layout changes are not animated.
        if (animate) {
            binding?.frameLayout?.layoutTransition = LayoutTransition()
            binding?.frameLayout?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
            binding?.frameLayout?.layoutTransition?.addTransitionListener(object :
                    LayoutTransition.TransitionListener {
                override fun startTransition(transition: LayoutTransition?,
                                             container: ViewGroup?,
                                             view: View?,
                                             transitionType: Int) {
                }

                override fun endTransition(transition: LayoutTransition?,
                                           container: ViewGroup?,
                                           view: View?,
                                           transitionType: Int) {
                    binding?.frameLayout?.layoutTransition = null
                }
            })

            view.animate()
        } else {
            // Dropping any leftover transition makes this change immediate.
            binding?.frameLayout?.layoutTransition = null
        }
        // Setting the params last triggers the layout, and with it the transition when one is
        // installed.
        view.layoutParams = computeLayoutParams(navVisible)
    }

    private fun clearContent() {
        binding?.frameLayout?.removeAllViews()
        binding?.frameLayout?.layoutTransition = null
    }

    private fun loadImage(url: String, view: ZoomView) {
        // Both listener callbacks return false, so Glide still delivers the drawable or the
        // failure to the target as usual.
        Glide.with(view)
                .load(url)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?,
                                              model: Any?,
                                              target: Target<Drawable>,
                                              isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable,
                                                 model: Any,
                                                 target: Target<Drawable>?,
                                                 dataSource: DataSource,
                                                 isFirstResource: Boolean): Boolean {
                        // Recomputes margins from the navigation state at the moment the image
                        // arrives, since it may have changed during loading.
                        val zView = binding?.root?.getChildAt(0) as? ZoomView
                        zView?.layoutParams = computeLayoutParams(
                                this@AdvertisementPageHolder.model?.isNavVisible?.invoke() ?: false)
                        return false
                    }
                })
                .let { builder ->
                    applyScaleType(builder).into(view)
                }
    }

    /**
     * Tablets get fitCenter and other devices centerInside, matching getScaleType.
     */
    private fun applyScaleType(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        @Suppress("UNCHECKED_CAST")
        return when (getScaleType()) {
            ImageView.ScaleType.FIT_CENTER -> builder.fitCenter()
            else -> builder.centerInside()
        } as RequestBuilder<Drawable>
    }

    private fun getScaleType(): ImageView.ScaleType {
        val context = binding?.root?.context
        return if (context != null && context.isTablet()) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }
    }

    /**
     * Exact float comparison: a scale of 1.0001 counts as zoomed, so taps would not toggle
     * navigation.
     */
    private fun isUnzoomed(view: ZoomView): Boolean {
        val currentScale = view.scale
        val normalScale = 1f
        return currentScale == normalScale
    }

    companion object {
        /**
         * Works on the holder passed in, because companion functions have no instance of their
         * own.
         */
        private fun onToggleNavClick(
                holder: AdvertisementPageHolder,
                zoomView: ZoomView,
                model: ArticlesPageAdvertisementModel,
                view: View,
        ) {
            if (!holder.isUnzoomed(zoomView)) return

            model.onToggleNavListener?.invoke(null)
            holder.applyZoomLayout(zoomView, model.isNavVisible?.invoke() ?: false, true)
        }

        private fun onLayoutChanged(
                holder: AdvertisementPageHolder,
                zoomView: ZoomView,
                model: ArticlesPageAdvertisementModel,
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
        ) {
            // Rotating from 1080×1920 to 1920×1080 changes the size and recomputes margins. A
            // first layout from 0×0, a collapse to 0×0 or an unchanged size returns early.
            val oldSize = Size(oldRight - oldLeft, oldBottom - oldTop)
            val newSize = Size(right - left, bottom - top)
            val emptySize = Size(0, 0)
            if (oldSize == newSize || arrayOf(oldSize, newSize).contains(emptySize)) return

            holder.applyZoomLayout(zoomView, model.isNavVisible?.invoke() ?: false, false)
        }
    }

    /**
     * Passes true to the toggle and lays out as if navigation were visible, with no animation,
     * whatever the scale factor.
     */
    private class AdScaleListener(
            private val model: ArticlesPageAdvertisementModel,
            private val holder: AdvertisementPageHolder,
            private val zoomView: ZoomView,
    ) : ImageAttacher.OnScaleChangeListener {
        override fun onScaleChanged(scaleFactor: Float, focusX: Float, focusY: Float) {
            model.onToggleNavListener?.invoke(true)
            holder.applyZoomLayout(zoomView, true, false)
        }
    }
}
