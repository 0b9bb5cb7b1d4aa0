package co.belrovel.android.features.mediapage

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.preferences.TypedSharedPreferences
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import fr.dratetro.useCases.issueActionView.IssueNavigatorImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A media's page opened as the content actions' navigator opens it (only its id), on the app's own graph against the
 * stand-in server: the page loads the media and shows its name. The reader has dismissed the follow coachmark before
 * (its popup keeps Robolectric's paused looper busy for ever).
 */
@RunWith(RobolectricTestRunner::class)
class MediaPageActivityStandInTest {

    @Test
    fun mediaPageShowsTheMediaFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val backend = StandInBackend(app)
        CoachMarkPreferences(TypedSharedPreferences(app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)))
            .markDismissed(CoachMarkContext.FollowMedia)
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            IssueNavigatorImpl().openMediaPage(host, mediaPageId = 101)
            val activity = Robolectric.buildActivity(MediaPageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            waitFor { "Le Quotidien Exemple" in shownTexts(activity.window.decorView) }
            val shown = shownTexts(activity.window.decorView)
            assertTrue("media name not shown in $shown", "Le Quotidien Exemple" in shown)
        } finally {
            backend.stop()
        }
    }
}
