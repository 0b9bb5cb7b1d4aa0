package co.belrovel.android.data.repository

import co.belrovel.android.networking.entity.GameEntity

/**
 * What RemoteConfigRepositoryImpl serves; written from that implementation.
 */
interface RemoteConfigRepository {
    fun getIdentifier(): String
    suspend fun getPuzzles(): List<GameEntity>
}
