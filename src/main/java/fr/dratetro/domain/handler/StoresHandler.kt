/*
 * Keeps the stores fetched from a repository and the store the user has selected. Stores are
 * filtered by the partner's store ids unless the "pref_key_feature_disable_stores_filtering"
 * preference is on. fetchStores maps repository entities to CNStore and passes them to setStores,
 * which filters them, emits them to a state flow, picks a selected store and persists it to the
 * DataStore through updateSelectedStore. The selection lives in memory in _selectedStore, and
 * getCurrentStore falls back to the DataStore value with a blocking read. Currency formatting
 * follows the current store's locale.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.ApplicationInfos
import co.belrovel.android.models.CNStore
import co.belrovel.android.networking.exception.NoInternetException
import fr.dratetro.domain.model.result.StoreResult
import j2.LocaleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import androidx.datastore.core.DataStore
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import r2.StoresRepository
import t2.UserSharedPreferences
import logging.Logger as AppLogger
import vf.StoreEntityMapper

@Singleton
class StoresHandler @Inject constructor(
    private val storesRepository: StoresRepository,
    private val userSharedPreferences: UserSharedPreferences,
    private val storePreferences: DataStore<CNStore>,
    private val applicationInfos: ApplicationInfos,
    private val userHandler: UserHandler,
    private val localeHelper: LocaleHelper,
) : BaseHandler(), fr.dratetro.domain.handler.StoresHandler {

    /**
     * In-memory selection, read before the DataStore by getCurrentStore; written by
     * updateSelectedStore and setSelectedStore.
     */
    private var _selectedStore: CNStore? = null

    /**
     * Holds null until setStores first emits; storesFlow below exposes that initial null as an
     * empty list.
     */
    private val _storesFlow = MutableStateFlow<List<CNStore>?>(null)

    /**
     * Because this derives from a StateFlow, first() returns the current list at once, so it is
     * empty before any fetch has run.
     */
    private val storesFlow: Flow<List<CNStore>> = _storesFlow.asStateFlow().map { it.orEmpty() }

    val applicationScope: CoroutineScope
        get() = applicationInfos.scope

    /**
     * Blocks the calling thread. Without partner store ids the current list is returned as it is;
     * otherwise it is filtered again by those ids.
     */
    fun getStores(): List<CNStore> {
        return runBlocking {
            if (userHandler.partner.storeIds == null || userHandler.partner.storeIds?.size == 0) {
                return@runBlocking getStoresFlow().first()
            }
            filterStoresByUserIds(getStoresFlow().first())
        }
    }

    fun getStoresFlow(): Flow<List<CNStore>> {
        return storesFlow
    }

    override fun getSavedStoreFlow(): Flow<CNStore> {
        return storePreferences.data
    }

    /**
     * An empty or null input yields a new empty list, and the preference flag returns the input
     * unchanged. Otherwise stores are kept in input order when their id is in the partner's ids,
     * with one copy per matching entry. For example, stores 1, 2, 3 and ids [3, 1] give [1, 3].
     */
    private fun filterStoresByUserIds(storeList: List<CNStore>?): List<CNStore> {
        var filteredList = arrayListOf<CNStore>()

        if (storeList.isNullOrEmpty()) {
            return filteredList
        }

        val isAllowed =
            userSharedPreferences.getBoolean("pref_key_feature_disable_stores_filtering")
        if (isAllowed) {
            return storeList
        }

        storeList.forEach { store ->
            // Without partner store ids every store is kept
            if (userHandler.partner.storeIds == null || userHandler.partner.storeIds?.size == 0) {
                filteredList = storeList as ArrayList<CNStore>
                return@forEach
            }

            userHandler.partner.storeIds?.forEach { storeId ->
                if (storeId == store.id) filteredList.add(store)
            }
        }
        return filteredList
    }

    /**
     * Applies the filter's rule to one store: it passes when the partner has no ids or lists this
     * store's id.
     */
    private fun isStoreAllowedForUser(store: CNStore): Boolean {
        val storeIds = userHandler.partner.storeIds
        return storeIds.isNullOrEmpty() || storeIds.any { it == store.id }
    }

    /**
     * A store with the same hashCode as the saved one changes neither memory nor storage. A store
     * the partner may not use is dropped unless filtering is disabled.
     */
    override suspend fun updateSelectedStore(data: CNStore) {
        val storeSelected = getSavedStoreFlow().firstOrNull()
        if (storeSelected?.hashCode() == data.hashCode()) return

        if (!isStoreAllowedForUser(data) &&
            !userSharedPreferences.getBoolean("pref_key_feature_disable_stores_filtering")
        ) return

        _selectedStore = data
        saveStoreToPrefs(data)
        storePreferences.data.firstOrNull()
    }

    /**
     * Copies only the listed fields onto the stored value, so any other CNStore fields keep what
     * the DataStore already held.
     */
    private suspend fun saveStoreToPrefs(store: CNStore) {
        storePreferences.updateData {
            it.copy(
                id = store.id,
                name = store.name,
                newsstandId = store.newsstandId,
                localeId = store.localeId,
                locale = store.locale,
                urlFormattedName = store.urlFormattedName,
                allowUnitPurchase = store.allowUnitPurchase,
                faqUrl = store.faqUrl,
                ssoPartnerButtons = store.ssoPartnerButtons,
            )
        }
    }

    /**
     * Changes memory only, with no persisting or filtering; null makes getCurrentStore read the
     * DataStore again.
     */
    fun setSelectedStore(data: CNStore?) {
        _selectedStore = data
    }

    /**
     * The selection is chosen from the same filtered list that was emitted. An empty list makes
     * first() throw in the selection step, and fetchStores's catch turns that into
     * StoreResult.Error().
     */
    private suspend fun setStores(storeList: List<CNStore>?, resetSelectedStore: Boolean) {
        val filteredStores = filterStoresByUserIds(storeList)
        _storesFlow.emit(filteredStores)
        val selectedStore = getSelectedStoreFromFilter(filteredStores, resetSelectedStore)
        updateSelectedStore(selectedStore)
    }

    override fun getCurrentStoreId(): Int {
        return getCurrentStore()?.id ?: 1
    }

    private fun getStoreResultFlow(
        storeResponse: List<CNStore>,
    ): StoreResult {
        return StoreResult.Success(storeResponse)
    }

    /**
     * The choice goes in order: the single store if there is only one, then the saved store when
     * it is still in the list and not reset, then a match on the device locale, then the first
     * store.
     */
    private suspend fun getSelectedStoreFromFilter(
        filteredStores: List<CNStore>,
        resetSelectedStore: Boolean,
    ): CNStore {
        val preferenceStore = if (resetSelectedStore) null else getSavedStoreFlow().firstOrNull()
        return when {
            filteredStores.size == 1 -> {
                filteredStores.first()
            }

            else -> {
                filteredStores.find { preferenceStore != null && it.id == preferenceStore.id }
                    ?: run {
                        // Keeps stores whose normalized locale equals the device country in
                        // lowercase.
                        val currentLocaleData = filteredStores.filter {
                            Locale.getDefault().country.lowercase() == localeHelper.normalize(
                                it.locale?.locale,
                            )
                        }
                        if (currentLocaleData.isNotEmpty()) {
                            val sortedStores = currentLocaleData.sortedWith { store1, store2 ->
                                compareStoresByLocale(this@StoresHandler, store1, store2)
                            }
                            // An exact match on the device language tag, such as "fr-FR", wins
                            // over the sort order.
                            sortedStores.firstOrNull { store ->
                                store.locale?.locale == Locale.getDefault().toLanguageTag()
                            } ?: sortedStores.first()
                        } else {
                            filteredStores.first()
                        }
                    }
            }
        }
    }

    /**
     * The flow is cold, so nothing runs until it is collected. Each repository emission updates
     * stored state and the selection as side effects before Success is emitted.
     * NoInternetException maps to error code 1001, and any other error maps to the default
     * Error().
     */
    fun fetchStores(resetSelectedStore: Boolean = false): Flow<StoreResult> {
        return storesRepository.getStores().map { storeResponse ->
            val stores = storeResponse.map {
                StoreEntityMapper.toStoreModel(
                    it,
                )
            }
            setStores(stores, resetSelectedStore)
            getStoreResultFlow(stores)
        }.catch { error ->
            AppLogger.e(error, message = "Error fetching stores...")
            when (error) {
                is NoInternetException -> {
                    emit(StoreResult.Error(error = 1001))
                }

                else -> emit(StoreResult.Error())
            }
        }
    }

    fun getStoreCurrency(): Currency? {
        return getStoreNumberFormat().currency
    }

    fun getStoreCurrencyCode(): String? {
        return getStoreNumberFormat().currency?.currencyCode
    }

    /**
     * Without a formattedLocale on the current store, the format falls back to Locale("fr", "fr").
     */
    fun getStoreNumberFormat(): NumberFormat {
        return NumberFormat.getCurrencyInstance(
            getCurrentStore().locale?.formattedLocale ?: Locale("fr", "fr"),
        )
    }

    override fun getCurrentStore(): CNStore {
        // Blocks on the first DataStore value whenever nothing is selected in memory.
        return _selectedStore ?: runBlocking { getSavedStoreFlow().first() }
    }

    override fun getCurrentStoreUrlName(): String {
        return getCurrentStore()?.urlFormattedName ?: "fr"
    }

    fun getSelectedStore(): CNStore? {
        return _selectedStore
    }

    /**
     * Searches the allowed stores. A null or unknown id falls back to the first store, and only an
     * empty list gives null.
     */
    fun findStoreById(storeId: Int?): CNStore? {
        val stores = getStores()
        return stores.firstOrNull { storeId != null && it.id == storeId }
            ?: if (stores.isNotEmpty()) stores[0] else null
    }

    /**
     * Orders stores by their locale's index among the supported locales. A locale that is not
     * listed gets -1, so it sorts before listed ones: with supported [a, b], an unlisted store
     * precedes a store on b.
     */
    private fun compareStoresByLocale(
        handler: StoresHandler,
        store1: CNStore,
        store2: CNStore,
    ): Int {
        val store1Index =
            handler.localeHelper.getSupportedLocales().indexOfFirst { it == store1.locale?.locale }
        val store2Index =
            handler.localeHelper.getSupportedLocales().indexOfFirst { it == store2.locale?.locale }
        return when {
            store1Index > store2Index -> {
                1
            }

            store1Index < store2Index -> {
                -1
            }

            else -> {
                0
            }
        }
    }
}
