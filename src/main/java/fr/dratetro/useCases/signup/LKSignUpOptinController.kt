/*
 * Builds one Epoxy opt-in row per user alert, using the list index as both the row id and its
 * position, so a row's click can be matched back to its alert in the list; a null list builds no
 * rows.
 */
package fr.dratetro.useCases.signup

import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.model.LKUserAlert

class LKSignUpOptinController(val onClickListener: OnClickOptinListener?) :
    TypedEpoxyController<List<LKUserAlert>?>() {

    override fun buildModels(userAlerts: List<LKUserAlert>?) {
        userAlerts?.forEachIndexed { i, userAlert ->
            LKSignUpOptinItemModel_()
                .id(i)
                .description(userAlert.description)
                .userAlertType(userAlert.userAlertType)
                .onClickListener(onClickListener)
                .position(i)
                .checked(userAlert.isChecked)
                .addTo(this)
        }
    }
}
