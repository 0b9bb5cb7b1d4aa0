/*
 * Loading cell for media lists. It inflates its layout, can be given a fixed pixel width, and
 * pulses its alpha while content loads.
 */
package co.belrovel.android.widgets.medias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import animation.AlphaPulseAnimator
import co.belrovel.android.ui.databinding.LoadingMediaWidgetBinding

class MediaCellLoadingWidget(context: Context) : FrameLayout(context) {

    init {
        LoadingMediaWidgetBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Layout params exist only once the view is attached, so before that a one-shot listener
     * applies the width on first attach.
     */
    fun setCellWidth(cellWidth: Int) {
        if (isAttachedToWindow) {
            val layoutParams = this.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = cellWidth
            this.layoutParams = layoutParams
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val layoutParams = layoutParams as ViewGroup.LayoutParams
                    layoutParams.width = cellWidth
                    this@MediaCellLoadingWidget.layoutParams = layoutParams
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * Each call builds and starts a new animator and passes the cell position through to
     * AlphaPulseAnimator.
     */
    fun startLoadingAnimation(position: Int) {
        AlphaPulseAnimator.createPulseAnimator(this, position).start()
    }
}
