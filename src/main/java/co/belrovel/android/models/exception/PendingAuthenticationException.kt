/*
 * IOException that gives catching code the PendingUser it was built with.
 */
package co.belrovel.android.models.exception

import co.belrovel.android.models.PendingUser
import java.io.IOException

class PendingAuthenticationException(val pendingUser: PendingUser) : IOException()
