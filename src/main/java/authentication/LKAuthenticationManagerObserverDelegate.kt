package authentication

import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.LKUser

/**
 * The older root screen's side of LKAuthenticationManagerObserver: the observer's four connection events come in
 * as [AuthenticationListener] calls and go on to the screen's own callbacks (a partner's legals to show, a logout,
 * the connection's success or failure).
 */
interface LKAuthenticationManagerObserverDelegate : AuthenticationListener {
    fun onLogOutSuccess()
    fun onClickOnFacebook(user: LKUser?)
    fun onCNLoginUserHandlerFailure(error: LKNetworkError?)
    fun onCNLoginUserHandlerSuccess()
    fun onCNRepUserHandlerFailure(error: LKNetworkError?)
    fun onCNRepUserHandlerSuccess()
    fun onCNPaperHandlerSuccess()
    fun onCNPaperHandlerFailure(error: LKNetworkError?)
    fun onCNUpdatePasswordHandlerSuccess()
    fun onCNCreateUserHandlerSuccess()

    override fun onUserChanged(user: LKUser?) = onClickOnFacebook(user)
    override fun onAuthRequired() = onLogOutSuccess()
    override fun onDeviceCheckDone() = onCNLoginUserHandlerSuccess()
    override fun onNetworkError(error: LKNetworkError?) = onCNLoginUserHandlerFailure(error)
}
