package app.repository

import kotlinx.coroutines.flow.Flow

/**
 * Interface for objects that track badge counts.
 * Implementations should provide a flow of counts and a reset method.
 */
interface BadgeCountSource {
    /**
     * Returns a flow that emits badge counts over time.
     * @return Flow of integers representing badge counts
     */
    fun observeCount(): Flow<Int>

    /**
     * Clears the tracked count; the value emitted afterwards is up to implementations.
     */
    fun reset()
}
