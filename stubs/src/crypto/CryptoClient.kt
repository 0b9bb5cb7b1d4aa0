// Stand-in for the crypto client library that SecurityModule provides (CryptoClient, made by CryptoClientFactory;
// a shrunk library type in the sources), which no registry here serves: only the members the app calls (none but
// its creation), and no key or secret of its own.
package crypto

import android.app.Application

interface CryptoClient

object CryptoClientFactory {
    /** A client bound to [application]: nothing in the app calls it yet. */
    @JvmStatic
    fun create(application: Application): CryptoClient = object : CryptoClient {}
}
