/*
 * A full-width loading placeholder that inflates its layout and sets its height and padding from
 * dimension resources. If the view is already laid out with no pending layout, sizing happens at
 * once. Otherwise it waits for the first layout change. In both cases a pulse animation starts at
 * the end of the constructor.
 */
package co.belrovel.android.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import animation.AlphaPulseAnimator
import fr.dratetro.R
import co.belrovel.android.ui.databinding.LoadingFullWidgetBinding

class LoadingFullCardWidget(context: Context) : FrameLayout(context) {
    init {
        LoadingFullWidgetBinding.inflate(LayoutInflater.from(context), this)

        // Immediate sizing only works when the view already has layout params from a parent.
        // Otherwise updateLayoutParams would fail, so the work is postponed to the first layout.
        if (isLaidOut && !isLayoutRequested) {
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = MATCH_PARENT
                height = resources.getDimension(R.dimen.loading_height).toInt()
            }

            setPadding(
                resources.getDimensionPixelSize(R.dimen.default_padding),
                resources.getDimensionPixelSize(R.dimen.top_padding),
                resources.getDimensionPixelSize(R.dimen.default_padding),
                resources.getDimensionPixelSize(R.dimen.default_padding),
            )
        } else {
            // Keeps a reference to the widget itself, because inside the listener object `this`
            // refers to the listener.
            val widget = this

            addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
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
                        // The listener removes itself first so the sizing runs on the first layout
                        // only, not again on every later layout pass.
                        view.removeOnLayoutChangeListener(this)
                        // After a layout the view has a parent and therefore layout params. It
                        // fills the parent's width, and its height is loading_height truncated to
                        // whole pixels.
                        widget.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = MATCH_PARENT
                            height = widget.resources.getDimension(R.dimen.loading_height).toInt()
                        }

                        widget.setPadding(
                            resources.getDimensionPixelSize(R.dimen.default_padding),
                            resources.getDimensionPixelSize(R.dimen.top_padding),
                            resources.getDimensionPixelSize(R.dimen.default_padding),
                            resources.getDimensionPixelSize(R.dimen.default_padding),
                        )
                    }
                },
            )
        }

        // Runs in both branches, so the pulse starts at construction even when sizing is still
        // postponed.
        AlphaPulseAnimator.createPulseAnimator(this, 0).start()
    }
}
