/*
 * Keeps one paging state flow per key, filled by fetching pages from the subclass's fetchItems. A
 * caller gets a key's flow from itemsFeed, which starts the first load; each loadMoreItems call
 * then fetches from the current item count and appends the results. Errors become Error, or a
 * flagged Loaded state when items already exist.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.paging.LoadMoreState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import logging.Logger

abstract class AbstractMultipleLoadMoreHandler<K, T> {

    companion object {
        private const val DEFAULT_PAGE_SIZE = 40
    }

    /**
     * loadFirstItems creates a key's flow only when none exists, so an existing flow is reused and
     * only its value changes.
     */
    private val states: MutableMap<K, MutableStateFlow<LoadMoreState<T>>> = mutableMapOf()

    private var pageSize = DEFAULT_PAGE_SIZE

    abstract suspend fun fetchItems(key: K, from: Int, numberOfElements: Int): Flow<List<T>>

    // A non-empty list filling whole pages may have more items to load.
    private fun List<T>.isFullPage(): Boolean {
        // With a page size of 40, 80 items count as full and 55 do not, so a short page ends
        // paging.
        return isNotEmpty() && size % DEFAULT_PAGE_SIZE == 0
    }

    private fun onLoadError(key: K, e: Throwable?) {
        Logger.error(e, "Error loading more items for key $key")
        // A failure after items are loaded keeps them and sets errorLoadingMore; with no loaded
        // items, the whole state becomes Error.
        when (val currentState = states[key]?.value) {
            is LoadMoreState.Loaded -> {
                states[key]?.value = currentState.copy(errorLoadingMore = true)
            }

            else -> {
                states[key]?.value = LoadMoreState.Error
            }
        }
    }

    private fun itemCount(key: K) = getLoadedItems(key).size

    private fun getLoadedItems(key: K): MutableList<T> {
        val currentState = states[key]?.value
        val currentItems = (currentState as? LoadMoreState.Loaded<T>)?.items ?: emptyList()
        // The copy lets AppendItemsCollector add items without touching the list held in the
        // current state.
        return currentItems.toMutableList()
    }

    suspend fun itemsFeed(key: K): StateFlow<LoadMoreState<T>> {
        // A key still in Loading gets a new flow and a fresh first load.
        if (states[key] == null || states[key]?.value is LoadMoreState.Loading) {
            states[key] = MutableStateFlow(LoadMoreState.Loading)
            loadFirstItems(key = key)
        }

        return states[key] ?: MutableStateFlow(LoadMoreState.Error)
    }

    suspend fun loadFirstItems(
        key: K,
        numberOfElements: Int? = null,
    ) {
        val count = numberOfElements ?: DEFAULT_PAGE_SIZE
        if (states[key] == null) {
            states[key] = MutableStateFlow(LoadMoreState.Loading)
        }
        fetchItems(key = key, from = 0, numberOfElements = count)
            .onStart { states[key]?.value = LoadMoreState.Loading }
            .catch { states[key]?.value = LoadMoreState.Error }
            .collect(LoadedItemsCollector(key))
    }

    suspend fun loadMoreItems(key: K) {
        val currentList = getLoadedItems(key)
        // The current item count serves as the offset, so a key holding 40 items fetches from
        // index 40.
        fetchItems(key = key, from = itemCount(key), numberOfElements = pageSize)
            .catch { e -> onLoadError(key, e) }
            .collect(AppendItemsCollector(currentList, key))
    }

    private inner class LoadedItemsCollector(private val key: K) : FlowCollector<List<T>> {
        override suspend fun emit(items: List<T>) {
            states[key]?.update { LoadMoreState.Loaded(items, items.isFullPage()) }
        }
    }

    private inner class AppendItemsCollector(
        private val list: MutableList<T>,
        private val key: K,
    ) : FlowCollector<List<T>> {
        override suspend fun emit(items: List<T>) {
            list.addAll(items)
            // For example, 40 loaded items plus 15 fetched gives 55 items, so more is false.
            states[key]?.value = LoadMoreState.Loaded(list.toList(), list.isFullPage())
        }
    }
}
