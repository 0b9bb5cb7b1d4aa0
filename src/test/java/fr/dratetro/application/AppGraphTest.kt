package fr.dratetro.application

import androidx.test.ext.junit.runners.AndroidJUnit4
import co.belrovel.android.developertools.ui.lokaliseLiveTest.LokaliseLiveTestActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = GraphTestApplication::class)
class AppGraphTest {

    /** An @AndroidEntryPoint screen opened from the app gets its @Inject members from the app's graph. */
    @Test
    fun screenGetsItsInjectedMembersFromTheGraph() {
        val activity = Robolectric.buildActivity(LokaliseLiveTestActivity::class.java).setup().get()

        assertNotNull(activity.localeHelperImpl)
    }

}
