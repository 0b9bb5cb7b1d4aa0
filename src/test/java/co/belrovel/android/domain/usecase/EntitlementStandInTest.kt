package co.belrovel.android.domain.usecase

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.UserIssuesSummaryHandler
import co.belrovel.android.model.OfferCapabilityKind
import co.belrovel.android.model.Subscription
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.UserIssuesSummaryRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import java.lang.reflect.Proxy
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

/**
 * The entitlement rules on what the server says of the signed-in reader: the capabilities of a
 * subscription, and access to issues bought, rented or not in the library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class EntitlementStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() = runBlocking {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
        backend.signIn("reader@example.com", "secret123")
        Unit
    }

    @After
    fun tearDown() = backend.stop()

    /** The user state the use cases read: subscriptions, trial and followed titles. */
    private fun user(subscriptions: List<Subscription>?, trial: Boolean = false, follows: Boolean = false): UserHandler =
        Proxy.newProxyInstance(UserHandler::class.java.classLoader, arrayOf(UserHandler::class.java)) { _, method, _ ->
            when (method.name) {
                "getSubscriptions" -> subscriptions
                "isTrial" -> trial
                "isPublicationFollowed" -> follows
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UserHandler

    private fun subscriptions() = runBlocking {
        // Cache first, then the server: the last emission is what the server holds now.
        UserSubscriptionsRepository(backend.users(), backend.cache).getUserSubscriptions().last()
    }

    @Test
    fun offerCapabilitiesComeWithASubscription() {
        assertFalse(CheckOfferCapabilityUseCase(user(subscriptions()))(OfferCapabilityKind.DAILY_DIGEST).getOrThrow())

        backend.server.grantSubscription("reader@example.com")
        val granted = CheckOfferCapabilityUseCase(user(subscriptions()))
        assertTrue(granted(OfferCapabilityKind.DAILY_DIGEST).getOrThrow())
        assertFalse(granted(OfferCapabilityKind.ALERTS).getOrThrow())
    }

    @Test
    fun issueAccessFollowsTheLibrary() = runBlocking {
        val summaries = UserIssuesSummaryHandler(UserIssuesSummaryRepository(backend.users(), backend.cache))
        summaries.getUserIssuesSummary()

        // 1012 was bought: readable without a trial.
        assertTrue(IssueAccessUseCase(user(null), summaries)(IssueAccessParams(1012, 101)).getOrThrow())
        // 1011 is not in the library: only a trial user following the title may read it.
        assertFalse(IssueAccessUseCase(user(null), summaries)(IssueAccessParams(1011, 101)).getOrThrow())
        assertFalse(IssueAccessUseCase(user(null, trial = true), summaries)(IssueAccessParams(1011, 101)).getOrThrow())
        assertTrue(IssueAccessUseCase(user(null, trial = true, follows = true), summaries)(IssueAccessParams(1011, 101)).getOrThrow())
    }
}
