package co.belrovel.android.features.issuePage

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import app.analytics.AnalyticsEventNames
import app.di.RetrofitModule
import okhttp3.Request
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.networking.withTrackedEvents
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage2.MediaStorage
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.utils.StorageFileUtils
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A publication's link opened by a signed-in reader: the issue page of its latest issue offers to read and to download
 * it; its follow button follows the title on the server; a reader without a subscription who taps download is offered
 * one instead; an article's actions sheet (its "more") bookmarks the article on the server; its share button is tracked
 * as a share.
 */
@RunWith(RobolectricTestRunner::class)
class IssuePageFromLinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() {
        // Frames come every 16 ms of the looper's clock, as on a device (an endless loader animation would otherwise
        // never let the looper idle).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        backend = StandInBackend(app)
    }

    @After
    fun stopServer() {
        ShadowChoreographer.reset()
        backend.stop()
    }

    /** Signs the reader in, opens the publication link from the launcher and returns the issue page it opens. */
    private fun openPublicationLink(): IssuePageActivity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/publication/102")).setClass(app, SplashScreenActivity::class.java)
        Robolectric.buildActivity(SplashScreenActivity::class.java, link).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        fun started(name: String) = waitForValue {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
        } ?: throw AssertionError("$name not started")
        Robolectric.buildActivity(RootActivity::class.java, started(RootActivity::class.java.name)).setup()
        val page = Robolectric.buildActivity(IssuePageActivity::class.java, started(IssuePageActivity::class.java.name)).setup().get()
        val expected = listOf("Cuisine et Saveurs n°1003", app.getString(R.string.issue_page_read), app.getString(R.string.download))
        waitForValue { shownTexts(page.window.decorView).takeIf { it.containsAll(expected) } }
            ?: throw AssertionError("${shownTexts(page.window.decorView)} lacks $expected")
        return page
    }

    @Test
    fun followingTheTitleFromItsIssuePageFollowsItOnTheServer() {
        backend.server.grantSubscription("reader@example.com")
        val page = openPublicationLink()
        // A reader who has not dismissed it sees the follow coach mark under the button.
        val coachMark = app.getString(R.string.media_detail_coachmark_follow_text)
        assertTrue(shownTexts(page.window.decorView).toString(), coachMark in shownTexts(page.window.decorView))
        findClickable(app.getString(R.string.follow_text))!!.config[SemanticsActions.OnClick].action!!.invoke()

        val followed = Regex("\\b102\\b")
        assertTrue(serverHolds("me/favorites/publications"), waitForValue { serverHolds("me/favorites/publications").takeIf { followed in it } } != null)
        waitForValue { shownTexts(page.window.decorView).takeIf { app.getString(R.string.followed_text) in it } }
            ?: throw AssertionError("${shownTexts(page.window.decorView)} does not show the title followed")
        // Following closes the coach mark.
        waitForValue { shownTexts(page.window.decorView).takeIf { coachMark !in it } }
            ?: throw AssertionError("${shownTexts(page.window.decorView)} still shows the follow coach mark")
    }

    @Test
    fun cancellingAnUnfollowFollowsTheTitleAgainOnTheServer() {
        backend.server.grantSubscription("reader@example.com")
        val page = openPublicationLink()
        val followed = Regex("\\b102\\b")
        findClickable(app.getString(R.string.follow_text))!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitForValue { findClickable(app.getString(R.string.followed_text)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The unfollow's snackbar offers to cancel it.
        waitForValue { findClickable(app.getString(R.string.cancel_action)) }!!.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(serverHolds("me/favorites/publications"), waitForValue { serverHolds("me/favorites/publications").takeIf { followed in it } } != null)
        waitForValue { shownTexts(page.window.decorView).takeIf { app.getString(R.string.followed_text) in it } }
            ?: throw AssertionError("${shownTexts(page.window.decorView)} does not show the title followed")
    }

    /** What the server holds at [path] of the reader's account. */
    private fun serverHolds(path: String): String {
        val users = RetrofitModule.provideUsersRetrofit(backend.authenticatedClient, backend.resolver).baseUrl()
        return backend.authenticatedClient.newCall(Request.Builder().url(users.resolve(path)!!).build()).execute().use { it.body!!.string() }
    }

    @Test
    fun bookmarkingAnArticleFromItsActionsSheetKeepsItOnTheServer() {
        // Bookmarks are for subscribers (UpdateFavoriteArticleUseCase).
        backend.server.grantSubscription("reader@example.com")
        val page = openPublicationLink()
        fun nodes() = page.window.decorView.allViews.filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        var row = 0
        // The articles are listed under the cover: the list is scrolled down to the first article's "more".
        fun openFirstArticlesSheet() {
            val more = waitForValue {
                nodes().firstOrNull { app.getString(R.string.issue_page_more_actions) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                    ?: null.also {
                        val list = nodes().firstOrNull { SemanticsActions.ScrollToIndex in it.config }
                        runCatching { list?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(++row % 8) }
                    }
            } ?: throw AssertionError("no article's more shown: ${shownTexts(page.window.decorView)}")
            more.config[SemanticsActions.OnClick].action!!.invoke()
        }
        openFirstArticlesSheet()
        waitForValue { findClickable(app.getString(R.string.bookmark_article)) }!!.config[SemanticsActions.OnClick].action!!.invoke()

        val saved = Regex("\"a1023-\\d\"")
        assertTrue(serverHolds("me/favorites/articles"), waitForValue { serverHolds("me/favorites/articles").takeIf { saved in it } } != null)
        // The sheet, opened again, offers to remove the bookmark.
        waitForValue { (findClickable(app.getString(R.string.bookmark_article)) == null).takeIf { it } }
        openFirstArticlesSheet()
        waitForValue { findClickable(app.getString(R.string.remove_bookmarked_article)) }
            ?: throw AssertionError("the sheet does not show the article bookmarked")
    }

    @Test
    fun sharingTheIssueFromItsPageIsTrackedAsAShare() {
        val page = openPublicationLink()
        withTrackedEvents { tracked ->
            // The top bar's share button (an icon without a label), next right of the follow button.
            val follow = findClickable(app.getString(R.string.follow_text))!!.boundsInRoot
            page.window.decorView.allViews.filterIsInstance<ViewRootForTest>()
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.left >= follow.right && it.boundsInRoot.center.y in follow.top..follow.bottom }
                .minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()

            assertEquals(AnalyticsEventNames.issueShared, waitForValue { tracked.firstOrNull { it == AnalyticsEventNames.issueShared } })
            assertFalse(tracked.toString(), AnalyticsEventNames.issueClicked in tracked)
        }
    }

    @Test
    fun subscriberDownloadsTheIssueFromItsPageForOfflineReading() {
        // The device has room for downloads (Robolectric's file systems report none free).
        ShadowStatFs.registerStats(StorageFileUtils.getCacheDirectory(), 100_000, 100_000, 100_000)
        backend.server.grantSubscription("reader@example.com")
        val page = openPublicationLink()
        // The download queue is process-wide (IssueDownloadManager) and the tests of a JVM share it: an earlier test that
        // ended while a download ran left that download active for good (its tasks' results, posted to the main
        // looper, went with that test's looper), and with a download active a new one only waits. The download starts
        // from the empty queue of a new process.
        IssueDownloadManager.getInstance().reset()
        findClickable(app.getString(R.string.download))!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The issue's pages are fetched and stored; the page then shows the issue downloaded.
        val downloaded = app.getString(R.string.issue_downloaded)
        (waitForValue { shownTexts(page.window.decorView).takeIf { downloaded in it } } ?: waitForValue { shownTexts(page.window.decorView).takeIf { downloaded in it } })
            ?: throw AssertionError("${shownTexts(page.window.decorView)} lacks $downloaded (${IssueDownloadManager.getInstance().getOrCreateDownload(1023, 102)})")
        try {
            assertTrue(IssueDownloadManager.getInstance().isIssueDownloaded(1023))
        } finally {
            // The downloads are kept process-wide (IssueDownloadManager): the issue is removed for the tests that follow.
            IssueDownloadManager.getInstance().deleteDownloads(arrayListOf(IssueDownloadManager.getInstance().getOrCreateDownload(1023, 102)))
            waitForValue { IssueDownloadManager.getInstance().isIssueDownloaded(1023).takeIf { !it } }
        }
    }

    @Test
    fun readerWithoutSubscriptionIsOfferedOneOnDownload() {
        openPublicationLink()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        findClickable(app.getString(R.string.download))!!.config[SemanticsActions.OnClick].action!!.invoke()

        val started = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(SubscriptionPaywallActivity::class.java.name, started.component?.className)
        assertEquals(OfferContextType.IssueRead, started.getSerializableExtra("extra_context_type"))
    }
}
