package fr.dratetro.notification

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import fr.dratetro.useCases.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push: a message that is not Braze's opens its `dl` deep link, or the splash when it has none; a
 * Braze message is left to Braze (nothing is opened, its type, target and campaign are kept).
 */
@RunWith(RobolectricTestRunner::class)
class LKFirebaseMessagingServiceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val service = Robolectric.buildService(LKFirebaseMessagingService::class.java).create().get()

    @Test
    fun messageWithDeepLinkOpensIt() {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId("m1")
            .addData("dl", "belrovel://article/42").build())

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("belrovel://article/42", opened.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun messageWithoutDeepLinkOpensTheSplash() {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId("m2").build())

        assertEquals(SplashScreenActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun brazeMessageOpensNothing() {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId("m3")
            .addData("_ab", "true").addData("t", "news").addData("a", "home").addData("cid", "c7").build())

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("news", LKFirebaseMessagingService.notificationType)
        assertEquals("home", LKFirebaseMessagingService.notificationTarget)
        assertEquals("c7", LKFirebaseMessagingService.notificationCampaignId)
    }
}
