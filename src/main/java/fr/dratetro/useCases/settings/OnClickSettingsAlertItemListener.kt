/*
 * Carries a tapped row's type, the tapped column and the new mail and push states back to the
 * settings screen.
 */
package fr.dratetro.useCases.settings

import fr.dratetro.model.LKUserAlert.UserAlertType
import fr.dratetro.useCases.settings.LKSettingsAlertActivity.NOTIFICATION_TYPE

interface OnClickSettingsAlertItemListener {
    fun onClickUserAlertCommunication(type: UserAlertType?, notificationType: NOTIFICATION_TYPE, mail: Boolean, push: Boolean)
}
