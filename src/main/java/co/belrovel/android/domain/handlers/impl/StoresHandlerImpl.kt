/*
 * Keeps the list of stores the current partner may use and tracks which store is selected.
 * fetchStores turns each remote emission into Store models and filters them by the partner's
 * storeIds. It then publishes the list through storesState and can pick a new selection, mapping
 * any failure to StoreResult.Error. The selection is held in memory in selectedStore and persisted
 * in the storePreferences DataStore, and getStore reads memory before the DataStore. Currency
 * formatting follows the selected store's locale.
 */
package co.belrovel.android.domain.handlers.impl

import androidx.datastore.core.DataStore
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Store
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.StoreResult
import co.belrovel.android.preferences.TypedSharedPreferences
import data.remote.StoreSource
import entitymapper.toStore
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import app.locale.LocaleProvider
import logging.Logger

@Singleton
class StoresHandlerImpl @Inject constructor(
  private val storesRepository: StoreSource,
  private val userSharedPreferences: TypedSharedPreferences,
  private val storePreferences: DataStore<Store>,
  private val userHandler: UserHandlerImpl,
  private val localeHelper: LocaleProvider
) : StoreProvider {

  /**
   * Set only by setSelectedStore; while non-null, getStore returns it without touching the
   * DataStore.
   */
  private var selectedStore: Store? = null
  /**
   * Holds null until setStores first emits, so collectors of storesFlow can tell "not loaded yet"
   * from an empty list.
   */
  private val storesState: MutableStateFlow<List<Store>?> = MutableStateFlow(value = null)

  val storesFlow: Flow<List<Store>?> = storesState.asStateFlow()

  override fun getStoreName(): String {
    return getStore()?.urlFormattedName ?: "fr"
  }

  override fun getStoreCount(): Int {
    return getStore()?.id ?: 1
  }

  override fun observeStore(): Flow<Store> {
    return storePreferences.data
  }

  override fun getStore(): Store {
    // runBlocking blocks the calling thread until the DataStore emits its first value.
    return selectedStore ?: runBlocking { observeStore().first() }
  }

  fun fetchStores(
    resetSelectedStore: Boolean = false,
    cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
  ): Flow<StoreResult> {
    // For each emission, setStores publishes the filtered list and may reselect a store before
    // Success is emitted, so state is updated before collectors see the result.
    return storesRepository.getStores(cacheStrategy)
      .map { it.map { s -> s.toStore() } }
      .map { storeList ->
        setStores(storeList, resetSelectedStore)
        storeList.toResult()
      }.catch {
        // A NoInternetException yields Error with NO_INTERNET_ERROR_CODE; any other throwable
        // yields Error with its default arguments.
        Logger.error(it, "Error fetching stores...")
        if (it is NoInternetException) {
          emit(StoreResult.Error(NO_INTERNET_ERROR_CODE))
        } else {
          emit(StoreResult.Error())
        }
      }
  }

  fun getCurrencyCode(): String? {
    return getCurrencyFormat().currency?.currencyCode
  }

  fun getCurrencyFormat(): NumberFormat {
    // Default locale
    val defaultLocale = Locale("fr", "fr")
    // Uses the fr/fr locale when the store has no locale or its formattedLocale is null.
    return getStore().locale?.formattedLocale?.let { NumberFormat.getCurrencyInstance(it) }
      ?: NumberFormat.getCurrencyInstance(defaultLocale)
  }

  fun getStores(): List<Store> {
    return runBlocking {
      // If there is no user ids configured, show all stores
      if (userHandler.getCurrentPartner().storeIds != null &&
        userHandler.getCurrentPartner().storeIds?.size != 0
      ) {
        // Before the first fetch storesFlow.first() is null, and filterStoresByUserIds then
        // returns an empty list.
        filterStoresByUserIds(storesFlow.first())
      } else {
        storesFlow.first().orEmpty()
      }
    }
  }

  /**
   * A store is added once per matching id, e.g. storeIds [2, 5] with stores 1, 2, 5 gives [store
   * 2, store 5]; a repeated id adds the store twice.
   */
  private fun filterStoresByUserIds(stores: List<Store>?): List<Store> {
    var filteredStores = ArrayList<Store>()
    if (!stores.isNullOrEmpty()) {
      for (store in stores) {
        if (userHandler.getCurrentPartner().storeIds != null &&
          userHandler.getCurrentPartner().storeIds?.size != 0
        ) {
          userHandler.getCurrentPartner().storeIds?.let { storeIds ->
            for (storeId in storeIds) {
              if (storeId == store.id) {
                filteredStores.add(store)
              }
            }
          }
          continue
        }
        // Without user store ids, all stores are kept
        filteredStores = stores as ArrayList<Store>
      }
    }
    return filteredStores
  }

  private fun isStoreIdAllowed(store: Store): Boolean {
    val storeIds = userHandler.getCurrentPartner().storeIds
    // Null or empty storeIds means every store is allowed.
    return storeIds.isNullOrEmpty() || storeIds.any { it == store.id }
  }

  private suspend fun saveStoreToPrefs(store: Store) {
    // copy keeps any stored field not listed here and overwrites only these.
    storePreferences.updateData {
      it.copy(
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

  suspend fun setSelectedStore(data: Store) {
    val currentSelectedStore = observeStore().firstOrNull()
    // Only update when the store changes
    if (currentSelectedStore?.hashCode() != data.hashCode()) {
      // Only stores the user has access to can be selected
      if (!isStoreIdAllowed(data)) {
        return
      }
      // The in-memory value is set before the DataStore write, so getStore sees the new store at
      // once.
      selectedStore = data
      saveStoreToPrefs(data)
      storePreferences.data.firstOrNull()
    }
  }

  private suspend fun setStores(
    storeList: List<Store>,
    resetSelectedStore: Boolean
  ) {
    val filteredStoreList = filterStoresByUserIds(storeList)
    storesState.emit(value = filteredStoreList)
    if (resetSelectedStore) {
      // Passing true ignores the current selection, so only a single-store list or the locale
      // rules below decide.
      val store = getSelectedStoreFromFilter(filteredStoreList, true)
      setSelectedStore(store)
    }
  }

  private suspend fun getSelectedStoreFromFilter(
    filteredStores: List<Store>,
    resetSelectedStore: Boolean
  ): Store {
    val currentStore = if (resetSelectedStore) null else observeStore().firstOrNull()

    // One store is always chosen; otherwise the store matching the current selection's id, if any.
    val selectedStore = if (filteredStores.count() == 1)
      filteredStores.first()
    else filteredStores.find { currentStore?.id == it.id }

    if (selectedStore != null) {
      return selectedStore
    }

    // E.g. a device country "FR" becomes "fr" and is compared with getCountryCodeFor of each
    // store's locale.
    val userCountry = Locale.getDefault().country.lowercase()
    val storeList = filteredStores
      .filter { userCountry == localeHelper.getCountryCodeFor(it.locale?.locale) }

    if (storeList.isEmpty()) {
      // filteredStores must be non-empty here, since first() throws on an empty list.
      return filteredStores.first()
    }

    // Orders by position in getLocales2; a locale not found there gets index -1 and sorts before
    // every found one.
    val selectedLocale = storeList.sortedWith { a, b ->
      val referenceLocaleIndex: Int =
        localeHelper.getLocales2().indexOfFirst { it == a.locale?.locale }

      val compareIndex: Int = localeHelper.getLocales2().indexOfFirst { it == b.locale?.locale }

      referenceLocaleIndex.compareTo(compareIndex)
    }

    // Picks the first sorted store whose locale tag equals the device tag, e.g. "fr-FR", otherwise
    // the first sorted store.
    return selectedLocale.find { it.locale?.locale == Locale.getDefault().toLanguageTag() }
      ?: selectedLocale.first()
  }

  private fun List<Store>.toResult(): StoreResult {
    return StoreResult.Success(this)
  }

  companion object {
    /**
     * Error code that callers of fetchStores receive when the failure is a NoInternetException.
     */
    const val NO_INTERNET_ERROR_CODE = 1001
  }
}
