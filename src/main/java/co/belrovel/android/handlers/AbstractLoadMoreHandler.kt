package co.belrovel.android.handlers

import co.belrovel.android.models.paging.LoadMoreState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import logging.Logger

/**
 * A handler for paginated data loading that manages loading states and pagination logic.
 *
 * This abstract class implements a load-more pattern where:
 * - Initial data is loaded in the first page
 * - Additional data can be loaded by calling [loadMoreItems]
 * - If the loaded item count is a multiple of [pageSize], it indicates there might be more items to load
 * - Otherwise, it indicates there are no more items
 *
 * Concrete subclasses must implement [fetchPage] to provide data from their specific source.
 *
 * @param T The type of items being loaded
 *
 * @see loadFirstItems
 * @see loadMoreItems
 * @see LoadMoreState
 */
abstract class AbstractLoadMoreHandler<T> {

  private val mutableState = MutableStateFlow<LoadMoreState<T>>(LoadMoreState.None)
  /** Current load-more state as a StateFlow */
  val state = mutableState.asStateFlow()

  /**
   * Page size for pagination. Defaults to 40 items per page.
   * This can be customized per handler if needed.
   */
  open var pageSize: Int = 40

  /**
   * Checks if the item count is a non-zero multiple of [pageSize] to determine
   * if there might be more items to load.
   */
  private fun isFullPage(items: List<T>): Boolean {
    // Checked on the total count, e.g. with a page size of 40, 80 items gives true, 85 gives false,
    // and 0 gives false.
    return items.isNotEmpty() && pageSize > 0 && items.size % pageSize == 0
  }


  private fun handleError(e: Throwable?) {
    Logger.e(e, "Error loading load more")
    // After a successful load, the items are kept and only hasError is set. Otherwise the whole
    // state becomes Error.
    val currentState = state.value
    if (currentState is LoadMoreState.Loaded) {
      mutableState.value = currentState.copy(errorLoadingMore = true)
    } else {
      mutableState.value = LoadMoreState.Error
    }
  }

  /** Resets the handler to its initial state (None) */
  suspend fun reset() {
    mutableState.value = LoadMoreState.None
  }

  /**
   * Fetches a page of items from the data source.
   *
   * This method should be implemented to provide data from the specific source
   * (API, database, cache, etc.).
   *
   * @param from The offset from where to start fetching
   * @param numberOfElements The maximum number of items to fetch
   * @return Flow emitting a list of items
   */
  abstract suspend fun fetchPage(from: Int, numberOfElements: Int): Flow<List<T>>

  /**
   * Loads the first page of items, replacing any existing state.
   *
   * This method:
   * 1. Sets the state to Loading
   * 2. Fetches items starting from index 0
   * 3. Sets the state to Loaded with the fetched items
   * 4. Sets the state to Error if an error occurs
   *
   * @param numberOfElements The number of items to load in the first page.
   *                         If null, 40 is used. The value becomes the new [pageSize].
   */
  suspend fun loadFirstItems(numberOfElements: Int? = null) {
    // A null argument sets pageSize back to 40, overwriting any earlier value.
    pageSize = numberOfElements ?: 40
    // onStart sets Loading before the fetch. A failure here replaces the state with Error,
    // dropping any items loaded before.
    fetchPage(0, pageSize)
      .onStart { mutableState.value = LoadMoreState.Loading }
      .catch { mutableState.value = LoadMoreState.Error }
      .collect(LoadedItemsCollector(this))
  }


  /** Collector internal class to set mutable state to Loaded */
  private class LoadedItemsCollector<T>(private val handler: AbstractLoadMoreHandler<T>) :
    FlowCollector<List<T>> {
    /**
     * Each emission replaces the items instead of appending, so the last emitted page wins.
     */
    override suspend fun emit(loadedPage: List<T>) {
      handler.mutableState.value =
        LoadMoreState.Loaded(items = loadedPage, canShowMore = handler.isFullPage(loadedPage))
    }
  }

  /**
   * Loads the next page of items and appends them to the existing items.
   *
   * This method:
   * 1. Captures the current loaded items and count
   * 2. Fetches the next page using the loaded count as the offset
   * 3. Appends the newly fetched items to the previously loaded items
   * 4. Sets hasError flag to true if an error occurs, but keeps existing items
   *
   * The load-more state is derived from the total number of items loaded:
   * - If it is a multiple of [pageSize], there might be more items
   * - Otherwise, there are no more items
   */
  suspend fun loadMoreItems() {
    // Capture current items and count once, before fetching.
    val previousItems = getLoadedItems()
    // The offset is the number of items already loaded, e.g. 80 loaded items fetch from 80. When
    // the state is not Loaded, the offset is 0 and there are no previous items.
    val offset = getLoadedCount()

    fetchPage(offset, pageSize)
      .catch { handleError(it) }
      .collect(AppendingItemsCollector(previousItems, this))
  }

  /** Collector internal class to set mutable state to Loaded */
  private class AppendingItemsCollector<T>(
    private val previousItems: MutableList<T>,
    private val handler: AbstractLoadMoreHandler<T>
  ) : FlowCollector<List<T>> {
    override suspend fun emit(newPage: List<T>) {
      // The list is a copy made before the fetch, so the previous Loaded state is not changed. If
      // the flow emits several times, each page is appended in turn.
      previousItems.addAll(newPage)
      handler.mutableState.value =
        LoadMoreState.Loaded(
          items = previousItems.toList(),
          canShowMore = handler.isFullPage(previousItems)
        )
    }
  }


  private fun getLoadedCount(): Int {
    return getLoadedItems().count()
  }

  @Suppress("UNCHECKED_CAST")
  private fun getLoadedItems(): MutableList<T> {
    return (mutableState.value as? LoadMoreState.Loaded<T>)?.items?.toMutableList() ?: mutableListOf()
  }

  companion object
}
