/*
 * Tracks one download object per issue and a single process-wide download queue, reached through a
 * lazily created instance. On creation, initialize empties the queue, restores the persisted queue
 * as pending downloads, then runs an access check over every issue the store knows. Download
 * objects report state changes through the callback methods, which move entries within the queue.
 * Most paths that change the queue end by saving its contents through IssueStateStore, which is
 * what loadPendingDownloads reads back on the next start. A download counts as complete once its
 * progress reaches 1, and expiry compares completed downloads with a stored reading date.
 */
package fr.dratetro.reader.manager.issueDownload

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.di.providers.HandlerModule
import app.selrotix.SelroTix
import co.belrovel.android.domain.usecase.IssueAccessParams
import di.module.DomainModule
import fr.dratetro.application.AppConfigurator
import fr.dratetro.reader.model.LKError
import java.util.Date
import java.util.concurrent.TimeUnit
import dagger.hilt.android.EntryPointAccessors
import logging.Logger
import storage2.IssueStateStore

class IssueDownloadManager private constructor() : LKIssueDownload.DownloadStateCallback {

    /**
     * Holds the waiting and active downloads; whatever its getAll returns is what persistQueue
     * writes to the store.
     */
    private val queue = LKIssueDownloadQueue()
    /**
     * Keyed by issueId.toString(), so each issue id maps to at most one download object; this
     * class adds entries but never removes them.
     */
    private val downloadsById: HashMap<String, LKIssueDownload> = HashMap()

    companion object {
        private var instance: IssueDownloadManager? = null

        fun getInstance(): IssueDownloadManager {
            if (instance == null) {
                // The instance is published only once it is fully initialized
                instance = IssueDownloadManager().also { it.initialize() }
            }
            return instance!!
        }

        fun isNetworkConnected(): Boolean {
            val connectivityManager = AppConfigurator.sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo // Use getActiveNetworkInfo to get the default network info
            // A null activeNetworkInfo, meaning no default network, gives false.
            return networkInfo != null && networkInfo.isConnectedOrConnecting
        }
    }

    //region Queue

    private fun loadPendingDownloads() {
        val downloads = IssueStateStore.getInstance().loadDownloadQueue()
        downloads.forEach { download ->
            downloadsById[download.issueId.toString()] = download!!
            // Each restored download is marked pending before it is queued again.
            download.setPending()
            queue.addIfAbsent(download)
        }
        Logger.log.debug("loaded pending downloads: " + queue.getAll().size.toString())
    }

    //endregion

    //region QueueListener implementation

    override fun onStarted(issueDownload: LKIssueDownload) {
        Logger.log.debug("issueDownloadUnloaded $issueDownload")
        queue.remove(issueDownload)
        // Saving after the removal keeps the stored queue in step with the in-memory one.
        persistQueue()
    }

    override fun onPaused(issueDownload: LKIssueDownload) {
        Logger.log.debug("issueDownloadFinished $issueDownload")
        queue.remove(issueDownload)
        persistQueue()
    }

    override fun onFailed(issueDownload: LKIssueDownload, error: LKError) {
        Logger.log.error("issueDownloadFailed $issueDownload error: " + error.message)
        // Unlike onStarted and onPaused, neither this nor onStopped saves the queue.
        queue.pauseActive()
    }

    override fun onStopped(issueDownload: LKIssueDownload) {
        Logger.log.debug("issueDownloadPaused $issueDownload")
        queue.releaseActive(issueDownload)
    }

    override fun onPriorityChanged(issueDownload: LKIssueDownload, priority: LKIssueDownload.Priority) {
        Logger.log.debug("issueDownloadStarted $issueDownload")
        // The download becomes active when nothing is active, or when its priority is
        // PRIORITY_FIRST even though another one runs; any other priority only adds it to the
        // waiting list.
        if (!getInstance().queue.hasActive()) {
            queue.makeActive(issueDownload)
        } else if (priority === LKIssueDownload.Priority.PRIORITY_FIRST) {
            queue.makeActive(issueDownload)
        } else {
            queue.addIfAbsent(issueDownload)
        }
        persistQueue()
    }

    private fun persistQueue() {
        IssueStateStore.getInstance().saveDownloadQueue(queue.getAll())
    }

    //endregion

    fun getAllDownloads(): ArrayList<LKIssueDownload> {
        val downloads = ArrayList<LKIssueDownload>()
        // Every issue in the store yields one download, and any missing objects are created and
        // registered along the way.
        for (selroTix: SelroTix in IssueStateStore.getInstance().issues.values) {
            val issueId: Int = selroTix.issueId
            downloads.add(getOrCreateDownload(issueId, selroTix.publicationId))
        }
        return downloads
    }

    fun cleanExtractedIssues() {
        val allDownloads = getAllDownloads()
        val totalCount: Int = allDownloads.size
        var cleanedCount = 0
        var date =
            EntryPointAccessors.fromApplication(AppConfigurator.sAppContext, HandlerModule.IssueLocalReadingDateEntryPoint::class.java)
        var deleteIssue = date.issueLocalReadingDateHandler
        for (download: LKIssueDownload in allDownloads) {
            // A failed use-case result counts as no access through getOrDefault(false).
            val userHasAccess = EntryPointAccessors.fromApplication(AppConfigurator.sAppContext, DomainModule.UseCaseProvider::class.java)
                .getUseCase()
                .invoke(IssueAccessParams(download.issueId, download.publicationId))
                .getOrDefault(false)
            if (!userHasAccess && download.getProgress() < 1f) {
                download.requestIssue()
                deleteIssue.cancelDownload(download.issueId)
                cleanedCount++
            }
        }
        Logger.log.info("cleanExtractIssues: $cleanedCount/$totalCount")
    }

    fun getCompletedDownloads(): ArrayList<LKIssueDownload> {
        val downloads = ArrayList<LKIssueDownload>()
        for (d: LKIssueDownload in getAllDownloads()) {
            // Progress of 1 or more counts as complete; the list is rebuilt from every stored
            // issue on each call.
            if (d.getProgress() >= 1f) {
                downloads.add(d)
            }
        }
        return downloads
    }

    fun reset() {
        // The active download is interrupted before the waiting ones are cleared, then the queue
        // is saved and the reading position in the store is cleared.
        queue.interruptActive()
        queue.clearQueued()
        persistQueue()
        IssueStateStore.getInstance().clearLastReadIssue()
        IssueStateStore.getInstance().clearReadPageNumbers()
    }

    fun initialize() {
        // Clearing first stops restored entries from piling onto old ones, and loading comes
        // before the access check so the check works on the restored objects.
        queue.clear()
        loadPendingDownloads()
        cleanExtractedIssues()
    }

    fun isIssueDownloaded(issueId: Int): Boolean {
        // A linear scan over a freshly built completed list, so its cost grows with the number of
        // stored issues.
        for (download: LKIssueDownload in getCompletedDownloads()) {
            if (download.issueId == issueId) {
                return true
            }
        }
        return false
    }

    //region Queue

    fun isQueueEmpty(): Boolean {
        return queue.hasActive()
    }

    fun getOrCreateDownload(issueId: Int, publicationId: Int, listener: LKIssueDownload.IssueDownloadListener? = null): LKIssueDownload {
        // publicationId is used only when the object is first created; later calls for the same
        // issue return the existing object unchanged.
        var download = downloadsById[issueId.toString()]
        if (download == null) {
            download = LKIssueDownload(issueId, publicationId)
            downloadsById[issueId.toString()] = download
        }
        if (listener != null) {
            // A non-null listener is passed to addListener on every call, including repeat calls.
            download.addListener(listener)
        }
        return download
    }

    fun startDownloading() {
        Logger.log.info("startDownloadingProcess")
        // Only starts the next queued entry; nothing is saved here.
        queue.startNext()
    }

    /**
     * Queues this download behind those already waiting (it starts at once when none runs) and
     * keeps the queue for the next start.
     */
    fun startDownload(issueDownload: LKIssueDownload) {
        queue.enqueue(arrayListOf(issueDownload))
        persistQueue()
    }

    fun removeDownload(issueDownload: LKIssueDownload?) {
        // A null argument returns without touching the queue or the store.
        if (issueDownload == null) return
        queue.enqueue(arrayListOf(issueDownload))
        persistQueue()
    }

    fun removeDownloads(issueDownloads: List<LKIssueDownload>?) {
        if (issueDownloads == null || issueDownloads.isEmpty()) return
        queue.enqueue(issueDownloads)
        persistQueue()
    }

    fun deleteDownloads(issueDownloads: ArrayList<LKIssueDownload>?) {
        // A null or empty list returns before any save.
        if (issueDownloads == null || issueDownloads.isEmpty()) return
        queue.deleteDownloads(issueDownloads)
        persistQueue()
    }

    //endregion

    fun deleteExpiredDownloads(selectedStorageDurationInDays : Int) {
        val completedDownloads: ArrayList<LKIssueDownload> = getCompletedDownloads()
        if (completedDownloads.isEmpty()) {
            return
        }
        val currentDate = Date()
        val expiredDownloads: ArrayList<LKIssueDownload> = ArrayList()
        val date = EntryPointAccessors.fromApplication(AppConfigurator.sAppContext,
            HandlerModule.IssueLocalReadingDateEntryPoint::class.java)
        val deleteIssue = date.issueLocalReadingDateHandler
        for (download in completedDownloads) {
            // Completed downloads with no stored reading date are skipped and never expire.
            val issueDate = deleteIssue.getReadingDate(download.issueId) ?: continue
            // The absolute difference means a reading date in the future also counts by its
            // distance.
            var diffInMilliseconds = Math.abs(currentDate.time - issueDate.time)
            var diff = TimeUnit.DAYS.convert(
                diffInMilliseconds,
                TimeUnit.MILLISECONDS
            )
            //In debug mode,  consider a minute as a day duration
            if (AppConfigurator.isDebug()) {
                diff = TimeUnit.MINUTES.convert(
                    diffInMilliseconds,
                    TimeUnit.MILLISECONDS
                )
            }
            // DAYS.convert truncates, so with a duration of 7 a download read 7 days 3 hours ago
            // (diff 7) is expired, while one read 6 days 23 hours ago (diff 6) is kept.
            if (diff >= selectedStorageDurationInDays) {
                expiredDownloads.add(download)
            }
        }
        // An empty expired list makes deleteDownloads return without saving.
        deleteDownloads(expiredDownloads)
    }
}
