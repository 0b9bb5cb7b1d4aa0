/*
 * Snapshot of the first authentication step, holding the title, providers, partners, sign-in and
 * loading flags, an error and an optional social login migration email.
 */
package authstate

import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.features.authentication.model.AuthenticationProviderInfo

/**
 * Only errorState is a var; the defaults are sign-in mode, not loading, and NoError.
 */
data class AuthenticationFirstStepScreenState(
    val title: Int,
    val description: Int? = null,
    val authenticationProviders: List<AuthenticationProviderInfo> = listOf(),
    val partners: List<AuthenticationProvider.Partner> = listOf(),
    val isSignIn: Boolean = true,
    val isLoading: Boolean = false,
    var errorState: AuthenticationError = AuthenticationError.NoError,
    val socialLoginMigrationEmail: String? = null,
)
