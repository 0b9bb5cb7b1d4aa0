package co.belrovel.android.features.profile.personalData

import android.app.Application
import android.os.Looper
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
 * Settings -> personal data: the screen the onboarding's first step shares, with the app's own graph, against the
 * stand-in server. It opens on its form: the title with its save button, and the first-name field.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalDataActivityStandInTest {

    @Test
    fun personalDataOpensOnItsForm() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = shownTexts(activity.window.decorView)
            listOf(R.string.personal_data_title, R.string.save, R.string.first_name_label, R.string.first_name_hint)
                .map(activity::getString)
                .forEach { assertTrue("$it not shown in $shown", it in shown) }
        } finally {
            backend.stop()
        }
    }
}
