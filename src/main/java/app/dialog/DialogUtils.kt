package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.crashlytics.CrashlyticsLogger
import app.brand.replaceBrandText
import kotlin.system.exitProcess

/**
 * The app's alert dialogs, called as DialogUtils.showDialog and so on.
 */
object DialogUtils {
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String?,
        negativeButton: String?,
        positiveOnClick: (() -> Unit)?,
        negativeOnClick: (() -> Unit)?,
        cancelable: Boolean,
        doOnCancel: (() -> Unit)? = null
    ): AlertDialog {
        // Brand text replacement runs only on non-null strings, so a null title or message leaves that
        // part out.
        val dialogBuilder = AlertDialog.Builder(context)
        with(dialogBuilder) {
            setTitle(title?.replaceBrandText())
            setMessage(message?.replaceBrandText())
            setCancelable(cancelable)

            // A button is added only when its label is non-null. A null callback still gives a button
            // that only dismisses.
            positiveButton?.let {
                setPositiveButton(it.replaceBrandText()) { dialog, _ -> onPositiveClick(positiveOnClick, dialog) }
            }
            negativeButton?.let {
                setNegativeButton(it.replaceBrandText()) { dialog, _ -> onNegativeClick(negativeOnClick, dialog) }
            }
            // Fires on back press or outside touch only when cancelable is true. Button clicks dismiss
            // rather than cancel, so they never reach it.
            setOnCancelListener { onCancelClick(doOnCancel) }
        }

        return dialogBuilder.create()
    }

    /**
     * Dismisses first, then runs the callback. Dismissing does not trigger the cancel listener.
     */
    private fun onPositiveClick(positiveOnClick: (() -> Unit)?, dialog: DialogInterface) {
        dialog.dismiss()
        positiveOnClick?.invoke()
    }

    private fun onNegativeClick(negativeOnClick: (() -> Unit)?, dialog: DialogInterface) {
        dialog.dismiss()
        negativeOnClick?.invoke()
    }

    private fun onCancelClick(doOnCancel: (() -> Unit)?) {
        doOnCancel?.invoke()
    }


    /**
     * A dialog utility function.
     * @param title can be null for no title
     * @param message can be null for no message
     * @param positiveButton label and action described for positive action or null if no action needed
     * @param negativeButton label and action described for negative action or null if no action needed
     * @param cancelable true by default
     * @param doOnCancel action to execute when user cancel's the dialog
     */
    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String?,
        negativeButton: String? = null,
        positiveOnClick: (() -> Unit)?,
        negativeOnClick: (() -> Unit)? = null,
        cancelable: Boolean = true,
        doOnCancel: (() -> Unit)? = null

    ): AlertDialog? {
        val dialog = createDialog(
            context,
            title,
            message,
            positiveButton,
            negativeButton,
            positiveOnClick,
            negativeOnClick,
            cancelable,
            doOnCancel
        )

        // show() can throw when the context's window is gone. The error is recorded and null returned
        // instead of crashing.
        return try {
            dialog.show()
            dialog
        } catch (ex: Exception) {
            CrashlyticsLogger.recordException(ex)
            null
        }
    }

    /**
     * The form with the older screens' names: a primary and a secondary button, and what runs when the dialog is
     * dismissed without either (back or a touch outside).
     */
    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        primaryButton: String?,
        secondaryButton: String?,
        primaryClickListener: (() -> Unit)?,
        secondaryClickListener: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
    ): AlertDialog? = showDialog(
        context, title, message, primaryButton, secondaryButton, primaryClickListener, secondaryClickListener,
        doOnCancel = onDismiss,
    )

    /**
     * The message and labels are fixed strings and are not brand-replaced.
     */
    fun showRestartDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("The app must restart to apply changes")
            .setCancelable(true)
            .setPositiveButton("OK") { dialog, id ->
                // close the activities and kill the process
                activity.finishAffinity()
                // finishAffinity closes this task's activities first, then the process exits with
                // status 0.
                exitProcess(0)
            }
            .setNegativeButton("Later") { dialog, id ->
                // dismiss dialog
                dialog.dismiss()
            }
        val alert = builder.create()
        // A failed show is only recorded, and the caller is not told.
        try {
            alert.show()
        } catch (ex: Exception) {
            CrashlyticsLogger.recordException(ex)
        }
    }
}
