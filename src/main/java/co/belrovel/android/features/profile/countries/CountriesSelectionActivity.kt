/*
 * Hosts the country selection screen in an activity, drawing it inside the app theme on a surface
 * that fills the window, and records an analytics event each time the activity comes to the
 * foreground. The screen reports navigation through a callback, and this activity acts only on a
 * back press, which it turns into onBackPressed. The tracking handler is supplied by Hilt
 * injection, so it is ready before onResume runs.
 */
package co.belrovel.android.features.profile.countries

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.analytics.AnalyticsActionSource
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.designsystem.theme.ThemeColors
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.events3.NavigationEvent

@AndroidEntryPoint
class CountriesSelectionActivity : Hilt_CountriesSelectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ActivityContent()
        }
    }

    @Composable
    fun ActivityContent() {
        Theme {
            Surface(modifier = Modifier.fillMaxSize(), color = ThemeColors.colors.surface) {
                CountriesSelectionScreen(
                    onNavigate = { navEvent ->
                        when (navEvent) {
                            // Only the back press closes the screen; any other navigation event is
                            // deliberately ignored here.
                            NavigationEvent.OnBackPressed -> onBackPressed()
                            else -> { /* no-op */ }
                        }
                    },
                )
            }
        }
    }

    @Preview
    @Composable
    private fun ActivityContentPreview() {
        ActivityContent()
    }

    @Inject
    lateinit var trackingHandler: TrackingHandler

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just the first open, so returning from another screen records
        // the event again, always tagged with the profile action source.
        trackingHandler.trackEvent(
            eventName = AnalyticsEvent.EventType.OPEN_COUNTRY_SELECTOR,
            properties = HashMap<String, Any>().apply {
                put("ActionSource", AnalyticsActionSource.profile.value)
            },
        )
    }

    companion object
}
