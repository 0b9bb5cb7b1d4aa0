package co.belrovel.android.shortvideoplayer.ui.state

/** The sound icon over a short video: hidden, or showing whether the sound is off or on. */
enum class MuteIconState {
    HIDDEN,
    MUTED,
    UNMUTED,
}
