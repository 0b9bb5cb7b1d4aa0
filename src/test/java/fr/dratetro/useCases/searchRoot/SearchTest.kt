package fr.dratetro.useCases.searchRoot

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.space.SpaceActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.body.SearchArticleFilter
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.waitFor
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.widgets.articles.MinimalArticleWidget
import co.belrovel.android.widgets.issues.IssueCellWidget
import co.belrovel.android.widgets.spaces.TopicCardWidget
import fr.dratetro.R
import fr.dratetro.useCases.searchRoot.search.LKSearchFilterBottomSheetActivity
import fr.dratetro.useCases.searchRoot.search.LKSearchFilterSideActivity
import fr.dratetro.useCases.searchRoot.search.LKSearchViewModel
import java.time.Duration
import kotlinx.coroutines.launch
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
 * Search, from the root screen's search button for a signed-in reader (the launcher, the cookie banner, then the app
 * bar's search action): the search screen opens on the categories, the server's topics, and a topic opens its page; a
 * tap on the search bar opens the results screen, where a typed query shows what the server finds, a tapped issue
 * opens its page and a tapped article opens it, and words nothing holds show the no-result view; the results' filters (the bottom sheet on a phone,
 * the side panel on a tablet) list the titles found, and a title picked there narrows the search to its articles.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    /**
     * The search screen, opened by the root screen's search action (an icon button: found by what it is described as).
     * demo@example.com reads in en-US, as the device does: a reader whose profile reads fr-FR would have the store of
     * whichever comes last, the profile's locale or the device's (the splash's store reset), and the searches below
     * look for English articles.
     */
    private fun openSearch(): LKSearchActivity {
        val root = backend.openRootFromLauncher("demo@example.com", "demo1234")
        waitForValue { root.currentFragment?.view }
        fun search(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Search") == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: node.children.firstNotNullOfOrNull { search(it) }
        val button = waitForValue { composeRoots().firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) } }!!
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = waitForValue { started(LKSearchActivity::class.java.name) }!!
        return Robolectric.buildActivity(LKSearchActivity::class.java, intent).setup().get()
    }

    /** The next screen started of class [name] (the root screen may start others first). */
    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }

    /** The search screen, its results screen opened from the search bar, and [words] searched there. */
    private fun search(words: String): Pair<LKSearchActivity, View> {
        val activity = openSearch()
        val root = activity.supportFragmentManager.fragments.single() as SearchRootFragment
        waitForValue { root.categoriesFragment?.view }!!.findViewById<View>(R.id.category_search_bar_layout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val results = root.searchFragment!!.requireView()
        val query = results.findViewById<EditText>(R.id.search_bar_edit_text)!!
        query.setText(words)
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return activity to results
    }

    /** Runs the main looper, its clock moving (the results are laid out on the next frames), until [done]. */
    private fun waitLaidOut(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    private inline fun <reified T : View> View.descendants(): List<T> = allViews.filterIsInstance<T>().toList()

    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun searchOpensOnTheTopicsAndATopicOpensItsPage() {
        val activity = openSearch()
        val categories = waitForValue { (activity.supportFragmentManager.fragments.single() as SearchRootFragment).categoriesFragment?.view }!!
        // The server's topics, each a card under the common topics' header.
        val cards = waitForValue {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            categories.descendants<TopicCardWidget>().takeIf { it.size >= 2 }
        }!!
        assertTrue(categories.descendants<TextView>().any { it.text.toString() == activity.getString(R.string.common_topics) })

        cards.first().performClick()
        val topic = shadowOf(activity).nextStartedActivity
        assertEquals(SpaceActivity::class.java.name, topic?.component?.className)
        assertEquals("news", topic.getStringExtra("conceptId"))
    }

    @Test
    fun typedQueryShowsTheResultsAndOpensTheIssueTapped() {
        val (activity, results) = search("sample")
        waitLaidOut { results.descendants<IssueCellWidget>().isNotEmpty() }

        // The stand-in's publications named after the words show their last issue; no article says "sample".
        val issues = results.descendants<IssueCellWidget>()
        assertTrue("${issues.size}", issues.isNotEmpty() && results.descendants<MinimalArticleWidget>().isEmpty())
        // A phone's span: about 2.3 cells across the screen, each (screen - 1.3 gaps - the side paddings) / 2.3 wide.
        val screen = activity.resources.displayMetrics.widthPixels
        val padding = activity.resources.getDimensionPixelSize(R.dimen.default_padding)
        assertEquals(((screen - (padding * 1.3f + padding)) / 2.3f).toInt(), issues.first().width)
        issues.first().findViewById<View>(R.id.issue_cover_image)!!.performClick()
        assertEquals(IssuePageActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun wordsNothingHoldsShowTheNoResultView() {
        val (_, results) = search("xylophonequartz")
        waitLaidOut { results.shown(R.id.search_no_result_layout) }
        assertTrue(results.shown(R.id.search_no_result_layout))
        assertTrue(!results.shown(R.id.search_filters_button))
    }

    @Test
    fun anArticleFoundOpensWhenTappedAndItsSettingsButtonAnswers() {
        val (activity, results) = search("year")
        waitLaidOut { results.descendants<MinimalArticleWidget>().isNotEmpty() }

        // An article row keeps its listeners once bound: its settings button answers, and a tap opens the article
        // (the paywall, for a reader without subscription).
        val row = results.descendants<MinimalArticleWidget>().first()
        assertTrue(row.descendants<ImageButton>().single().hasOnClickListeners())
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionPaywallActivity::class.java.name, opened?.component?.className)
        assertEquals(OfferContextType.ArticleRead, opened.getSerializableExtra("extra_context_type"))
    }

    @Test
    fun aTitlePickedInTheFiltersNarrowsTheSearchToItsArticles() {
        val (activity, results) = search("year")
        val search = ViewModelProvider(activity)[LKSearchViewModel::class.java]
        val finishedOnResults = mutableListOf<Boolean>()
        search.viewModelScope.launch { search.searchResult.collect { finishedOnResults += search.searchState.articles.finished } }
        fun foundTitles() = search.searchState.articles.articles.mapNotNull { it.publication?.title }.toSet()
        waitLaidOut { results.shown(R.id.search_filters_button) && foundTitles().size == 2 }
        assertEquals(setOf("Tech Weekly Sample", "The Daily Sample"), foundTitles())
        // The few articles found are all there is: they count as finished when they come (the list asks for no more).
        waitLaidOut { finishedOnResults.isNotEmpty() }
        assertEquals(listOf(true), finishedOnResults.distinct())

        // A phone: the filters open in the bottom sheet, which lists the titles found.
        results.findViewById<View>(R.id.search_filters_button)!!.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LKSearchFilterBottomSheetActivity::class.java.name, asked.intent.component?.className)
        val sheet = Robolectric.buildActivity(LKSearchFilterBottomSheetActivity::class.java, asked.intent).setup().get()
        val titles = waitForValue {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            sheet.window.decorView.descendants<CheckBox>().filter { it.id == R.id.publication_title_check }.takeIf { it.size == 2 }
        }!!
        assertEquals(listOf("Tech Weekly Sample", "The Daily Sample"), titles.map { it.text.toString() })

        // The first title picked, the filter applied: the search is made again for that title's articles only.
        titles.first().performClick()
        sheet.findViewById<View>(R.id.search_article_filters_validate_button)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        shadowOf(activity).receiveResult(asked.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        waitLaidOut { foundTitles() == setOf("Tech Weekly Sample") }
        assertEquals(setOf("Tech Weekly Sample"), foundTitles())
    }

    /**
     * A tablet, where the results' filters button opens the side panel. The app reads whether the device is a handset
     * once a process (DeviceInfo.INSTANCE): this test has a sandbox of its own, a new process whose screen is a tablet's.
     */
    @Test
    @Config(qualifiers = "sw600dp", instrumentedPackages = ["fr.dratetro.utils"])
    fun onATabletTheSidePanelListsTheTitlesFoundAndHandsBackTheFilter() {
        val (activity, results) = search("year")
        val search = ViewModelProvider(activity)[LKSearchViewModel::class.java]
        waitLaidOut { results.shown(R.id.search_filters_button) && search.publications.value.size == 2 }

        results.findViewById<View>(R.id.search_filters_button)!!.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LKSearchFilterSideActivity::class.java.name, asked.intent.component?.className)
        val panel = Robolectric.buildActivity(LKSearchFilterSideActivity::class.java, asked.intent).setup().get()
        val titles = waitForValue {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            panel.window.decorView.descendants<CheckBox>().filter { it.id == R.id.publication_title_check }.takeIf { it.size == 2 }
        }!!
        titles.last().performClick()
        panel.findViewById<View>(R.id.search_article_filters_validate_button)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(panel).resultCode)
        val filter = shadowOf(panel).resultIntent.getSerializableExtra("filter") as SearchArticleFilter
        assertEquals(listOf(201), filter.publications)
        assertEquals(true, shadowOf(panel).resultIntent.getBooleanExtra("isFilterApplied", false))
    }
}
