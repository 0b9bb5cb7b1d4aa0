/*
 * Hosts a Compose home screen inside a fragment and turns each NavigationAction it emits into an
 * activity launch or a host callback. The host activity drives the rest through public methods: it
 * sets the top padding, hides its action bar, asks for the embedded blocks to reload, and forwards
 * tab reselection, which becomes a scroll-to-top request on the view model. On resume, coach marks
 * are shown only when the host is a RootActivity.
 */
package fr.dratetro.useCases.mocha

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.connectivity.NetworkRetryListener
import co.belrovel.android.features.cookies.CookiesPreferencesActivity
import co.belrovel.android.features.interestpreferences.InterestPreferencesActivity
import co.belrovel.android.features.settings.deeplinkIntent as settingsIntent
import co.belrovel.android.model.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import app.screen.events.NavigationAction
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.activity.home.TabReselectListener
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import javax.inject.Inject
import app.navigation4.OfferNavigator

/**
 * Hilt generates the Hilt_MyHomeFragment base class, which performs the injection when the
 * fragment attaches.
 */
@AndroidEntryPoint
class MyHomeFragment :
    Hilt_MyHomeFragment(),
    TabReselectListener {

    /**
     * Hilt sets this on attach, so it is ready by onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var offerNavigator: OfferNavigator

    /**
     * The view model is scoped to this fragment, created lazily on first access, and kept across
     * configuration changes.
     */
    private val viewModel: MyHomeViewModel by viewModels<MyHomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The ComposeView is the fragment's root view, so it is the view that setTopInset pads.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Passing childFragmentManager lets the screen nest fragments as children of
                    // this one, which is where refreshOffers looks for them.
                    MyHomeScreen(
                        fragmentManager = childFragmentManager,
                        onNavigate = { navEvent ->
                            when (navEvent) {
                                is NavigationAction.OpenInterestPreferences ->
                                    InterestPreferencesActivity.start(requireContext())

                                NavigationAction.OpenOffer ->
                                    offerNavigator.openOffer(requireActivity(), OfferContextType.Home)

                                NavigationAction.OpenSearch -> LKSearchActivity.start(
                                    activity,
                                    null,
                                )

                                NavigationAction.OpenSettings -> {
                                    // Safe call: when the fragment is detached and context is
                                    // null, the launch is skipped instead of throwing.
                                    context?.startActivity(
                                        settingsIntent(),
                                    )
                                }

                                NavigationAction.CookiesPreferences -> {
                                    CookiesPreferencesActivity.start(requireContext())
                                }

                                // Only a host that implements NetworkRetryListener reacts; for any
                                // other host the event is dropped.
                                NavigationAction.OfflineRedirectToDownloads -> (requireActivity() as? NetworkRetryListener)?.onRetry()
                            }
                        },
                    )
                }
            }
        }
    }

    /** The older root screen's status bar inset: the screen starts below it. */
    fun setTopInset(inset: Int) {
        // Before onCreateView or after onDestroyView, view is null and the inset is lost, because
        // it is not stored anywhere.
        view?.updatePadding(top = inset)
    }

    /** The screen draws its own top bar: the host's action bar is hidden while it shows. */
    fun setupActionBar() {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onReselected() {
        // Skips the view model while the fragment is detached, since creating it then would throw.
        if (isAdded) {
            viewModel.onScrollToTop()
        }
    }

    /** The offers were loaded again (the older root screen): the page's blocks, their offer banners with them, are read again. */
    fun refreshOffers() {
        // Only direct children are searched, so a BlocksFragment nested deeper than one level is
        // not refreshed.
        if (isAdded) childFragmentManager.fragments.filterIsInstance<BlocksFragment>().forEach { it.refreshBlocks() }
    }

    override fun onResume() {
        // The coach marks are RootActivity's; the older root screen, which hosts this page too, has none.
        super.onResume()
        (activity as? RootActivity)?.showCoachMarks()
    }
}
