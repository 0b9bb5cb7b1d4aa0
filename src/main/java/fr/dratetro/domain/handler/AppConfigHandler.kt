/*
 * Fetches the app configuration, caches the latest value and maps it to UI states, and builds a
 * legal document URL from that cached value. buildLegalUrl returns an empty string until a
 * collection of fetchAppConfig has stored a config. As a singleton, every caller shares the cached
 * config.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.models.AppConfig
import co.belrovel.android.models.result.AppConfigUiState
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.exception.NoInternetException
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.repository.AppConfigRepository
import fr.dratetro.utils.DeviceConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger as AppLogger

@Singleton
class AppConfigHandler @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val currentUserProvider: CurrentUserProvider
) {
    var appConfig: AppConfig? = null

    /**
     * Recomputed on every read, so it follows the latest cached config.
     */
    val legalUrl get() = buildLegalUrl()

    // region Private
    private fun AppConfig.wrapSuccess(): AppConfigUiState =
        AppConfigUiState.Success(this)
    // endregion

    // region Public
    fun buildLegalUrl(): String {
        val cachedConfig = appConfig ?: return ""
        // The locale is the session id for partners with a specific term, otherwise the device
        // language; for example "fr" yields base + "/%s/legal_fr.pdf".
        val locale = if (currentUserProvider.partner.hasSpecificTerm) {
            currentUserProvider.sessionId
        } else {
            DeviceConfig.languageCode()
        }
        // The "%s" path segment is left unformatted for the caller
        return cachedConfig.commonConfig?.legalBaseUrls + "/%s/" + "legal_%s.pdf".format(locale)
    }

    fun fetchAppConfig(): Flow<AppConfigUiState> = appConfigRepository.getConfig(CacheStrategy.CACHE_AND_NETWORK)
        .map {
            AppLogger.debug("fetching app config...%s", it.toString())
            // Each emission overwrites the cache before being wrapped as Success.
            this.appConfig = it
            it.wrapSuccess()
        }
        .catch {
            AppLogger.error(it, "fetching app config error...")
            // An upstream failure emits one final state and ends the flow.
            if (it is NoInternetException) {
                emit(AppConfigUiState.NoInternet)
            } else {
                emit(AppConfigUiState.Error())
            }
        }
    // endregion
}
