/*
 * Forwards the owner's seek bar events: each progress change is reported with the current track
 * duration, and a finished drag seeks the bound controller and reports start and end progress.
 * trackingTouch stays true during the drag so the owner's progress animation cancels itself.
 */
package co.belrovel.android.audioplayer.ui.widget

import android.support.v4.media.session.MediaControllerCompat
import android.widget.SeekBar

class SeekBarChangeListener(private val owner: MediaSeekBarWidget) : SeekBar.OnSeekBarChangeListener {
  private val mediaController: MediaControllerCompat?
    get() = owner.mediaController

  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    owner.timeCalculator?.let {
      owner.funcProgressChanged?.invoke(progress, it.getTrackDurationMs(owner.displayDescription))
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {
    owner.trackingTouch = true
    seekBar.progress.let {
      owner.lastTouchProgress = it
      owner.seekFromProgress = it
    }
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    // Without a time calculator, ending a drag only clears trackingTouch; no seek or callback
    // happens.
    owner.timeCalculator ?: run {
      owner.trackingTouch = false
      return
    }
    mediaController?.transportControls?.seekTo(owner.progress.toLong())

    owner.seekToProgress = seekBar.progress
    owner.funcProgressSeeked?.invoke(owner.seekFromProgress, owner.seekToProgress)
    owner.trackingTouch = false
  }
}
