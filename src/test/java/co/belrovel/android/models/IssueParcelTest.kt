/*
 * Builds an issue whose reading and edition are nested inside it, has its page started from a bare
 * activity, then writes the captured intent to a parcel and reads it back so the issue extra can
 * be compared with the original.
 */
package co.belrovel.android.models

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import co.belrovel.android.features.issuePage.IssuePageActivity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An issue handed to its page crosses to it in a parcel, as Android carries an intent: read back, it holds the
 * reader's reading, its editions and its title's multi-edition and counties.
 */
@RunWith(RobolectricTestRunner::class)
class IssueParcelTest {
    @Test
    fun issuePageIntentCarriesTheIssueWithItsReadingAndEditions() {
        val edition = Edition(id = 7, issueId = 1003, publicationId = 102, displayName = "Sud")
        val publication = Publication(
            102, title = "Cuisine et Saveurs", counties = listOf(County(1, 11, "75", "Paris")),
            multiEditionPublication = MultiEditionPublication(7, "Cuisine", true, 102, listOf(edition)),
        )
        val plain = Issue(1003, title = "n°1003", publication = publication, publicationId = 102, releaseDate = Date(0), editions = listOf(edition))
        // The reading wraps the plain copy, which has no reading of its own, so the nested issue
        // does not refer back to the one holding it.
        val issue = plain.copy(issueReading = IssueReading(plain, lastReadPage = 3, maxReadPage = 5, readingDate = Date(0)))

        // A bare activity is enough to start the page: Robolectric records the started intent
        // without launching the page.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        IssuePageActivity.start(screen, issue)
        val parcel = Parcel.obtain()
        shadowOf(screen).nextStartedActivity.writeToParcel(parcel, 0)
        // Rewinds the parcel, or reading would begin at the end of what was just written.
        parcel.setDataPosition(0)
        // The loader lets the extras find the Issue class when getParcelableExtra unparcels them.
        val received = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(Issue::class.java.classLoader) }
        assertEquals(issue, received.getParcelableExtra<Issue>("KEY_EXTRA_ISSUE"))
    }
}
