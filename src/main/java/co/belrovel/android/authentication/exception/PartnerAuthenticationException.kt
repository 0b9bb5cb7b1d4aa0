/*
 * IOException subclass whose required message is passed straight to IOException.
 */
package co.belrovel.android.authentication.exception

import java.io.IOException

class PartnerAuthenticationException(message: String) : IOException(message)
