/*
 * Supplies game entries and an identifier, both read from RemoteConfig. The games come from a JSON
 * string that Gson parses into a GameEntity list on the IO dispatcher, and a null parse result or
 * any thrown exception falls back to an empty list.
 */
package co.belrovel.android.data.repository

import app.repository.GameSource
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.networking.entity.GameEntity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigRepositoryImpl @Inject constructor(gsonBuilder: GsonBuilder) : GameSource {

    private val gson: Gson = gsonBuilder.create()

    override fun getIdentifier(): String = RemoteConfig.dailyDigestContentIdentifier

    // Malformed or missing remote JSON yields an empty list.
    override suspend fun getGames(): List<GameEntity> = withContext(Dispatchers.IO) {
        try {
            // orEmpty turns a null result from fromJson into an empty list.
            gson.fromJson<List<GameEntity>>(RemoteConfig.puzzles, puzzleListType).orEmpty()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    companion object {
        /**
         * TypeToken keeps the generic List<GameEntity> type that a plain class literal would
         * erase, and the companion builds it once for every call to reuse.
         */
        val puzzleListType: Type = object : TypeToken<List<GameEntity>>() {}.type
    }
}
