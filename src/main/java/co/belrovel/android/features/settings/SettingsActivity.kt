/*
 * Hosts the settings screens in Compose and turns each navigation event from the settings graph
 * into an action. Events split three ways: sub-screens become routes on a remembered nav
 * controller; cookies, developer settings, offers and subscription open other activities or
 * injected navigators; and URL or email events leave the app through intents or the email helper.
 * The two email events differ only in the subject string they pass. The injected collaborators are
 * read only from content that onCreate sets after super.onCreate has run. The close event restarts
 * the app on a fresh task.
 */
package co.belrovel.android.features.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.developertools.ui.root.DeveloperSettingsActivity
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.authentication.createIntent
import co.belrovel.android.features.cookies.CookiesPreferencesActivity
import co.belrovel.android.features.settings.navgraph.SettingsNavHost
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.permissions.NotificationPermissionChecker
import app.cookies.CookiesNavigationTarget
import app.settings.events.SettingsNavEvent
import helpers.AppRatingLauncher
import app.util.EmailShareHelper
import javax.inject.Inject
import app.navigation4.MainNavigator
import app.navigation4.OfferNavigator
import app.navigation4.UrlNavigator
import fr.dratetro.R

/**
 * Hilt injects the fields below during super.onCreate, so they may only be read after that call.
 */
class SettingsActivity : Hilt_SettingsActivity() {

    @Inject
    lateinit var mochaNavigator: MainNavigator

    @Inject
    lateinit var urlNavigator: UrlNavigator

    @Inject
    lateinit var offerNavigator: OfferNavigator

    @Inject
    lateinit var trackingHandler: TrackingHandler

    @Inject
    lateinit var notificationPermissionChecker: NotificationPermissionChecker

    /**
     * Builds the theme, a full-size surface and the settings graph; the onNavigate lambda is where
     * each SettingsNavEvent handled here is mapped to an action.
     */
    @Composable
    fun SettingsActivityContent() {
        AppTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.colors.background
            ) {
                // Remembered so that recompositions keep the same controller and its back stack;
                // the in-graph branches below navigate with it.
                val navController = rememberNavController()
                SettingsNavHost(
                    navController = navController,
                    notificationPermissionChecker = notificationPermissionChecker,
                    onNavigate = { navEvent ->
                        when (navEvent) {
                            SettingsNavEvent.AppRating -> AppRatingLauncher.openAppRating(this)
                            // Appearance, Catalog, Notifications, Newsletters, Profile and Storage
                            // stay inside this activity as routes of the nav graph.
                            SettingsNavEvent.Appearance -> navController.navigate(
                                SettingsRoute.Appearance
                            )

                            SettingsNavEvent.Catalog -> navController.navigate(
                                SettingsRoute.Catalog
                            )

                            is SettingsNavEvent.ContactCustomerCare -> EmailShareHelper.shareByEmail(
                                this,
                                listOf(navEvent.customerCareEmail),
                                getString(R.string.customer_care_subject),
                                navEvent.emailFooter
                            )

                            // The cookies screen is given Settings as its target, so it knows it
                            // was opened from settings.
                            SettingsNavEvent.Cookies -> CookiesPreferencesActivity.start(
                                this, CookiesNavigationTarget.Settings
                            )

                            SettingsNavEvent.DeveloperSettings -> DeveloperSettingsActivity.launch(
                                this
                            )

                            is SettingsNavEvent.FAQ -> openUrl(navEvent.url)
                            SettingsNavEvent.Notifications -> navController.navigate(
                                SettingsRoute.Notifications
                            )

                            SettingsNavEvent.Newsletters -> navController.navigate(
                                SettingsRoute.Newsletters
                            )

                            // Offers and Subscription hand off to injected navigators; offers open
                            // with the Home context.
                            SettingsNavEvent.Offers -> offerNavigator.openOffer(
                                this, OfferContextType.Home
                            )

                            is SettingsNavEvent.PrivacyPolicy -> openUrl(navEvent.url)
                            SettingsNavEvent.Profile -> navController.navigate(
                                SettingsRoute.Profile
                            )

                            is SettingsNavEvent.ReportBug -> EmailShareHelper.shareByEmail(
                                this,
                                listOf(navEvent.customerCareEmail),
                                getString(R.string.report_bug_subject),
                                navEvent.emailFooter
                            )

                            SettingsNavEvent.Storage -> navController.navigate(
                                SettingsRoute.Storage
                            )

                            SettingsNavEvent.Subscription -> mochaNavigator.openHome(
                                this
                            )

                            is SettingsNavEvent.TermsOfUse -> openUrl(navEvent.url)
                            // Goes through the activity's back handling instead of popping
                            // navController directly.
                            SettingsNavEvent.Back -> onBackPressed()
                            // Restart on a fresh task and close settings.
                            SettingsNavEvent.OnCloseActivity -> {
                                startActivity(
                                    createIntent().apply {
                                        // Plain assignment replaces any flags that createIntent
                                        // set; NEW_TASK together with CLEAR_TASK empties the
                                        // current task, so the started activity becomes its root.
                                        flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    })
                                // Ends this activity explicitly rather than relying on the task
                                // clear alone.
                                finish()
                            }
                        }
                    }
                )
            }
        }
    }

    @Preview
    @Composable
    private fun ActivityContentPreview() {
        SettingsActivityContent()
    }

    private fun openUrl(url: String) {
        // Serves FAQ, privacy policy and terms of use. The URL is parsed as given and handed to
        // whichever app handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, because it performs injection, and the content set below reads the
        // injected fields.
        super.onCreate(savedInstanceState)
        setContent {
            SettingsActivityContent()
        }
    }
}
