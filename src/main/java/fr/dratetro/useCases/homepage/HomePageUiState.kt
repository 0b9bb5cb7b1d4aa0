package fr.dratetro.useCases.homepage

import co.belrovel.android.models.Store

/**
 * What the older home page shows of the stores and offers: the stores (the flag shows with more than one), the
 * current store (its flag), and whether the sticky offer banner is to be shown again (the reader has offers).
 */
data class HomePageUiState(
    val stores: List<Store> = emptyList(),
    val currentStore: Store? = null,
    val refreshStickyBanner: Boolean = false,
) {
    fun update(stores: List<Store>, store: Store?, hasOffer: Boolean) =
        copy(stores = stores, currentStore = store, refreshStickyBanner = hasOffer)
}
