/*
 * Turns a list of LKUserAlert into Epoxy models. Header types become header items that show only
 * the title. Every other type becomes a settings row carrying the title, description, type, mail
 * and push states and the shared click listener. A null list builds no models.
 */
package fr.dratetro.useCases.settings

import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.model.LKUserAlert
import fr.dratetro.model.LKUserAlert.UserAlertType

class LKSettingsAlertController(val onClickListener: OnClickSettingsAlertItemListener?) : TypedEpoxyController<List<LKUserAlert>>() {

    override fun buildModels(data: List<LKUserAlert>?) {

        if (data == null) {
            return
        }

        data.forEachIndexed { index, userAlert ->

            when (userAlert.userAlertType) {
                UserAlertType.AlertCommunicationHeader, UserAlertType.AlertPublicationHeader -> {
                    headerItem {
                        // The id is the row's position, so ids stay stable only while
                        // rebuildAlerts keeps the same row order.
                        id(index)
                        // Text
                        text(userAlert.title)
                    }
                }
                else -> {
                    settingsAlertItem {
                        id(index)
                        // Title
                        alertTitle(userAlert.title)
                        alertDescription(userAlert.description)
                        userAlertType(userAlert.userAlertType)
                        // Mail
                        alertEmailState(userAlert.mail)
                        alertPushState(userAlert.push)
                        // On click
                        onClickListener(this@LKSettingsAlertController.onClickListener)
                    }
                }
            }
        }
    }
}
