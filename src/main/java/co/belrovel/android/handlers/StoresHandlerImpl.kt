/*
 * Keeps the app's list of stores and its selected store. fetchStores turns the entities emitted by
 * StoreSource into Store models. setStores then filters them by the partner's storeIds from
 * userHandler, unless the disable-filtering preference is set, and publishes them to a state flow.
 * For users who are not logged in, it also picks a default store and saves it. The selected store
 * is persisted in a DataStore, and cachedStore holds the last one set here; the blocking getters
 * read that cache or wait for the DataStore's first value.
 */
package co.belrovel.android.handlers

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import androidx.datastore.core.DataStore
import entitymapper.toStore
import co.belrovel.android.AppSettings
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Store
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.StoreResult
import co.belrovel.android.preferences.TypedSharedPreferences
import data.remote.StoreSource
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import logging.Logger
import app.locale.LocaleProvider

@Singleton
class StoresHandlerImpl @Inject constructor(
    private val storesRepository: StoreSource,
    private val userSharedPreferences: TypedSharedPreferences,
    private val storePreferences: DataStore<Store>,
    private val applicationInfo: AppSettings,
    private val userHandler: UserHandlerImpl,
    private val localeHelper: LocaleProvider
) : StoresHandler {

    /**
     * Set only by setSelectedStore just before saving; while null, getSelectedStore falls back to
     * reading the DataStore.
     */
    private var cachedStore: Store? = null
    /**
     * Starts as null, so first() on stores suspends until setStores has emitted once; getStores
     * calls it inside runBlocking and so blocks until then.
     */
    private val mutableStores: MutableStateFlow<List<Store>?> = MutableStateFlow(null)
    private val stores: Flow<List<Store>> = mutableStores.filterNotNull()

    private fun createSuccess(storeList: List<Store>): StoreResult {
        return StoreResult.Success(storeList)
    }

    override fun getSelectedStoreId(): Int {
        return this.getSelectedStore()?.id ?: 1
    }

    override fun getSelectedStoreFlow(): Flow<Store> {
        return storePreferences.data
    }

    override fun getSelectedStore(): Store {
        // Blocks the calling thread until the DataStore emits; getSelectedStoreId, getStoreUrlName
        // and getCurrencyFormat all reach the DataStore through this.
        return cachedStore ?: runBlocking {
            getSelectedStoreFlow().first()
        }
    }

    @Suppress("MagicNumber")
    fun fetchStores(
        resetSelectedStore: Boolean = false,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
    ): Flow<StoreResult> {
        // Each list the source emits is converted and passed to setStores before Success is built,
        // so the filtered list and any new default selection are in place when the collector
        // receives the result.
        return storesRepository.getStores(cacheStrategy)
            .map { storeEntityList ->
                val stores = storeEntityList.map { storeEntity -> storeEntity.toStore() }

                setStores(stores, resetSelectedStore)
                createSuccess(stores)
            }
            .catch { throwable ->
                Logger.logError(throwable, "Error fetching stores...")

                // catch handles failures upstream of it, including those thrown by setStores
                // inside map, and the flow completes after the single Error is emitted;
                // NoInternetException maps to code 1001, anything else to Error's default.
                when (throwable) {
                    is NoInternetException -> emit(StoreResult.Error(1001))
                    else -> emit(StoreResult.Error())
                }
            }
    }

    fun getCurrency(): Currency? {
        return getCurrencyFormat().currency
    }

    fun getCurrencyCode(): String? {
        return getCurrencyFormat().currency?.currencyCode
    }

    fun getCurrencyFormat(): NumberFormat {
        // Used when the selected store has no locale or its formattedLocale is null.
        val defaultLocale = Locale("fr", "fr")
        val locale = this.getSelectedStore().locale

        return NumberFormat.getCurrencyInstance(locale?.formattedLocale ?: defaultLocale)
    }

    @Suppress("MagicNumber")
    override fun getStoreUrlName(): String {
        return this.getSelectedStore()?.urlFormattedName ?: "fr"
    }

    /**
     * Falls back to the first store when no id matches or storeId is null, and to null only for an
     * empty list; for stores with ids 3 and 5 and storeId 7, store 3 is returned.
     */
    fun findStoreById(storeId: Int?): Store? {
        val stores = getStores()

        stores.forEach {
            if (storeId != null && it.id == storeId) {
                return it
            }
        }

        return if (stores.isNotEmpty()) {
            stores[0]
        } else {
            null
        }
    }

    fun getStores(): List<Store> {
        return runBlocking {
            // Reapplies filterStores against the current partner only when the partner has a
            // non-empty storeIds list.
            if (userHandler.getPartner().storeIds != null && userHandler.getPartner().storeIds?.size != 0) {
                filterStores(getStoresFlow().first())
            } else {
                getStoresFlow().first()
            }
        }
    }

    override suspend fun setSelectedStore(data: Store) {
        val currentStore = getSelectedStoreFlow().firstOrNull()

        // If the current store is the same, do nothing
        if (data.hashCode() == currentStore?.hashCode()) {
            return
        }

        // If disable stores filtering is true, we allow setting any store
        if (isStoreIdAllowed(data) || userSharedPreferences.getBoolean("pref_key_feature_disable_stores_filtering")) {
            cachedStore = data
            saveStoreToPrefs(data)
            storePreferences.data.firstOrNull()
        }
    }

    private suspend fun saveStoreToPrefs(store: Store) {
        // Only the listed fields are copied onto the persisted store; any other field keeps its
        // stored value.
        storePreferences.updateData { currentStore ->
            currentStore.copy(
                id = store.id,
                storeName = store.storeName,
                urlFormattedName = store.urlFormattedName,
                localeId = store.localeId,
                locale = store.locale,
                allowUnitPurchase = store.allowUnitPurchase,
                faqUrl = store.faqUrl,
                baseUrl = store.baseUrl,
                partnerButtons = store.partnerButtons
            )
        }
    }

    private suspend fun getSelectedStoreFromFilter(stores: List<Store>, resetSelectedStore: Boolean): Store {
        // Selection order is: the only store, then the persisted store's id, then a store matching
        // the device country and language tag, else the first store of the device country, else the
        // first store.
        val currentSelectedStore = if (resetSelectedStore) null else getSelectedStoreFlow().firstOrNull()
        // For stores with ids 2 and 4 and a persisted id of 4, store 4 is chosen; with
        // resetSelectedStore true the persisted store is not read.
        var selectedStore = when (stores.size) {
            1 -> stores.first()
            else -> stores.find { store -> store.id == currentSelectedStore?.id }
        }

        if (selectedStore != null) {
            return selectedStore
        }

        // Another conditions to set the selected store
        val currentCountry = Locale.getDefault().country.lowercase()
        // The device country is lowercased before comparing it with the country code localeHelper
        // derives from each store's locale.
        val filteredStores = stores.filter { store ->
            currentCountry == localeHelper.getCountryCodeFor(store.locale?.locale)
        }

        if (filteredStores.isEmpty()) {
            return stores.first()
        }

        val supportedLocales = localeHelper.getLocales2()
        // Orders by position in localeHelper.getLocales2(); a locale missing from that list gets
        // index -1 and sorts first. For supported [en-GB, fr-FR], stores fr-FR, de-DE, en-GB
        // become de-DE, en-GB, fr-FR.
        val sortedStores = filteredStores.sortedWith { a, b ->
            val index1 = supportedLocales.indexOf(a.locale?.locale)
            val index2 = supportedLocales.indexOf(b.locale?.locale)

            return@sortedWith if (index1 > index2) {
                1
            } else if (index1 < index2) {
                -1
            } else {
                0
            }
        }

        // The fallback is the first of the sorted country-matched stores.
        selectedStore = sortedStores.find { store -> store.locale?.locale == Locale.getDefault().toLanguageTag() } ?: sortedStores.first()

        return selectedStore
    }

    /**
     * Null or empty input gives an empty list, and the preference returns the input as is.
     * Otherwise each store is added once per matching entry in storeIds, in the order of stores,
     * so storeIds [2, 2] adds store 2 twice.
     */
    private fun filterStores(stores: List<Store>?): List<Store> {
        var filteredStores: MutableList<Store> = mutableListOf()

        if (stores.isNullOrEmpty()) {
            return filteredStores
        }

        // If disable stores filtering is true, we return all the stores
        if (userSharedPreferences.getBoolean("pref_key_feature_disable_stores_filtering")) {
            return stores
        }

        stores.forEach {
            if (userHandler.getPartner().storeIds != null && userHandler.getPartner().storeIds?.size != 0) {
                userHandler.getPartner().storeIds?.forEach { storeId ->
                    if (storeId == it.id) {
                        filteredStores.add(it)
                    }
                }
            } else {
                // Without store restrictions, all the stores are kept
                filteredStores = stores as ArrayList<Store>
            }
        }

        return filteredStores
    }

    private fun isStoreIdAllowed(store: Store): Boolean {
        // Without store restrictions, every store is allowed
        if (userHandler.getPartner().storeIds.isNullOrEmpty()) return true
        userHandler.getPartner().storeIds?.forEach {
            if (it == store.id) {
                return true
            }
        }

        return false
    }

    /**
     * The filtered list is emitted before any selection, so getStores sees the new list even when
     * the early return for logged-in users is taken.
     */
    private suspend fun setStores(stores: List<Store>, resetSelectedStore: Boolean) {
        val filteredStores = filterStores(stores)

        mutableStores.emit(filteredStores)

        // If user is logged in, we don't set the default store
        if (userHandler.isLoggedIn()) {
            return
        }

        // setSelectedStore still applies its hash and allowed-id checks, so this choice may not be
        // saved.
        val selectedStore = getSelectedStoreFromFilter(filteredStores, resetSelectedStore)

        setSelectedStore(selectedStore)
    }

    /**
     * Backed by the state flow, so new collectors get the latest non-null list at once.
     */
    fun getStoresFlow() = stores
}
