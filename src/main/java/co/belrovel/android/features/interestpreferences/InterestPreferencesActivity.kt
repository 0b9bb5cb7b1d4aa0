/*
 * Shows the interest preferences screen in an activity whose Hilt base class enables injection.
 * start opens it with a plain intent that carries no extras. onCreate sets the Compose content
 * inside AppTheme.
 */
package co.belrovel.android.features.interestpreferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import co.belrovel.android.designsystem.theme.AppTheme
import ui.action.NavAction
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InterestPreferencesActivity : Hilt_InterestPreferencesActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, InterestPreferencesActivity::class.java)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                InterestPreferencesScreen(
                    onNavigate = { action ->
                        if (action == NavAction.Back) {
                            finish()
                        }
                    }
                )
            }
        }
    }
}
