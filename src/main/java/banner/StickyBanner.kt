package banner

import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import fr.dratetro.utils.SwipeDismissBehaviorNew

/**
 * The older home page's sticky offer banner (written from its calls): a bar at the bottom of [make]'s view with the
 * message on the given background; a tap calls onClicked, a swipe away the dismiss listener.
 */
class StickyBanner private constructor(private val snackbar: Snackbar) {

    val isShown: Boolean
        get() = snackbar.isShown

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    companion object {
        fun make(
            view: View,
            message: String,
            duration: Int,
            @DrawableRes background: Int,
            onClicked: () -> Unit,
            onDismissed: SwipeDismissBehaviorNew.OnDismissListener,
        ): StickyBanner {
            val snackbar = Snackbar.make(view, message, duration)
            snackbar.view.setBackgroundResource(background)
            snackbar.view.setOnClickListener { onClicked() }
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    if (event == DISMISS_EVENT_SWIPE) onDismissed.onDismiss(transientBottomBar.view)
                }
            })
            return StickyBanner(snackbar)
        }
    }
}
