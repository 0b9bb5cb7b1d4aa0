package storage2

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitFor
import app.selrotix.ImageInfo
import app.selrotix.SelroTix
import executor.PrimaryPool
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.reader.model.LKImageType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tasks.Task
import tasks.TaskQueue

/**
 * The issue state store and the download manager the splash opens before it routes
 * (SplashScreenViewModel.onRequiredDataReady): the download records and the queue one session wrote are
 * read back at the next start from the launcher; a finished download stays, an unfinished one of an issue
 * the reader bought stays (the access rule IssueAccessUseCase reads the reader's library summary, loaded
 * before the splash opens the download manager), and an unfinished one the reader can no longer read (not
 * bought, no subscription, no trial) is unloaded, its record gone from the store's file too.
 */
@RunWith(RobolectricTestRunner::class)
// A process of its own (a sandbox not shared with the other tests): the store and the download
// manager are set up once per process, and this test is about that first start.
@Config(instrumentedPackages = ["storage2"])
class IssueStateStoreTest {

    @Test
    fun nextStartReadsTheRecordsBackKeepsFinishedAndBoughtDownloadsAndUnloadsUnfinishedOnesWithoutAccess() {
        // The app's host setting points at the stand-in server before anything of the app runs.
        val backend = StandInBackend(ApplicationProvider.getApplicationContext())
        // One session of reader@example.com (no subscription): issue 1011 downloaded in full, issue 1012 (bought) one
        // page of eight, paused, and issue 1013 (neither bought nor free) one page of eight and still queued.
        val store = IssueStateStore.getInstance()
        store.putIssue(record(1011, pagesCount = 2, downloadedPages = 2))
        store.putIssue(record(1012, pagesCount = 8, downloadedPages = 1))
        store.putIssue(record(1013, pagesCount = 8, downloadedPages = 1))
        store.saveDownloadQueue(arrayListOf(LKIssueDownload(1013, 101)))
        flushStorageWrites()

        // The next start loads them from its files.
        store.reload()
        assertEquals(setOf("1011", "1012", "1013"), store.issues.keys)
        assertEquals(1.0f, store.getIssue(1011).downloadProgress)
        assertEquals(listOf(1013), store.loadDownloadQueue().map { it.issueId })

        // The app started from the launcher: the splash opens the store and the download manager once its data is in.
        try {
            backend.openRootFromLauncher()
            waitFor { IssueStateStore.getInstance().getIssue(1013) == null }
            flushIssueRequests()
            assertTrue(IssueDownloadManager.getInstance().isIssueDownloaded(1011))
            assertFalse(IssueDownloadManager.getInstance().isIssueDownloaded(1013))
            flushStorageWrites()
            store.reload()
            assertEquals(setOf("1011", "1012"), store.issues.keys)
        } finally {
            backend.stop()
        }
    }

    /** A download record as the store keeps it: the page images on disk (PDF pages 1..downloadedPages). */
    private fun record(issueId: Int, pagesCount: Int, downloadedPages: Int) = SelroTix(
        JSONObject()
            .put("issueId", issueId)
            .put("publicationId", 101)
            .put("pagesCount", pagesCount)
            .put("cachedPagesArray", JSONArray((1..downloadedPages).map { ImageInfo.keyFor(issueId, it, LKImageType.Pdf) }).toString())
            .put("cachedArticlesMedias", true),
    )

    /** The unloads run as issue requests on the issue queue's one worker, in turn: wait for those handed to it so far. */
    private fun flushIssueRequests() {
        val done = CountDownLatch(1)
        TaskQueue.issueQueue.enqueue(object : Task(null) {
            override fun run() = done.countDown()
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    /** The store writes its file on PrimaryPool's one thread: wait for what was handed to it so far. */
    private fun flushStorageWrites() {
        val done = CountDownLatch(1)
        PrimaryPool.getInstance().execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
