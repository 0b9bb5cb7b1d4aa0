/*
 * Hosts the titles-selection onboarding screen as a standalone Compose activity, drawn inside
 * AppTheme on a full-size Surface that uses the theme background. The screen reports navigation
 * through a callback, and the activity closes itself on both back and next events, so control
 * returns to whatever launched it.
 */
package fr.dratetro.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreen
import uievents.NavigationEvent

class TitlesSelectionActivity : Hilt_TitlesSelectionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
                    // Both NavigationEvent branches end in finish() and no result is set here, so
                    // the launcher cannot tell back from next by this activity's result.
                    TitlesSelectionScreen { routeEvent ->
                        when (routeEvent) {
                            is NavigationEvent.OnBackPressed -> {
                                finish()
                            }
                            is NavigationEvent.OnNext -> {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
