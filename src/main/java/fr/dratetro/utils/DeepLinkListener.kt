package fr.dratetro.utils

import fr.dratetro.model.LKDeepLink

/**
 * Told by DeepLinkHandlerImpl of each link it recognised, before its tracking parameters are read.
 */
interface DeepLinkListener {
    fun onDeepLink(deepLink: LKDeepLink)
}
