package authentication

import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.LKUser

/**
 * What a screen hears through LKAuthenticationManagerObserver: the user's partner legals start
 * ([onUserChanged]), a logout ([onAuthRequired]), a connection done ([onDeviceCheckDone]) or
 * failed ([onNetworkError]).
 */
interface AuthenticationListener {
    fun onUserChanged(user: LKUser?)
    fun onAuthRequired()
    fun onDeviceCheckDone()
    fun onNetworkError(error: LKNetworkError?)
}
