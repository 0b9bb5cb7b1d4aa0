package fr.dratetro.activity.home

import co.belrovel.android.domain.deeplink.LKDeepLink
import fr.dratetro.useCases.searchRoot.LKSearchActivity

/**
 * Opens the search screen. From the catalog it opens on the search field itself (a search link),
 * from the other tabs on the search home.
 */
internal fun RootActivity.navigateToSearch(isFromCatalog: () -> Boolean) {
    val deepLink = if (isFromCatalog()) LKDeepLink("$packageName://search", this) else null
    LKSearchActivity.start(this, deepLink)
}
