/*
 * Wraps a floating action button and a collapsible description label in one custom layout. The
 * children exist only after initialize inflates them, so every other method does nothing on a
 * fresh instance. Expanding and collapsing the label go through ExpandCollapseAnimator. hide and
 * onClick attach their follow-up work to the collapse callback, so the label finishes closing
 * before the button disappears or the delegate hears of the click. setFabStyle picks the button
 * tint and sets the clickEnabled flag that onClick checks before anything else.
 */
package fr.dratetro.views.extendableFloatingActionButton

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import animation.ExpandCollapseAnimator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import fr.dratetro.R
import fr.dratetro.utils.LKTextViewNew

class CNExtendableFloatingActionButton : ConstraintLayout, View.OnClickListener {

    private var container: ConstraintLayout? = null
    private var fab: FloatingActionButton? = null
    private var descriptionView: LKTextViewNew? = null
    /**
     * Checked first in onClick; when false, taps on the container are ignored entirely. Only
     * setFabStyle changes it.
     */
    private var clickEnabled = true
    private var delegate: ExtendableFabCallbacks? = null

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)


    /**
     * Starts the expand animation only when the label is GONE, so a call while it is shown does
     * nothing. An INVISIBLE label is left as it is.
     */
    fun expandDescription() {
        descriptionView?.apply {
            if (visibility == View.GONE) {
                ExpandCollapseAnimator.expand(this, false)
            }
        }
    }

    /**
     * The callback goes to the collapse animation, so it runs only when the label is VISIBLE. In
     * any other state, or before initialize, it is never invoked.
     */
    fun collapseDescription(doOnAnimationFinish: () -> Unit) {
        descriptionView?.apply {
            if (visibility == View.VISIBLE) {
                ExpandCollapseAnimator.collapse(this, false) {
                    doOnAnimationFinish()
                }
            }
        }
    }

    /**
     * Collapses the description first when it is shown, then hides the whole button.
     */
    fun hide(doOnAnimationFinish: () -> Unit) {
        // This lambda is defined outside the apply block, so visibility here is this whole view's.
        // Inside the block below, visibility refers to the label's.
        val doOnFinish = {
            visibility = View.GONE
            doOnAnimationFinish()
        }

        descriptionView?.apply {
            if (visibility == View.VISIBLE) {
                collapseDescription {
                    doOnFinish()
                }
            } else {
                doOnFinish()
            }
        } ?: doOnFinish()
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun finalize() {

    }

    fun initialize(
        icon: Int,
        description: Int,
        delegate: ExtendableFabCallbacks
    ) {
        // Inflates the layout into this view itself, which is why the lookups below can call
        // findViewById on this.
        View.inflate(context, R.layout.extendable_floating_action_button, this)

        container = findViewById(R.id.extendable_fab_container)
        descriptionView = findViewById(R.id.expandable_fab_title)
        fab = findViewById(R.id.extendable_fab)
        descriptionView?.text = context.getString(description)
        fab?.setImageResource(icon)

        this.delegate = delegate

        container?.setOnClickListener(this)
    }

    fun setFabStyle(isPrimary: Boolean, isClickEnabled: Boolean) {
        if (isPrimary) {
            fab?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.brand_primary
                )
            )
        } else {
            fab?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.content_dark
                )
            )
        }
        clickEnabled = isClickEnabled
    }

    // A shown description is collapsed before the delegate is notified
    override fun onClick(view: View) {
        if (clickEnabled) {
            descriptionView?.let {
                if (it.isVisible) {
                    collapseDescription {
                        delegate?.onExtendableFabClick()
                    }
                } else {
                    delegate?.onExtendableFabClick()
                }
            } ?: run {
                delegate?.onExtendableFabClick()
            }
        }
    }
}
