package co.belrovel.android.features.tutorial

import co.belrovel.android.features.authentication.LauncherFlow
import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.networking.waitForValue
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.LKApplication
import fr.dratetro.useCases.splash.SplashScreenActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home tutorial from the launcher: for a signed-in reader who has not seen it, the root screen's My Home opens it
 * on its first page; its skip button closes it and records it as seen, so My Home does not open it again.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialSkipTest {
    private val flow = LauncherFlow()
    private val app get() = flow.app

    @Before
    fun setUp() = flow.start()

    @After
    fun tearDown() = flow.stop()

    @Test
    fun myHomeOpensTheTutorialWhoseSkipMarksItSeen() {
        flow.signIn("reader@example.com", "secret123")
        flow.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        flow.click(app.getString(R.string.cookies_banner_accept))
        flow.follow(RootActivity::class.java)

        val tutorial = flow.follow(TutorialActivity::class.java).get()
        flow.waitForText(app.getString(R.string.tutorial_page_1_title))
        flow.click(app.getString(R.string.skip_label))
        assertTrue(waitForValue { tutorial.isFinishing.takeIf { it } } == true)
        val seen = runBlocking { (app as LKApplication).dataStore.isTutorialSourceSeen(TutorialSourceEnum.HOME).first() }
        assertTrue(seen)
    }
}
