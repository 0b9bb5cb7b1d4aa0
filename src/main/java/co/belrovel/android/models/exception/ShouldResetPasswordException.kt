/*
 * IOException with no message, so its type alone is the signal.
 */
package co.belrovel.android.models.exception

import java.io.IOException

class ShouldResetPasswordException : IOException()
