/*
 * Shows the personal data screen in an activity. onCreate sets ActivityContent as the Compose
 * content, and ActivityContent wraps PersonalDataScreen in the app theme and a full-size
 * background surface. The screen reports navigation events through a callback, and this activity
 * acts only on a back press, which closes it; it ignores every other event.
 */
package co.belrovel.android.features.profile.personalData

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreen
import app.profile.events.NavigationEvent

class PersonalDataActivity : Hilt_PersonalDataActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      ActivityContent()
    }
  }

  @Composable
  @Suppress("ktlint:standard:function-naming")
  fun ActivityContent() {
    AppTheme {
      Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.extendedColors.background,
      ) {
        PersonalDataScreen { navEvent ->
          when (navEvent) {
            NavigationEvent.OnBackPressed -> {
              finish()
            }
            else -> Unit
          }
        }
      }
    }
  }

  /**
   * Renders the same ActivityContent that onCreate sets, so the preview shows the real theme and
   * surface around the screen.
   */
  @Preview
  @Composable
  @Suppress("ktlint:standard:function-naming")
  private fun ActivityContentPreview() {
    ActivityContent()
  }

  companion object
}
