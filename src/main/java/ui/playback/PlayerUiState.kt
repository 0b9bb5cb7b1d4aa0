/*
 * Holds the display state of one video page: its index, its video and Media3 player, and the icon,
 * mute, control and progress values the page shows.
 */
package ui.playback

import androidx.media3.common.Player
import co.belrovel.android.model.Video
import co.belrovel.android.shortvideoplayer.ui.state.MuteIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayerState

/**
 * A new page starts idle and muted, with both icons hidden, controls shown and progress at zero.
 * The percentage and seconds fields are independent, and nothing here keeps them in step.
 */
data class PlayerUiState(
    val pageIndex: Int,
    val video: Video,
    val player: Player,
    val playerState: PlayerState = PlayerState.IDLE,
    val playIconState: PlayIconState = PlayIconState.HIDDEN,
    val muteIconState: MuteIconState = MuteIconState.HIDDEN,
    val isMuted: Boolean = true,
    val showPlayerControls: Boolean = true,
    val currentVideoProgressPercentage: Float = 0f,
    val currentVideoProgressSeconds: Int = 0,
)
