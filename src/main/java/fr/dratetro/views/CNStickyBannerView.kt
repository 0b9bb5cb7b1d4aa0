/*
 * Builds a swipe-dismissable banner by inflating its layout into itself, caching the root, icon,
 * message and offer button views, and attaching a swipe-dismiss behavior to the root child. The
 * behavior's dismiss callback forwards to whatever dismissListener holds at that moment, so
 * setOnDismissListener can be called any time after construction. create() builds a banner and
 * adds it to a parent. The snackbar content animation callbacks do nothing.
 */
package fr.dratetro.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.ContentViewCallback

import fr.dratetro.R
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.SwipeDismissBehaviorNew

/**
 * This class is responsible for the sticky banner UI (message text view + OfferButton), dismissable by swiping
 */
class CNStickyBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), ContentViewCallback {

    /**
     * The three references below are reassigned by create() with the same views from this
     * instance's own layout, which create() adds to the given parent.
     */
    var rootView: ConstraintLayout? = null
    var icLeft: ImageView? = null
    var textViewMessage: TextView? = null
    var offerButton: LKButtonNew? = null
    var dismissListener: SwipeDismissBehaviorNew.OnDismissListener? = null

    init {
        inflate(context, R.layout.sticky_banner_layout, this)
        rootView = findViewById(R.id.root_view)
        icLeft = findViewById(R.id.ic_left)
        textViewMessage = findViewById(R.id.textview_message)
        offerButton = findViewById(R.id.offer_button)
        // Replaces the offer button's background with the dark rounded drawable, overriding
        // whatever the layout gave it.
        offerButton?.background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.bg_corner_content_dark,
            null
        )
        clipToPadding = true

        // setting sticky banner with SwipeDismissableBehaviour
        val layoutParams = rootView?.layoutParams as LayoutParams
        val swipeDismissBehaviorNew: SwipeDismissBehaviorNew<View> = SwipeDismissBehaviorNew()
        swipeDismissBehaviorNew.setOnDismissListener(object :
            SwipeDismissBehaviorNew.OnDismissListener {
            // Drag state changes are ignored; only a completed dismissal is reported.
            override fun onDragStateChanged(state: Int) {
            }

            override fun onDismiss(view: View?) {
                // Read at dismissal time rather than captured here; if no listener was set, the
                // dismissal goes unreported.
                dismissListener?.onDismiss(view)
            }
        })
        swipeDismissBehaviorNew.setSwipeDirection(1)
        // The behavior takes effect only because the root is laid out by this CoordinatorLayout,
        // which consults behaviors on its children's params.
        layoutParams.behavior = swipeDismissBehaviorNew
    }

    fun setOnDismissListener(listener: SwipeDismissBehaviorNew.OnDismissListener) {
        dismissListener = listener
    }

    companion object {

        fun create(context: Context, viewGroup: ViewGroup): CNStickyBannerView {
            val view = CNStickyBannerView(context)
            val cnStickyBannerView = view
            // Added with the default layout params that addView supplies for the parent's type.
            viewGroup.addView(cnStickyBannerView)
            cnStickyBannerView.rootView = view.findViewById(R.id.root_view)
            cnStickyBannerView.icLeft = view.findViewById(R.id.ic_left)
            cnStickyBannerView.textViewMessage = view.findViewById(R.id.textview_message)
            return cnStickyBannerView
        }
    }

    /**
     * Both content animation hooks are empty, so showing and hiding the banner animate nothing
     * inside it.
     */
    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}
}
