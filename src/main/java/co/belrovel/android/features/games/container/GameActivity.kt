/*
 * Hosts the game screen in an activity locked to portrait and closes the activity when the screen
 * reports a back press. The companion's launch packs a Game into the intent extras under a string
 * key before starting the activity.
 */
package co.belrovel.android.features.games.container

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.Game
import dagger.hilt.android.AndroidEntryPoint
import ui.events.BackEvent

@AndroidEntryPoint
class GameActivity : Hilt_GameActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before setContent, so the content is first laid out in
        // portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContent {
            AppTheme {
                GameScreen(
                    onNavigate = { navEvent ->
                        if (navEvent == BackEvent.OnBackPressed) {
                            // Only BackEvent.OnBackPressed ends the activity; any other navigation
                            // event is ignored here.
                            finish()
                        }
                    }
                )
            }
        }
    }

    companion object {
        fun launch(context: Context, game: Game) {
            val args = Bundle()
            // Whatever reads the game back must use this exact key string.
            args.putParcelable("KEY_EXTRA_GAME", game)
            val intent = Intent(context, GameActivity::class.java).apply {
                putExtras(args)
            }
            context.startActivity(intent)
        }
    }

    @Preview
    @Composable
    private fun ActivityContentPreview() {
        // The preview passes a no-op callback, so navigation events do nothing there.
        GameScreen(onNavigate = {})
    }

}
