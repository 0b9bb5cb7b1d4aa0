/*
 * A single-method listener through which a parsed LKDeepLink is handed on.
 */
package fr.dratetro.deeplink

import co.belrovel.android.domain.deeplink.LKDeepLink

interface DeeplinkCallback {
    fun handleDeeplinkCallback(deeplink: LKDeepLink)
}
