/*
 * Keeps the country locales loaded from a remote source and derives from them the locales the
 * current user may use and the locale ids their profile selects. syncLocales fills a private state
 * flow. One combined flow filters that list through the user handler, and a second maps the
 * profile onto the filtered list, selecting a matching store as a side effect. fetchLocales sends
 * chosen ids to the remote source and stores the returned profile. Both derived flows start
 * eagerly on the app dispatcher, so they run as soon as the singleton is built.
 */
package co.belrovel.android.domain.handlers.impl

import android.app.Application
import co.belrovel.android.AppSettings
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.CountryLocale
import co.belrovel.android.model.Profile
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.entity.LocaleEntity
import data.remote.LocaleSource
import entitymapper.toLocale
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Singleton
class LocalesHandlerImpl @Inject constructor(
    private val localesRepository: LocaleSource,
    private val storesHandler: StoresHandlerImpl,
    private val profileHandler: ProfileHandler,
    private var userHandler: UserHandler,
    private val userOffersHandler: UserOffersHandler,
    private val application: Application,
    private val applicationInfo: AppSettings,
) : LocaleHandler {

    /**
     * Read once at construction, giving a tag such as "fr-FR" that syncLocales compares with
     * locale ids.
     */
    private val languageCountry: String =
        application.resources.configuration.locale.let { "${it.language}-${it.country}" }

    private var localesState: MutableStateFlow<List<CountryLocale>> =
        MutableStateFlow(emptyList())

    override val availableLocales: StateFlow<List<CountryLocale>> =
        localesState.asStateFlow()

    /**
     * The user state, offers and login values are ignored; each emission only re-runs
     * isLocaleSupported on every locale. Until all four sources have emitted, the value stays an
     * empty list.
     */
    private val availableLocalesForUser: StateFlow<List<CountryLocale>> =
        combine(
            userHandler.observeUserState(),
            availableLocales,
            userOffersHandler.getOffersFlow(),
            userHandler.observeLoggedIn(),
        ) { _, locales, _, _ ->
            locales.filter { userHandler.isLocaleSupported(it.id) }
        }.stateIn(
            applicationInfo.dispatcher,
            SharingStarted.Eagerly,
            emptyList(),
        )

    private val availableLocalesSelectedByProfile: StateFlow<List<String>> =
        combine(
            profileHandler.observeProfile(),
            observeAvailableLocales(),
        ) { profile, locales ->
            val localeIds = locales.map { it.id }

            // For example, profile ids [de-DE, xx] with available [fr-FR, de-DE] give [de-DE]. A
            // null profile or no overlap gives the first available id, [fr-FR]. With nothing
            // available the result is France's tag.
            val selectedLocaleIds = profile
                ?.localeIds
                ?.filter { localeIds.contains(it) }
                ?.takeIf { it.isNotEmpty() }
                ?: listOf(localeIds.firstOrNull() ?: Locale.FRANCE.toLanguageTag())

            // Runs inside the combine transform, so each emission waits for the first store list
            // before the ids are published.
            updateStoreAccordingToLocales(selectedLocaleIds)
            selectedLocaleIds
        }.stateIn(
            applicationInfo.dispatcher,
            SharingStarted.Eagerly,
            emptyList(),
        )

    override fun observeAvailableLocales(): StateFlow<List<CountryLocale>> {
        return availableLocalesForUser
    }

    override fun observeSelectedLocales(): StateFlow<List<String>> {
        return availableLocalesSelectedByProfile
    }

    override suspend fun syncLocales(
        cacheStrategy: CacheStrategy,
    ): Flow<ApiResponse<Unit>> {
        return localesRepository.getLocales(cacheStrategy)
            .map<_, ApiResponse<Unit>> {
                // A mutable copy is needed so the device locale can be moved.
                val locales = it.map(LocaleEntity::toLocale).toMutableList()

                // The device's own locale goes first.
                locales.find { locale -> locale.id == languageCountry }?.let { systemLanguageLocale ->
                    locales.remove(systemLanguageLocale)
                    locales.add(0, systemLanguageLocale)
                }

                // Replaces the whole list; the previous value that getAndUpdate returns is
                // discarded.
                localesState.getAndUpdate {
                    locales
                }
                ApiResponse.Success(Unit, null)
            }.catch {
                // A NoInternetException becomes an error with status 1001, and any other failure
                // an error with no status. The flow then completes.
                it.apply {
                    if (this is NoInternetException) {
                        emit(ApiResponse.Error(statusCode = 1001))
                    } else {
                        emit(ApiResponse.Error(statusCode = null))
                    }
                }
            }
    }

    override suspend fun fetchLocales(localesIds: List<String>): ApiResponse<Profile> {
        return try {
            // An Error response is returned unchanged. A Success without data becomes an Error
            // with no status. A Success with data first stores the profile and is then returned as
            // is.
            localesRepository.updateLocales(localesIds = localesIds).apply {
                when (this) {
                    is ApiResponse.Error -> {
                        return this
                    }

                    is ApiResponse.Success -> {
                        this.data?.also { result ->
                            profileHandler.setProfile(result)
                        } ?: return ApiResponse.Error(statusCode = null)
                    }
                }
            }
        } catch (e: Exception) {
            // Any thrown exception becomes an Error carrying its localized message.
            ApiResponse.Error(e.localizedMessage, null)
        }
    }

    suspend fun updateStoreAccordingToLocales(localesIds: List<String>) {
        val stores = storesHandler.storesFlow.first()
        // Matches only the first requested id. If the store list is null or no store matches, the
        // selected store is left as it was.
        stores?.firstOrNull { it.locale?.locale == localesIds.firstOrNull() }?.also {
            storesHandler.setSelectedStore(it)
        }
    }
}
