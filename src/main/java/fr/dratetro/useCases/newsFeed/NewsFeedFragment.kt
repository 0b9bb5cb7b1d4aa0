/*
 * Shows a news feed as a swipe-locked view pager of concept pages, with a tab strip, a personalize
 * floating button and a collapsing toolbar, all driven by NewsFeedViewModel. onViewCreated wires
 * the clicks and the pager, then starts the collectors. The concepts flow fills the adapter and
 * rebuilds the tabs, the storeId flow decides whether concepts are fetched or reset, and the
 * loggedIn flow toggles the search button. Selecting a page updates the button, may save the
 * concept and sends tracking. The pageCancelPending flag blocks repeated offer navigation until
 * onResume clears it.
 */
package fr.dratetro.useCases.newsFeed

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.handlers.ConceptItem
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import tracking.Tracker
import fr.dratetro.R
import app.analytics.AnalyticScreens
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.activity.home.findViewTreeMenuDrawerOwner
import fr.dratetro.databinding.NewsfeedFragmentBinding
import fr.dratetro.model.article.LKArticle
import fr.dratetro.useCases.digitalMedia.CNDigitalMediaSettingsActivity
import fr.dratetro.useCases.feed.BaseFeedFragment
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import fr.dratetro.useCases.searchRoot.views.CNTabLayout
import fr.dratetro.utils.DeviceUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.IssueListListener
import app.navigation4.OfferNavigator
import pager.IssuesPagerAdapter
import app.reader2.ReaderLauncher

class NewsFeedFragment : BaseFragment(R.layout.newsfeed_fragment), IssueListListener, CNTabLayout.TabSelectListener,
    BaseFeedFragment {

    @Inject
    lateinit var offerNavigator: OfferNavigator

    @Inject
    lateinit var trackingHandler: TrackingHandler

    @Inject
    lateinit var userHandler: UserHandlerImpl

    private val viewModel: NewsFeedViewModel by viewModels()

    private val binding by viewBinding(NewsfeedFragmentBinding::bind)

    /**
     * Lazily built on first use with childFragmentManager, so it lives as long as the fragment
     * rather than its view; the lambda re-runs the store check with the current storeId and tracks
     * the page as an issue event.
     */
    private val adapter: IssuesPagerAdapter by lazy {
        IssuesPagerAdapter(childFragmentManager, requireContext()) {
            onIssuePageChanged(viewModel.storeId.value)
            trackPageView(true)
        }
    }

    /**
     * Set when the offer screen is opened and cleared in onPageCancel from onResume, so repeated
     * taps before the fragment resumes open the offer only once.
     */
    private var pageCancelPending = false
    /**
     * Pending action installed by doActionOnViewCreated while the fragment is not added; a no-op
     * by default.
     */
    private var callbackOnViewCreated : () -> Unit = {}

    /**
     * setupView attaches the adapter before subscribe can deliver concepts, and the deferred
     * callback runs last so its caller sees a fully wired view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
        setupView()
        subscribe()
        manageMochaExperience()
        callbackOnViewCreated.invoke()
    }

    private fun bindClicks() {
        binding.personalizeButton.setOnClickListener { onFilterClick(it) }

        binding.issuesPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageSelected(position: Int) {
                val item = adapter.getPageItem(position)
                if (item is ConceptItem.Concept) {
                    // The personalize button shows only on the concept whose id is null and hides
                    // on every concept that has an id.
                    binding.personalizeButton.isVisible = item.id == null

                    updateFabForScroll()

                    // The selected concept is saved only while storeId is 1; other stores keep the
                    // previous saved choice.
                    if (viewModel.storeId.value == 1) {
                        viewModel.saveNewsFeedConcept(item.id, item.rawDisplayName)
                    }

                    // Concept clicks are reported only for concepts with an id.
                    item.id?.let { id ->
                        trackingHandler.trackConceptClicked(id, AnalyticScreens.newsFeedScreen)
                    }

                    trackPageView()
                }
            }
        })
    }

    // -------------------------------------------------------------------------------
    // Mocha
    // -------------------------------------------------------------------------------

    private fun manageMochaExperience() {
        // Collection runs in the view's scope while it is at least STARTED and restarts when it
        // starts again; collectLatest cancels the handling of a stale login value when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loggedIn.collectLatest { isLoggedIn ->
                    binding.toolbar.collapsingToolbar.toolbarSearchButton.isVisible = isLoggedIn
                }
            }
        }

        binding.toolbar.collapsingToolbar.toolbarSearchButton.setOnClickListener {
            openSearch(it)
        }
    }

    // -------------------------------------------------------------------------------
    //                                       SUBSCRIBE
    // -------------------------------------------------------------------------------

    private fun subscribe() {
        // Each concept list replaces the adapter items and reattaches the tab strip to the pager,
        // selecting the index of viewModel.savedConceptId.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.concepts.collect { concepts ->
                    adapter.setItems(concepts)
                    applyTabColor()
                    binding.toolbar.issuesPagerTab.setupWithPagerAndListener(
                        binding.issuesPager,
                        adapter.indexOf(viewModel.savedConceptId),
                        this@NewsFeedFragment
                    )

                    // A list with a single concept hides the strip, and so does an empty list; two
                    // or more concepts show it.
                    setIssuesTabVisible(concepts.size > 1)

                    // Update fab state.
                    updateFabForScroll()
                }
            }
        }

        // Every emitted storeId goes through onIssuePageChanged, so a store switch triggers a
        // fetch or a reset of the concepts.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.storeId.collect {
                onIssuePageChanged(it)
            }
        }
    }

    // -------------------------------------------------------------------------------
    //                                       UI
    // -------------------------------------------------------------------------------

    private fun setupView() {
        setupActionBar()
        binding.issuesPager.adapter = adapter
        // With swiping locked, pages change only through the tabs; offscreenPageLimit 1 keeps one
        // neighbouring page on each side alive.
        binding.issuesPager.swipeLocked = true
        binding.issuesPager.offscreenPageLimit = 1
    }

    private fun setIssuesTabVisible(isVisible: Boolean) {
        if (isVisible) {
            // Show tab layout only if there are several tabs
            val tabLayout = binding.toolbar.issuesPagerTab
            tabLayout.isVisible = true
            // Fresh layout params are set on each call, restoring full width and wrap height plus
            // a bottom margin after a hide set the height to 0.
            tabLayout.layoutParams = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.small_100))
            }
        } else {
            // Hide tab layout
            binding.toolbar.issuesPagerTab.isInvisible = true
            binding.toolbar.issuesPagerTab.layoutParams = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    private fun applyTabColor() {
        binding.toolbar.issuesPagerTab.activeTabBgColor = ContextCompat.getColor(requireContext(), R.color.brand_primary)
    }

    // -------------------------------------------------------------------------------
    //                                     USERS
    // -------------------------------------------------------------------------------

    private fun onFilterClick(view: View) {
        // Users who may not see the news feed are sent to the offer screen instead of the settings
        // screen.
        if (!viewModel.canShowNewsFeed()) {
            openOfferNavigation(OfferContextType.Home)
        } else {
            val intent = Intent(activity, CNDigitalMediaSettingsActivity::class.java)
            // The activity starts the settings screen, so the result for request 4500 goes to the
            // activity and not to this fragment.
            activity?.startActivityForResult(intent, 4500)
            if (!DeviceUtils.shouldAnimateTransitions()) {
                activity?.overridePendingTransition(0, 0)
            }
        }
    }

    private fun openOfferNavigation(context: OfferContextType) {
        // Ignores the call while a previous offer navigation is still pending.
        if (pageCancelPending) return
        pageCancelPending = true
        offerNavigator.openOffer(requireActivity(), context)
    }

    private fun openSearch(view: View) {
        LKSearchActivity.start(activity, null)
    }

    // -------------------------------------------------------------------------------
    //                                     UTILS
    // -------------------------------------------------------------------------------

    private fun getCurrentBlocksFragment(): BlocksFragment? {
        // Looks up the current page fragment by its "android:switcher" tag; the result is null
        // when no fragment has that tag, and the cast throws if the fragment is not a
        // BlocksFragment.
        return childFragmentManager.findFragmentByTag(
            buildPagerTag(R.id.issues_pager_content, binding.issuesPager.currentItem)
        ) as BlocksFragment?
    }

    /**
     * For example, view id V and position 2 give "android:switcher:V:2".
     */
    private fun buildPagerTag(viewPagerId: Int, fragmentPosition: Int) : String =
        "android:switcher:$viewPagerId:$fragmentPosition"

    /**
     * Store 1 fetches concepts, stores 2, 5, 9 and 10 reset them, and any other id does nothing.
     */
    private fun onIssuePageChanged(storeId: Int) {
        when (storeId) {
            1 -> viewModel.fetchConcepts()
            2,
            5,
            9,
            10 -> viewModel.resetConcepts()
        }
    }

    /**
     * Only a resumed page fragment is expected to have its recycler view; setting the listener
     * again replaces the earlier one, so each view keeps a single scroll listener.
     */
    private fun updateFabForScroll() {
        // Retrieve current tab fragment
        val blocksFragment = getCurrentBlocksFragment()
        if (blocksFragment != null && blocksFragment.isResumed) {
            val button = binding.personalizeButton
            val recyclerView = getCurrentBlocksFragment()?.view?.findViewById<View>(R.id.recycler_view)
            recyclerView?.setOnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
                onFabScrollChanged(button, view, scrollY, oldScrollY)
            }
        }
    }

    private fun onFabScrollChanged(
        button: ExtendedFloatingActionButton,
        view: View,
        scrollY: Int,
        oldScrollY: Int
    ) {
        // Growing scrollY extends the button; an unchanged or shrinking scrollY shrinks it.
        when {
            scrollY > oldScrollY -> button.extend()
            scrollY == oldScrollY -> button.shrink()
            else -> button.shrink()
        }
    }

    /**
     * Refreshes the blocks of the current page.
     */
    fun refreshBlocks() {
        // Does nothing when no page fragment is found.
        getCurrentBlocksFragment()?.refreshBlocks()
    }

    /** The older root's name for [refreshBlocks] (BaseFeedFragment). */
    override fun refreshFeed() = refreshBlocks()

    /**
     * IdPartner falls back to an empty string and Concept to the "my feed" string resource. Issue
     * views are sent as a generic screen-view event tagged with InternalLocation; all other views
     * go through trackScreen.
     */
    private fun trackPageView(isIssue: Boolean = false) {
        val properties = hashMapOf<String, Any>(
            "IdPartner" to viewModel.userId.orEmpty(),
            "Concept" to (viewModel.savedConceptName
                ?: getString(R.string.news_feed_my_feed_concept))
        )
        if (isIssue) {
            properties["InternalLocation"] = AnalyticScreens.newsFeedScreen.value
            Tracker.trackEvent(Analytics.screenViewEvent(), properties)
        } else {
            Tracker.trackScreen(AnalyticScreens.newsFeedScreen, properties)
        }
    }

    // -------------------------------------------------------------------------------
    //                                     PUBLIC
    // -------------------------------------------------------------------------------

    fun doActionOnViewCreated(callback: (NewsFeedFragment) -> Unit) {
        // When the fragment is not added, the callback is stored and runs once at the end of
        // onViewCreated before it clears itself. A second call before then replaces the first, and
        // a call while the fragment is added runs at once, whether or not its view exists yet.
        if (!isAdded) {
            callbackOnViewCreated = {
                callback.invoke(this)
                callbackOnViewCreated = {}
            }
        } else {
            callback.invoke(this)
        }
    }

    override fun openArticle(articleId: String?) {
        // Null or empty ids, and calls while the fragment is detached, are ignored; otherwise the
        // reader opens a one-article list at index 0.
        if (!articleId.isNullOrEmpty() && isAdded) {
            val analyticProperties = hashMapOf<String, Any>(
                "ActionSource" to AnalyticScreens.newsFeedScreen.value
            )
            val article = LKArticle(articleId)
            ReaderLauncher.openArticles(requireActivity(), listOf(article), 0, analyticProperties)
        }
    }

    /**
     * Called when the current tab is reselected.
     */
    override fun onReselected() {
        // Reselecting the current tab reloads its blocks.
        refreshBlocks()
    }

    // -------------------------------------------------------------------------------
    //                                   MISC
    // -------------------------------------------------------------------------------

    override fun setupActionBar() {
        val toolbar = binding.toolbar.collapsingToolbar.toolbar
        // The cast throws if the host activity is not a RootActivity.
        val activity = (activity as RootActivity)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayUseLogoEnabled(false)

            // Logged-in users get the logout icon, and no navigation click listener is set here;
            // everyone else gets the burger icon, which opens the menu drawer.
            if (userHandler.isLoggedIn()) {
                setHomeAsUpIndicator(R.drawable.ic_logout)
                return@apply
            }
            setHomeAsUpIndicator(R.drawable.burger_menu)
            // Does nothing when the view is gone or no drawer owner is found in the view tree.
            toolbar.setNavigationOnClickListener { view?.findViewTreeMenuDrawerOwner()?.openDrawer() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change the app bar is expanded again with animation.
        binding.toolbar.appBarLayout.setExpanded(true, true)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Selecting a tab reloads the blocks of the pager's current page.
        getCurrentBlocksFragment()?.refreshBlocks()
    }

    override fun onPageCancel() {
        pageCancelPending = false
    }

    override fun onResume() {
        super.onResume()
        // The offer screen is an activity (OfferNavigator.openOffer tells of no cancel): coming back here ends it.
        onPageCancel()
        // Each resume is tracked as a plain screen view.
        trackPageView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): NewsFeedFragment = NewsFeedFragment()
    }
}
