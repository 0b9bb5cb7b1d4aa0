package co.belrovel.android.features.dailydigest

import android.app.Application
import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import app.di.RetrofitModule
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.onereader.CustomOneReaderArticlesActivity
import fr.dratetro.useCases.homepage.ExploreFragment
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import okhttp3.Request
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
 * The daily digest from Explore: a subscriber's Explore tab offers its digest button once the server's reviews are in;
 * the button opens DailyDigestActivity, whose summary shows the first reviews' titles and summaries, and the algorithm
 * disclaimer under them, whose link opens the sheet about the algorithm. A review card opens the review: its key facts
 * and its articles' carousel, where an article opens the article reader on it and its actions sheet shares its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that a review's facts and carousel are laid out
class DailyDigestFromExploreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun exploresDigestButtonOpensTheServersReviews() {
        // The review itself is for subscribers (DailyDigestActivity: others are offered one).
        backend.server.grantSubscription("reader@example.com")
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitForValue { findClickable(app.getString(R.string.cookies_banner_accept)) }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val root = Robolectric.buildActivity(RootActivity::class.java, waitForValue { shadowOf(app).nextStartedActivity }!!).setup().get()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.exploreFragment
        // The digest button: the one button of Explore's own content without a text (its blocks are a fragment of their own).
        val button = waitForValue {
            (root.currentFragment as? ExploreFragment)?.view?.allViews?.filterIsInstance<ViewRootForTest>()?.firstOrNull()
                ?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
                ?.firstOrNull {
                    it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsActions.OnClick in it.config &&
                        SemanticsProperties.Text !in it.config // an icon only, unlike the offer banner's button
                }
        } ?: throw AssertionError("no digest button on Explore")
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        button.config[SemanticsActions.OnClick].action!!.invoke()

        val started = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(DailyDigestActivity::class.java.name, started.component?.className)
        val digest = Robolectric.buildActivity(DailyDigestActivity::class.java, started).setup().get()
        // The pager composes the current card and the next one: the server's first two reviews.
        val users = RetrofitModule.provideUsersRetrofit(backend.authenticatedClient, backend.resolver).baseUrl()
        val served = backend.authenticatedClient.newCall(Request.Builder().url(users.resolve("contents/reviews/")!!).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()) }
        val reviews = (if (served.isJsonArray) served.asJsonArray else served.asJsonObject.getAsJsonArray("items")).take(2)
        val expected = reviews.flatMap { listOf(it.asJsonObject["title"].asString, it.asJsonObject["summary"].asString) }
        waitForValue { shownTexts(digest.window.decorView).takeIf { it.containsAll(expected) } }
            ?: throw AssertionError("${shownTexts(digest.window.decorView)} lacks $expected")

        // Under the pager, the algorithm disclaimer: its link opens the sheet about the algorithm (a window of its own).
        val linkText = app.getString(R.string.disclaimer_link_text)
        val link = waitForValue {
            digest.window.decorView.allViews.filterIsInstance<ViewRootForTest>().firstOrNull()
                ?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
                ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { linkText in it.text } == true }
                ?.children?.firstOrNull { SemanticsActions.OnClick in it.config }
        } ?: throw AssertionError("no disclaimer link in ${shownTexts(digest.window.decorView)}")
        link.config[SemanticsActions.OnClick].action!!.invoke()
        val body = app.getString(R.string.algorithm_disclaimer_body)
        waitForValue { screenTexts().takeIf { texts -> texts.any { body in it } } }
            ?: throw AssertionError("the algorithm sheet did not open: ${screenTexts()}")

        // The first review's card opens the review: its title, its key facts and its articles in a carousel.
        val review = reviews.first().asJsonObject
        findClickable(review["title"].asString)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val facts = review.getAsJsonArray("facts").map { it.asJsonObject["text"].asString }
        val article = review.getAsJsonArray("articles").first().asJsonObject
        val shown = listOf(app.getString(R.string.key_facts)) + facts + article["title"].asString
        waitForValue { shownTexts(digest.window.decorView).takeIf { it.containsAll(shown) } }
            ?: throw AssertionError("${shownTexts(digest.window.decorView)} lacks $shown")

        // A carousel article opens the article reader on it.
        fun articleCard() = composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.first {
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == article["title"].asString } == true
        }
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        articleCard().config[SemanticsActions.OnClick].action!!.invoke()
        val reader = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(CustomOneReaderArticlesActivity::class.java.name, reader.component?.className)
        assertEquals(article["id"].asString, reader.getStringExtra("currentArticleId"))

        // Its "more" opens its actions sheet, whose share starts the share sheet on the article's link.
        articleCard().children.first { "more" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitForValue { findClickable(app.getString(R.string.share)) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = waitForValue { shadowOf(app).nextStartedActivity }!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, "https://articles.newsapp.example/${article["id"].asString}" in shared)
    }
}
