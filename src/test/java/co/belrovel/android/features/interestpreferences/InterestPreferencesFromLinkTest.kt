package co.belrovel.android.features.interestpreferences

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Interests from the app's topics link (the launcher hands it to the tabs, which open the interests screen): a topic
 * the reader follows is saved on the stand-in server and is among the followed ones when the screen opens again; a
 * topic not followed can't be dragged among the followed ones.
 */
@RunWith(RobolectricTestRunner::class)
class InterestPreferencesFromLinkTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    private fun followed(screen: InterestPreferencesActivity) =
        ViewModelProvider(screen)[InterestPreferencesViewModel::class.java].uiState.value.favoriteConcepts.map { it.concept.id }

    /** Signs in and follows the topics link to the interests screen. */
    private fun openInterests(): InterestPreferencesActivity {
        // A device has an ANDROID_ID, sent as the udid header; Robolectric's has none.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        flow.signIn("reader@example.com", "secret123")
        flow.openLink("belrovel://home/topics", RootActivity::class.java)
        return flow.follow(InterestPreferencesActivity::class.java).get()
    }

    @Test
    fun followedTopicIsSavedAndShownAgain() {
        val interests = openInterests()
        // The topics load once, when the screen opens: what the app logged tells why a list stays empty.
        val loaded = waitForValue { ViewModelProvider(interests)[InterestPreferencesViewModel::class.java].uiState.value.takeIf { !it.isLoading } }
        assertTrue("no topics: ${ShadowLog.getLogs().filter { it.type >= Log.WARN }.takeLast(8).map { "${it.tag}: ${it.msg} ${it.throwable}" }}", loaded!!.nonFavoriteConcepts.isNotEmpty())
        flow.waitForText("Politics")
        flow.click("Politics")
        flow.click(app.getString(R.string.save))
        assertTrue(waitForValue { interests.isFinishing.takeIf { it } } == true)
        assertEquals(listOf("politics"), flow.profile()["conceptPreferences"].asJsonObject.keySet().toList())

        val again = flow.open(InterestPreferencesActivity::class.java, Intent(app, InterestPreferencesActivity::class.java)).get()
        assertEquals(listOf("politics"), waitForValue { followed(again).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aLongPressOnATopicNotFollowedReordersNothing() {
        val interests = openInterests()
        flow.waitForText("News")
        flow.click("News")
        flow.click("Politics")
        assertEquals(listOf("news", "politics"), waitForValue { followed(interests).takeIf { it.size == 2 } })

        // A long press on "Economy", a topic below the followed ones, then a drag up over them: nothing moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun row(text: String) = composeRoots().firstNotNullOfOrNull { root ->
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node else node.children.firstNotNullOfOrNull(::find)
            find(root.semanticsOwner.unmergedRootSemanticsNode)?.let { root.view to it.boundsInRoot }
        }!!
        val (view, from) = row("Economy")
        val up = from.top - row("News").second.top + 20f
        fun touch(action: Int, y: Float) = SystemClock.uptimeMillis().let { time ->
            MotionEvent.obtain(time, time, action, from.center.x, y, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        }
        touch(MotionEvent.ACTION_DOWN, from.center.y)
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) } // the press's timeout runs on the wall clock
        for (step in 1..20) {
            touch(MotionEvent.ACTION_MOVE, from.center.y - up * step / 20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            composeRoots()
        }
        touch(MotionEvent.ACTION_UP, from.center.y - up)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("news", "politics"), followed(interests))
    }
}
