package app.repository

import co.belrovel.android.networking.entity.GameEntity

/**
 * This interface represents a dependency for game module.
 */
interface GameSource {
    fun getIdentifier(): String

    /**
     * getGames suspends and returns the whole list, not a stream.
     */
    suspend fun getGames(): List<GameEntity>
}
