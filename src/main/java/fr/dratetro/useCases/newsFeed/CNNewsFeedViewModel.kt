/*
 * Drives a paged news feed screen by fetching article pages from a handler, converting them, and
 * publishing Loading, Loaded or Error states through LiveData. The first read of stateLiveData
 * calls refreshFeed. refreshFeed cancels any running jobs and reloads from offset zero.
 * onMoreContentNeededFromRecycler appends the next page onto a Loaded state. refreshIfStale limits
 * reloads using a timestamp kept in shared preferences. Errors keep the articles already shown and
 * set errorLoadingMore, and only fall back to Error when nothing was loaded.
 */
package fr.dratetro.useCases.newsFeed

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.NewsfeedHandler
import converters.ArticleConverter
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.dratetro.application.LKApplication
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger as LKLogger

@HiltViewModel
class CNNewsFeedViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val newsFeedHandler: NewsfeedHandler,
    private val articleConverter: ArticleConverter,
) : ViewModel() {

    companion object {
        /**
         * Page size. A page returning exactly this many items sets canShowMore, so 40 items gives
         * true and 37 gives false.
         */
        private const val PAGING_LIMIT = 40
        private const val PREFS_NAME = "REFRESH_API_PREFS"
        private const val KEY_LAST_REFRESH_TIMESTAMP = "key_last_refresh_timestamp"
    }

    sealed class ViewState {
        data class Loaded(
            val articles: List<LKArticle>,
            val canShowMore: Boolean,
            val errorLoadingMore: Boolean,
        ) : ViewState()

        object Loading : ViewState()
        object Error : ViewState()
    }

    /**
     * Starts as Loading so observers see a loading state before the first fetch emits anything.
     */
    private val state = MutableLiveData<ViewState>(ViewState.Loading)

    // The first access starts loading the feed
    val stateLiveData: LiveData<ViewState> by lazy {
        // The lazy delegate runs this block once, so only the first access starts a refresh.
        refreshFeed()
        state
    }

    private var loadedCount = 0
    private var refreshJob: Job? = null
    private var loadMoreJob: Job? = null

    private val prefs: SharedPreferences by lazy {
        LKApplication.getAppComponent().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Due when no timestamp is stored (default 0) or the stored one is older than one minute. For
     * example, a value stored at 100000 ms and checked at 130000 ms gives a cutoff of 70000, so it
     * is not due.
     */
    private fun isRefreshDue(): Boolean {
        val oneMinute = 60 * 1000L
        val twoMinutesAgo = System.currentTimeMillis() - oneMinute
        val lastRefreshTimestamp = prefs.getLong(KEY_LAST_REFRESH_TIMESTAMP, 0L)

        return lastRefreshTimestamp == 0L || lastRefreshTimestamp < twoMinutesAgo
    }

    /**
     * Invoked from the flows' catch blocks. A failure while paging keeps the loaded list and only
     * flags errorLoadingMore, while any other state becomes Error.
     */
    private fun handleError(error: Throwable?) {
        LKLogger.e(error, "Error loading news feed selection")
        val current = stateLiveData.value
        if (current is ViewState.Loaded) {
            state.value = current.copy(errorLoadingMore = true)
        } else {
            state.value = ViewState.Error
        }
    }

    fun currentArticles(): List<LKArticle> = when (val s = stateLiveData.value) {
        is ViewState.Loaded -> s.articles
        else -> emptyList()
    }

    fun isUserAuthenticated(): Boolean = userHandler.isSubscribed()

    fun onMoreContentNeededFromRecycler() {
        // The offset is the current list size, so with 40 articles shown the next request starts
        // at 40.
        loadedCount = currentArticles().size
        loadMoreJob = viewModelScope.launch {
            newsFeedHandler.fetchPage(loadedCount, PAGING_LIMIT).map { page -> articleConverter.convert(page) to (page.size == PAGING_LIMIT) }.catch { handleError(it) }.collect { (articles, fullPage) ->
                val current = stateLiveData.value
                // If a refresh replaced the state meanwhile, the page is dropped rather than
                // appended to Loading or Error.
                if (current !is ViewState.Loaded) return@collect
                state.value =
                    current.copy(articles = current.articles + articles, canShowMore = fullPage, errorLoadingMore = false)
            }
        }
    }

    fun refreshIfStale() {
        val refreshDue = isRefreshDue()
        if (refreshDue) {
            LKLogger.debug("refreshFeed : lastRefreshTimestamp is older than 1 minutes")
            // The timestamp is written before refreshing, so the one-minute window counts from the
            // request, not from its success.
            prefs.edit()
                .putLong(KEY_LAST_REFRESH_TIMESTAMP, System.currentTimeMillis())
                .apply()
            refreshFeed()
        } else if (!refreshDue) {
            LKLogger.warn("refreshFeed skipped : lastRefreshTimestamp is less than 1 minutes")
        }
    }

    fun refreshFeed() {
        refreshJob?.cancel()
        // Cancelling the append job keeps an older page from being appended onto the fresh first
        // page.
        loadMoreJob?.cancel()
        refreshJob = viewModelScope.launch {
            newsFeedHandler.fetchPage(0, PAGING_LIMIT).map {
                articleConverter.convert(it)
                    .let { list ->
                        ViewState.Loaded(list, it.size == PAGING_LIMIT, false)
                    }
            }.onStart<ViewState> { emit(ViewState.Loading) }.catch { handleError(it) }
                .collect { state.value = it }
        }
    }

    /**
     * Check if user is subscribed
     */
    fun isSubscribed(): Boolean {
        // Requires both subscription and login, whereas isUserAuthenticated checks subscription
        // alone.
        return userHandler.isSubscribed() && userHandler.isLoggedIn()
    }
}
