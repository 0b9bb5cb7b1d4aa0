package co.belrovel.android.features.issuePage

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import fr.dratetro.useCases.issueActionView.IssueNavigatorImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An issue opened from a screen as the content actions' navigator opens it (IssuePageActivity.start with only its ids),
 * with the app's own graph against the stand-in server: the page loads the issue and shows its title and its
 * publication's.
 */
@RunWith(RobolectricTestRunner::class)
class IssuePageActivityStandInTest {

    @Test
    fun issuePageShowsTheIssueFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val backend = StandInBackend(app)
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            IssueNavigatorImpl().openIssue(host, issueId = 1011, publicationId = 101)
            val intent = shadowOf(host).nextStartedActivity
            val activity = Robolectric.buildActivity(IssuePageActivity::class.java, intent).setup().get()
            val expected = listOf("Le Quotidien Exemple n°1001", "Le Quotidien Exemple")
            waitForValue { shownTexts(activity.window.decorView).takeIf { it.containsAll(expected) } }
            val shown = shownTexts(activity.window.decorView)
            expected.forEach { assertTrue("$it not shown in $shown", it in shown) }
        } finally {
            backend.stop()
        }
    }
}
