/*
 * Shows one of two opt-in settings screens inside a single container, choosing newsletters or
 * notifications from the "EXTRA_OPTINS_TYPE" intent extra and setting the matching title. It also
 * turns the result of permission request code 1 into a notification opt-in analytics event. That
 * event is labelled by whether the first permission was granted and carries the partner id read
 * from the view model.
 */
package fr.dratetro.useCases.settings.optins

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.TrackingInternalLocation
import co.belrovel.android.models.OptInType
import fr.dratetro.R
import fr.dratetro.databinding.ActivitySettingsOptinsBinding
import tracking.Tracker

class SettingsOptinsActivity : Hilt_SettingsOptinsActivity() {
    private val binding: ActivitySettingsOptinsBinding by viewBinding(
        createMethod = CreateMethod.INFLATE,
    )

    private val viewModel: SettingsOptinsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_optins)

        // With no extras at all, no fragment is shown and the default title stays. A missing or
        // unrecognised type still shows newsletters but keeps the default title.
        intent?.extras?.let { extras ->
            when (extras.getString("EXTRA_OPTINS_TYPE")) {
                OptInType.NEWSLETTERS.type -> {
                    title = getString(R.string.settings_newsletters)
                    showNewsletters()
                }
                OptInType.NOTIFICATIONS.type -> {
                    title = getString(R.string.settings_notifications)
                    showNotifications()
                }
                else -> {
                    showNewsletters()
                }
            }
        }
    }

    /**
     * Uses replace, so any fragment already in the container is swapped out rather than stacked.
     */
    private fun showNewsletters() {
        supportFragmentManager.beginTransaction()
            .replace(binding.settingsOptinsFragment.id, SettingsNewslettersFragment())
            .commit()
    }

    private fun showNotifications() {
        supportFragmentManager.beginTransaction()
            .replace(binding.settingsOptinsFragment.id, SettingsNotificationsFragment())
            .commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is tracked; other codes are passed to the superclass and nothing
        // more.
        if (requestCode == 1) {
            val params: HashMap<String, Any> = hashMapOf()
            // A null id is sent as an empty string, so the key is always present in the event.
            params["IdPartner"] = viewModel.getPartnerId().orEmpty()
            params["InternalLocation"] = TrackingInternalLocation.NEWSLETTER
            // An interrupted permission request delivers an empty result array
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                params["LabelEvnoNo"] = "Accepted"
            } else {
                params["LabelEvnoNo"] = "Later"
            }
            Tracker.trackEvent(Analytics.NOTIFICATION_OPTIN, params)
        }
    }

    companion object
}
