package fr.dratetro.useCases.settings.v2

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.ViewRootForTest
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.preferencesDataStoreFile
import app.selrotix.ImageInfo
import app.selrotix.SelroTix
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.settings.SettingsActivity
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.networking.waitOnBothClocks
import co.belrovel.android.preferences.PreferenceKeys
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.reader.model.LKImageType
import fr.dratetro.utils.StorageFileUtils
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import storage2.IssueStateStore

/**
 * The settings screen's storage page, from the launcher and the root screen's menu, for a reader with one downloaded issue (1 MB) and 1 GB free: the page shows
 * those figures; switching smart storage on and picking 7 days are stored in the app's preferences store, under the
 * keys the app reads; deleting the downloads removes the issue's files and its record, and the page shows 0 used.
 */
@RunWith(RobolectricTestRunner::class)
// A process of its own: the download records and the storage paths are kept once per process.
@Config(instrumentedPackages = ["fr.dratetro.useCases.settings.v2"])
class StorageSettingsTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    @Test
    fun storagePageShowsTheFiguresStoresSmartStorageAndDeletesTheDownloads() {
        flow.signIn("reader@example.com", "secret123")
        // Issue 42 downloaded in full: its record, and 1 MB of files in the issues' directory; 1 GB free there.
        IssueStateStore.getInstance().putIssue(record(42))
        val issueDirectory = File(StorageFileUtils.getCacheDirectory(), "42").apply { mkdirs() }
        File(issueDirectory, "page1.jpg").writeBytes(ByteArray(1024 * 1024))
        ShadowStatFs.registerStats(StorageFileUtils.getPrimaryExternalPath(), 2 * 262144, 262144, 262144)

        // From the launcher to the root screen, whose menu opens the settings, which cover it.
        val root = flow.openLink("belrovel://explore", RootActivity::class.java)
        flow.clickDescribed("Menu")
        val link = waitForValue { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.data?.scheme == "belrovel-settings" } }
        root.pause()
        val settings = flow.open(SettingsActivity::class.java, link).get()
        click { findClickable(app.getString(R.string.settings_storage)) }

        val free = app.resources.getQuantityString(R.plurals.available_storage, 1, "1.00", app.getString(R.string.unit_label_gb))
        val used = app.resources.getQuantityString(R.plurals.download_size, 1, "1.00", app.getString(R.string.unit_label_mb))
        waitFor { shownTexts(settings.window.decorView).containsAll(listOf(free, used)) }
        assertTrue(shownTexts(settings.window.decorView).toString(), shownTexts(settings.window.decorView).containsAll(listOf(free, used)))

        click { findToggle() }
        waitFor { stored()[PreferenceKeys.automaticStorageManageKey] == true }
        assertEquals(true, stored()[PreferenceKeys.automaticStorageManageKey])
        click { findClickable(app.resources.getQuantityString(R.plurals.days_plurals, 7, 7)) }
        waitFor { stored()[PreferenceKeys.smartStorageDurationKey] == 7 }
        assertEquals(7, stored()[PreferenceKeys.smartStorageDurationKey])

        click { findClickable(app.getString(R.string.smart_storage_delete_downloads)) }
        click { findClickable(app.getString(R.string.smart_storage_delete_downloads_confirm)) }
        val noneUsed = app.resources.getQuantityString(R.plurals.download_size, 1, "0.00", app.getString(R.string.unit_label_mb))
        waitFor { !issueDirectory.exists() && shownTexts(settings.window.decorView).contains(noneUsed) }
        assertFalse(issueDirectory.exists())
        assertNull(IssueStateStore.getInstance().getIssue(42))
        assertTrue(shownTexts(settings.window.decorView).toString(), shownTexts(settings.window.decorView).contains(noneUsed))
    }

    /**
     * Runs the main looper, its clock too (the page's animations), the app's background work and the Compose views'
     * layout (a page is laid out, so its content subcomposed, in a layout pass) until [done] (30 s of each clock).
     */
    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.forEach { it.measureAndLayoutForTest() }
    }, done)

    /** A finished download record as the store keeps it (its two PDF pages on disk). */
    private fun record(issueId: Int) = SelroTix(
        JSONObject()
            .put("issueId", issueId)
            .put("publicationId", 7)
            .put("pagesCount", 2)
            .put("cachedPagesArray", JSONArray((1..2).map { ImageInfo.keyFor(issueId, it, LKImageType.Pdf) }).toString())
            .put("cachedArticlesMedias", true),
    )

    /** Waits for the node [find] gives, then taps it. */
    private fun click(find: () -> SemanticsNode?) {
        var node: SemanticsNode? = null
        waitFor { find().also { node = it } != null }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The page's one switch (smart storage). */
    private fun findToggle(): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
            node.children.forEach { child -> search(child)?.let { return it } }
            return null
        }
        return android.view.WindowManagerGlobal.getInstance().windowViews
            .flatMap { roots(it) }.firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun roots(view: android.view.View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the app's preferences store holds on disk (the file DataStoreModule's store writes). */
    private fun stored(): Preferences {
        val file = app.preferencesDataStoreFile("DataStorePreferences")
        if (!file.exists()) return PreferencesSerializer.defaultValue
        return runBlocking { file.source().buffer().use { PreferencesSerializer.readFrom(it) } }
    }
}
