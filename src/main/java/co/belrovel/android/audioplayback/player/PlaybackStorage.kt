/*
 * Saves and restores the article and media track that are playing, as two JSON strings in a
 * private preferences file, so the playing state survives restarts. savePlaying writes both keys
 * in one editor batch. loadPlaying returns the pair only when both decode, and otherwise returns
 * null.
 */
package co.belrovel.android.audioplayback.player

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import co.belrovel.android.models.Article
import co.belrovel.android.models.MediaTrack
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists the currently playing [Article]/[MediaTrack] in shared preferences.
 */
@Singleton
class PlaybackStorage @Inject constructor(context: Application) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("belrovel_audio_persistent_storage", Context.MODE_PRIVATE)

    fun loadPlaying(): Pair<Article, MediaTrack>? {
        val gson = Gson()
        // With no stored value, getString yields null, and Gson's fromJson returns null for a null
        // string.
        val article = gson.fromJson(preferences.getString("current_playing_article", null), Article::class.java)
        val mediaTrack = gson.fromJson(
            preferences.getString("current_playing_media_track", null),
            MediaTrack::class.java
        )
        // If either value is missing, the result is null, so a half-present state is never
        // returned as a pair.
        return if (article != null && mediaTrack != null) article to mediaTrack else null
    }

    fun savePlaying(article: Article, mediaTrack: MediaTrack) {
        // apply writes to disk asynchronously, but a loadPlaying call right after still sees the
        // new values from the in-memory cache.
        preferences
            .edit()
            .putString(
                "current_playing_article",
                // The date-time and the content blocks are cleared before persisting.
                Gson().toJson(article.copy(isoReleaseDate = null, elements = null))
            )
            .putString("current_playing_media_track", Gson().toJson(mediaTrack))
            .apply()
    }
}
