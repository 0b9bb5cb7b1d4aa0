/*
 * Hosts the Compose paywall screen in an activity that slides in from the bottom and out toward
 * the top. Each navigation action from the screen becomes either a back press or a call to the
 * injected SubscriptionTracker. The companion start builds the launch intent and adds the access
 * code and plan id extras only when they are given.
 */
package co.belrovel.android.billing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import co.belrovel.android.billing.SubscriptionTracker
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.OfferContextType
import com.lokalise.sdk.LokaliseContextWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.paywall.mvi.NavigationAction

@AndroidEntryPoint
class SubscriptionPaywallActivity : Hilt_SubscriptionPaywallActivity() {

    @Inject
    lateinit var billingLegacyNavigator: SubscriptionTracker

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets string lookups in this activity go through Lokalise.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        // This must run before setContent, because requestFeature fails once the content view
        // exists.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        val slide = Slide(Gravity.BOTTOM).apply {
            duration = 300L
        }
        window.enterTransition = slide
        val slideExit = Slide(Gravity.TOP).apply {
            duration = 300L
        }
        window.exitTransition = slideExit

        setContent {
            AppTheme {
                SubscriptionPaywallScreen(
                    onNavigate = {
                        when (it) {
                            NavigationAction.Back -> onBackPressed()
                            // Root passes this activity to the tracker, which does the navigation;
                            // this activity is not finished here.
                            NavigationAction.Root -> billingLegacyNavigator.navigate(this@SubscriptionPaywallActivity)
                        }
                    },
                )

            }
        }
    }

    companion object {

        fun start(
            context: Context,
            offerContextType: OfferContextType = OfferContextType.Home,
            accessCode: String? = null,
            planId: Int? = null
        ) {
            val intent = Intent(context, SubscriptionPaywallActivity::class.java).apply {
                putExtra("extra_context_type", offerContextType)
                // A null access code or plan id leaves its key out entirely, so code that reads
                // the intent must treat a missing key as not given.
                accessCode?.let { putExtra("extra_access_code", it) }
                planId?.let { planId -> putExtra("extra_plan_id", planId) }
            }
            context.startActivity(intent)
        }
    }
}
