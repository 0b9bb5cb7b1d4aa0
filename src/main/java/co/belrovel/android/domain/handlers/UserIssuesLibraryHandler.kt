/*
 * Keeps the user's issue library in memory and publishes it as a UI state, as maps of issues by
 * publication, and as a stream of local changes. getUserIssuesLibrary loads from the repository,
 * filters issues for anonymous users, sorts them by purchase date and stores a copy. Additions and
 * deletions edit that copy under the handler's lock, go to the repository, then push a new Success
 * state. The derived maps recompute from uiState; the downloaded map also reloads the library
 * quietly when a download finishes, and keeps only issues the DAO reports as available.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.domain.download.DownloadManager
import co.belrovel.android.domain.download.DownloadState
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.Issue
import co.belrovel.android.models.IssueLibrary
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.UserLibraryIssuesUiState
import co.belrovel.android.networking.repository.UserIssuesLibraryRepository
import co.belrovel.android.utils.IssuesComparatorByPurchaseDate
import logging.Logger
import app.repository.IssueDao
import java.util.Collections
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

@Singleton
class UserIssuesLibraryHandler @Inject constructor(
    private val userIssuesLibraryRepository: UserIssuesLibraryRepository,
    private val issuesStateHandler: IssuesStateHandler,
    private val userHandler: UserHandlerImpl,
    private val issueDownloadRepository: IssueDao,
    downloadManager: DownloadManager
) {
    /**
     * Null until the first load or addition, and again after clear; besides clear, only
     * sortByPurchaseDate replaces it.
     */
    var libraryIssues: MutableList<IssueLibrary>? = null
        private set

    private val mutableUiState = MutableStateFlow<UserLibraryIssuesUiState>(UserLibraryIssuesUiState.Nothing)
    val uiState: StateFlow<UserLibraryIssuesUiState> = mutableUiState
    /**
     * A buffer of one lets tryEmit hand a list to a collector without suspending; with no
     * collector and no replay, the list is not kept.
     */
    private val libraryUpdates = MutableSharedFlow<List<IssueLibrary>>(extraBufferCapacity = 1)

    /**
     * Example: a Success with issues of publications 3, 3 and 7 gives {3: [a, b], 7: [c]}; every
     * other state gives an empty map.
     */
    val issuesByPublication: StateFlow<Map<Int, List<Issue>>> = uiState.map {
        if (it is UserLibraryIssuesUiState.Success) {
            it.issues
                .map(IssueLibrary::issue)
                .groupBy(Issue::publicationId)
        } else {
            emptyMap()
        }
    }
        .stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, emptyMap())

    /**
     * Keeping only Downloaded and None entries means progress changes in other states produce no
     * new map after distinctUntilChanged.
     */
    private val downloadedStates: Flow<Map<Int, DownloadState>> = downloadManager.states
        .map { downloadStates ->
            downloadStates.filter { (_, downloadState) -> downloadState == DownloadState.Downloaded || downloadState == DownloadState.None }
        }
        .distinctUntilChanged()

    private val libraryDownloadedIssues = combine(uiState, downloadedStates.transform {
        if (it.containsValue(DownloadState.Downloaded)) {
            // Reloads without the Loading state, so the shown library stays; the load suspends
            // here, so Unit is emitted only after it finishes.
            getUserIssuesLibrary(false)
        }

        emit(Unit)
    }) { uiStateCombine, _ ->
        if (uiStateCombine is UserLibraryIssuesUiState.Success) {
            uiStateCombine.issues
                .map(IssueLibrary::issue)
                .filter {
                    // The DAO is queried once per issue each time either source emits.
                    issueDownloadRepository.isIssueAvailable(it.id)
                }
        } else {
            emptyList()
        }
    }

    val downloadedIssuesByPublication: StateFlow<Map<Int, List<Issue>>> = libraryDownloadedIssues.map { library ->
        library.groupBy(Issue::publicationId)
    }.stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, emptyMap())

    fun addIssueToUserLibraryIfPossible(issue: IssueLibrary) {
        CoroutineScope(Dispatchers.IO).launch {
            issue.creationDate = Date()
            issue.isDeleted = false
            val issuesToGroup = ArrayList<IssueLibrary>()

            // Takes the same lock as the handler's other reads and writes of libraryIssues.
            synchronized(this@UserIssuesLibraryHandler) {
                libraryIssues?.let { issues ->
                    issuesToGroup.addAll(issues)

                    // Duplicates are matched on issueId; the stored entry is kept, though the
                    // passed issue's date and flag are still updated.
                    if (issues.find { it.issueId == issue.issueId } == null) {
                        issuesToGroup.add(issue)
                    }
                } ?: issuesToGroup.add(issue)

                // The stored copy is replaced here, before the repository call, while the UI state
                // changes only when that call reports success.
                sortByPurchaseDate(issuesToGroup)
            }

            // TODO: error handling
            if (userIssuesLibraryRepository.addIssueToUserLibraryWithSuccess(issue)) {
                mutableUiState.value = UserLibraryIssuesUiState.Success(issuesToGroup)
            }
        }
    }

    suspend fun deleteLibraryIssues(issuesIds: List<Int>) {
        // Yields null when nothing is loaded, which skips saving, the update stream and the UI
        // state.
        val sortedIssues = synchronized(this) {
            libraryIssues?.removeIf { it.issueId in issuesIds }
            libraryIssues?.let { sortByPurchaseDate(it) }
        }
        sortedIssues?.let { issues ->
            userIssuesLibraryRepository.saveLibraryIssues(issues)
            libraryUpdates.tryEmit(issues)
            mutableUiState.value = UserLibraryIssuesUiState.Success(issues)
        }

        // Runs whether or not a library was held here.
        issuesStateHandler.deleteLibraryIssuesAndSynchronize(issuesIds)
    }

    suspend fun getUserIssuesLibrary(enableLoadingAnimation: Boolean = true) {
        userIssuesLibraryRepository.getUserIssuesLibrary()
            .onStart {
                if (enableLoadingAnimation) {
                    mutableUiState.value = UserLibraryIssuesUiState.Loading
                }
            }
            .catch { cause: Throwable ->
                Logger.error(cause, "fetching user library issues Error...")
                // Without connection, an already loaded library stays displayed
                if (cause is NoInternetException) {
                    // Without connection, a Success already shown stays; any other failure always
                    // replaces the state with Error.
                    if (uiState.value !is UserLibraryIssuesUiState.Success) {
                        mutableUiState.value = UserLibraryIssuesUiState.Error()
                    }
                } else {
                    mutableUiState.value = UserLibraryIssuesUiState.Error()
                }
            }
            .collect { value ->
                Logger.debug("fetching user library issues Success...")
                val accessibleIssues = keepAccessibleIssues(value)
                // Sorting under the lock because it also replaces libraryIssues.
                synchronized(this@UserIssuesLibraryHandler) { sortByPurchaseDate(accessibleIssues) }.run {
                    mutableUiState.value = UserLibraryIssuesUiState.Success(this)
                }
            }
    }

    /** The library after each local change (a deletion), as it is saved. */
    fun getIssuesFlow(): Flow<List<IssueLibrary>> = libraryUpdates

    /** Forgets the library held here; the next load fetches it again. */
    fun clear() {
        libraryIssues = null
        mutableUiState.value = UserLibraryIssuesUiState.Nothing
    }

    /**
     * Matches on the nested issue's id, not on issueId.
     */
    fun findIssueLibrary(issueId: Int): IssueLibrary? =
        synchronized(this) { libraryIssues?.find { it.issue.id == issueId } }

    private fun keepAccessibleIssues(issues: List<IssueLibrary>) =
        if (userHandler.isAnonymous()) {
            // Anonymous users keep issues whose publication is free or followed; a null
            // publication counts as not free.
            issues.filter { it.issue.publication?.isFree == true || userHandler.isPublicationFollowed(it.issue.publicationId) }
        } else {
            issues
        }

    // Sorts the given list in place and keeps a mutable copy as the current library
    private fun sortByPurchaseDate(issues: List<IssueLibrary>): List<IssueLibrary> {
        // The list must be mutable, since it is reordered and returned as is.
        Collections.sort(issues, IssuesComparatorByPurchaseDate())

        // toMutableList makes a new list, so a later removeIf on libraryIssues does not change the
        // list held in a Success state.
        libraryIssues = issues.toMutableList()
        return issues
    }
}
