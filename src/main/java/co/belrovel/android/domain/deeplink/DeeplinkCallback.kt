/*
 * Lets a listener receive a resolved LKDeepLink, registered through
 * AbstractDeeplinkHandler.initCallback.
 */
package co.belrovel.android.domain.deeplink

interface DeeplinkCallback {
    fun handleDeeplinkCallback(deepLink: LKDeepLink)
}
