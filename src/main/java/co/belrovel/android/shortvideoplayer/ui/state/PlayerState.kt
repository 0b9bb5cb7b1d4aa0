package co.belrovel.android.shortvideoplayer.ui.state

/** Where a short video's player stands: idle until loaded, then playing or paused, or failed. */
enum class PlayerState {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    ERROR,
}
