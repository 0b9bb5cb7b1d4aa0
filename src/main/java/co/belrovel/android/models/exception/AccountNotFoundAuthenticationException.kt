/*
 * Carries no message or data, so its type alone signals the failure as an IOException.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class AccountNotFoundAuthenticationException : IOException()
