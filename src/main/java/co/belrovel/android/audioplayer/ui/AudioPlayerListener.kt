package co.belrovel.android.audioplayer.ui

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The audio player's listener under the names the screens that host the player use (written from
 * its callers): every callback is optional; the player's ready and dismissed callbacks reach them
 * as onPlayerViewCreated / onAudioPlayerReady and onPlayerHidden.
 */
interface AudioPlayerListener : PlayerMotionListener {
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    /** The player's view is created and ready (AudioPlayerFragment.onViewCreated). */
    fun onPlayerViewCreated() {}

    fun onAudioPlayerReady() {}

    fun onPlayerHidden() {}

    override fun onPlayerReady() {
        onPlayerViewCreated()
        onAudioPlayerReady()
    }

    override fun onPlayerDismissed() {
        onPlayerHidden()
    }
}
