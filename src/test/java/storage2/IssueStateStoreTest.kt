package storage2

import android.os.Looper
import app.selrotix.ImageInfo
import app.selrotix.SelroTix
import executor.PrimaryPool
import fr.dratetro.reader.manager.issueDownload.DownloadManager2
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The issue state store and the download manager the splash opens before it routes
 * (SplashScreenViewModel.onRequiredDataReady): the download records and the queue one session wrote are
 * read back at the next start; a finished download stays, and an unfinished one the user can no longer
 * read (no subscription, no trial) is unloaded, its record gone from the store's file too.
 */
@RunWith(RobolectricTestRunner::class)
// A process of its own (a sandbox not shared with the other tests): the store and the download
// manager are set up once per process, and this test is about that first start.
@Config(instrumentedPackages = ["storage2"])
class IssueStateStoreTest {

    @Test
    fun nextStartReadsTheRecordsBackKeepsFinishedDownloadsAndUnloadsUnfinishedOnesWithoutAccess() {
        // One session: issue 42 downloaded in full, issue 43 one page of four and still queued.
        val store = IssueStateStore.getInstance()
        store.putIssue(record(42, pagesCount = 2, downloadedPages = 2))
        store.putIssue(record(43, pagesCount = 4, downloadedPages = 1))
        store.saveDownloadQueue(arrayListOf(LKIssueDownload(43, 7)))
        flushStorageWrites()

        // The next start loads them from its files.
        store.reload()
        assertEquals(setOf("42", "43"), store.issues.keys)
        assertEquals(1.0f, store.getIssue(42).downloadProgress)
        assertEquals(listOf(43), store.loadDownloadQueue().map { it.issueId })

        // The splash's calls, as onRequiredDataReady makes them.
        IssueStateStore.getInstance()
        DownloadManager2.getInstance()

        waitUntil { IssueStateStore.getInstance().getIssue(43) == null }
        assertTrue(DownloadManager2.getInstance().isIssueDownloaded(42))
        assertFalse(DownloadManager2.getInstance().isIssueDownloaded(43))
        flushStorageWrites()
        store.reload()
        assertEquals(setOf("42"), store.issues.keys)
    }

    /** A download record as the store keeps it: the page images on disk (PDF pages 1..downloadedPages). */
    private fun record(issueId: Int, pagesCount: Int, downloadedPages: Int) = SelroTix(
        JSONObject()
            .put("issueId", issueId)
            .put("publicationId", 7)
            .put("pagesCount", pagesCount)
            .put("cachedPagesArray", JSONArray((1..downloadedPages).map { ImageInfo.keyFor(issueId, it, LKImageType.Pdf) }).toString())
            .put("cachedArticlesMedias", true),
    )

    /** The store writes its file on PrimaryPool's one thread: wait for what was handed to it so far. */
    private fun flushStorageWrites() {
        val done = CountDownLatch(1)
        PrimaryPool.getInstance().execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    /** The unload runs on the download tasks' thread and reports on the main thread. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
