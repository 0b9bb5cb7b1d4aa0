/*
 * Holds a list's paging state; because T is out, the Nothing-typed objects serve as any
 * LoadMoreState<T>.
 */
package co.belrovel.android.models.paging

sealed class LoadMoreState<out T> {
    object None : LoadMoreState<Nothing>()
    object Loading : LoadMoreState<Nothing>()
    data class Loaded<T>(
        val items: List<T>,
        val canShowMore: Boolean = false,
        val errorLoadingMore: Boolean = false
    ) : LoadMoreState<T>()

    object Error : LoadMoreState<Nothing>()
}
