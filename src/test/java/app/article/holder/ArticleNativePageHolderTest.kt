package app.article.holder

import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.evdarix.onereader.feature.article.model.ArticlesPageNativeModel
import fr.dratetro.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleNativePageHolderTest {

    /** A page's holder, recycled as the pager scrolls, is bound to the next page: a tap then toggles that page's navigation only. */
    @Test
    fun aHolderBoundToAnotherPageTogglesOnlyThatPagesNavigation() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val holder = ArticleNativePageHolder(LayoutInflater.from(activity).inflate(R.layout.cell_page_native, parent, false))
        val toggled = mutableListOf<String>()
        val first = ArticlesPageNativeModel(emptyList()).apply { onToggleNavListener = { toggled += "first" } }
        val second = ArticlesPageNativeModel(emptyList()).apply { onToggleNavListener = { toggled += "second" } }
        holder.bind2(first)
        holder.bind2(second)
        parent.addView(holder.itemView)
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()

        // A tap on the page where no cell lies.
        val view = holder.itemView
        val start = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(start, start + 10, action, view.width / 2f, view.height / 2f, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        }
        assertEquals(listOf("second"), toggled)
    }
}
