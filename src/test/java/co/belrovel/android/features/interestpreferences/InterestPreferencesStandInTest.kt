package co.belrovel.android.features.interestpreferences

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.shownTexts
import fr.dratetro.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings -> interests, with the app's graph (its view model now on Hilt's map: TopicsRepository is bound), against
 * the stand-in server: the screen opens on its header, and its view model holds the sign-up topics the server
 * serves, top topics and sub-topics alike.
 */
@RunWith(RobolectricTestRunner::class)
class InterestPreferencesStandInTest {

    @Test
    fun interestPreferencesListsTheServersTopics() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A device has an ANDROID_ID, sent as the udid header; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val backend = StandInBackend(app)
        try {
            val activity = Robolectric.buildActivity(InterestPreferencesActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The screen's hiltViewModel() is the activity's view model: Hilt's map hands it out.
            val viewModel = ViewModelProvider(activity)[InterestPreferencesViewModel::class.java]
            // The topics load on the view model's I/O dispatcher: wait for them.
            val until = System.currentTimeMillis() + 15_000
            while (viewModel.uiState.value.nonFavoriteConcepts.isEmpty() && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            val expected = listOf("News", "Politics", "Technology", "Science")
            val listed = viewModel.uiState.value.nonFavoriteConcepts.map { it.concept.name.rawString() }
            expected.forEach { assertTrue("$it not listed in $listed", it in listed) }
            // The screen is the interests screen, on its header.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = shownTexts(activity.window.decorView)
            listOf(R.string.interest_preferences_section_title, R.string.interest_preferences_section_description)
                .map(activity::getString)
                .forEach { assertTrue("$it not shown in $shown", it in shown) }
        } finally {
            backend.stop()
        }
    }
}
