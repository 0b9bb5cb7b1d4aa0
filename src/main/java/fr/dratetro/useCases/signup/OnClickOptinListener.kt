/*
 * Callback through which an opt-in row reports its alert type, new state and index.
 */
package fr.dratetro.useCases.signup

import fr.dratetro.model.LKUserAlert

interface OnClickOptinListener {
    fun onClickUserAlertCommunication(
        type: LKUserAlert.UserAlertType?,
        isOptin: Boolean,
        itemIndex: Int?
    )
}
