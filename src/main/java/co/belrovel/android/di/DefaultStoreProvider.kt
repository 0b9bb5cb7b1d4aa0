/*
 * Holds a fixed French store, built once, that StoreSerializer falls back to when no saved Store
 * exists or the saved one cannot be decoded.
 */
package co.belrovel.android.di

import co.belrovel.android.models.Store
import co.belrovel.android.models.StoreLocale

object DefaultStoreProvider {
    private val defaultStore = Store(
        id = 1,
        storeName = "France",
        urlFormattedName = "fr",
        localeId = null,
        locale = StoreLocale(
            id = 2,
            locale = "fr-FR",
            flag = "https://assets.newsstand.example/Public/Images/Stores/1/fr.1080.jpg",
            code = null,
            language = "fr",
        ),
        allowUnitPurchase = true,
        faqUrl = "https://support.newsstand.example/hc/fr",
    )

    /**
     * Every call returns the same instance.
     */
    fun getDefaultStore(): Store {
        return defaultStore
    }
}
