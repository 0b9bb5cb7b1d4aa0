/*
 * Holds the user's issue readings in memory as a StateFlow that is filled from the readings
 * repository and updated locally after progress uploads. updateReadings sends one reading in the
 * background. On success it clears the pending copy in the data store and reorders the in-memory
 * list. saveInCacheForBackgroundUpdate only stores a pending reading, and
 * updateReadingsFromCacheIfExist later sends whatever is stored. Removals and fully read issues
 * trigger a refetch followed by a favorites refresh.
 */
package co.belrovel.android.handlers

import co.belrovel.android.AppSettings
import app.mapper.toLKReadingIssue
import fr.dratetro.model.LKIssue
import entitymapper.toIssueReading
import co.belrovel.android.models.IssueReading
import co.belrovel.android.models.toUpdateReadingsBody
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.networking.repository.ReadingsRepository
import co.belrovel.android.preferences.ReadingDataStoreImpl
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.Logger

@Singleton
class ReadingsHandler @Inject constructor(
    private val readingsRepository: ReadingsRepository,
    private val applicationInfo: AppSettings,
    private val readingDataStore: ReadingDataStoreImpl,
    private val favoritesPublicationsHandler: FavoritesHandler,
) {

    /**
     * Only the local reorder applies this cap. A fetched list is stored at whatever length the
     * repository returns.
     */
    private val maxReadings = 20
    private val readingsState = MutableStateFlow<List<IssueReading>>(emptyList())

    val readings: StateFlow<List<IssueReading>> = readingsState

    /**
     * The unfinished issues, as the older library's reading history lists them: readings of an
     * issue with a page count and under 80% of its pages read (the furthest page), at most 21.
     */
    val unfinishedIssues: List<LKIssue>
        get() = readings.value.map { it.toLKReadingIssue() }
            .filter { it.pagesCount != 0 && it.maxReadPage * 100 / it.pagesCount < 80 }
            .take(21)

    fun clearReadings() {
        readingsState.value = emptyList()
    }

    /**
     * Each value the repository flow emits replaces the whole list. distinctBy keeps the first
     * reading per issue id, so two readings of issue 7 collapse into the earlier one. On a flow
     * error the exception is logged, the list is emptied and nothing is rethrown.
     */
    suspend fun fetchReadings(useCache: Boolean = true) {
        readingsRepository.getReadings(useCache).catch {
            Logger.e(it)
            readingsState.emit(emptyList())
        }.onStart {
            // When the cache is bypassed, observers see an empty list before the fresh data
            // arrives.
            if (!useCache) readingsState.emit(emptyList())
        }.map { resultReadings ->
            resultReadings.map { it.toIssueReading() }.distinctBy { it.issue.id }
        }.collect {
            readingsState.emit(it)
        }
    }

    suspend fun refreshReadings() {
        fetchReadings(false)
    }

    suspend fun removeFromReadings(issuesIds: List<Int>) {
        try {
            when (val response = readingsRepository.removeFromReadings(issuesIds)) {
                is StatusResponseResult.Success -> {
                    // This refetch uses the default useCache = true, so it may return cached
                    // readings.
                    fetchReadings()
                    favoritesPublicationsHandler.refresh()
                }

                is StatusResponseResult.Error -> {
                    Logger.d("Error on readings update with code: ${response.statusCode}")
                }
            }
        } catch (exception: Exception) {
            // Failures are logged and swallowed, so callers cannot tell whether the removal
            // succeeded.
            Logger.e(exception)
        }
    }

    /**
     * applicationInfo.dispatcher is used as the CoroutineScope here. The call returns at once and
     * does no upload.
     */
    fun saveInCacheForBackgroundUpdate(updatedIssueReading: IssueReading, scope: CoroutineScope = applicationInfo.dispatcher) {
        scope.launch {
            readingDataStore.updateIssueReadingToSend(updatedIssueReading)
        }
    }

    fun updateReadings(updatedIssueReading: IssueReading, scope: CoroutineScope = applicationInfo.dispatcher) {
        // This outer try only covers building the request body and launching. Errors inside the
        // coroutine are caught by the inner try, and the method returns before the upload
        // finishes.
        try {
            val updatedIssueReadings = listOf(updatedIssueReading.toUpdateReadingsBody())
            scope.launch {
                try {
                    when (val result = readingsRepository.updateReadings(updatedIssueReadings)) {
                        is StatusResponseResult.Success -> {
                            // Clearing the pending copy stops updateReadingsFromCacheIfExist from
                            // sending the same reading again.
                            readingDataStore.cleanIssueReadingToSend()
                            updateReadingsLocallyIfPossible(updatedIssueReading)
                        }

                        is StatusResponseResult.Error -> {
                            Logger.d("Error on readings update with code: ${result.statusCode}")
                        }
                    }
                } catch (exception: Exception) {
                    Logger.e(exception)
                }
            }
        } catch (exception: Exception) {
            Logger.e(exception)
        }
    }

    fun updateReadingsFromCacheIfExist() {
        // A new IO scope is created on every call, so the job is not cancelled with any caller. On
        // Error the pending reading stays stored, and the in-memory list is left untouched either
        // way.
        CoroutineScope(Dispatchers.IO).launch {
            // first() reads the current stored value once. A null value means nothing is pending,
            // and the coroutine ends.
            val issueJson = readingDataStore.getIssueReadingToSend().first() ?: return@launch

            try {
                when (val result = readingsRepository.updateReadings(listOf(issueJson))) {
                    is StatusResponseResult.Success -> {
                        readingDataStore.cleanIssueReadingToSend()
                    }

                    is StatusResponseResult.Error -> {
                        Logger.d("Error on readings update with code: ${result.statusCode}")
                    }
                }
            } catch (exception: Exception) {
                Logger.e(exception)
            }
        }
    }

    // A fully read issue triggers a refetch; otherwise the reading moves to the top of the local list.
    private suspend fun updateReadingsLocallyIfPossible(updatedIssueReading: IssueReading) {
        val pageCount = updatedIssueReading.issue.assetInfo?.pageCount
        val issueReadingPage = updatedIssueReading.lastReadPage

        // A null pageCount (no asset info) falls to the else branch. With pageCount 30,
        // lastReadPage 30 refetches, while 29 moves the reading to the top.
        if (pageCount != null && issueReadingPage == pageCount) {
            fetchReadings()
            favoritesPublicationsHandler.refresh()
        } else {
            // Example: with 20 readings that don't include this issue, the new reading goes in at
            // index 0 and take(20) drops the old last entry. The readingDate is restamped with the
            // current time.
            val updatedReadings = readingsState.value.toMutableList().apply {
                removeIf { it.issue.id == updatedIssueReading.issue.id }
                add(0, updatedIssueReading.copy(readingDate = Date()))
            }.take(maxReadings)
            readingsState.emit(updatedReadings)
            favoritesPublicationsHandler.refresh()
        }
    }
}
