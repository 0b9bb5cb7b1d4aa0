package co.belrovel.android.shortvideoplayer.ui

import android.app.Activity
import co.belrovel.android.model.Video
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A block's short videos (the stand-in server's data set has none: two local files that don't
 * exist), opened as BlocksNavigatorImpl does on BlockAction.OpenShortVideo: the screen pages
 * through them from the first, whose title shows in its footer.
 */
@RunWith(RobolectricTestRunner::class)
class ShortVideoScreenActivityTest {

    @Test
    fun opensOnTheFirstVideo() {
        val videos = (1..2).map {
            Video(it, "Video title $it", "", "Summary $it", null, 30, "", null, "file:///none/$it.mp4", null)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShortVideoScreenActivity.start(host, videos)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ShortVideoScreenActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(ShortVideoScreenActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor { "Video title 1" in shownTexts(activity.window.decorView) }
        val shown = shownTexts(activity.window.decorView)
        assertTrue("first title not shown in $shown", "Video title 1" in shown)
        // Closing the screen releases its players (their threads would go on posting to the next test's main looper).
        controller.pause().stop().destroy()
    }
}
