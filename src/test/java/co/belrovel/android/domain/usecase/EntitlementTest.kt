package co.belrovel.android.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.UserIssuesSummaryHandler
import co.belrovel.android.model.OfferCapabilityKind
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.UserIssuesSummaryRepository
import co.belrovel.android.networking.waitForValue
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The entitlement rules on what the server says of the signed-in reader, as the app's user handler (from its graph)
 * holds it: the capabilities of a subscription, and access to issues bought or not in the library.
 */
@RunWith(RobolectricTestRunner::class)
class EntitlementTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend
    private lateinit var user: UserHandlerImpl

    @Before
    fun signIn() {
        backend = StandInBackend(app)
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        user = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
        fetchUser()
    }

    @After
    fun tearDown() = backend.stop()

    /** The app fetches the reader and the subscriptions again (as after a purchase). */
    private fun fetchUser() {
        user.fetchUser()
        waitForValue { user.getFetchJob()?.takeIf { it.isCompleted } }
    }

    @Test
    fun offerCapabilitiesComeWithASubscription() {
        assertFalse(CheckOfferCapabilityUseCase(user)(OfferCapabilityKind.DAILY_DIGEST).getOrThrow())

        backend.server.grantSubscription("reader@example.com")
        fetchUser()
        val granted = CheckOfferCapabilityUseCase(user)
        assertTrue(granted(OfferCapabilityKind.DAILY_DIGEST).getOrThrow())
        assertFalse(granted(OfferCapabilityKind.ALERTS).getOrThrow())
    }

    @Test
    fun issueAccessFollowsTheLibraryThenTheSubscription() = runBlocking {
        val summaries = UserIssuesSummaryHandler(UserIssuesSummaryRepository(backend.users(), backend.cache))
        summaries.getUserIssuesSummary()

        // 1012 was bought: readable without a subscription; 1011 is not in the library.
        assertTrue(IssueAccessUseCase(user, summaries)(IssueAccessParams(1012, 101)).getOrThrow())
        assertFalse(IssueAccessUseCase(user, summaries)(IssueAccessParams(1011, 101)).getOrThrow())
        // A subscription whose bundle holds the title opens it.
        backend.server.grantSubscription("reader@example.com")
        fetchUser()
        assertTrue(IssueAccessUseCase(user, summaries)(IssueAccessParams(1011, 101)).getOrThrow())
    }
}
