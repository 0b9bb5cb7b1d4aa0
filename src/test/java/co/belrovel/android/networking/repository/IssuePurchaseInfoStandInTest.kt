package co.belrovel.android.networking.repository

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the product page asks before offering a purchase: whether the reader may already read an issue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class IssuePurchaseInfoStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun boughtAndFreeIssuesCountAsPurchasedOthersDoNot() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val repository = IssuePurchaseInfoRepository(backend.users(), backend.cache)
        assertTrue(repository.getIssuePurchaseInfo(1012, 1).last().issueIsPurchased)
        assertTrue(repository.getIssuePurchaseInfo(2021, 1).last().issueIsPurchased)
        assertFalse(repository.getIssuePurchaseInfo(1011, 1).last().issueIsPurchased)

        // A subscription opens every issue.
        backend.server.grantSubscription("reader@example.com")
        assertTrue(repository.getIssuePurchaseInfo(1011, 1).last().issueIsPurchased)
    }
}
