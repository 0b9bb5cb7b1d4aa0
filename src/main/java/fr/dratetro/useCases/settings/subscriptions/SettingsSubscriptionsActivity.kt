/*
 * Hosts the subscription settings screen: onCreate inflates the layout, sets the title and places
 * a SettingsSubscriptionsFragment in the content container, while onResume reports the screen to
 * trackingHandler.
 */
package fr.dratetro.useCases.settings.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.belrovel.android.domain.handlers.TrackingHandler
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import javax.inject.Inject
import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections

@AndroidEntryPoint
class SettingsSubscriptionsActivity : Hilt_SettingsSubscriptionsActivity() {

    companion object Launcher {
        /**
         * Expects an Activity context, because the intent carries no FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingsSubscriptionsActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var trackingHandler: TrackingHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_subscriptions)
        title = getString(R.string.subscription_common)
        // Screen reporting is left to the explicit trackScreen call in onResume.
        autoTrackScreen = false

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.settings_subscriptions_content,
                SettingsSubscriptionsFragment()
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a child screen reports this screen again.
        trackingHandler.trackScreen(AnalyticScreens.settingsScreen, AnalyticSections.subscriptionSection)
    }
}
