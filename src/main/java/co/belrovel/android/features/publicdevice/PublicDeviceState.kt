/*
 * Immutable screen state: the password input with its error, plus whether the password dialog is
 * shown.
 */
package co.belrovel.android.features.publicdevice

import co.belrovel.android.ui.utils.PasswordState

data class PublicDeviceState(
    val passwordState: PasswordState = PasswordState(),
    val showPasswordDialog: Boolean = false
)
