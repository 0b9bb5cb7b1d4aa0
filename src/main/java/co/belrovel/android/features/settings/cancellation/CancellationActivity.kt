/*
 * Shows the cancellation screen inside the app theme and turns each action it reports into an
 * activity-level step: going back, opening an in-app destination through an injected navigator, or
 * handing the user to the store's subscription list. Hilt injects the navigators as fields, so
 * they are only ready from onCreate onward, which is where setContent installs the composable
 * tree. Callers launch the activity through the companion start method.
 */
package co.belrovel.android.features.settings.cancellation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionArg
import co.belrovel.android.features.settings.cancellation.screen.CancellationScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation4.MainNavigator
import app.navigation4.UrlNavigator
import retention.event.RetentionSheetAction

/**
 * Hosts the subscription cancellation screen and handles its navigation actions.
 */
@AndroidEntryPoint
class CancellationActivity : Hilt_CancellationActivity() {

    @Inject
    lateinit var deeplinkHandler: AbstractDeeplinkHandler

    /**
     * Opens in-app deeplinks for ARG_ONE, ARG_TWO and ARG_THREE, and receives this activity as the
     * context.
     */
    @Inject
    lateinit var legacyNavigator: MainNavigator

    /**
     * Opens the support web page for ARG_FOUR; this branch does not call finish, so the activity
     * stays open underneath the page.
     */
    @Inject
    lateinit var webViewNavigator: UrlNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set once per creation, so a configuration change rebuilds the whole tree from
        // ActivityContent.
        setContent {
            ActivityContent()
        }
    }

    @Composable
    fun ActivityContent() {
        AppTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.extendedColors.background
            ) {
                // Each action from the screen ends in one of three outcomes: back navigation, a
                // retention destination, or the store handoff.
                CancellationScreen { navEvent ->
                    when (navEvent) {
                        RetentionSheetAction.OnBackPressed -> {
                            onBackPressed()
                        }
                        is RetentionSheetAction.OnRetentionButtonClicked -> {
                            // ARG_ONE and ARG_TWO share one destination; every deeplink branch
                            // then finishes this activity, so going back from the destination
                            // skips the cancellation flow.
                            when (navEvent.retentionArg) {
                                RetentionArg.ARG_ONE,
                                RetentionArg.ARG_TWO -> {
                                    legacyNavigator.openDeeplink(this, Uri.parse("app://catalog"))
                                    finish()
                                }
                                RetentionArg.ARG_THREE -> {
                                    legacyNavigator.openDeeplink(this, Uri.parse("app://profile/newsletters"))
                                    finish()
                                }
                                RetentionArg.ARG_FOUR -> {
                                    webViewNavigator.openUrl(this, "https://support.example/hc/fr")
                                }
                            }
                        }
                        // Opening the store page and then finishing means going back from the
                        // store does not land on this screen again.
                        RetentionSheetAction.CancelSubscription -> {
                            openSubscriptionsInStore()
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses an implicit ACTION_VIEW intent on a web address, so the system chooses the app that
     * opens it.
     */
    private fun openSubscriptionsInStore() {
        val playStoreIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions")
        )
        startActivity(playStoreIntent)
    }

    @Composable
    private fun ActivityContentPreview() {
        ActivityContent()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen takes no arguments.
         */
        fun start(context: Context) {
            val activityIntent = Intent(context, CancellationActivity::class.java)
            context.startActivity(activityIntent)
        }
    }
}
