package fr.dratetro.useCases.signup.offer

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.features.onboarding.OnboardingActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivity
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding offer: a new reader signs up from the launcher, validates the e-mail and goes through the onboarding;
 * its last step opens the offer screen (OnboardingScreen's end, through AuthNavigator.openExternalLogin), which shows
 * the paywall on the server's offers, priced by the Play Store stand-in, under the onboarding's title, with its skip;
 * skipping leaves for the welcome screen. On the way, the notifications step's content ends above its bottom bar.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingOfferTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    @Test
    fun theOnboardingEndsOnTheOfferAndItsSkip() {
        flow.typeNewAccount("offer.reader@example.com", "Secret123!")
        waitForValue {
            findClickable(app.getString(R.string.next_button_description))?.takeIf { SemanticsProperties.Disabled !in it.config }
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        val confirmation = flow.follow(LKEmailConfirmationInvitationActivity::class.java)
        flow.openLink("https://newsapp.example/validate/" + confirmation.intent.getStringExtra("secret"), AuthenticationActivity::class.java)
        flow.follow(OnboardingActivity::class.java)
        flow.onboard {
            // The notifications step scrolled to its end: its activate button ends above the bottom bar.
            val activateText = app.getString(R.string.push_notifications_activate_button)
            fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            fun nodes(): List<SemanticsNode> = composeRoots().map { root ->
                generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten().toList()
            }.first { screen -> screen.any { it.shows(activateText) } }
            nodes().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val activate = nodes().first { it.shows(activateText) }
            val bar = nodes().first { it.shows(app.getString(R.string.next_button_description)) }.parent!!
            assertTrue("${activate.boundsInWindow} under ${bar.boundsInWindow}", activate.boundsInWindow.bottom <= bar.boundsInWindow.top)
        }

        val controller = flow.follow(OnBoardingOfferActivity::class.java)
        val offer = controller.get()
        assertEquals(OfferContextType.Onboarding, offer.intent.getSerializableExtra("extra_context_type"))
        waitForValue { shownTexts(offer.window.decorView).takeIf { shown -> shown.any { "99.99" in it } } }
        val shown = shownTexts(offer.window.decorView)
        assertTrue("$shown", app.getString(R.string.title_onboarding) in shown && shown.any { "99.99" in it })

        flow.click(app.getString(R.string.skip_common))
        val welcome = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(WelcomeScreenActivity::class.java.name, welcome?.component?.className)
        // The new reader has no subscription: no auto-trial welcome.
        assertFalse(welcome!!.getBooleanExtra("AUTO_TRIAL", true))
        assertTrue(offer.isFinishing)
    }
}
