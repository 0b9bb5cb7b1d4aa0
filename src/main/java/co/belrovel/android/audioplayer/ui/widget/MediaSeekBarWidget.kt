package co.belrovel.android.audioplayer.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import co.belrovel.android.audioplayback.player.SegmentSeekCalculator
import co.belrovel.android.audioplayback.player.TrackLookup
import javax.inject.Inject
import kotlin.math.absoluteValue

/**
 * MediaSeekBarWidget displays and moves the media queue progress bar while provide user interaction for drag seek feature.
 * The [TrackLookup] it uses to compute durations is injected into it.
 */
class MediaSeekBarWidget : Hilt_MediaSeekBarWidget {
  /**
   * currently bound media controller
   */
  internal var mediaController: MediaControllerCompat? = null

  /**
   * controller Callback, automatically instantiated when a media controller is passed to [bindMediaController]
   */
  var controllerCallback: MediaControllerCallback? = null

  /**
   * callback function called when progress changed, it's triggered when the progress value is change.
   * but it can be also triggered by the system.
   * this function will pass two parameters (progress, duration).
   */
  var funcProgressChanged: ((progress: Int, duration: Int) -> Unit)? = null

  @Inject
  internal lateinit var trackListManager: co.belrovel.android.audioplayback.player.TrackLookup

  /**
   * initiate seek from progress value when the user starts to touch & seek the progress bar.
   */
  internal var seekFromProgress = 0

  /**
   * initiate seek to progress value when the user stops the user touch event on the progress bar.
   */
  internal var seekToProgress = 0

  /**
   * callback function called when the user stops the touch event on the progress bar,
   * and when playback resumes after buffering at a position far from the shown progress.
   */
  var funcProgressSeeked: ((fromPosValue: Int, toPosValue: Int) -> Unit)? = null

  /**
   * true while the user is touching the progress bar; the progress animation is cancelled meanwhile.
   */
  internal var trackingTouch = false

  /**
   * progress value at the moment the user started to touch the progress bar.
   */
  internal var lastTouchProgress: Int = 0

  /**
   * seek listener that forwards the seek bar events to the two callback functions above.
   */
  private val seekBarListener = SeekBarChangeListener(this)

  /**
   * gets created when the progress state changed,
   * we use it to slide the progress bar when the user does not drag manually.
   */
  private var progressAnimator: ValueAnimator? = null

  /**
   * store display description value from the media metadata when the metadata changes
   */
  internal var displayDescription: String = ""

  /**
   * store media ID from the media metadata when the metadata changes
   */
  internal var mediaId: String = ""

  /**
   * computes track durations and offsets from [trackListManager]
   */
  internal var timeCalculator: co.belrovel.android.audioplayback.player.SegmentSeekCalculator? = null

  /**
   * set a loaded description value to compare if the previous description state changed.
   */
  private var loadedDescription = ""

  /**
   * set a [playbackState] value to compare if the previous playback state changed.
   */
  private var playbackState = PlaybackStateCompat.STATE_PAUSED

  /**
   * set a [playbackSpeed] value to compare if the previous player speed changed.
   */
  private var playbackSpeed = 1.0f

  /**
   * trackListManager must already be injected here; reading an unset lateinit property throws.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    // Goes through super because this class's own override ignores every listener.
    super.setOnSeekBarChangeListener(seekBarListener)
    timeCalculator = co.belrovel.android.audioplayback.player.SegmentSeekCalculator(trackListManager)
  }

  /**
   * A no-op, so callers can never replace seekBarListener.
   */
  override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
    // External listeners are ignored; the widget always uses its own seekBarListener.
  }

  fun bindMediaController(mediaController: MediaControllerCompat?) {
    // Replays the passed controller's data into the existing callback before the equality check,
    // so rebinding the same controller still refreshes the bar.
    controllerCallback?.onMetadataChanged(mediaController?.metadata)
    controllerCallback?.onPlaybackStateChanged(mediaController?.playbackState)
    // The same controller is not registered twice, so events are never delivered twice.
    if (this.mediaController == mediaController) return

    // bind media if mediaController not equal to a new mediaController.
    if (mediaController != null) {
      this.mediaController?.let { old -> controllerCallback?.let { old.unregisterCallback(it) } }
      controllerCallback = MediaControllerCallback()
      mediaController.registerCallback(controllerCallback!!)

      controllerCallback?.onMetadataChanged(mediaController.metadata)
      controllerCallback?.onPlaybackStateChanged(mediaController.playbackState)
    } else {
      this.mediaController?.let {
        it.unregisterCallback(controllerCallback!!)
        controllerCallback = null
      }
    }

    this.mediaController = mediaController
  }

  fun unbindMediaController() {
    mediaController?.let { mediaController ->
      mediaController.unregisterCallback(controllerCallback!!)
      controllerCallback = null
      this.mediaController = null
    }
  }

  /**
   * [MediaControllerCallback] handle client callback events of [MediaControllerCompat].
   * It handles [onPlaybackStateChanged] and [onMetadataChanged] media playback data.
   */
  inner class MediaControllerCallback : MediaControllerCompat.Callback(), ValueAnimator.AnimatorUpdateListener {
    /**
     * Duration is the remaining range divided by speed: max 60000, progress 15000 and speed 1.5
     * give 30000 ms.
     */
    private fun startProgressAnimation(max: Int, progress: Int, playbackSpeed: Float) {
      val range = max - progress
      val increaseBy = range / playbackSpeed
      val duration = increaseBy.toInt()

      // No animator is created when progress already exceeds max.
      if (duration < 0) return // progress value is greater than duration of the track

      progressAnimator = ValueAnimator.ofInt(progress, max).setDuration(duration.toLong())
      progressAnimator?.interpolator = LinearInterpolator()
      progressAnimator?.addUpdateListener(this)
      progressAnimator?.start()
    }

    private fun resetProgressAnimation(playbackSpeed: Float) {
      cancelProgressAnimation()
      // Animates from 0 up to the current max.
      startProgressAnimation(max, 0, playbackSpeed)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      super.onMetadataChanged(metadata)

      displayDescription = metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION) ?: ""
      mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""

      // With an empty description, neither the animation nor max is touched.
      if (displayDescription.isNotEmpty()) {
        timeCalculator?.let {
          max = it.getTrackDurationMs(displayDescription)
        }

        // Resets only when the description changes, so repeated metadata for the same item does
        // not restart the bar from 0.
        if (loadedDescription != displayDescription) {
          loadedDescription = displayDescription
          resetProgressAnimation(playbackSpeed)
        }
      }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      if (state == null) return

      // Stored first so a later metadata reset uses the latest speed.
      playbackSpeed = state.playbackSpeed

      // Integer division means the jump must be at least 3000 ms: 3000/1000 = 3 fires, 2999/1000 =
      // 2 does not.
      val queuePosition = state.position.toInt() +
        (timeCalculator?.sumPrecedingDurations(displayDescription, mediaId) ?: 0)
      if (playbackState == PlaybackStateCompat.STATE_BUFFERING &&
        state.state == PlaybackStateCompat.STATE_PLAYING &&
        (progress - queuePosition).absoluteValue / DateUtils.SECOND_IN_MILLIS > 2
      ) {
        funcProgressSeeked?.invoke(progress, queuePosition)
      }

      // Checks the previous state. Leaving pause or buffering resyncs the bar to state.position plus
      // the preceding durations, e.g. 5000 + 120000 = 125000.
      if (playbackState == PlaybackStateCompat.STATE_PAUSED ||
        playbackState == PlaybackStateCompat.STATE_BUFFERING
      ) {
        cancelProgressAnimation()

        timeCalculator?.let {
          val newProgress =
            state.position.toInt() +
            it.sumPrecedingDurations(displayDescription, mediaId)
          progress = newProgress

          startProgressAnimation(max, newProgress, state.playbackSpeed)
        }
      }

      // Checks the new state. This cancels any animation started just above, so the bar only moves
      // outside pause and buffering.
      if (state.state == PlaybackStateCompat.STATE_PAUSED ||
        state.state == PlaybackStateCompat.STATE_BUFFERING
      ) {
        cancelProgressAnimation()
      }

      // Saved last so the checks above compare the previous state with the new one.
      playbackState = state.state
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
      // While the user drags, the animator is cancelled so it cannot overwrite the dragged
      // position.
      if (trackingTouch) {
        valueAnimator.cancel()
      } else {
        progress = valueAnimator.animatedValue as Int
      }
    }

    fun cancelProgressAnimation() {
      if (progressAnimator != null) {
        progressAnimator?.cancel()
        // Cleared so a repeated cancel skips the animator.
        progressAnimator = null
      }
    }
  }
}
