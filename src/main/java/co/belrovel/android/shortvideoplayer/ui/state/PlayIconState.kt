package co.belrovel.android.shortvideoplayer.ui.state

/** The play/pause icon over a short video: hidden, or showing the state the player just took. */
enum class PlayIconState {
    HIDDEN,
    PLAYING,
    PAUSED,
}
