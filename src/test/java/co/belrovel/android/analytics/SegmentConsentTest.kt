package co.belrovel.android.analytics

import app.di.providers.AnalyticsTrackersModule
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.waitForValue
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.destinations.braze.BrazeDestination
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.R
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's Segment tracker (SegmentAnalyticsRepositoryImpl, the Segment instance the app's graph makes at launch):
 * the reader's answer to the launcher's cookie banner reaches Segment's timeline with the consent the reader gave
 * (the app's ConsentCategoryPlugin), and the advertising destinations are attached only after an acceptance.
 */
@RunWith(RobolectricTestRunner::class)
class SegmentConsentTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app
    private lateinit var segment: Analytics
    private val received = CopyOnWriteArrayList<BaseEvent>()

    /** Sees each event at the end of Segment's timeline, once the app's plugins have enriched it. */
    private val observer = object : Plugin {
        override val type = Plugin.Type.After
        override lateinit var analytics: Analytics
        override fun execute(event: BaseEvent): BaseEvent = event.also { received += it }
    }

    @Before
    fun setUp() {
        flow.start()
        segment = EntryPointAccessors.fromApplication(app, AnalyticsTrackersModule.AnalyticsEntryPoint::class.java).analytics
        segment.add(observer)
    }

    @After
    fun tearDown() {
        segment.remove(observer)
        flow.stop()
    }

    /** Answers the launcher's cookie banner with [choice]; the answer's event as Segment's timeline ends with it. */
    private fun answerBanner(choice: Int): TrackEvent {
        flow.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        flow.click(app.getString(choice))
        val answer = waitForValue { received.filterIsInstance<TrackEvent>().firstOrNull { it.event == "AcceptanceCookieAnswered" } }
        assertNotNull("events: ${received.map { it.type }}", answer)
        return answer!!
    }

    private fun TrackEvent.consent(category: String) =
        context["consent"]!!.jsonObject["categoryPreferences"]!!.jsonObject[category]!!.jsonPrimitive.boolean

    @Test
    fun acceptedCookiesReachSegmentWithTheReadersConsent() {
        val answer = answerBanner(R.string.cookies_banner_accept)

        assertEquals(true, answer.properties["AcceptAllCookie"]!!.jsonPrimitive.boolean)
        assertEquals(true, answer.consent("Analytics"))
        assertEquals(true, answer.consent("Advertising"))
        assertNotNull(segment.find(BrazeDestination::class))
    }

    @Test
    fun refusedCookiesReachSegmentAsRefusedWithoutTheAdvertisingDestinations() {
        val answer = answerBanner(R.string.cookies_banner_continue_without_accepting)

        assertEquals(false, answer.properties["AcceptAllCookie"]!!.jsonPrimitive.boolean)
        assertEquals(false, answer.consent("Analytics"))
        assertEquals(false, answer.consent("Advertising"))
        assertEquals(true, answer.consent("Functional"))
        assertNull(segment.find(BrazeDestination::class))
    }
}
