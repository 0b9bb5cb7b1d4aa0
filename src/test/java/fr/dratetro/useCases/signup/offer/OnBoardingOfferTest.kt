package fr.dratetro.useCases.signup.offer

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.features.onboarding.OnboardingActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding offer: when a new reader's onboarding ends on the offers (its navigator's external-login step), the
 * offer screen shows the paywall on the server's offers, priced by the Play Store stand-in, under the onboarding's
 * title, with its skip; skipping leaves for the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingOfferTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun theOnboardingEndsOnTheOfferAndItsSkip() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.authenticationLegacyNavigator.openExternalLogin(onboarding)
        val intent = waitForValue { started(OnBoardingOfferActivity::class.java.name) }
        assertNotNull(intent)
        assertEquals(OfferContextType.Onboarding, intent!!.getSerializableExtra("extra_context_type"))

        val controller = Robolectric.buildActivity(OnBoardingOfferActivity::class.java, intent).setup()
        val offer = controller.get()
        waitForValue { shownTexts(offer.window.decorView).takeIf { shown -> shown.any { "99.99" in it } } }
        val shown = shownTexts(offer.window.decorView)
        assertTrue("$shown", app.getString(R.string.title_onboarding) in shown && shown.any { "99.99" in it })

        findClickable(app.getString(R.string.skip_common))!!.config[SemanticsActions.OnClick].action!!.invoke()
        val welcome = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(WelcomeScreenActivity::class.java.name, welcome?.component?.className)
        assertTrue(offer.isFinishing)
        // Gone as it finished (its skip's loading animation would otherwise keep asking for frames).
        controller.pause().stop().destroy()
    }

    private fun started(name: String): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
}
