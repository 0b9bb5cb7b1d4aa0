package co.belrovel.android.shortvideoplayer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.player.events.NavigationEvent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.Video
import dagger.hilt.android.AndroidEntryPoint

/**
 * The short video player's screen: plays a list of videos, one a page, from the first one.
 * Its content is VideoPlayerScreen with ShortVideoPlayerViewModel, which reads the list back from
 * its saved state (the intent's extras) under [VIDEOS_KEY]; Back closes the screen.
 */
@AndroidEntryPoint
class ShortVideoScreenActivity : Hilt_ShortVideoScreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                VideoPlayerScreen(onNavigate = { if (it == NavigationEvent.Back) finish() })
            }
        }
    }

    companion object {
        /** The key ShortVideoPlayerViewModel reads the videos from. */
        const val VIDEOS_KEY = "initial_list_of_videos_key"

        fun start(context: Context, videos: List<Video>) {
            context.startActivity(
                Intent(context, ShortVideoScreenActivity::class.java)
                    .putParcelableArrayListExtra(VIDEOS_KEY, ArrayList(videos))
            )
        }
    }
}
