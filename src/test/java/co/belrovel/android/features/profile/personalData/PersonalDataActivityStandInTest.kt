package co.belrovel.android.features.profile.personalData

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import fr.dratetro.R
import fr.dratetro.reader.manager.issueDownload.DownloadStoreTestApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings -> personal data: the screen the onboarding's first step shares, with the app's own graph, against the
 * stand-in server. It opens on its form: the title with its save button, and the first-name field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DownloadStoreTestApp::class)
class PersonalDataActivityStandInTest {

    @Test
    fun personalDataOpensOnItsForm() {
        val backend = StandInBackend(ApplicationProvider.getApplicationContext<Application>())
        try {
            val activity = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = mutableListOf<String>().also { collect(activity.window.decorView, it) }
            listOf(R.string.personal_data_title, R.string.save, R.string.first_name_label, R.string.first_name_hint)
                .map(activity::getString)
                .forEach { assertTrue("$it not shown in $shown", it in shown) }
        } finally {
            backend.stop()
        }
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}
