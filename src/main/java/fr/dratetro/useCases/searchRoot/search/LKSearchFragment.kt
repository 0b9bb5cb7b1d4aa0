package fr.dratetro.useCases.searchRoot.search

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.models.result.SearchArticlesResultUiState
import co.belrovel.android.models.result.SearchResultUiState
import dagger.hilt.android.AndroidEntryPoint
import app.favorite.result.FavoriteResult
import fr.dratetro.utils.DeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger

@AndroidEntryPoint
class LKSearchFragment : SearchFragmentBase() {

    /**
     * Scoped to the host activity, so this fragment shares the search state with other fragments
     * of that activity.
     */
    val searchViewModel: SearchViewModel by activityViewModels()

    private val decoration by lazy {
        when (DeviceInfo.isHandset()) {
            true -> SpacingItemDecoration2(0, 0)
            else -> SpacingItemDecoration2(0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collect suspends until the scope ends, so the two flows need their own child
        // coroutines. Collected one after the other, the second would never start.
        lifecycleScope.launch {
            // Observe state changes
            launch { searchViewModel.searchResultUiState.collect(SearchResultCollector()) }
            launch {
                searchViewModel.searchArticleResultUiState.collect(
                    ArticlesResultCollector()
                )
            }
        }
    }

    private inner class SearchResultCollector : FlowCollector<SearchResultUiState> {
        override suspend fun emit(value: SearchResultUiState) {
            if (value is SearchResultUiState.Success) {
                // Results are read from the view model, not from the emitted state.
                onSearchHandlerRequestFinish(searchViewModel.searchResults)
            } else if (value is SearchResultUiState.Error) {
                Logger.d("Search result error")
            } else if (value is SearchResultUiState.Loading) {
                // Nothing to do while loading
            }
        }
    }

    private inner class ArticlesResultCollector : FlowCollector<SearchArticlesResultUiState> {
        override suspend fun emit(value: SearchArticlesResultUiState) {
            if (value is SearchArticlesResultUiState.LoadingMore) {
                onLoadingMoreArticlesSuccess(searchViewModel.searchResults)
            } else if (value is SearchArticlesResultUiState.Error) {
                Logger.d("Search articles error")
            } else if (value is SearchArticlesResultUiState.Loading) {
                // Nothing to do while loading
            }
        }
    }

    private inner class FavoritesCollector : FlowCollector<FavoriteResult> {
        override suspend fun emit(value: FavoriteResult) {
            // Without a result there is nothing to redraw, so a favorite change before the first
            // search is ignored.
            if (value is FavoriteResult.Success && mSearchResult != null) {
                controller?.setData(mSearchResult!!, true)
            }
        }
    }

    /** Filters out null and blank strings */
    private class NotBlankFlow(private val source: Flow<CharSequence?>) : Flow<CharSequence> {
        /**
         * Drops null, empty and whitespace-only values; "  " is never emitted.
         */
        override suspend fun collect(collector: FlowCollector<CharSequence>) {
            source.collect {
                if (it != null && !it.isBlank()) {
                    collector.emit(it)
                }
            }
        }
    }

    private class ScrollTouchListener : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            // A touch that lands while a fling is still settling stops the fling.
            if (motionEvent.action == MotionEvent.ACTION_DOWN && recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                recyclerView.stopScroll()
            }
            // Returning false keeps the event flowing to the children, so the same tap can still
            // hit an item.
            return false
        }

        override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
}
