/*
 * Hosts the public-device screen as a full-width surface in the app theme and routes its
 * navigation events back into this activity. The companion start launches it as the root of a
 * fresh task. onCreate locks the screen to portrait when the is_portrait_only resource is true,
 * and only then sets the composed content. A NavigateToSettings event starts the intent returned
 * by deeplinkIntent.
 */
package co.belrovel.android.features.publicdevice

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.publicdevice.screen.PublicDeviceScreen
import co.belrovel.android.features.settings.deeplinkIntent
import dagger.hilt.android.AndroidEntryPoint
import app.events4.NavigationEvent
import fr.dratetro.R

@AndroidEntryPoint
class PublicDeviceActivity : Hilt_PublicDeviceActivity() {

    companion object {
        fun start(context: Context) {
            Intent(context, PublicDeviceActivity::class.java).also {
                // Setting NEW_TASK together with CLEAR_TASK removes every activity already in the
                // target task, so nothing sits beneath this one. NEW_TASK also lets a non-activity
                // context start it.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(it)
            }
        }
    }

    @Preview
    @Composable
    private fun ActivityContentPreview() {
        ActivityContent()
    }

    @Composable
    fun ActivityContent() {
        AppTheme {
            val stateColor = AppTheme.colors.background
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = stateColor,
            ) {
                // The screen gets the fragment manager and a callback for its events;
                // NavigateToSettings is the only case this when handles.
                PublicDeviceScreen(supportFragmentManager) { event ->
                    when (event) {
                        NavigationEvent.NavigateToSettings -> {
                            startActivity(deeplinkIntent())
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.getBoolean(R.bool.is_portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContent {
            ActivityContent()
        }
    }
}
