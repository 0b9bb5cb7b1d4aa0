package co.belrovel.android.config

import co.belrovel.android.config.model.PublicationDeeplink
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import fr.dratetro.R
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * RemoteConfig object to work with Firebase Remote Config.
 */

object RemoteConfig {

    private fun logInstallationToken(task: Task<*>) {
        if (task.isSuccessful) {
            "Installation auth token: " + (task.result as? InstallationTokenResult)?.token
        }
    }

    /**
     * Fetches latest remote config and applies it.
     */
    fun fetchAndActivate() {
        // The result is not awaited, so the getters see new values only once activation completes.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener { configLoaded.value = true }
    }

    private val configLoaded = MutableStateFlow(false)

    /** True once a fetch has completed (activated, or failed and the defaults stand). */
    fun configLoadedFlow(): StateFlow<Boolean> = configLoaded

    /** Whether the first screen offers to go on without signing in. */
    fun isSkipSignInEnabled(): Boolean = Firebase.remoteConfig.getBoolean("skip_sign_in_enabled")

    /** Whether the readers offer to listen to an article (their audio action and button). */
    fun isAudioEnabled(): Boolean = Firebase.remoteConfig.getBoolean("audio_enabled")

    /** Whether the older sign-in screen offers Google sign-in. */
    fun isGoogleSignInEnabled(): Boolean = Firebase.remoteConfig.getBoolean("google_sign_in_enabled")

    /**
     * Fetches the content identifier used for the daily digest.
     */
    val dailyDigestContentIdentifier: String
        get() = Firebase.remoteConfig.getString("dailyDigestContentIdentifier")

    /**
     * Fetches the welcome screen variant.
     */
    val welcomeScreenVariant: String
        get() = Firebase.remoteConfig.getString("E2025_03_WelcomeScreen")

    /**
     * Fetches the payment page variant.
     */
    val paymentPageVariant: String
        get() = Firebase.remoteConfig.getString("E2025_07_PaymentPage")

    /**
     * Fetches the puzzle configuration.
     */
    val puzzles: String
        get() = Firebase.remoteConfig.getString("puzzles")

    /**
     * Fetches the publication identifier list to be arrange to corresponding deep link.
     */
    val publicationDeeplinks: List<PublicationDeeplink>
        get() {
            val jsonString = Firebase.remoteConfig.getString("publication_deeplinks")
            return try {
                // Gson parses an empty value to null, and the elvis turns that into an empty list.
                Gson().fromJson<List<PublicationDeeplink>>(
                    jsonString,
                    object : TypeToken<List<PublicationDeeplink>>() {}.type
                ) ?: emptyList()
            } catch (e: Exception) {
                // Malformed JSON falls back to an empty list instead of throwing to the caller.
                emptyList()
            }
        }

    /**
     * Fetches the reasons list for subscription cancellation.
     */
    val subscriptionCancellationReasons: List<String>
        get() {
            val jsonString = Firebase.remoteConfig.getString("subscriptionCancellationReasons")
            val type = object : TypeToken<List<String>>() {}.type
            return Gson().fromJson<List<String>>(
                jsonString,
                type
            ) ?: emptyList()
        }

    /**
     * Fetches the sign up screen variant.
     */
    val signUpVariant: String
        get() = Firebase.remoteConfig.getString("E2025_04_SignUp")

    /**
     * Fetches whether or not the video block is enabled.
     */
    val isVideoBlockEnabled: Boolean
        get() = Firebase.remoteConfig.getBoolean("video_block_enabled")

    /** Whether a tap on a confrontation card opens the game (off unless the remote config says so). */
    fun isConfrontationClickEnabled(): Boolean =
        Firebase.remoteConfig.getBoolean("confrontation_click_enabled")

    /**
     * Sets up the Firebase Remote Config (RC).
     */
    fun initRemoteConfig(isDebug: Boolean) {
        val configSettings = remoteConfigSettings {
            // Debug builds may refetch every 60 seconds and release builds at most every 3600
            // seconds. Fetches inside that interval are served from the cache.
            val minFetchInterval = if (isDebug) 60L else TimeUnit.HOURS.toSeconds(1)
            setMinimumFetchIntervalInSeconds(minFetchInterval)
        }

        val rc = Firebase.remoteConfig
        rc.setConfigSettingsAsync(configSettings)
        // Until a fetch is activated, the getters return these in-app defaults.
        rc.setDefaultsAsync(R.xml.remote_config_defaults)
        fetchAndActivate()

        if (isDebug) {
            // Passing true forces a fresh installation token instead of a cached one.
            FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener { task ->
                logInstallationToken(task)
            }
        }
    }
}
