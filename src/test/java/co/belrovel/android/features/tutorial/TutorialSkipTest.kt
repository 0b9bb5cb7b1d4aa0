package co.belrovel.android.features.tutorial

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import fr.dratetro.R
import fr.dratetro.application.LKApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home tutorial, opened as the root screen opens it (TutorialActivity.start): it shows its first page, and its
 * skip button closes it and records the tutorial as seen, so the root screen does not show it again.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialSkipTest {

    @Test
    fun skippingTheTutorialMarksItSeen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val backend = StandInBackend(app)
        try {
            // The root screen opens it from its own (activity) context.
            val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            TutorialActivity.start(host, TutorialSourceEnum.HOME)
            val intent = shadowOf(host).nextStartedActivity
            val activity = Robolectric.buildActivity(TutorialActivity::class.java, intent).setup().get()
            waitFor { activity.getString(R.string.tutorial_page_1_title) in shownTexts(activity.window.decorView) }
            val shown = shownTexts(activity.window.decorView)
            assertTrue("first page not shown in $shown", activity.getString(R.string.tutorial_page_1_title) in shown)

            findClickable(activity.getString(R.string.skip_label))!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
            val seen = runBlocking { (app as LKApplication).dataStore.isTutorialSourceSeen(TutorialSourceEnum.HOME).first() }
            assertTrue(seen)
        } finally {
            backend.stop()
        }
    }
}
