/*
 * Shows a custom-layout toast at the bottom center, keeping at most one at a time. showToast posts
 * to the main looper. displayToast then cancels the previous toast, builds a new one from the
 * inflated layout and stores it in currentToast.
 */
package co.belrovel.android.alert

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import co.belrovel.android.dpToPx
import fr.dratetro.R

object ToastHelper {
    private var currentToast: Toast? = null

    private fun displayToast(context: Context, message: String) {
        val inflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.toast, null)

        // Keeps the reference while the toast has a view, so a pending or visible toast gets
        // cancelled.
        currentToast = currentToast?.takeIf { it.view != null }

        currentToast?.cancel()
        currentToast = Toast(context).apply {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 64.dpToPx())
            duration = Toast.LENGTH_LONG
            view = layout
        }

        layout.findViewById<TextView>(R.id.toast_message)?.text = message

        currentToast?.apply {
            show()
        }
    }

    fun showToast(context: Context, message: String) {
        // Posting lets callers on any thread use this, because toast creation and display then run
        // on the main thread.
        Handler(Looper.getMainLooper()).post {
            displayToast(context, message)
        }
    }
}
