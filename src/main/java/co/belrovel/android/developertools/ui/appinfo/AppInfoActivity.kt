/*
 * Shows developer identifiers and lets each one be copied to the clipboard with its own button. On
 * create it looks up the views and starts two asynchronous Firebase requests: one for the
 * messaging token and one for a forced refresh of the installation token. It then wires up the
 * copy buttons. The task callbacks write their results into the views later, and the FCM token is
 * also kept in a field. Every copy button goes through copyToClipboard, which places the text on
 * the clipboard and shows it in a long toast.
 */
package co.belrovel.android.developertools.ui.appinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import fr.dratetro.R

@AndroidEntryPoint
class AppInfoActivity : AppCompatActivity() {
    private var fcmTokenView: TextView? = null
    private var fcmCopyButton: Button? = null

    private var installationTokenView: TextView? = null
    private var installationCopyButton: Button? = null

    /**
     * Holds the last FCM token from a successful task. It stays null until the first token
     * arrives, so copying before then shows the toast "Copied to clipboard : null".
     */
    private var fcmToken: String? = null

    private var appIdView: TextView? = null
    private var appIdCopyButton: Button? = null

    private var packageNameView: TextView? = null
    private var packageNameCopyButton: Button? = null

    private var versionView: TextView? = null
    private var versionCopyButton: Button? = null

    /**
     * Each call replaces the primary clip, so only the most recent copy is kept, and the toast
     * repeats the full copied value.
     */
    private fun copyToClipboard(string: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copied token", string)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            this@AppInfoActivity, "Copied to clipboard : $string", Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Passing true asks Firebase for a fresh token rather than a cached one; the result arrives
     * later through onInstallationTokenResult.
     */
    private fun requestInstallationToken() {
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener { task -> onInstallationTokenResult(task) }
    }

    /**
     * A failed task leaves the view unchanged. On success the result is cast to
     * InstallationTokenResult and its token string is shown.
     */
    private fun onInstallationTokenResult(task: Task<*>) {
        if (task.isSuccessful) {
            installationTokenView?.text = (task.result as InstallationTokenResult?)?.token
        }
    }

    /**
     * The success listener only logs, and warns when the token is null or empty. The completion
     * listener is the one that stores and shows the token.
     */
    private fun fetchFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                if (!TextUtils.isEmpty(token)) {
                    Logger.d("retrieve token successful : $token")
                } else {
                    Logger.w("token should not be null...")
                }
            }
            .addOnCompleteListener { task -> onFcmTokenComplete(task) }
    }

    private fun onFcmTokenComplete(task: Task<String>) {
        // A failed task has no result to read
        if (!task.isSuccessful) return
        fcmToken = task.result
        fcmTokenView?.text = fcmToken
    }


    /**
     * Copies the view's current text rather than a stored value. If the view lookup returned null,
     * toString on that null yields the text "null".
     */
    private fun copyInstallationToken() =
        copyToClipboard(installationTokenView?.text.toString())

    /**
     * Copies the field rather than the view, so the value is the token exactly as received.
     */
    private fun copyFcmToken() = copyToClipboard(fcmToken)

    private fun copyAppId() = copyToClipboard(appIdView?.text.toString())

    private fun copyPackageName() =
        copyToClipboard(packageNameView?.text.toString())

    private fun copyVersion() = copyToClipboard(versionView?.text.toString())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_info)
        title = getString(R.string.app_info_title)

        // Fcm stuff
        fcmTokenView = findViewById(R.id.fcm_token_text)
        fetchFcmToken()

        // Installation token
        installationTokenView = findViewById(R.id.installation_token_text)
        requestInstallationToken()

        // Assign components
        installationCopyButton = findViewById(R.id.copy_installation_token_button)
        installationCopyButton?.setOnClickListener { copyInstallationToken() }

        fcmCopyButton = findViewById(R.id.copy_fcm_token_button)
        fcmCopyButton?.setOnClickListener { copyFcmToken() }

        appIdView = findViewById(R.id.app_id_text)
        appIdCopyButton = findViewById(R.id.copy_app_id_button)
        appIdCopyButton?.setOnClickListener { copyAppId() }

        packageNameView = findViewById(R.id.package_name_text)
        packageNameCopyButton = findViewById(R.id.copy_package_name_button)
        packageNameCopyButton?.setOnClickListener { copyPackageName() }


        versionView = findViewById(R.id.version_text)
        versionCopyButton = findViewById(R.id.copy_version_button)
        versionCopyButton?.setOnClickListener { copyVersion() }
    }
}
