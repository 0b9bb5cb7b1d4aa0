/*
 * Gathers the custom action names in a set, so an incoming action string can be matched with one
 * membership check.
 */
package co.belrovel.android.audioplayback.player

object PlaybackActions {
    val ACTIONS: Set<String> = setOf(
        "co.belrovel.android.SEEK_TO_MEDIA_ID",
        "co.belrovel.android.SEEK_TO_TRACK_ID",
        "co.belrovel.android.SEEK_FORWARD",
        "co.belrovel.android.SEEK_BACKWARD",
        "co.belrovel.android.CHANGE_PLAYBACK_SPEED",
        "co.belrovel.android.RESTART_OR_PREVIOUS_TRACK",
        "co.belrovel.android.NEXT_TRACK",
        "co.belrovel.android.REWIND",
        "co.belrovel.android.FAST_FORWARD"
    )
}
