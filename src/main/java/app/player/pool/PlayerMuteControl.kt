/*
 * Exposes mute state as a Flow and changes it through a suspending setter.
 */
package app.player.pool

import kotlinx.coroutines.flow.Flow

interface PlayerMuteControl {
    val mutedState: Flow<Boolean>
    suspend fun setMuted(isMuted: Boolean)
}
