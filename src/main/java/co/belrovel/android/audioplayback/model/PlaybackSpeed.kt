/*
 * Fixed playback rates, each holding its Float multiplier, from 0.5 to 2.0.
 */
package co.belrovel.android.audioplayback.model

enum class PlaybackSpeed(val speed: Float) {
    SPEED_0_5(0.5f), SPEED_0_75(0.75f), SPEED_1_0(1.0f), SPEED_1_25(1.25f), SPEED_1_5(1.5f), SPEED_1_75(
        1.75f
    ),
    SPEED_2_0(2.0f)
}
