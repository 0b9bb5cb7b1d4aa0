package fr.dratetro.deeplink

import fr.dratetro.model.LKDeepLink

/**
 * The handler holds a single instance, replaced by each set call.
 */
interface DeeplinkCallback {
    fun handleDeeplinkCallback(deeplink: LKDeepLink)
}
