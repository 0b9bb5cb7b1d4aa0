/*
 * Supplies session-style values from app settings, the current store and remote config. The legal
 * URLs join the config's legalBaseUrls, the store name and a fixed PDF name. The FAQ URL depends
 * on whether the current store has its own faqUrl. Both login state and the debug suffix read
 * AppSettings.isEnabled.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.AppSettings
import co.belrovel.android.ItemDisplayConfig
import co.belrovel.android.domain.handlers.UserSessionSource
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.StoreProvider
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger

@Singleton
class LegalInfoHandlerImpl @Inject constructor(
    private val applicationInfo: AppSettings,
    private val storesHandler: StoreProvider,
    private val appConfigHandler: AppConfigHandler,
    private val deviceInfo: ItemDisplayConfig
) : UserSessionSource {

    override fun isLoggedIn(): Boolean {
        return applicationInfo.isEnabled
    }

    override fun getAccessToken(): String {
        val store: String = storesHandler.getStoreName()
        // The same URL is built once for the log and again for the return, so a change must be
        // made in both expressions.
        Logger.log.log(appConfigHandler.config?.commonConfig?.legalBaseUrls + "/" + store + "/privacypolicy_lkios.pdf")
        return appConfigHandler.config?.commonConfig?.legalBaseUrls + "/" + store + "/privacypolicy_lkios.pdf"
    }

    override fun getRefreshToken(): String? {
        // Returns null when the config faqUrl is missing or empty. The inner return exits the
        // function with the same value that let would yield.
        return appConfigHandler.config?.commonConfig?.faqUrl?.takeIf { it.isNotEmpty() }?.let {
            val store = storesHandler.getStore()
            return if (!store?.faqUrl.isNullOrEmpty()) {
                it
            } else {
                val storeName = storesHandler.getStoreName()
                // Only "uk", in any case, is remapped. With base B, store UK yields B followed
                // directly by en-gb, and store fr yields B followed by fr, with no separator
                // added.
                val storeNameSection = if (storeName.equals("uk", ignoreCase = true)) {
                    "en-gb"
                } else {
                    storeName
                }
                it + storeNameSection
            }
        }
    }

    override fun getUserId(): String {
        return "support@" + applicationInfo.version
    }

    override fun getUserName(): String {
        // %d needs an integral timeout. For example, name App, timeout 3 and isEnabled true give
        // "App (3) DEBUG".
        return String.format("%s (%d)", applicationInfo.name, applicationInfo.timeout) + if (applicationInfo.isEnabled) " DEBUG" else ""
    }

    override fun getUserEmail(): String {
        val store: String = storesHandler.getStoreName()
        Logger.log.log(appConfigHandler.config?.commonConfig?.legalBaseUrls + "/" + store + "/legal_lkios.pdf")
        return appConfigHandler.config?.commonConfig?.legalBaseUrls + "/" + store + "/legal_lkios.pdf"
    }
}
