/*
 * Shows a styled Snackbar with one action button and an optional tinted icon, as an extension on
 * Context so colors resolve from it. A shared boolean flag links the action click handler to
 * DismissCallback. Clicking sets the flag before dismissing, so onDismissed runs only when the
 * snackbar closes without the action, such as by timeout or swipe.
 */
package co.belrovel.android.alert

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import fr.dratetro.R
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

object SnackbarHelper {
    fun Context.showActionSnackbar(
        view: View,
        message: String,
        buttonLabel: String,
        icon: Drawable? = null,
        duration: Int = Snackbar.LENGTH_SHORT,
        onDismissed: () -> Unit = {},
        onAction: () -> Unit = {},
    ) {
        val snackbar = Snackbar.make(this, view, message, duration).apply {
            setBackgroundTint(getColor(R.color.snackbar_background))
            val textColor = getColor(R.color.snackbar_text)
            setActionTextColor(textColor)
            setTextColor(textColor)
        }
        // Mutable holder shared by the action lambda and DismissCallback, so the callback sees
        // what the click wrote.
        val isCancelled = Ref.BooleanRef()
        snackbar.setAction(buttonLabel) { isCancelled.element = true; onAction(); snackbar.dismiss() }
        // The icon is attached to the message TextView, not to the action button.
        val actionText =
            ViewCompat.requireViewById<TextView>(snackbar.view, R.id.snackbar_text)

        // Add icon if provided
        if (icon != null) {
            icon.setTint(getColor(R.color.snackbar_text))
            actionText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            actionText.compoundDrawablePadding = 16 // Add some padding between icon and text
        }

        snackbar.addCallback(DismissCallback(isCancelled, onDismissed))

        snackbar.show()
    }

    class DismissCallback(
        private val isCancelled: Ref.BooleanRef,
        private val onDismissed: () -> Unit,
    ) : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            if (!this.isCancelled.element) {
                onDismissed()
            }
        }
    }
}
