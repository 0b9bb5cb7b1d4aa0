/*
 * IOException subclass that carries the PendingUser it was thrown with, so a handler can read it.
 */
package co.belrovel.android.authentication.exception

import co.belrovel.android.models.PendingUser
import java.io.IOException

class PendingAuthenticationException(val pendingUser: PendingUser) : IOException()
