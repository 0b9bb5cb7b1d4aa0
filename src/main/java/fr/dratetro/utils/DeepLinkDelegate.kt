package fr.dratetro.utils

import fr.dratetro.model.LKDeepLink

/**
 * A screen that opens the links DeepLinkHandlerImpl recognises (the older root screen): each link it is told of
 * is opened.
 */
interface DeepLinkDelegate : DeepLinkListener {
    fun openDeepLink(deepLink: LKDeepLink)

    override fun onDeepLink(deepLink: LKDeepLink) = openDeepLink(deepLink)
}
