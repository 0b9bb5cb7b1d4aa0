/*
 * Keeps an in-memory map from issue id strings to reading dates, loads it from local storage and
 * writes changes back once they settle. The `init` coroutine loads first, then collects later map
 * values, debounced, and saves only when a value differs from the last saved map. Download events
 * add, remove or reset entries, and loading adds a current date for completed downloads that lack
 * one.
 */
package fr.dratetro.useCases.localIssueReadings

import co.belrovel.android.di.IoDispatcher
import co.belrovel.android.domain.handlers.IssueDownloadHandler
import co.belrovel.android.domain.usecase.issuereadingdates.GetAllIssueReadingDatesUseCase
import co.belrovel.android.domain.usecase.issuereadingdates.SaveAllIssueReadingDatesLocallyUseCase
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

@Singleton
class IssueLocalReadingDateHandlerImpl @Inject constructor(
    private val saveAllIssueReadingDatesLocallyUseCase: SaveAllIssueReadingDatesLocallyUseCase,
    private val getAllIssueReadingDatesUseCase: GetAllIssueReadingDatesUseCase,
    private val getAllIssueDownloadsUseCase: GetAllIssueDownloadsUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : IssueDownloadHandler {
    private val readingDatesFlow = MutableStateFlow<Map<String, Date>>(mapOf())
    private fun getReadingDates(): StateFlow<Map<String, Date>> {
        return readingDatesFlow.asStateFlow()
    }

    /**
     * Last map known to be persisted; it is compared against new values so that an unchanged map
     * is not saved again.
     */
    private var savedReadingDates = mapOf<String, Date>()

    init {
        CoroutineScope(ioDispatcher).launch {
            loadReadingDates()
            // Persist changes once they settle, skipping the current value
            readingDatesFlow
                .drop(1)
                .debounce(DEBOUNCE_TIME_MS)
                .collectLatest { latestReadingData ->
                    if (isDifferentFromSaved(latestReadingData)) {
                        saveAllIssueReadingDatesLocallyUseCase.invoke(latestReadingData)
                        // Updated only after the save call returns, so later comparisons are
                        // against what was written.
                        savedReadingDates = latestReadingData
                    }
                }
        }
    }

    private fun addDatesForMissingIssues(readingData: Map<String, Date>) {
        val downloadIds = getAllIssueDownloadsUseCase.getIssueDownloads().map { it.issueId }
        // Keys are strings, so an issue id of 42 is looked up as "42".
        val idsWithoutDates = downloadIds.filter { !readingData.containsKey(it.toString()) }
        if (idsWithoutDates.isNotEmpty()) {
            // Each missing id gets the current time through `startDownload`, one flow update per
            // id.
            idsWithoutDates.forEach { startDownload(it) }
        }
    }

    private fun isDifferentFromSaved(latestReadingData: Map<String, Date>) =
        savedReadingDates != latestReadingData

    /**
     * Returns null when the issue has no entry.
     */
    fun getReadingDate(issueId: Int) = getReadingDates().value[issueId.toString()]

    override suspend fun loadReadingDates() {
        Logger.debug("Loading reading dates for all downloaded issues")
        val readingDates = getAllIssueReadingDatesUseCase.invoke()
        // Replaces the whole map, so entries added before loading finished are discarded.
        readingDatesFlow.update { _ ->
            readingDates
        }
        savedReadingDates = readingDates
        // `savedReadingDates` already holds the loaded map here, so dates added next count as
        // unsaved changes.
        addDatesForMissingIssues(readingDates)
    }

    override fun startDownload(issueId: Int) {
        readingDatesFlow.update {
            // Overwrites any existing date for this issue with the current time.
            it + Pair(issueId.toString(), Date())
        }
    }

    override fun cancelAllDownloads() {
        Logger.debug("Resetting reading dates for all downloaded issues")
        val date = Date()
        // All completed downloads share one timestamp, and issues without a completed download are
        // dropped from the map.
        val readingDates = getAllIssueDownloadsUseCase.getIssueDownloads().map { download ->
            Pair(download.issueId.toString(), date)
        }
        readingDatesFlow.update {
            readingDates.toMap()
        }
    }

    override fun cancelDownload(issueId: Int) {
        readingDatesFlow.update {
            // Removing an absent key yields an equal map, and a `StateFlow` does not emit equal
            // values.
            it - issueId.toString()
        }
    }

    companion object {
        /**
         * A value is saved only after 500 ms pass with no newer value.
         */
        private const val DEBOUNCE_TIME_MS = 500L
    }
}
