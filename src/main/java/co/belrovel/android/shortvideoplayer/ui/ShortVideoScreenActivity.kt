package co.belrovel.android.shortvideoplayer.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import co.belrovel.android.model.Video

/**
 * The short video player's screen: plays a list of videos, one a page, from the first one.
 * Its content, VideoPlayerScreen with ShortVideoPlayerViewModel (which reads the list back from
 * its saved state under [VIDEOS_KEY]), is not in the build yet (part media, left-out.txt); until
 * it comes in, only the way in that the block lists call is written here.
 */
class ShortVideoScreenActivity : AppCompatActivity() {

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
