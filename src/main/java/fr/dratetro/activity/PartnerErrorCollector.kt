/*
 * On a true flag, shows a partner error dialog with a close button; a false value does nothing.
 */
package fr.dratetro.activity

import app.dialog.DialogUtils
import fr.dratetro.R
import kotlinx.coroutines.flow.FlowCollector

internal class PartnerErrorCollector(private val activity: LKRootActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Either the close button or a dismissal resets the view model's errors, and neither
            // action opens another screen.
            DialogUtils.showDialog(activity,
                activity.getString(R.string.partner_error_title),
                activity.getString(R.string.partner_error_description),
                activity.getString(R.string.common_button_close), null,
                { LKRootActivity.viewModelOf(activity).resetErrors() }, null,
                onDismiss = { LKRootActivity.viewModelOf(activity).resetErrors() })
        }
    }
}
