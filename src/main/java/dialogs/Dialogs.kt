package dialogs

import android.app.AlertDialog
import android.content.Context

/**
 * The app's two-button alert: a title and a message, a positive button and an optional negative one,
 * each running its action (if any) and closing the dialog. A null text leaves that part out.
 */
object Dialogs {
    @JvmStatic
    fun show(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        positiveAction: (() -> Unit)?,
        negativeAction: (() -> Unit)?,
    ): AlertDialog = AlertDialog.Builder(context).apply {
        if (!title.isNullOrEmpty()) setTitle(title)
        if (message != null) setMessage(message)
        if (positiveText != null) setPositiveButton(positiveText) { dialog, _ -> positiveAction?.invoke(); dialog.dismiss() }
        if (negativeText != null) setNegativeButton(negativeText) { dialog, _ -> negativeAction?.invoke(); dialog.dismiss() }
    }.show()
}

