package fr.dratetro.onereader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import okhttp3.Request
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.allViews
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.widgets.issues.IssueCellWidget
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import storage2.IssueStateStore
import com.evdarix.onereader.feature.article.FishEyeArticlesFragment
import com.evdarix.onereader.feature.article.BaseArticleFragment
import display.DisplaySettingsDialog
import summary.SummaryFragment
import androidx.core.content.ContextCompat
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.utils.StorageFileUtils
import org.robolectric.shadows.ShadowStatFs
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import app.tutorial.TutorialFragment
import androidx.lifecycle.Lifecycle
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.belrovel.android.networking.waitOnBothClocks

/**
 * The issue reader from the app's start: a publication link opens the title's latest issue page (1013, 8 pages, 1-2
 * free), whose read action (the cover) opens CustomOneReaderActivity through the page's ReaderNavigator and
 * ReaderLauncher; the reader shows the pages the app's access rule (IssueAccessUseCase) allows: all of them for a
 * subscriber, the free ones for a reader without access; offline, an issue not downloaded opens on the reader's pop-in
 * saying so. An article of the page opens in the article reader.
 */
@RunWith(RobolectricTestRunner::class)
class CustomOneReaderActivityStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() {
        // The device has room for downloads (Robolectric's file systems report none free).
        ShadowStatFs.registerStats(StorageFileUtils.getCacheDirectory(), 100_000, 100_000, 100_000)
        backend = StandInBackend(app)
    }

    @After
    fun stopServer() {
        runCatching { backend.stop() }
    }

    /** The activities the test opened, to stop as Android stops them when the app is left. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, done)

    private fun waitForStarted(name: String): Intent = waitForStarted(name) { it.component?.className == name }

    private fun waitForStarted(what: String, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)?.also { found = it } != null }
        return found ?: throw AssertionError("$what not started")
    }

    /** The first Compose node under [view] that [matches]. */
    private fun node(view: View, matches: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            if (matches(node)) node else node.children.firstNotNullOfOrNull { search(it) }
        if (view is androidx.compose.ui.platform.ViewRootForTest) return search(view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) node(view.getChildAt(i), matches)?.let { return it }
        return null
    }

    /** The clickable Compose node described as [description] (the issue page's cover) under [view]. */
    private fun described(view: View, description: String): SemanticsNode? = node(view) {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
            it.config.getOrNull(SemanticsActions.OnClick) != null
    }

    /** Signs the reader in and opens publication 101's link from the launcher: its latest issue's page. */
    private fun openIssuePage(): IssuePageActivity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/publication/101")).setClass(app, SplashScreenActivity::class.java)
        open(SplashScreenActivity::class.java, link)
        var accept: SemanticsNode? = null
        waitFor { findClickable(app.getString(R.string.cookies_banner_accept)).also { accept = it } != null }
        accept!!.config[SemanticsActions.OnClick].action!!.invoke()
        open(RootActivity::class.java, waitForStarted(RootActivity::class.java.name))
        return open(IssuePageActivity::class.java, waitForStarted(IssuePageActivity::class.java.name))
    }

    /** The issue page's read action (its cover) opens the issue reader. */
    private fun openReaderFromIssuePage(issuePage: IssuePageActivity = openIssuePage()): CustomOneReaderActivity {
        var cover: SemanticsNode? = null
        waitFor { described(issuePage.window.decorView, "Le Quotidien Exemple n°1003").also { cover = it } != null }
        assertTrue("${shownTexts(issuePage.window.decorView)}", cover != null)
        cover!!.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = waitForStarted(CustomOneReaderActivity::class.java.name)
        assertEquals(1013, intent.getIntExtra("issueId", 0))
        return open(CustomOneReaderActivity::class.java, intent)
    }

    /** The texts the views under [view] show. */
    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The reader's bookmarked articles, as the server holds them. */
    private fun favorites(): String = backend.authenticatedClient
        .newCall(Request.Builder().url(backend.server.baseUrl() + "users/me/favorites/articles").build()).execute().use { it.body!!.string() }

    /** The reader's ongoing readings, as the server holds them. */
    private fun readings(): String = backend.authenticatedClient
        .newCall(Request.Builder().url(backend.server.baseUrl() + "users/me/readings/issues").build()).execute().use { it.body!!.string() }

    private fun pages(reader: CustomOneReaderActivity): RecyclerView? = reader.findViewById<RecyclerView?>(R.id.pages_recycler_view)

    /** Turns to page [number] as a reader does from the flat plan: a tap on its thumbnail. */
    private fun turnTo(reader: CustomOneReaderActivity, number: Int) {
        val plan = reader.findViewById<RecyclerView>(R.id.flat_plan_recycler)!!
        fun thumbnail(): View? = (0 until plan.childCount).map { plan.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.page_text)?.text?.toString() == "$number" }
            ?.findViewById(R.id.page_image)
        waitFor { thumbnail() != null }
        assertTrue("no thumbnail of page $number among ${plan.childCount}", thumbnail() != null)
        thumbnail()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun subscriberReadsEveryPageOfTheIssue() {
        backend.server.grantSubscription("reader@example.com")
        val reader = openReaderFromIssuePage()
        waitFor { (pages(reader)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, pages(reader)!!.adapter!!.itemCount)

        // The flat plan's summary lists the issue's articles.
        val summary = reader.findViewById<RecyclerView>(R.id.mini_summary_recycler)!!
        waitFor { summary.adapter?.itemCount == 2 }
        assertEquals(2, summary.adapter?.itemCount)

        // An article of the summary opens over the pages.
        waitFor { summary.childCount > 0 }
        summary.getChildAt(0).performClick()
        val article = FishEyeArticlesFragment::class.java.name
        waitFor { reader.supportFragmentManager.findFragmentByTag(article) != null }
        assertTrue(reader.supportFragmentManager.findFragmentByTag(article) != null)

        // Back from the article (which showed its page), a page turned (the last one, alone in the flat plan's spreads)
        // and the reader closed from its close button: that page is the reader's last page of the issue, on the device and
        // in his ongoing readings on the server.
        reader.onBackPressed()
        waitFor { reader.supportFragmentManager.findFragmentByTag(article) == null }
        turnTo(reader, 8)
        reader.findViewById<View>(R.id.close_button)!!.performClick()
        waitFor { IssueStateStore.getInstance().getLastReadPage(1013) == 8 }
        assertEquals(8, IssueStateStore.getInstance().getLastReadPage(1013))
        assertTrue(readings(), "\"lastReadPage\":8" in readings())
    }

    /**
     * A page turned keeps the reading to send; system back leaves the reader (no close button); once the app is left
     * (its activities stopped, ProcessLifecycleOwner's move to the background 700 ms later) the server holds that page.
     * A sandbox of its own: ProcessLifecycleOwner follows only the first application started in a sandbox.
     */
    @Test
    @Config(instrumentedPackages = ["fr.dratetro.onereader"])
    fun leavingTheAppSendsTheReadingOfThePageTurned() {
        backend.server.grantSubscription("reader@example.com")
        val reader = openReaderFromIssuePage()
        waitFor { (pages(reader)?.adapter?.itemCount ?: 0) > 0 }
        // The tutorial shown at the first opening: a first back closes it.
        val tutorial = TutorialFragment::class.java.name
        waitFor { reader.supportFragmentManager.findFragmentByTag(tutorial) != null }
        reader.onBackPressed()
        waitFor { reader.supportFragmentManager.findFragmentByTag(tutorial) == null }
        turnTo(reader, 8)
        reader.onBackPressed()
        assertTrue(reader.isFinishing)
        for (controller in opened) {
            val state = (controller.get() as ComponentActivity).lifecycle.currentState
            if (state == Lifecycle.State.RESUMED) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { "\"lastReadPage\":8" in readings() }
        assertTrue(readings(), "\"lastReadPage\":8" in readings())
    }

    /**
     * The toolbar's summary lists the issue's articles; the one tapped opens over the pages, and the summary closes.
     * Measured as a device measures (native graphics): the article's list is laid out on the page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun issueSummaryOpensTheArticleTapped() {
        backend.server.grantSubscription("reader@example.com")
        val reader = openReaderFromIssuePage()
        val button = reader.findViewById<View>(R.id.summary_button)!!
        waitFor { button.isShown && button.isEnabled }
        button.performClick()
        fun row(): View? = (reader.supportFragmentManager.findFragmentByTag(SummaryFragment::class.simpleName)?.view
            ?.findViewById<RecyclerView>(R.id.summary_list))?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            ?.firstOrNull { ARTICLE in viewTexts(it) }
        waitFor { row() != null }
        assertTrue(row() != null)
        row()!!.performClick()
        val article = FishEyeArticlesFragment::class.java.name
        waitFor { reader.supportFragmentManager.findFragmentByTag(article)?.view?.let { ARTICLE in viewTexts(it) } == true }
        assertTrue(ARTICLE in viewTexts(reader.supportFragmentManager.findFragmentByTag(article)!!.requireView()))
        assertTrue(reader.supportFragmentManager.findFragmentByTag(SummaryFragment::class.simpleName) == null)
    }

    /**
     * Offline, the downloaded issue opens from My Home's "Continue reading" cover: the cover (the reader's shared
     * image) can't be fetched, and the reader shows the issue's pages at once.
     */
    @Test
    @Config(qualifiers = "h4000dp") // a tall screen, so that My Home's last section is laid out
    fun downloadedIssueOpensOfflineFromContinueReading() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val first = openReaderFromIssuePage(issuePage)
        waitFor { IssueDownloadManager.getInstance().isIssueDownloaded(1013) }
        assertTrue(IssueDownloadManager.getInstance().isIssueDownloaded(1013))
        first.finish()
        issuePage.finish()
        val root = opened.first { it.get() is RootActivity }.get()
        root.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.myHomeFragment
        fun cover(): View? = root.window.decorView.also { composeRoots() }.allViews.filterIsInstance<IssueCellWidget>()
            .firstOrNull { it.isShown && it.issueState.issueType == IssueType.CURRENT_READING && it.issueState.issueItem.issueUIModel.id == 1013 }
            ?.findViewById(R.id.issue_cover_image)
        waitFor { cover() != null }
        val coverUrl = backend.server.baseUrl() + "media/covers/1013.png"
        backend.server.stop()
        cover()!!.performClick()
        val intent = waitForStarted(CustomOneReaderActivity::class.java.name)
        assertEquals(coverUrl, intent.getStringExtra("readerSharedBitmapKey"))
        val reader = open(CustomOneReaderActivity::class.java, intent)
        waitFor { (pages(reader)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, pages(reader)!!.adapter!!.itemCount)
    }

    @Test
    fun readerWithoutAccessReadsTheFreePagesOnly() {
        val reader = openReaderFromIssuePage()
        waitFor { (pages(reader)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, pages(reader)!!.adapter!!.itemCount)

        // The last page allowed opens the paywall.
        turnTo(reader, 2)
        waitForStarted(SubscriptionPaywallActivity::class.java.name)
    }

    /** Offline: the issue opened once is downloaded, and opens again from its page with the server gone. */
    @Test
    fun downloadedIssueOpensWithoutTheServer() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val first = openReaderFromIssuePage(issuePage)
        val until = System.currentTimeMillis() + 40_000
        while (!IssueDownloadManager.getInstance().isIssueDownloaded(1013) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        assertTrue("${IssueDownloadManager.getInstance().getOrCreateDownload(1013, 101)}", IssueDownloadManager.getInstance().isIssueDownloaded(1013))
        first.finish()
        backend.stop()

        val reader = openReaderFromIssuePage(issuePage)
        waitFor { (pages(reader)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, pages(reader)!!.adapter!!.itemCount)
    }

    /** Offline, an issue not downloaded can't be read: the reader's pop-in says so, its title as the title, its message below. */
    @Test
    fun offlineAnIssueNotDownloadedOpensOnThePopInSayingSo() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        val reader = openReaderFromIssuePage(issuePage)
        var title: TextView? = null
        waitFor { (reader.window.decorView.allViews.firstOrNull { it.id == R.id.card_title_view && it.isShown } as TextView?).also { title = it } != null }
        assertEquals("${viewTexts(reader.window.decorView)}", app.getString(R.string.product_error_title), title?.text.toString())
        assertEquals(app.getString(R.string.product_corrupted_error_message), (title!!.parent as View).findViewById<TextView>(R.id.card_message_view)!!.text.toString())
    }

    /** The issue page's summary (read through the app's articles repository) under the cover: scrolled to, then an article tapped. */
    private fun openArticleReader(issuePage: IssuePageActivity): Intent {
        waitFor { node(issuePage.window.decorView) { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } != null }
        val list = node(issuePage.window.decorView) { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }!!
        waitFor { runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(3) }; findClickable(ARTICLE) != null }
        findClickable(ARTICLE)!!.config[SemanticsActions.OnClick].action!!.invoke()
        return waitForStarted(CustomOneReaderArticlesActivity::class.java.name)
    }

    private fun showArticle(intent: Intent): org.robolectric.android.controller.ActivityController<CustomOneReaderArticlesActivity> {
        val controller = Robolectric.buildActivity(CustomOneReaderArticlesActivity::class.java, intent).setup()
        val reader = controller.get()
        waitFor { ARTICLE in viewTexts(reader.window.decorView) }
        assertTrue("${viewTexts(reader.window.decorView)}", ARTICLE in viewTexts(reader.window.decorView))
        return controller
    }

    /** The article reader: an article of the issue page opens in it, and its bookmark button saves it on the server. */
    @Test
    fun articleOfTheIssuePageOpensInTheArticleReaderAndIsBookmarked() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val reader = showArticle(openArticleReader(issuePage)).get()

        reader.findViewById<View>(R.id.bookmark_button)!!.performClick()
        waitFor { "a1013-1" in favorites() }
        assertTrue(favorites(), "a1013-1" in favorites())
        issuePage.finish()
    }

    private fun background(reader: CustomOneReaderArticlesActivity): Int? = reader.supportFragmentManager.fragments
        .filterIsInstance<BaseArticleFragment>().firstOrNull()?.articlesConstraintLayout?.background
        ?.let { (it as? android.graphics.drawable.ColorDrawable)?.color }

    /** The display settings [reader]'s personalize button opens. */
    private fun displaySettings(reader: CustomOneReaderArticlesActivity): View {
        reader.findViewById<View>(R.id.personalize_button)!!.performClick()
        val tag = DisplaySettingsDialog::class.simpleName
        waitFor { (reader.supportFragmentManager.findFragmentByTag(tag) as? DisplaySettingsDialog)?.view != null }
        return (reader.supportFragmentManager.findFragmentByTag(tag) as DisplaySettingsDialog).requireView()
    }

    /**
     * The article reader's display settings: the largest text and the dark background, applied and kept for the next reading.
     * Measured as a device measures (native graphics): the Personalize button shows below the toolbar.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun articleReaderDisplaySettingsAreAppliedAndKept() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val first = showArticle(openArticleReader(issuePage))
        val page = articlePage(first.get())
        val shown = android.graphics.Rect()
        val appBar = android.graphics.Rect()
        assertTrue(page.personalizeBinding!!.personalizeButton.getGlobalVisibleRect(shown))
        page.toolbar!!.appBar.getGlobalVisibleRect(appBar)
        assertTrue("$shown under $appBar", !shown.isEmpty && shown.top >= appBar.bottom)
        // A device always holds a screen brightness, which the settings start from (Robolectric's holds none).
        android.provider.Settings.System.putInt(app.contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 128)
        val settings = displaySettings(first.get())
        val larger = settings.findViewById<View>(R.id.increase_text_size_button)!!
        repeat(5) { larger.performClick() }
        assertTrue(!larger.isEnabled && settings.findViewById<View>(R.id.decrease_text_size_button)!!.isEnabled)
        settings.findViewById<View>(R.id.play_button)!!.performClick()
        val dark = ContextCompat.getColor(app, R.color.highlight_dark)
        waitFor { background(first.get()) == dark }
        assertEquals(dark, background(first.get()))
        first.pause().stop().destroy()

        // Reopened from the issue page, the reader shows the dark background, and its settings the choices made.
        val again = showArticle(openArticleReader(issuePage)).get()
        waitFor { background(again) == dark }
        assertEquals(dark, background(again))
        val reopened = displaySettings(again)
        assertTrue(reopened.findViewById<View>(R.id.play_button)!!.isActivated)
        assertTrue(!reopened.findViewById<View>(R.id.increase_text_size_button)!!.isEnabled)
        issuePage.finish()
    }

    /** The display settings open when the phone turns: the turned reader shows them closed, and its personalize button opens them again. */
    @Test
    fun articleReaderDisplaySettingsOpenAgainAfterTheScreenTurns() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val reader = showArticle(openArticleReader(issuePage))
        // A device always holds a screen brightness, which the settings start from (Robolectric's holds none).
        android.provider.Settings.System.putInt(app.contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 128)
        displaySettings(reader.get())

        org.robolectric.RuntimeEnvironment.setQualifiers("+land")
        reader.configurationChange()
        val tag = DisplaySettingsDialog::class.simpleName
        waitFor { reader.get().supportFragmentManager.findFragmentByTag(tag) == null }
        assertEquals(null, reader.get().supportFragmentManager.findFragmentByTag(tag))
        displaySettings(reader.get())
        issuePage.finish()
    }

    private fun articlePage(reader: CustomOneReaderArticlesActivity): BaseArticleFragment =
        reader.supportFragmentManager.fragments.filterIsInstance<BaseArticleFragment>().first()

    /** The text the article reader's share button hands to the system's chooser. */
    private fun shared(reader: CustomOneReaderArticlesActivity): String {
        articlePage(reader).personalizeBinding!!.shareButton.performClick()
        val chooser = waitForStarted("chooser") { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
    }

    /** A finger's swipe from right to left across [view]. */
    private fun swipeLeft(view: View) {
        val start = android.os.SystemClock.uptimeMillis()
        val y = view.height / 2f
        fun touch(action: Int, x: Float, at: Long) =
            android.view.MotionEvent.obtain(start, start + at, action, x, y, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, view.width * 0.9f, 0)
        for (step in 1..5) touch(android.view.MotionEvent.ACTION_MOVE, view.width * (0.9f - 0.15f * step), 10L * step)
        touch(android.view.MotionEvent.ACTION_UP, view.width * 0.15f, 60)
    }

    /** The article reader shares the article's link; a swipe moves to the next article, which is then the one shared. */
    @Test
    fun articleReaderSharesTheArticleAndMovesToTheNext() {
        backend.server.grantSubscription("reader@example.com")
        val issuePage = openIssuePage()
        val reader = showArticle(openArticleReader(issuePage)).get()
        val first = shared(reader)
        assertTrue(first, "https://articles.newsapp.example/a1013-1" in first)

        swipeLeft(articlePage(reader).articlesRecycler!!)
        waitFor { NEXT_ARTICLE in viewTexts(reader.window.decorView) && articlePage(reader).articlesRecycler!!.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        val next = shared(reader)
        assertTrue(next, "https://articles.newsapp.example/a1013-2" in next)
        issuePage.finish()
    }

    private companion object {
        const val ARTICLE = "Le prix de l'énergie en baisse"
        const val NEXT_ARTICLE = "Le marché de Noël ouvre ses portes"
    }
}
