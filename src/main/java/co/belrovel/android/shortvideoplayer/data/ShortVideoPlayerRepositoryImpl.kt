/*
 * Stores the player's mute setting as one boolean preference, read as a flow through mutedState
 * and written by setMuted under the same key.
 */
package co.belrovel.android.shortvideoplayer.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import co.belrovel.android.common.datastore.PreferencesStorage
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger
import app.player.pool.PlayerMuteControl

class ShortVideoPlayerRepositoryImpl @Inject constructor(
    private val preferencesStorage: PreferencesStorage,
) : PlayerMuteControl {

    companion object {
        /**
         * Read and write both use this key, so renaming it leaves earlier stored values unread.
         */
        private const val MUTE_AUDIO_PREFERENCES_KEY = "MUTE_AUDIO_PREFERENCES_KEY"
    }

    override val mutedState: Flow<Boolean>
        get() = preferencesStorage.preferencesFlow<Boolean>(
            key = booleanPreferencesKey(MUTE_AUDIO_PREFERENCES_KEY), typeToken = null
        ).map {
            Logger.log("Got audio mute preference update. Is muted? $it")
            // A key never written yields null, which is treated as unmuted.
            it ?: false
        }

    override suspend fun setMuted(isMuted: Boolean) {
        Logger.log("Setting audio mute preference. Is muted? $isMuted")
        preferencesStorage.writeToPreferences(booleanPreferencesKey(MUTE_AUDIO_PREFERENCES_KEY), isMuted)
    }
}
