package storage2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.selrotix.ImageInfo
import app.selrotix.SelroTix
import co.belrovel.android.domain.download.DownloadState
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import executor.PrimaryPool
import fr.dratetro.reader.manager.issueDownload.DownloadStoreTestApp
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
 * The issue state store the splash opens (SplashScreenViewModel.onRequiredDataReady): the download
 * records and the download queue one session writes are what the next start reads back, and a download
 * rebuilt from its record tells the app-wide download states (the library's) whether the issue is on
 * the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DownloadStoreTestApp::class)
class IssueStateStoreTest {

    @Test
    fun recordsAndQueueWrittenByOneSessionAreReadBackAtTheNextStart() {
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

        val finished = LKIssueDownload(42, 7)
        val unfinished = LKIssueDownload(43, 7)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(finished.isCompleted)
        assertFalse(unfinished.isCompleted)
        val states = EntryPointAccessors.fromApplication(
            ApplicationProvider.getApplicationContext(), DomainModule.DownloadManagerProvider::class.java,
        ).getDownloadManager().states.value
        assertEquals(DownloadState.Downloaded, states[42])
        assertFalse(states[43] == DownloadState.Downloaded)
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
}
