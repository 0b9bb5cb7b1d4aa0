package fr.dratetro.onereader

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics4.AnalyticsController
import app.mapper.toIssue
import app.plan.IssueReaderFragment
import co.belrovel.android.analytics.di.AnalyticsModule
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.waitFor
import com.evdarix.onereader.data.session.ReaderSettings
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.model.LKReaderDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The issue reader as ReaderLauncher.openIssue starts it (the issue's product repository, its
 * listener and ad repository, the reader settings, CustomOneReaderActivity.newIntent), against the
 * stand-in server: the activity shows the issue reader, which loads issue 1011 from the server.
 */
@RunWith(RobolectricTestRunner::class)
class CustomOneReaderActivityStandInTest {

    @Test
    fun issueReaderOpensTheServedIssue() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestAndroidKeyStore.install()
        val backend = StandInBackend(app)
        try {
            val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
            val issue = LKIssue().apply { issueId = 1011; publicationId = 101 }
            val readerMode = LKReaderDocument.ReaderMode.READER_MODE_UNKNOWN
            val productRepo = OneReaderProductRepo(issue, readerMode, true, launcher)
            val analytics = EntryPointAccessors.fromApplication(app, AnalyticsModule.AnalyticsEntryPoint::class.java)
                .getAnalyticsTracker()
            val listener = OneReaderListener(productRepo = productRepo, readerMode = readerMode, activity = launcher, analyticsTracker = analytics)
            val settings = ReaderSettings(
                currentPosition = 0,
                readerPreDraw = false,
                readerDisableThresholds = true,
                convertDocumentDetailTextToHtml = true,
                readerDay = false,
                readerDocumentDetailTextTheme = true,
                articlesSmartCropEnabled = true,
                readerIsPortrait = true,
                readerIsTablet = true,
            )
            val intent = CustomOneReaderActivity.newIntent(
                launcher, settings, productRepo, listener, IssuePageAdRepository(issue.toIssue()), null,
                issueId = issue.issueId,
            )

            val reader = Robolectric.buildActivity(CustomOneReaderActivity::class.java, intent).setup().get()
            assertTrue(reader.supportFragmentManager.findFragmentById(R.id.fragment_container) is IssueReaderFragment)

            waitFor { productRepo.cachedProduct != null }
            // The reader's product is the served issue: its title's (publication 101's), and its pages.
            val product = productRepo.cachedProduct!!
            assertEquals("Le Quotidien Exemple", product.title)
            assertTrue(product.pages.isNotEmpty())
        } finally {
            backend.stop()
        }
    }
}
