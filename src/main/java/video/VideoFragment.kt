/*
 * Plays a video from a Uri held in the fragment arguments, with a back button and padding taken
 * from screen insets. newInstance writes the Uri and the hideControls flag into the arguments, and
 * the getters read them back on every access. onCreateView inflates the binding and registers the
 * inset listener. onViewCreated then wires up the back button and the video view. Playback starts
 * once the video is prepared, and the media controls appear at that point only if hideControls is
 * false.
 */
package video

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.fragment.app.Fragment
import geometry.ScreenInsets
import insets.setOnApplyInsets
import insets.setPaddingFromInsets
import app.ui.binding.VideoBinding

class VideoFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: VideoBinding
    /**
     * This is null when the arguments or the key are missing, and that null is then passed to
     * setVideoURI.
     */
    private val videoUri get() = arguments?.getParcelable<Uri>("videoUri")
    /**
     * Controls stay hidden unless newInstance passes false. Both are kept in the arguments, so a
     * fragment the system makes again has them too.
     */
    private val hideControls get() = arguments?.getBoolean("hideControls", true) ?: true

    companion object {
        fun newInstance(videoUri: Uri, hideControls: Boolean) =
            VideoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("videoUri", videoUri)
                    putBoolean("hideControls", hideControls)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoBinding.inflate(inflater)
        binding.root.setOnApplyInsets(ApplyInsetsListener(binding))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        setupVideoView()
    }

    private fun setupBackButton() {
        binding.imageView.setOnClickListener {
            goBack(it)
        }
    }

    private fun setupVideoView() {
        // The same MediaController is attached to the view and captured by the prepared listener,
        // so the instance shown after preparing is the attached one.
        with(MediaController(context)) {
            binding.videoView.setMediaController(this)
            binding.videoView.setVideoURI(videoUri)
            binding.videoView.setOnPreparedListener { mediaPlayer ->
                onVideoPrepared(this, mediaPlayer)
            }
        }
    }

    private fun goBack(view: View) {
        // Leaving is delegated to the activity's back handling, not done by this fragment itself.
        requireActivity().onBackPressed()
    }

    private fun onVideoPrepared(mediaController: MediaController, mediaPlayer: MediaPlayer) {
        binding.videoView.start()
        if (hideControls.not()) {
            // The duration is in milliseconds and serves as the show timeout, so the controls stay
            // up for about the clip's length. For example, a 90-second clip gives 90000 ms.
            mediaController.show(mediaPlayer.duration)
        }
    }

    /**
     * Pads the root by all four insets each time new insets are delivered.
     */
    private class ApplyInsetsListener(private val binding: VideoBinding) : (ScreenInsets) -> Unit {

        override fun invoke(insets: ScreenInsets) {
            applyInsets(insets)
        }

        private fun applyInsets(insets: ScreenInsets) {
            binding.root.setPaddingFromInsets(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
        }
    }
}
