/*
 * Turns repository config emissions into UI states and keeps the latest config in a field that the
 * legal-document URL builder reads. Errors are logged and replaced by one no-internet or generic
 * error state, ending the flow. The URL stays empty until a collected fetch has stored a config.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.AppConfig
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.AppConfigUiState
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.repository.AppConfigRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger

@Singleton
class AppConfigHandler @Inject constructor(private val appConfigRepository: AppConfigRepository, private val currentUserProvider: CurrentUserProvider) {

    var config: AppConfig? = null

    fun fetchAppConfig(cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK): Flow<AppConfigUiState> {
        return appConfigRepository.getConfig(cacheStrategy).map {
            Logger.d("fetching app config...%s", it.toString())
            // The config is stored before mapping, so the field holds the most recent emission
            // whether or not the collector uses the state.
            this.config = it
            it.mapToUiState()
        }.catch { throwable ->
            Logger.e(throwable, "fetching app config error...")

            if (throwable is NoInternetException) {
                emit(AppConfigUiState.NoInternet)
            } else {
                emit(AppConfigUiState.Error())
            }
        }
    }

    // The "%s" segment is left in the URL unformatted.
    fun getLegalDocumentUrl(): String {
        val config = this.config ?: return ""
        // Partners with a specific term use the session id, and others use the fixed fallback,
        // giving for example legal_lk.pdf.
        val term = if (currentUserProvider.partner.hasSpecificTerm) currentUserProvider.sessionId else getFallbackTerm()
        return "${config.commonConfig?.legalBaseUrls}/%s/${String.format("legal_%s.pdf", term)}"
    }

    private fun getFallbackTerm(): String = "lk"

    private fun AppConfig.mapToUiState(): AppConfigUiState = AppConfigUiState.Success(this)
}
