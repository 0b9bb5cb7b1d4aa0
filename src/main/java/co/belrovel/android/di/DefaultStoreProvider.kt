package co.belrovel.android.di

import co.belrovel.android.models.Store
import co.belrovel.android.models.StoreLocale

object DefaultStoreProvider {
    /**
     * Built once. Every call returns this same instance, including the fallback that
     * StoreSerializer uses for missing or unreadable data.
     */
    private val defaultStore = Store(
        initialStoreId = 1,
        initialName = "France",
        initialCode = "fr",
        initialCurrency = null,
        initialLocale = StoreLocale(
            initialDefaultIssueId = 2,
            initialName = "fr-FR",
            initialLogo = "https://assets.newsstand.example/Public/Images/Stores/1/fr.1080.jpg",
            initialLabel = null,
            initialLanguageCode = "fr",
        ),
        initialIsUsingNewIdentity = true,
        initialLegacyZendeskUrl = "https://support.newsstand.example/hc/fr",
    )

    fun getDefaultStore(): Store {
        return defaultStore
    }
}
