package fr.dratetro.activity

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds the app's alert dialogs (AppCompat's builder, themed by the activity).
 */
open class AlertDialogBuilder : AlertDialog.Builder {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /** The dialog [show] showed last. */
    @JvmField
    var currentDialog: AlertDialog? = null

    override fun show(): AlertDialog = super.show().also { currentDialog = it }
}
