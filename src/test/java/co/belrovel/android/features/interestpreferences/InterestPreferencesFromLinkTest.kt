package co.belrovel.android.features.interestpreferences

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Interests from the app's topics link (the launcher hands it to the tabs, which open the interests screen): a topic
 * the reader follows is saved on the stand-in server and is among the followed ones when the screen opens again.
 */
@RunWith(RobolectricTestRunner::class)
class InterestPreferencesFromLinkTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    private fun followed(screen: InterestPreferencesActivity) =
        ViewModelProvider(screen)[InterestPreferencesViewModel::class.java].uiState.value.favoriteConcepts.map { it.concept.id }

    @Test
    fun followedTopicIsSavedAndShownAgain() {
        // A device has an ANDROID_ID, sent as the udid header; Robolectric's has none.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        flow.signIn("reader@example.com", "secret123")
        flow.openLink("belrovel://home/topics", RootActivity::class.java)
        val interests = flow.follow(InterestPreferencesActivity::class.java).get()
        // The topics load once, when the screen opens: what the app logged tells why a list stays empty.
        val loaded = waitForValue { ViewModelProvider(interests)[InterestPreferencesViewModel::class.java].uiState.value.takeIf { !it.isLoading } }
        assertTrue("no topics: ${ShadowLog.getLogs().filter { it.type >= Log.WARN }.takeLast(8).map { "${it.tag}: ${it.msg} ${it.throwable}" }}", loaded!!.nonFavoriteConcepts.isNotEmpty())
        flow.waitForText("Politics")
        flow.click("Politics")
        flow.click(app.getString(R.string.save))
        assertTrue(waitForValue { interests.isFinishing.takeIf { it } } == true)
        assertEquals(listOf("politics"), flow.profile()["conceptPreferences"].asJsonObject.keySet().toList())

        val again = flow.open(InterestPreferencesActivity::class.java, Intent(app, InterestPreferencesActivity::class.java)).get()
        assertEquals(listOf("politics"), waitForValue { followed(again).takeIf { it.isNotEmpty() } })
    }
}
