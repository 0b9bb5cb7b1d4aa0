package fr.dratetro.activity

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds the app's alert dialogs (AppCompat's builder, themed by the activity).
 */
open class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context)
