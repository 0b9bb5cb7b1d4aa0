package co.belrovel.android.features.space

import android.app.Activity
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import fr.dratetro.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A topic's space opened as the blocks navigator opens it, on the app's own graph against the stand-in server: it shows
 * the topic, and following it, which the server refuses (it keeps no concepts), shows the error in the space's snackbar.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceActivityStandInTest {

    @Test
    fun refusedFollowShowsTheErrorSnackbar() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val backend = StandInBackend(app)
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            SpaceActivity.start(host, "politics", RawStringOrStringRes.RawString("Politique"))
            val activity = Robolectric.buildActivity(SpaceActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            var follow: SemanticsNode? = null
            waitFor { findClickable(app.getString(R.string.follow_text)).also { follow = it } != null }
            assertTrue("Politique" in shownTexts(activity.window.decorView))
            follow!!.config[SemanticsActions.OnClick].action!!.invoke()
            val error = app.getString(R.string.display_error_message)
            waitFor { error in shownTexts(activity.window.decorView) }
            assertTrue("$error not in ${shownTexts(activity.window.decorView)}", error in shownTexts(activity.window.decorView))
        } finally {
            backend.stop()
        }
    }
}
