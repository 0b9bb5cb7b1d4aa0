/*
 * Hosts the tutorial screen inside the app theme on a full-size background surface and closes
 * itself when the screen reports a skip. Callers open it through the companion start method, which
 * passes the tutorial source as an intent extra. A back press runs the default back handling and
 * then asks the view model to skip.
 */
package co.belrovel.android.features.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.TutorialSourceEnum
import dagger.hilt.android.AndroidEntryPoint
import app.state.pager.SkipAction

@AndroidEntryPoint
class TutorialActivity : Hilt_TutorialActivity() {
    companion object {
        fun start(
            context: Context,
            tutorialSource: TutorialSourceEnum,
        ) {
            val intent = Intent(context, TutorialActivity::class.java)
            // The key is a literal string, so any code that reads the source back must use exactly
            // this key.
            intent.putExtra("TutorialSourceEnum", tutorialSource)
            context.startActivity(intent)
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
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.extendedColors.background,
            ) {
                TutorialScreen { routeEvent ->
                    when (routeEvent) {
                        is SkipAction.Skip -> {
                            // Only a Skip event ends the activity; every other route event is
                            // ignored.
                            finish()
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    private val viewModel: TutorialViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ActivityContent() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default handling, which may already have begun finishing the activity.
        viewModel.skip()
    }
}
