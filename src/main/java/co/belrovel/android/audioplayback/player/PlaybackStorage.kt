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
        // Gson returns null for a missing key, and throws on malformed JSON rather than returning
        // null.
        val article = gson.fromJson(preferences.getString("current_playing_article", null), Article::class.java)
        val mediaTrack = gson.fromJson(
            preferences.getString("current_playing_media_track", null),
            MediaTrack::class.java
        )
        // A pair is returned only when both values were saved. A lone article or track is treated
        // as nothing playing.
        return if (article != null && mediaTrack != null) article to mediaTrack else null
    }

    /**
     * Both keys go into one editor, so they are written together. apply() writes to disk
     * asynchronously without blocking the caller.
     */
    fun savePlaying(article: Article, mediaTrack: MediaTrack) {
        preferences
            .edit()
            .putString(
                "current_playing_article",
                // The first and fourteenth fields are cleared before persisting.
                Gson().toJson(
                    article.copy(
                        null,
                        article.component2(),
                        article.component3(),
                        article.component4(),
                        article.component5(),
                        article.component6(),
                        article.component7(),
                        article.component8(),
                        article.component9(),
                        article.component10(),
                        article.component11(),
                        article.component12(),
                        article.component13(),
                        null,
                        article.component15(),
                        article.component16(),
                        article.component17(),
                        article.component18(),
                        article.component19(),
                        article.component20(),
                        article.component21(),
                        article.component22(),
                        article.component23(),
                        article.component24(),
                        article.component25(),
                        article.component26()
                    )
                )
            )
            .putString("current_playing_media_track", Gson().toJson(mediaTrack))
            .apply()
    }
}
