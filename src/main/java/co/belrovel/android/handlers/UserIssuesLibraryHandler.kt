/*
 * Keeps the user's library of issues in memory and publishes it through a state flow.
 * getUserIssuesLibrary collects the repository's issue stream, filters it by subscription and
 * purchases, sorts it by purchase date and caches a copy before setting Success. Adds and deletes
 * edit that cached copy, then write through the repository. Deletes also push the new list on
 * issuesFlow and notify issuesStateHandler. Each edit of the cached list runs under a lock on the
 * handler itself.
 */
package co.belrovel.android.handlers

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.IssueLibrary
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.UserLibraryIssuesUiState
import co.belrovel.android.networking.repository.UserIssuesLibraryRepository
import co.belrovel.android.utils.IssuesComparatorByPurchaseDate
import java.util.Collections
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class UserIssuesLibraryHandler @Inject constructor(
    private val userIssuesLibraryRepository: UserIssuesLibraryRepository,
    private val issuesStateHandler: IssuesStateHandler,
    private val userHandler: UserHandlerImpl,
) {
    /**
     * Stays null until the first successful collection or sort, and add and delete have nothing to
     * build on while it is null.
     */
    private var issues: MutableList<IssueLibrary>? = null

    private val _uiState = MutableStateFlow<UserLibraryIssuesUiState>(UserLibraryIssuesUiState.Nothing)
    val uiState: StateFlow<UserLibraryIssuesUiState> = _uiState

    /**
     * With no replay and one extra buffer slot, tryEmit never suspends, and a list emitted while
     * nobody is subscribed is dropped.
     */
    private val _issuesFlow = MutableSharedFlow<List<IssueLibrary>>(extraBufferCapacity = 1)
    val issuesFlow: SharedFlow<List<IssueLibrary>>
        get() = _issuesFlow.asSharedFlow()

    suspend fun getUserIssuesLibrary() {
        _uiState.value = UserLibraryIssuesUiState.Loading
        userIssuesLibraryRepository.observeIssues()
            .onStart { _uiState.value = UserLibraryIssuesUiState.Loading }
            .catch { error ->
                Timber.e(error, "fetching user library issues Error...")
                if (error is NoInternetException) {
                    // A missing connection keeps an existing Success so cached issues stay shown,
                    // while any other error always replaces the state.
                    if (uiState.value !is UserLibraryIssuesUiState.Success) {
                        _uiState.value = UserLibraryIssuesUiState.Error()
                    }
                } else {
                    _uiState.value = UserLibraryIssuesUiState.Error()
                }
            }
            .collect { issues ->
                Timber.d("fetching user library issues Success...")
                val filteredIssues = filterPurchasedIssues(issues)
                // The lock is needed because addIssueToUserLibraryIfPossible edits the same cache
                // from an IO coroutine.
                val sortedIssues = synchronized(this@UserIssuesLibraryHandler) { sortAndCacheIssues(filteredIssues) }
                _uiState.value = UserLibraryIssuesUiState.Success(sortedIssues)
            }
    }

    // Keeps only issues of free publications or of publications the user has purchased
    private fun filterPurchasedIssues(issues: List<IssueLibrary>): List<IssueLibrary> {
        // Filtering happens only for users with a subscription, and without one the list passes
        // through unchanged.
        return if (userHandler.hasSubscription()) {
            issues.filter { issue ->
                issue.issue.publication?.isFree() == true ||
                    userHandler.isPublicationPurchased(issue.issue.publicationId)
            }
        } else {
            issues
        }
    }

    private fun sortAndCacheIssues(issues: List<IssueLibrary>): List<IssueLibrary> {
        // The passed list is sorted in place and also returned, while the cache gets its own copy,
        // so callers changing the result don't change the cache.
        Collections.sort(issues, IssuesComparatorByPurchaseDate())
        this.issues = issues.toMutableList()
        return issues
    }

    fun addIssueToUserLibraryIfPossible(issue: IssueLibrary) {
        // The work runs in a fresh IO scope, so this returns at once and the coroutine is tied to
        // no caller's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            issue.creationDate = Date()
            issue.isDeleted = false
            val newIssues = synchronized(this@UserIssuesLibraryHandler) {
                mutableListOf<IssueLibrary>().apply {
                    this@UserIssuesLibraryHandler.issues?.let { addAll(it) }
                    // An issue whose issueId is already cached is not added twice, though the
                    // passed object is still stamped with the current date.
                    if (isEmpty() || none { it.issueId == issue.issueId }) {
                        add(issue)
                    }
                }.also {
                    sortAndCacheIssues(it)
                }
            }
            // The cache is already updated here, but the UI only sees the new list when the
            // repository reports the add succeeded.
            if (userIssuesLibraryRepository.addIssue(issue)) {
                _uiState.value = UserLibraryIssuesUiState.Success(newIssues)
            }
        }
    }

    fun clearIssues() {
        // Clearing empties the list but leaves it non-null, so later adds start from an empty
        // library.
        synchronized(this) { issues?.clear() }
    }

    suspend fun deleteLibraryIssues(issuesIds: List<Int>) {
        val sortedIssues = synchronized(this) {
            issues?.removeIf { it.issueId in issuesIds }
            issues?.let { sortAndCacheIssues(it) }
        }
        // If nothing was cached, nothing is saved or emitted, yet the deletion is still reported
        // below.
        sortedIssues?.let { issueList ->
            userIssuesLibraryRepository.saveIssues(issueList)
            _issuesFlow.tryEmit(issueList)
        }
        issuesStateHandler.onIssuesDeleted(issuesIds)
    }

    /**
     * Returns the live cached list without taking the lock.
     */
    fun getIssues(): List<IssueLibrary>? = issues

    fun findIssueById(issueId: Int): IssueLibrary? {
        // Matches on the nested issue's id, not on issueId as add and delete do.
        return synchronized(this) { issues?.find { it.issue.id == issueId } }
    }
}
