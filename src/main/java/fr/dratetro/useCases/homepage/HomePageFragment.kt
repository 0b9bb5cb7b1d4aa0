/*
 * Runs the home tab screen: onViewCreated places one lazily built blocks fragment in the container
 * and starts two view-scoped collectors, one for connectivity and one for the view model's UI
 * state. onResume then sets up the toolbar, tries to show the sticky banner, hooks the fading
 * header to the blocks list's scroll, and passes the system notification setting to the view
 * model. The stickyBanner field is shared by the show, dismiss and guard paths, and the offers
 * handler's current state decides whether the banner appears and whether a click on it navigates.
 */
package fr.dratetro.useCases.homepage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import banner.StickyBanner
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.LayoutUtils
import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksFragmentListenerCompat
import co.belrovel.android.common.connectivity.ConnectivityObserver
import co.belrovel.android.common.connectivity.NetworkConnectivityObserver
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.UserOffersHandler
import app.results.OffersState
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.OfflineViewHost
import fr.dratetro.activity.home.AnalyticsDelegation
import fr.dratetro.activity.home.AnalyticsScreenProvider
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.activity.home.findViewTreeMenuDrawerOwner
import fr.dratetro.databinding.FragmentHomepageBinding
import fr.dratetro.useCases.offers.LKUnBounceOffersFragment
import fr.dratetro.useCases.offers.OffersNavigation
import fr.dratetro.useCases.stores.StoresSwitchBottomSheetFragment
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.SwipeDismissBehaviorNew
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.IssueListListener
import notifications.NotificationStatus

@AndroidEntryPoint
class HomePageFragment :
    BaseFragment(R.layout.fragment_homepage),
    ScrollableHost,
    OfflineViewHost,
    IssueListListener,
    AnalyticsScreenProvider by AnalyticsDelegation(AnalyticScreens.homepageScreen) {
    /**
     * Holds the most recently made banner; maybeShowStickyBanner returns early while it is shown,
     * and its own swipe-dismiss listener reads it back to dismiss it.
     */
    var stickyBanner: StickyBanner? = null

    /**
     * Bound to the fragment's view, so it is only usable between view creation and view
     * destruction.
     */
    private val binding: FragmentHomepageBinding by viewBinding(FragmentHomepageBinding::bind)
    private val viewModel: HomePageViewModel by viewModels()

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var userOffersHandler: UserOffersHandler

    /**
     * Built once per fragment instance, so every onViewCreated puts this same object back into the
     * container; the cast to Fragment elsewhere relies on the instance being one.
     */
    private val blocksFragment: BlocksFragmentListenerCompat by lazy {
        BlocksFragment.newInstance(
            parentScreenName = AnalyticScreens.homepageScreen,
            skeletonType = SkeletonType.BlocksSkeletonType(
                Place.HOME
            )
        ).apply {
            // Ties the homepage view analytics to the moment the blocks have finished loading
            // rather than to when this screen appears.
            setOnBlocksLoadedListener {
                viewModel.trackHomePageView()
            }
        }
    }

    /**
     * Order matters: the stored preference index picks a message from this list, and the same
     * position, counted from 1, is sent as "Position" when the banner is clicked.
     */
    private val stickyBannerViewMessages: List<String> by lazy {
        listOf(
            getString(R.string.sticky_banner_first_white_label_text),
            getString(R.string.sticky_banner_second_white_label_text),
            getString(R.string.sticky_banner_third_white_label_text)
        )
    }

    /**
     * Runs on each resume; the safe calls mean no listener is added if the child's view or its
     * recycler view does not exist yet.
     */
    private fun setUpScrollListener() {
        (blocksFragment as Fragment).view?.findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()

                // With a 0 to 150 range, an offset of 0 gives alpha 1, 75 gives 0.5 and 150 gives
                // 0.
                val alpha =
                    computeAlpha(
                        verticalScrollOffset,
                        0f,
                        150f
                    )
                // Header and toolbar shadow fade in opposite directions, so at offset 75 both sit
                // at 0.5.
                binding.homepageCircles.rootLayout.alpha = alpha
                binding.homepageToolbarShadow.alpha = 1 - alpha
            }
        })
    }

    // Goes from 1 at min down to 0 at max
    private fun computeAlpha(value: Int, min: Float, max: Float): Float =
        1 - ((value - min) / (max - min))

    private fun setUpNetworkCallbacks() {
        // A new observer is made for each view, and its collection is bound to that view's
        // lifecycle below.
        val connectivityObserver = NetworkConnectivityObserver(requireContext())

        viewLifecycleOwner.lifecycleScope.launch {
            // Observation stops when the view drops below STARTED and restarts from a fresh
            // collect when it returns; it ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                connectivityObserver.observeStatus()
                    .collect { status ->
                        when (status) {
                            // Coming back online shows the header again, removes the offline view
                            // and lets the blocks fragment react.
                            ConnectivityObserver.Status.Available -> {
                                binding.homepageCircles.rootLayout.visibility = View.VISIBLE
                                hideOfflineView()
                                blocksFragment.networkAvailableCallback()
                            }

                            // Unavailable and Lost are handled the same way; the blocks fragment
                            // gets no callback for going offline.
                            ConnectivityObserver.Status.Unavailable, ConnectivityObserver.Status.Lost -> {
                                binding.homepageCircles.rootLayout.visibility = View.GONE
                                displayOfflineView()
                            }

                            else -> {
                                // No-op
                            }
                        }
                    }
            }
        }
    }

    /**
     * "IsLogged" is sent as 1 or 0, and "Position" is the message's list index plus one, so a
     * message not found in the list would give 0.
     */
    private fun trackStickyBannerClick(message: String) {
        analytics.trackEvent(
            AnalyticsEventNames.bannerClicked,
            mapOf(
                "InternalLocation" to AnalyticScreens.homepageScreen.value,
                "Message" to message,
                "IsLogged" to if (userHandler.isLogged) 1 else 0,
                "Position" to stickyBannerViewMessages.indexOf(message) + 1,
            )
        )
    }

    /**
     * The new banner is stored in the field before show(), so the dismiss listener and the isShown
     * guard both refer to this banner.
     */
    private fun showStickyBanner(message: String, duration: Int) {
        stickyBanner = StickyBanner.make(
            requireView(),
            message,
            duration,
            R.drawable.sticky_banner_background,
            onClicked = {
                onStickyBannerClicked(message)
            },
            onDismissed = object : SwipeDismissBehaviorNew.OnDismissListener {
                override fun onDismiss(view: View) {
                    stickyBanner?.dismiss()
                }

                override fun onDragStateChanged(state: Int) {
                    // No-op
                }
            }
        )
        stickyBanner?.show()
    }

    /**
     * Navigates and records the click only when the offers state is a success with at least one
     * offer; otherwise the click does nothing.
     */
    private fun onStickyBannerClicked(message: String) {
        val offers = currentOffers()

        if (offers?.isNotEmpty() == true) {
            startActivity(
                OffersNavigation.createIntent(
                    requireContext(),
                    null,
                    null,
                    LKUnBounceOffersFragment.OfferActionSource.OfferActionSourceStickyBanner
                )
            )
            trackStickyBannerClick(message)
        }
    }

    /**
     * The offline view is placed in the same container and handled by the same child manager as
     * the blocks fragment, so it takes the blocks' place on screen.
     */
    override val offlineViewContainer: FragmentContainerView
        get() = binding.homepageBlocksContainerView

    override val offlineViewFragmentManager: FragmentManager
        get() = childFragmentManager

    override fun setToolbarColor(color: Int) {
        LayoutUtils.setToolbarColor(
            binding.myHomepageToolbar,
            color
        )
    }

    override fun onPageCancel() {
        // No-op
    }

    /**
     * Reselecting the tab sends the blocks list back to its first item.
     */
    override fun onReselected() {
        scrollToTop()
    }

    override fun onResume() {
        super.onResume()

        setupActionBar()
        maybeShowStickyBanner()

        setUpScrollListener()

        // Read again on every resume so the view model gets the current system setting, which can
        // change while the screen is away.
        viewModel.setSystemNotificationState(NotificationStatus.isEnabled(requireContext()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerLifecycleOwner(this)

        setHasOptionsMenu(true)

        // Replaces the container's content with the single blocks instance and records the change
        // on the child back stack.
        childFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .replace(
                R.id.homepage_blocks_container_view,
                blocksFragment as Fragment
            )
            .commit()

        setUpNetworkCallbacks()
        viewLifecycleOwner.lifecycleScope.launch {
            // The UI state is only applied while resumed; collectLatest drops unfinished handling
            // of an older state when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collectLatest { homePageState ->

                    binding.storeFlagIcon.visibility =
                        if (homePageState.stores.size <= 1) View.GONE else View.VISIBLE

                    val flag = homePageState.currentStore?.locale?.flag
                    Glide.with(requireContext())
                        .load(flag)
                        .into(binding.storeFlagIcon)

                    // The view model can ask for the banner again; the isShown check in
                    // maybeShowStickyBanner stops a second banner from stacking on a visible one.
                    if (homePageState.refreshStickyBanner) {
                        maybeShowStickyBanner()
                    }
                }
            }
        }
    }

    /**
     * The banner needs a logged-in user with a current user object, no unlimited offer,
     * subscriptions not loaded, and a non-empty offers list in the success state.
     */
    override fun maybeShowStickyBanner() {
        if (stickyBanner?.isShown == true) return

        if (userHandler.isLogged &&
            !userHandler.hasUnlimitedOffer() &&
            userHandler.currentUser != null &&
            !userHandler.hasSubscriptionsLoaded()
        ) {
            currentOffers()?.let {
                if (it.isNotEmpty()) {
                    // The stored index is capped at 2, the last message: a stored 5 shows the
                    // third message and 0 shows the first.
                    val stickyBannerIndexToDisplay = LKUserPreferences.getStickyBannerIndex()
                    val indexFromUserPreference =
                        if (stickyBannerIndexToDisplay!! > 2) 2 else stickyBannerIndexToDisplay
                    val stickyBannerMessageToDisplay =
                        stickyBannerViewMessages[indexFromUserPreference]

                    showStickyBanner(
                        stickyBannerMessageToDisplay,
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
        }
    }

    override fun scrollToTop() {
        blocksFragment.scrollToTop()
    }

    /**
     * The toolbar only becomes the action bar when the host is a RootActivity; the store flag
     * click listener is set either way.
     */
    override fun setupActionBar() {
        val tool = binding.myHomepageToolbar
        val rootActivity = activity as? RootActivity

        rootActivity?.let { root ->
            root.setSupportActionBar(tool)
            root.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setDisplayUseLogoEnabled(false)

                // A logged-in user gets the logout icon, and this method sets no navigation click
                // for it; only the logged-out branch wires the burger icon to open the drawer.
                if (userHandler.isLoggedIn()) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_logout)
                } else {
                    actionBar.setHomeAsUpIndicator(R.drawable.burger_menu)
                    tool.setNavigationOnClickListener { view?.findViewTreeMenuDrawerOwner()?.openDrawer() }
                }
            }
        }

        binding.storeFlagIcon.setOnClickListener {
            // The bottom sheet is given the child fragment manager, so it belongs to this
            // fragment.
            StoresSwitchBottomSheetFragment.newInstance(childFragmentManager)
        }
    }

    /** The reader's offers once the offers handler has loaded them. */
    private fun currentOffers() = (userOffersHandler.getOffersFlow().value as? OffersState.Success)?.offers?.offers

    companion object {
        fun newInstance() = HomePageFragment()
    }
}
