package images

import android.graphics.BitmapFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer

/** A cover asked for at the size it is shown still comes back from the server as an image; unsized, the URL is kept. */
@RunWith(RobolectricTestRunner::class)
class ImageUrlBuilderTest {

    @Test
    fun sizedCoverUrlIsServedAndUnsizedUrlIsKept() {
        val server = StandInServer.start(0)
        try {
            val cover = server.baseUrl().trimEnd('/') + "/media/covers/1001.png"
            assertEquals(cover, ImageUrlBuilder.build(cover, false, 0, 0))

            val sized = ImageUrlBuilder.build(cover, true, 300, 400)!!
            assertEquals("$cover?width=300&height=400&smartCrop=true", sized)
            OkHttpClient().newCall(Request.Builder().url(sized).build()).execute().use { response ->
                assertEquals(200, response.code)
                val bytes = response.body!!.bytes()
                assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }
        } finally {
            server.stop()
        }
    }
}
