package fr.dratetro.activity.home

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.providers.HandlerModule
import app.uimodels2.ArticlesState
import app.uimodels2.CardsState
import app.uimodels2.IssueGroup
import app.uimodels2.IssueListState
import app.uimodels2.MediaLoadState
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlockUIModel
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksViewModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.features.dailydigest.DailyDigestActivity
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.issues.IssuesActivity
import co.belrovel.android.features.space.SpaceActivity
import co.belrovel.android.features.verticalBlocks.VerticalBlocksActivity
import co.belrovel.android.models.BlockRoute
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.MediaType
import co.belrovel.android.widgets.issues.IssueCellWidget
import co.belrovel.android.widgets.reviews.ReviewsWidget
import co.belrovel.android.widgets.articles.MediumCardWidget
import co.belrovel.android.widgets.spaces.TopicCardWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.EntryPoints
import fr.dratetro.R
import fr.dratetro.onereader.CustomOneReaderArticlesActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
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
import org.robolectric.annotation.Config

/**
 * Explore, the Catalogue and My Home's topic tabs for a signed-in reader, from the launcher: Explore shows the
 * server's topics and publications, a topic opens its page (whose own "see all" opens the topic's whole list; its
 * follow button saves the topic on the server, and says so when offline) and a list's "see all" the whole list; the Catalogue shows each category of the store with its issues, and an issue opens
 * its page; a followed topic's tab on My Home shows the topic's articles and issues, each with its "see all", and an
 * issue opens its page; a My Home article opens the article reader for a subscriber, the paywall for another reader.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /**
     * [email] signed in (reader@example.com by default), following the topics [follow] (as the topics picker saves
     * them), the launcher, the cookie banner, then the tab [tab] of the screen it opens.
     */
    private fun openTab(tab: Int, follow: List<String> = emptyList(), email: String = "reader@example.com", password: String = "secret123"): Fragment {
        runBlocking {
            backend.signIn(email, password)
            if (follow.isNotEmpty()) backend.users().patchConcepts("me/concepts", follow)
        }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val accept = waitForValue<SemanticsNode> { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
        accept.config[SemanticsActions.OnClick].action!!.invoke()
        val next = waitForValue<Intent> { shadowOf(app).nextStartedActivity }
            ?: error("The splash started no screen; the windows show: ${screenTexts()}")
        val root = Robolectric.buildActivity(RootActivity::class.java, next).setup().get()
        waitForValue { root.currentFragment?.view }
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = tab
        return waitForValue { root.currentFragment?.takeIf { it.isAdded && !it.isHidden && it.view != null } }!!
    }

    /**
     * The blocks that the block lists under [manager] hold now, sections opened up, once [done] holds for them (the
     * window's Compose views laid out at each look, as a frame would: a tab's lists are Compose pages).
     */
    private fun blocks(manager: () -> FragmentManager, done: (List<BlockUIModel>) -> Boolean): List<BlockUIModel> {
        fun FragmentManager.all(): List<BlockUIModel> = this.fragments.flatMap { f ->
            (if (f is BlocksFragment) ViewModelProvider(f)[BlocksViewModel::class.java].blocksFlow.replayCache.flatten()
                .flatMap { (it.content as? Block.Section)?.uiModels ?: listOf(it) } else emptyList()) + f.childFragmentManager.all()
        }
        return waitForValue {
            composeRoots()
            manager().all().takeIf(done)
        } ?: manager().all()
    }

    private val RawStringOrStringRes?.raw get() = (this as? RawStringOrStringRes.StringKey)?.rawString

    /** The [T] views ([which] of them) that [view] shows, once it shows some (Robolectric draws no frames: its window's Compose views are laid out here). */
    private inline fun <reified T : View> shown(view: View, crossinline which: (T) -> Boolean = { true }): List<T> = waitForValue {
        view.rootView.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        if (view.width > 0) { // a view inside a Compose view waits for a frame after its content changes: laid out here
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
            view.layout(view.left, view.top, view.right, view.bottom)
        }
        view.allViews.filterIsInstance<T>().filter { it.isShown && which(it) }.toList().takeIf { it.isNotEmpty() }
    }.orEmpty().also {
        assertTrue("no ${T::class.simpleName} shown: ${view.isShown} ${view.width}x${view.height} " +
            view.allViews.map { "${it.javaClass.simpleName}:${it.isShown}:${it.height}" }.toList(), it.isNotEmpty())
    }

    /** Taps the "see all" of the list headed [title]. */
    private fun View.seeAll(title: String) = (allViews.first { it.id == R.id.header_big_widget_title_text && (it as TextView).text.toString() == title }
        .parent as View).findViewById<View>(R.id.see_all_button)!!.performClick()

    @Test
    fun exploreShowsTheTopicsAndPublicationsAndOpensATopicWithItsSeeAll() {
        val explore = openTab(R.id.exploreFragment)
        val blocks = blocks({ explore.childFragmentManager }) { all ->
            all.any { (it.content as? Block.Spaces)?.uiModel is CardsState.Loaded } && all.any { (it.content as? Block.Medias)?.uiModel is MediaLoadState.Loaded }
        }

        // The server's topics (each level) and publications, under their headers.
        val topics = blocks.mapNotNull { it.content as? Block.Spaces }.flatMap { (it.uiModel as CardsState.Loaded).cards }
        assertEquals(listOf("news", "politics", "economy", "lifestyle", "food", "tech", "science"), topics.map { it.id })
        val publications = blocks.mapNotNull { it.content as? Block.Medias }.flatMap { (it.uiModel as MediaLoadState.Loaded).medias }
        assertEquals(setOf("Le Quotidien Exemple", "Cuisine et Saveurs", "The Daily Sample", "Tech Weekly Sample"), publications.map { it.name }.toSet())
        assertEquals(listOf("Topics", "Publications"), blocks.map { it.header?.title.raw })

        // The first topic card on screen opens its topic's page.
        shown<TopicCardWidget>(explore.requireView()).first().performClick()
        val topic = shadowOf(app).nextStartedActivity
        assertEquals(SpaceActivity::class.java.name, topic.component?.className)
        assertEquals("news", topic.getStringExtra("conceptId"))

        // The topic's page shows the articles of the titles about it.
        val space = Robolectric.buildActivity(SpaceActivity::class.java, topic).setup().get()
        val articles = blocks({ space.supportFragmentManager }) { all ->
            all.any { (it.content as? Block.Articles)?.let { a -> a.type == ArticlesType.DATA_ARTICLE && a.uiModel is ArticlesState.Loaded } == true }
        }.flatMap { ((it.content as? Block.Articles)?.uiModel as? ArticlesState.Loaded)?.articles.orEmpty() }
        assertTrue(articles.isNotEmpty())

        // The page's own "see all" of its articles opens the topic's whole list.
        shown<TextView>(space.window.decorView) { it.id == R.id.header_big_widget_title_text && it.text.toString() == "Articles" }
        space.window.decorView.seeAll("Articles")
        val seeAll = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(VerticalBlocksActivity::class.java.name, seeAll.component?.className)
        val list = Robolectric.buildActivity(VerticalBlocksActivity::class.java, seeAll).setup().get()
        val all = blocks({ list.supportFragmentManager }) { all ->
            all.any { (it.content as? Block.Articles)?.let { a -> a.type == ArticlesType.DATA_ARTICLE && a.uiModel is ArticlesState.Loaded } == true }
        }.flatMap { ((it.content as? Block.Articles)?.uiModel as? ArticlesState.Loaded)?.articles.orEmpty() }
        assertTrue(all.map { it.id }.containsAll(articles.map { it.id }))
    }

    @Test
    fun aTopicFollowedFromItsPageIsSavedAndOfflineTheFollowShowsTheError() {
        val explore = openTab(R.id.exploreFragment)
        shown<TopicCardWidget>(explore.requireView()).first().performClick()
        val space = Robolectric.buildActivity(SpaceActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val follow = waitForValue { findClickable(app.getString(R.string.follow_text)) }!!
        assertTrue("News" in shownTexts(space.window.decorView))

        // Offline, the follow fails: the page says so in its snackbar, and the topic stays unfollowed.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        follow.config[SemanticsActions.OnClick].action!!.invoke()
        val error = app.getString(R.string.display_error_message)
        assertTrue(screenTexts().toString(), waitForValue { shownTexts(space.window.decorView).takeIf { error in it } } != null)

        // Back online, the follow is saved: the server holds the topic among the reader's, and the button says so.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        findClickable(app.getString(R.string.follow_text))!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(screenTexts().toString(), waitForValue { findClickable(app.getString(R.string.followed_text)) } != null)
        assertEquals(1, runBlocking { backend.users().getProfiles("profiles/v2.0") }.first().conceptPreferences["news"])
    }

    @Test
    fun exploreSeeAllOpensTheWholeList() {
        val explore = openTab(R.id.exploreFragment)
        shown<TopicCardWidget>(explore.requireView())

        explore.requireView().seeAll("Topics")
        val seeAll = shadowOf(app).nextStartedActivity
        assertEquals(VerticalBlocksActivity::class.java.name, seeAll.component?.className)
        val list = Robolectric.buildActivity(VerticalBlocksActivity::class.java, seeAll).setup().get()
        val topics = blocks({ list.supportFragmentManager }) { all -> all.any { (it.content as? Block.Spaces)?.uiModel is CardsState.Loaded } }
            .mapNotNull { it.content as? Block.Spaces }.flatMap { (it.uiModel as CardsState.Loaded).cards }
        assertEquals(7, topics.size)
    }

    @Test
    fun catalogueListsTheCategoriesOfTheStoreWithTheirIssues() {
        // demo@example.com reads in en-US, as the device does: the app and the account both have the American store.
        val catalogue = openTab(R.id.catalogFragment, email = "demo@example.com", password = "demo1234")
        val blocks = blocks({ catalogue.childFragmentManager }) { all ->
            all.isNotEmpty() && all.all { (it.content as? Block.Issues)?.uiModel is IssueListState.Loaded }
        }

        // Each category of the store, with the last issues of its titles (one title in each).
        assertEquals(2, EntryPoints.get(app, HandlerModule.StoresEntryPoint::class.java).storesHandler.getStoreCount())
        assertEquals(listOf("News", "Technology"), blocks.map { it.header?.title.raw })
        assertTrue(blocks.all { (it.content as Block.Issues).type == IssueType.CATALOG })
        assertEquals(listOf(listOf(201), listOf(202)), blocks.map { block ->
            ((block.content as Block.Issues).uiModel as IssueListState.Loaded).issues.map { it.issueUIModel.publicationId }
        })

        // The first issue on screen opens its issue page, on that issue.
        shown<IssueCellWidget>(catalogue.requireView()).first().findViewById<View>(R.id.issue_cover_image)!!.performClick()
        val page = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(IssuePageActivity::class.java.name, page?.component?.className)
        val first = ((blocks.first().content as Block.Issues).uiModel as IssueListState.Loaded).issues.first().issueUIModel
        assertEquals(first.id to 201, page!!.getParcelableExtra<Issue>("KEY_EXTRA_ISSUE")!!.let { it.id to it.publicationId })
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so that the topic tab's lists are laid out
    fun myHomeTopicTabShowsTheTopicsArticlesAndIssuesThatOpenTheirPagesAndSeeAll() {
        val home = openTab(R.id.myHomeFragment, follow = listOf("tech"))
        val tab = waitForValue { findClickable("Technology") }!!
        tab.config[SemanticsActions.OnClick].action!!.invoke()
        // The topic tab's lists (the followed tab's stay beside them).
        fun List<BlockUIModel>.topicArticles() = mapNotNull { (it.content as? Block.Articles)?.takeIf { a -> a.type == ArticlesType.DATA_ARTICLE } }
        fun List<BlockUIModel>.topicIssues() = mapNotNull { (it.content as? Block.Issues)?.takeIf { i -> i.type == IssueType.DATA_ISSUE } }
        val blocks = blocks({ home.childFragmentManager }) { all ->
            all.topicIssues().any { it.uiModel is IssueListState.Loaded } && all.topicArticles().any { it.uiModel is ArticlesState.Loaded }
        }

        // The articles and issues of the titles about technology (Tech Weekly Sample).
        val articles = blocks.topicArticles().flatMap { (it.uiModel as? ArticlesState.Loaded)?.articles.orEmpty() }
        assertEquals(6, articles.size)
        assertTrue(articles.map { it.title }.containsAll(listOf("Chip makers ramp up production", "Quantum computing explained")))
        val issues = blocks.topicIssues().flatMap { (it.uiModel as? IssueListState.Loaded)?.issues.orEmpty() }
        assertTrue(issues.isNotEmpty() && issues.all { it.issueUIModel.publicationId == 202 })

        // The topic's lists offer "see all" (VerticalBlocksActivity, as on Explore) on the whole content list.
        assertEquals(
            listOf(BlockRoute.SeeAll("tech", "articles", null, hashMapOf()), BlockRoute.SeeAll("tech", "issues", null, hashMapOf())),
            blocks.filter { it.content in blocks.topicArticles() + blocks.topicIssues() }.map { it.header?.route },
        )

        // The topic tab's first issue opens its issue page, on that issue.
        fun FragmentManager.pages(): List<BlocksFragment> = fragments.flatMap { listOfNotNull(it as? BlocksFragment) + it.childFragmentManager.pages() }
        val page = home.childFragmentManager.pages().first { f ->
            ViewModelProvider(f)[BlocksViewModel::class.java].blocksFlow.replayCache.flatten().topicIssues().isNotEmpty()
        }.requireView()
        shown<IssueCellWidget>(page).first().findViewById<View>(R.id.issue_cover_image)!!.performClick()
        val issuePage = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(IssuePageActivity::class.java.name, issuePage?.component?.className)
        assertEquals(issues.first().issueUIModel.id to 202, issuePage!!.getParcelableExtra<Issue>("KEY_EXTRA_ISSUE")!!.let { it.id to it.publicationId })

        // The articles' "see all" on the topic tab (its list, laid out once its blocks came) opens the topic's whole list.
        val header = shown<TextView>(home.requireView()) { it.id == R.id.header_big_widget_title_text && it.text.toString() == "Articles" }.first()
        (header.parent as View).findViewById<View>(R.id.see_all_button)!!.performClick()
        val seeAll = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(VerticalBlocksActivity::class.java.name, seeAll.component?.className)
        val list = Robolectric.buildActivity(VerticalBlocksActivity::class.java, seeAll).setup().get()
        val all = blocks({ list.supportFragmentManager }) { b -> b.topicArticles().any { it.uiModel is ArticlesState.Loaded } }
            .topicArticles().flatMap { (it.uiModel as? ArticlesState.Loaded)?.articles.orEmpty() }
        assertEquals(articles.map { it.id }.toSet(), all.map { it.id }.toSet())
    }
    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so that My Home's articles are laid out
    fun myHomeArticleOpensThePaywallForAReaderWithoutSubscription() {
        val home = openTab(R.id.myHomeFragment)

        // One of My Articles, for a reader without a subscription: the paywall, for reading an article.
        shown<MediumCardWidget>(home.requireView()).first().performClick()
        val paywall = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(SubscriptionPaywallActivity::class.java.name, paywall?.component?.className)
        assertEquals(OfferContextType.ArticleRead, paywall!!.getSerializableExtra("extra_context_type"))
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so that My Home's articles are laid out
    fun myHomeArticleOpensTheArticleReaderForASubscriber() {
        backend.server.grantSubscription("reader@example.com")
        val home = openTab(R.id.myHomeFragment)

        // One of My Articles, for a subscriber: the article reader, on that article.
        val card = shown<MediumCardWidget>(home.requireView()).first()
        val title = card.findViewById<TextView>(R.id.medium_card_headline)!!.text.toString()
        card.performClick()
        val reader = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(CustomOneReaderArticlesActivity::class.java.name, reader.component?.className)
        val article = Robolectric.buildActivity(CustomOneReaderArticlesActivity::class.java, reader).setup().get()
        fun texts() = article.window.decorView.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue("$title not in ${texts()}", waitForValue { texts().takeIf { title in it } } != null)
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so that the library's issues are laid out
    fun myIssuesGroupATitlesIssuesThatIssuesActivityLists() {
        // shelf@example.com bought two issues of Le Quotidien Exemple (101) and one of Tech Weekly Sample (202).
        val library = openTab(R.id.libraryFragment, email = "shelf@example.com", password = "shelf1234")
        waitForValue { findClickable(app.getString(R.string.user_library_issues)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        fun List<BlockUIModel>.issues(type: IssueType) = mapNotNull { (it.content as? Block.Issues)?.takeIf { i -> i.type == type } }
            .flatMap { (it.uiModel as? IssueListState.Loaded)?.issues.orEmpty() }
        val groups = blocks({ library.parentFragmentManager }) { it.issues(IssueType.USER_LIBRARY).isNotEmpty() }.issues(IssueType.USER_LIBRARY)
        assertEquals(setOf(101 to 2, 202 to 1), groups.map { it.issueUIModel.publicationId to ((it as? IssueGroup.IssuesGroupedByPublication)?.issues?.size ?: 1) }.toSet())

        // The title with two issues opens IssuesActivity, which lists them.
        fun FragmentManager.pages(): List<BlocksFragment> = fragments.flatMap { listOfNotNull(it as? BlocksFragment) + it.childFragmentManager.pages() }
        val page = library.parentFragmentManager.pages().first { f ->
            ViewModelProvider(f)[BlocksViewModel::class.java].blocksFlow.replayCache.flatten().issues(IssueType.USER_LIBRARY).isNotEmpty()
        }.requireView()
        shown<IssueCellWidget>(page)[groups.indexOfFirst { it is IssueGroup.IssuesGroupedByPublication }].findViewById<View>(R.id.issue_cover_image)!!.performClick()
        val issues = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(IssuesActivity::class.java.name, issues.component?.className)
        val title = Robolectric.buildActivity(IssuesActivity::class.java, issues).setup().get()
        val listed = blocks({ title.supportFragmentManager }) { it.issues(IssueType.USER_LIBRARY_PUBLICATION).isNotEmpty() }.issues(IssueType.USER_LIBRARY_PUBLICATION)
        assertEquals(setOf(1011, 1012), listed.map { it.issueUIModel.id }.toSet())
    }

    @Test
    fun myHomeShowsTheReadersTitlesOngoingReadingsAndMedias() {
        val home = openTab(R.id.myHomeFragment)
        fun List<BlockUIModel>.issues(type: IssueType) = mapNotNull { (it.content as? Block.Issues)?.takeIf { i -> i.type == type } }
        fun List<BlockUIModel>.myMedias() = mapNotNull { (it.content as? Block.Medias)?.takeIf { m -> m.type == MediaType.DEFAULT } }
        val blocks = blocks({ home.childFragmentManager }) { all ->
            listOf(IssueType.FAVORITES, IssueType.CURRENT_READING).all { type -> all.issues(type).any { it.uiModel is IssueListState.Loaded } } &&
                all.myMedias().any { it.uiModel is MediaLoadState.Loaded }
        }

        // reader@example.com follows Le Quotidien Exemple (101) and Tech Weekly Sample (202), and is reading issue 1013.
        assertEquals(setOf(101, 202), blocks.issues(IssueType.FAVORITES).flatMap { (it.uiModel as IssueListState.Loaded).issues }.map { it.issueUIModel.publicationId }.toSet())
        assertEquals(listOf(1013), blocks.issues(IssueType.CURRENT_READING).flatMap { (it.uiModel as IssueListState.Loaded).issues }.map { it.issueUIModel.id })
        assertEquals(setOf("Le Quotidien Exemple", "Tech Weekly Sample"),
            blocks.myMedias().flatMap { (it.uiModel as MediaLoadState.Loaded).medias }.map { it.name }.toSet())

        // Above them, the daily digest's banner (the server's reviews) opens the digest.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        shown<ReviewsWidget>(home.requireView()).first().performClick()
        assertEquals(DailyDigestActivity::class.java.name, waitForValue { shadowOf(app).nextStartedActivity }?.component?.className)
    }
}
