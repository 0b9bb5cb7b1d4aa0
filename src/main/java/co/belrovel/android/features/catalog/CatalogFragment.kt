/*
 * Hosts the catalog screen inside a fragment by returning a ComposeView that draws CatalogScreen
 * under AppTheme. The screen reports navigation events through a callback, and the fragment turns
 * each one into an action on its activity. These actions are going back, opening onboarding or an
 * offer through the injected navigators, starting the settings deep-link intent, or asking the
 * activity to retry the network. Hilt fills the lateinit fields before onCreateView reads them,
 * and a screen view is tracked on every resume.
 */
package co.belrovel.android.features.catalog

import app.analytics.AnalyticScreens
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import navigation.CatalogNavEvent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.connectivity.NetworkRetryListener
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.model.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation4.MainNavigator
import app.navigation4.OfferNavigator

@AndroidEntryPoint
class CatalogFragment : Hilt_CatalogFragment() {
    @Inject
    lateinit var legacyNavigator: MainNavigator

    @Inject
    lateinit var analytics: TrackingHandler

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * Returns the view that is used to render the catalog screen.
     */
    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext and requireActivity throw if the fragment is not attached, so the
        // callbacks below assume it is still attached when an event fires.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    CatalogScreen(childFragmentManager) { event ->
                        when (event) {
                            CatalogNavEvent.Back -> {
                                // Going through the activity's back dispatcher lets any registered
                                // back callbacks handle the press before the default behaviour.
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }

                            CatalogNavEvent.Onboarding -> {
                                legacyNavigator.openOnboarding(requireActivity())
                            }

                            CatalogNavEvent.Offer -> {
                                // The offer is always opened with the IssueRead context type,
                                // whatever part of the catalog raised the event.
                                offerNavigator.openOffer(
                                    requireActivity(),
                                    contextType = OfferContextType.IssueRead,
                                )
                            }

                            CatalogNavEvent.Settings -> {
                                startActivity(deeplinkIntent())
                            }

                            // The safe cast yields null when the activity does not implement
                            // NetworkRetryListener, and the retry is then silently dropped.
                            CatalogNavEvent.Retry -> {
                                (requireActivity() as? NetworkRetryListener)?.onRetry()
                            }

                            else -> {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tracks the screen event when the catalog screen is resumed.
     *
     * This method is called when the system calls the `onResume` method of the fragment.
     */
    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning to this fragment from another screen
        // records the catalog screen again.
        analytics.trackScreen(AnalyticScreens.catalogScreen)
    }
}
