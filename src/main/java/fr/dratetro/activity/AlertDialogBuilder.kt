package fr.dratetro.activity

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds the app's alert dialogs (AppCompat's builder, themed by the activity).
 */
open class AlertDialogBuilder : AlertDialog.Builder {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
}
