/*
 * Hosts the Compose explore screen in a fragment and maps each ScreenEvent it emits to back
 * navigation, a navigator call, the settings screen, a network retry or the daily digest activity.
 * A fragment-scoped view model lets the host scroll the list back to the top when this tab is
 * reselected. On resume, it records an explore screen view only while RootActivity reports this
 * fragment as the selected tab.
 */
package fr.dratetro.useCases.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import analytics3.AnalyticsManager
import app.analytics.AnalyticScreens
import app.navigation4.MainNavigator
import app.navigation4.OfferNavigator
import app.navigation7.ScreenEvent
import app.util.formatNow
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.connectivity.NetworkRetryListener
import co.belrovel.android.features.dailydigest.DailyDigestActivity
import co.belrovel.android.features.explore.ExploreScreen
import co.belrovel.android.features.explore.ExploreViewModel
import co.belrovel.android.features.settings.deeplinkIntent as settingsIntent
import co.belrovel.android.model.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.activity.home.TabReselectListener
import javax.inject.Inject

@AndroidEntryPoint
class ExploreFragment : Hilt_ExploreFragment(), TabReselectListener {

    @Inject
    lateinit var legacyNavigator: MainNavigator

    @Inject
    lateinit var analytics: TrackingHandler

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * and is created lazily on first access.
     */
    private val viewModel: ExploreViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ExploreScreen(
                        fragmentManager = childFragmentManager,
                        onNavigate = { event ->
                            when {
                                event == ScreenEvent.Back -> {
                                    // Back is sent through the activity's dispatcher, so
                                    // registered back callbacks get the event before the default
                                    // activity handling.
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                }

                                event == ScreenEvent.OpenSearch -> {
                                    legacyNavigator.openOnboarding(requireActivity())
                                }

                                event == ScreenEvent.OpenOffer -> {
                                    offerNavigator.openOffer(requireActivity(), OfferContextType.Explore)
                                }

                                event == ScreenEvent.OpenSettings -> {
                                    // This is the fragment's own startActivity, which throws if
                                    // the fragment is not attached to a host when the event
                                    // arrives.
                                    startActivity(settingsIntent())
                                }

                                // onRetry is only called when the host activity implements
                                // NetworkRetryListener; otherwise the event does nothing.
                                event == ScreenEvent.OfflineRedirectToDownloads -> {
                                    (requireActivity() as? NetworkRetryListener)?.onRetry()
                                }

                                event is ScreenEvent.OpenDailyDigest -> {
                                    // The banner texts are passed as string keys rather than
                                    // resolved text, and the release date is formatted with the
                                    // pattern d MMM when the event is handled, not when the screen
                                    // was built.
                                    DailyDigestActivity.start(
                                        context = requireContext(),
                                        reviews = event.reviews,
                                        bannerTitleKey = RawStringOrStringRes.StringKey(key = "dailyDigest.title"),
                                        bannerSubtitleKey = RawStringOrStringRes.StringKey(key = "dailyDigest.description"),
                                        releaseDate = formatNow("d MMM"),
                                    )
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    override fun onReselected() {
        // The host calls this when the already selected tab is tapped again.
        viewModel.scrollToTop()
    }

    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // With a host other than RootActivity, the cast gives null and no screen view is
            // tracked.
            val rootActivity = activity as? RootActivity
            val currentSelectedFragment = rootActivity?.currentFragment

            // Only track the screen while this fragment is the selected tab.
            if (currentSelectedFragment is ExploreFragment) {
                AnalyticsManager.trackScreen(AnalyticScreens.exploreScreen)
            }
        }
    }
}
