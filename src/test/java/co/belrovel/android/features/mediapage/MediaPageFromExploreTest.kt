package co.belrovel.android.features.mediapage

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.screenTexts
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.widgets.issues.IssueCellWidget
import co.belrovel.android.widgets.medias.MediaCellWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.dratetro.R
import java.time.Duration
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * A title's media page from Explore: a publication of the Explore tab opens its media page (only the media's id goes
 * with it), which loads the media from the server and shows its name. The publication's tab, the one it opens on, lists
 * the title's issues from the server, a tap on one opens its issue page; the overview tab lists the title's articles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that Explore's publications are laid out below its topics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPageFromExploreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() {
        // Frames come every 16 ms of the looper's clock, as on a device: the page's follow coachmark, shown at a
        // reader's first visit, animates for as long as it shows, and the looper would otherwise never idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        backend = StandInBackend(app)
    }

    @After
    fun stopServer() {
        ShadowChoreographer.reset()
        backend.stop()
    }

    @Test
    fun aPublicationOfExploreOpensItsMediaPage() {
        val root = backend.openRootFromLauncher()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.exploreFragment
        val publication = waitForValue {
            root.window.decorView.allViews.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            root.window.decorView.allViews.filterIsInstance<MediaCellWidget>().firstOrNull { it.isShown }
        } ?: throw AssertionError("Explore shows no publication: ${screenTexts()}")
        val name = publication.findViewById<TextView>(R.id.media_subtitle)!!.text.toString()

        generateSequence { shadowOf(app).nextStartedActivity }.count()
        publication.performClick()
        val intent = waitForValue { shadowOf(app).nextStartedActivity } ?: throw AssertionError("$name opened nothing")
        assertEquals(MediaPageActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(MediaPageActivity::class.java, intent).setup().get()
        waitForValue { shownTexts(page.window.decorView).takeIf { name in it } }
        val shown = shownTexts(page.window.decorView)
        assertTrue("$name not shown in $shown", name in shown)

        val issues = waitForValue { page.onScreen<IssueCellWidget>().takeIf { it.size == 3 } }
            ?: throw AssertionError("$name's tab shows no issue: ${screenTexts()}")
        assertEquals((1..3).map { "$name n°100$it" }.toSet(), issues.map { it.findViewById<TextView>(R.id.issue_subtitle)!!.text.toString() }.toSet())
        issues.first().findViewById<View>(R.id.issue_cover_image)!!.performClick()
        assertEquals(IssuePageActivity::class.java.name, waitForValue { shadowOf(app).nextStartedActivity }?.component?.className)

        findClickable(app.getString(R.string.tab_overview))!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitForValue { page.onScreen<TextView>().takeIf { views -> views.any { it.text.toString() == "Le prix de l'énergie en baisse" } } }
            ?: throw AssertionError("The overview shows no article of $name: ${screenTexts()}")
    }

    /** The [T] views on the screen (a view in a container of no height has no visible part), laid out as a frame does. */
    private inline fun <reified T : View> Activity.onScreen(): List<T> {
        composeRoots()
        return window.decorView.allViews.filterIsInstance<T>().filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.toList()
    }
}
