/*
 * Shows the onboarding subscription offer: a Compose paywall fills the content view, and a Compose
 * bottom bar takes its look from OnboardingOfferViewModel's state. Most exits go through
 * goToSplash, which finishes this screen and opens the welcome screen with an access flag read
 * from the view model at that moment. The paywall's Root action instead hands this activity to the
 * injected SubscriptionTracker. The bottom bar's skip action navigates first and then logs a
 * skip-subscription click.
 */
package fr.dratetro.useCases.signup.offer

import analytics5.TitlesSelectionAnalytics
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.billing.SubscriptionTracker
import co.belrovel.android.billing.ui.SubscriptionPaywallScreen
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.ui.component.OnBoardingBottomComponent
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.databinding.ActivityOnBoardingPaymentBinding
import fr.dratetro.useCases.splash.createWelcomeIntent
import javax.inject.Inject
import app.paywall.mvi.NavigationAction
import app.analytics.AnalyticScreens

@AndroidEntryPoint
class OnBoardingOfferActivity : Hilt_OnBoardingOfferActivity() {

    @Inject lateinit var trackingHandler: TrackingHandler
    @Inject lateinit var billingLegacyNavigator: SubscriptionTracker
    @Inject lateinit var analytics: TitlesSelectionAnalytics

    private val binding: ActivityOnBoardingPaymentBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Scoped to this activity, so the same view model and its state survive configuration changes.
     */
    private val viewModel by viewModels<OnboardingOfferViewModel>()

    override val isNavigationBarHidden: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to the lazily inflated binding, so both ComposeViews exist
        // before the setup methods fill them.
        setContentView(binding.root)

        setupBottomViewComponent()
        addPaywallView()
    }

    private fun addPaywallView() {
        binding.contentComposeView.setContent {
            AppTheme {
                SubscriptionPaywallScreen(
                    onNavigate = { navEvent ->
                        when (navEvent) {
                            // Back from the paywall does not just finish; it leaves through the
                            // welcome screen, like skip.
                            NavigationAction.Back -> goToSplash()
                            // This activity is passed on and is not finished here, so what comes
                            // next is left to the tracker.
                            NavigationAction.Root -> billingLegacyNavigator.navigate(this@OnBoardingOfferActivity)
                        }
                    },
                )
            }
        }
    }

    private fun setupBottomViewComponent() {
        binding.bottomComposeView.apply {
            // Dispose of composition when view's lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the lifecycle is at least STARTED, and recomposes the bar on
                // each new state.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                AppTheme {
                    // Back only finishes this screen, returning to whatever sits below it in the
                    // stack, while skip goes to the welcome screen and then records the click.
                    OnBoardingBottomComponent(
                        modifier = Modifier.systemBarsPadding(),
                        skipText = stringResource(R.string.skip_common),
                        isShouldDisplayTopDivider = uiState.bottomBarUIState.isShouldDisplayTopDivider,
                        isRightTextVisible = true,
                        isRightTextLoading = true,
                        rightTextStyle = uiState.bottomBarUIState.rightButton,
                        containerColor = if (uiState.bottomBarUIState.hasBackgroundColorVariation) {
                            AppTheme.extendedColors.backgroundVariation
                        } else {
                            AppTheme.extendedColors.background
                        },
                        navigateToBack = {
                            finish()
                        },
                        sendAction = {
                            goToSplash()
                            trackingHandler.trackButtonClicked(
                                buttonType = TrackingHandlerImpl.ButtonType.SKIP_SUBSCRIPTION,
                                internalLocation = AnalyticScreens.offerScreen,
                            )
                        },
                    )
                }
            }
        }
    }

    private fun goToSplash() {
        // finish() does not destroy the activity at once, so this context can still start the next
        // screen, and the tracking call made after goToSplash still runs.
        finish()
        // hasUserAccess is read at click time, so it reflects whether subscriptions have loaded by
        // then.
        createWelcomeIntent(
            context = this,
            hasUserAccess = viewModel.hasUserAccess(),
        ).run {
            // CLEAR_TOP removes activities above an existing welcome instance, and NEW_TASK allows
            // the launch to start or reuse a task.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(this)
        }
    }
}
