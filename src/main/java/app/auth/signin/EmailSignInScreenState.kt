/*
 * Holds one render state for the email sign-in screen: loading, field states, an error as resource
 * id and typed value, optional partner branding, and the debug account sheet.
 */
package app.auth.signin

import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordState

data class EmailSignInScreenState(
    val isLoading: Boolean = false,
    val emailState: EmailState = EmailState(),
    val passwordState: PasswordState = PasswordState(),
    val errorMessageResId: Int? = null,
    var errorState: AuthenticationError = AuthenticationError.NoError,
    val partnerSignInState: PartnerSignInState? = null,
    val isDebugAccountSheetVisible: Boolean = false,
    val debugAccounts: List<DebugAccount> = emptyList(),
    val isDebugAccountsEnabled: Boolean = false,
)
