package co.belrovel.android.developertools.ui.apicurls

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.R
import network.RequestLog
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiHostSettingsActivityTest {

    // Requests that earlier tests' screens sent are in the same process-wide log.
    @Before
    @After
    fun clearLog() = RequestLog.requests().clear()

    private fun logged(url: String, code: Int, curl: String) {
        val request = Request.Builder().url(url).build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("").build()
        RequestLog.requests().add(response to curl)
    }

    @Test
    fun requestListShowsEachLoggedRequestAndSharesTheTappedOnesCurl() {
        logged("https://api.newsstand.example/stores", 200, "curl -X GET \"https://api.newsstand.example/stores\"")
        logged("https://api.newsstand.example/users/me", 401, "curl -X GET \"https://api.newsstand.example/users/me\"")

        // The developer settings open this screen with a plain intent.
        val activity = Robolectric.buildActivity(ApiHostSettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.api_host_settings_title),
            activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, list.childCount)
        val ok = list.getChildAt(0) as CardView
        val refused = list.getChildAt(1) as CardView
        assertEquals("URL : https://api.newsstand.example/stores", ok.findViewById<TextView>(R.id.url_text)!!.text.toString())
        assertEquals("Method : GET", ok.findViewById<TextView>(R.id.method_text)!!.text.toString())
        assertEquals("Status : 401", refused.findViewById<TextView>(R.id.status_text)!!.text.toString())
        // Only a 200 gets the success colour.
        assertEquals(ContextCompat.getColor(activity, R.color.request_success), ok.cardBackgroundColor.defaultColor)
        assertEquals(ContextCompat.getColor(activity, R.color.request_error), refused.cardBackgroundColor.defaultColor)

        refused.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("curl -X GET \"https://api.newsstand.example/users/me\"", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
