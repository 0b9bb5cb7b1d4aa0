package co.belrovel.android.features.contentactions

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import app.di.RetrofitModule
import co.belrovel.android.features.mediapage.MediaPageActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.widgets.articles.MediumCardWidget
import co.belrovel.android.widgets.issues.IssueCellWidget
import app.uimodels2.IssueGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.utils.StorageFileUtils
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/**
 * The content actions sheet as the tabs offer it to a subscriber: an issue card's menu in the Library and an article
 * card's menu on My Home open it on the item. Following the title and bookmarking the article go to the server, and the
 * sheet then offers the reverse; share starts the share sheet on the item's link; the issue's media page entry opens
 * the title's media page; download stores the issue, after which the sheet offers to unload it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that the tabs' lists are laid out below the bars
class ContentActionsSheetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /** The ids of the items the server lists at [path] of the signed-in account. */
    private fun serverHolds(path: String): List<String> {
        val users = RetrofitModule.provideUsersRetrofit(backend.authenticatedClient, backend.resolver).baseUrl()
        return backend.authenticatedClient.newCall(Request.Builder().url(users.resolve(path)!!).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonArray.map { item -> item.asJsonObject["id"].asString } }
    }

    /** Waits for the toast [message]. */
    private fun assertToast(message: Int) {
        val text = app.getString(message)
        waitForValue { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } } ?: throw AssertionError("no toast $text")
    }

    /** The [T] views of the root screen that [which] picks, once one shows (Compose windows laid out, as a frame would). */
    private inline fun <reified T : View> RootActivity.shown(crossinline which: (T) -> Boolean): T? = waitForValue {
        window.decorView.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        window.decorView.allViews.filterIsInstance<T>().firstOrNull { it.isShown && which(it) }
    }

    /** Taps the sheet's entry [label] once the sheet shows it, then waits for the sheet to close. */
    private fun tapEntry(label: Int) = tapEntry(app.getString(label))

    private fun tapEntry(text: String) {
        waitForValue { findClickable(text) }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            ?: throw AssertionError("the sheet does not offer $text: ${screenTexts()}")
        waitForValue { (findClickable(text) == null).takeIf { it } }
    }

    /** The text the share sheet started by the last tap carries. */
    private fun sharedText(): String {
        val chooser = waitForValue { generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull() }!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        return shared.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun libraryIssueAndMyHomeArticleSheetsActOnTheServerAndTheScreen() {
        // The device has room for downloads (Robolectric's file systems report none free).
        ShadowStatFs.registerStats(StorageFileUtils.getCacheDirectory(), 100_000, 100_000, 100_000)
        // shelf@example.com has issues in the library, follows no title and has saved no article; downloads and
        // bookmarks are for subscribers.
        backend.server.grantSubscription("shelf@example.com")
        val root = backend.openRootFromLauncher("shelf@example.com", "shelf1234")
        // The download queue is process-wide: it starts empty, as in a new process (IssuePageFromLinkTest).
        IssueDownloadManager.getInstance().reset()

        // The Library's issues: the menu of the one issue of its title opens the issue's sheet.
        val bottomBar = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        bottomBar.selectedItemId = R.id.libraryFragment
        waitForValue { findClickable(app.getString(R.string.user_library_issues)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val issue = root.shown<IssueCellWidget> { it.issueState.issueItem is IssueGroup.SingleIssue }
            ?.issueState?.issueItem?.issueUIModel ?: throw AssertionError("no single issue in the library: ${screenTexts()}")
        fun openIssueSheet() = root.shown<IssueCellWidget> { it.issueState.issueItem.issueUIModel.id == issue.id }!!
            .findViewById<View>(R.id.issue_menu_button)!!.performClick()

        // Follow: the title is among the server's favourites, and the sheet then offers to unfollow it.
        openIssueSheet()
        tapEntry(R.string.add_to_favorite)
        waitForValue { serverHolds("me/favorites/publications").takeIf { "${issue.publicationId}" in it } }
            ?: throw AssertionError("not followed: ${serverHolds("me/favorites/publications")}")
        assertToast(R.string.favorite_added_message)
        openIssueSheet()
        waitForValue { findClickable(app.getString(R.string.remove_from_favorite)) }
            ?: throw AssertionError("the sheet does not show the title followed: ${screenTexts()}")

        // Share: the share sheet, on the issue's link (the app's own publication link, which opens it).
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        tapEntry(R.string.share)
        val issueLink = "https://newsapp.example/publication/${issue.publicationUrlFormattedTitle ?: issue.publicationId}/${issue.id}"
        sharedText().let { assertTrue(it, issueLink in it) }

        // Media page: the title's media page opens.
        openIssueSheet()
        tapEntry(listOfNotNull(app.getString(R.string.media_page), issue.publicationTitle).joinToString(" "))
        val mediaPage = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(MediaPageActivity::class.java.name, mediaPage.component?.className)
        assertEquals(issue.mediaPageId, mediaPage.getIntExtra("mediaPageId", 0))

        // Download: the issue's pages are stored; the sheet then offers to unload them, which removes them.
        openIssueSheet()
        tapEntry(R.string.download)
        assertToast(R.string.downloading_issue)
        waitForValue { IssueDownloadManager.getInstance().isIssueDownloaded(issue.id).takeIf { it } }
            ?: throw AssertionError("not downloaded: ${IssueDownloadManager.getInstance().getOrCreateDownload(issue.id, issue.publicationId)}")
        openIssueSheet()
        tapEntry(R.string.unload)
        assertToast(R.string.issues_unloaded_message)
        waitForValue { IssueDownloadManager.getInstance().isIssueDownloaded(issue.id).takeIf { !it } }
            ?: throw AssertionError("still downloaded after unload")

        // An article card of My Home: its menu opens the article's sheet. Bookmark keeps it on the server.
        bottomBar.selectedItemId = R.id.myHomeFragment
        fun openArticleSheet() = (root.shown<MediumCardWidget> { true } ?: throw AssertionError("no article on My Home: ${screenTexts()}"))
            .findViewById<View>(R.id.medium_card_image)!!.performClick()
        openArticleSheet()
        tapEntry(R.string.bookmark_article)
        val saved = waitForValue { serverHolds("me/favorites/articles").singleOrNull() } ?: throw AssertionError("no article saved")
        assertToast(R.string.added_to_saves)

        // Share: the share sheet, on the article's link (the app's article link).
        openArticleSheet()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        tapEntry(R.string.share)
        sharedText().let { assertTrue(it, "https://articles.newsapp.example/$saved" in it) }
    }
}
