/*
 * Shows a feed of articles in a one-column vertical list. Each CNNewsFeedViewModel state is passed
 * to a CNNewsFeedController, whose adapter backs the RecyclerView. onViewCreated binds the views,
 * sets up the list and click handlers, sets the new-content badge from the stored open time, and
 * then subscribes to view-model state, network state and store selection, each of which can
 * trigger reloadFeed. Tapping an article opens the reader for subscribers and an offer bottom
 * sheet for everyone else; isPageChanged lets only one sheet open until onPageCancel clears it.
 * onResume records the open time and may show a coach marker on the settings button, which onPause
 * dismisses.
 */
package fr.dratetro.useCases.newsFeed

import app.analytics.AnalyticScreens
import app.reader2.ReaderLauncher
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.belrovel.android.offline.NetworkState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.decoration.SpacingItemDecoration
import co.belrovel.android.features.navigation.OfferContextType
import com.skydoves.balloon.ArrowOrientation
import fr.dratetro.R
import fr.dratetro.activity.LKRootActivity
import fr.dratetro.activity.LKRootViewModel
import fr.dratetro.activity.OfflineViewHost
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.favoritesPublicationManager.FavoritesPublicationListener
import fr.dratetro.manager.FavoritesDigitalMediaManager.LKFavoritesDigitalMediaManagerObserver
import fr.dratetro.model.article.LKArticle
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.digitalMedia.CNDigitalMediaSettingsActivity
import fr.dratetro.useCases.feed.CNNewsFeedController
import fr.dratetro.useCases.offers.CNOfferBottomSheetFragment
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.utils.FontManager
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.views.CNCoachMarkerView
import fr.dratetro.views.ContextName
import fr.dratetro.views.Shape
import fr.dratetro.views.article.views.LKBaseArticleView
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import listeners.IssueListListener

class CNNewsFeedFragment :
    NewsFeedBaseFragment(),
    ArticleMoreContentListener,
    LKBaseArticleView.OnArticleViewClickListener,
    IssueListListener,
    OfflineViewHost,
    FavoritesPublicationListener {

    /**
     * Lazy, so the controller is first built in setupRecyclerView during onViewCreated; the
     * fragment is passed for both constructor arguments.
     */
    private val feedController by lazy { CNNewsFeedController(this, this) }
    /**
     * Scoped to this fragment, so the fragment keeps the same instance across view re-creation.
     */
    private val viewModel: CNNewsFeedViewModel by viewModels()
    /**
     * Also created with this fragment as its owner, so networkState and selectedStoreFlow come
     * from this fragment's own instance.
     */
    private val rootViewModel: LKRootViewModel by viewModels()

    private var appBarLayout: AppBarLayout? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Kept as a field so that onConfigurationChanged can reset its span count and the insert
     * observer can scroll it.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var spacingItemDecoration: SpacingItemDecoration? = null

    /**
     * swipe vers le bas pour refresh layout.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Shown on the Error state and hidden on Loaded; tapping it reloads the feed.
     */
    private var noResultLayout: RelativeLayout? = null

    /**
     * Indicateur de changement de page.
     * Permet d'eviter d'ouvrir d'autres pages en double ou plus.
     */
    private var isPageChanged = false
    /**
     * Created lazily in showCoachMarker; onResume checks isShowing so that a second marker is not
     * stacked over a visible one.
     */
    private var coachMarker: CNCoachMarkerView? = null
    /**
     * Replaced in every subscribe call and unregistered only in onDestroy.
     */
    private var localFavoritesDigitalMediaManagerObserver: LKFavoritesDigitalMediaManagerObserver? = null

    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    private var toolbar: Toolbar? = null
    private var settingsButton: ImageView? = null

    // region Lifecycle Methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_news_feed, container, false)
        setHasOptionsMenu(true)
        return view
    }

    /**
     * Order matters: bindViews fills the view fields the later steps read, and setupViews attaches
     * the adapter before subscribe can deliver a Loaded state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setupViews()
        bindClicks()
        // Runs before onResume's recordLastOpened overwrites the timestamp, so the badge reflects
        // the time elapsed since the previous open.
        checkLastOpenedTime()
        subscribe()
        // The screen is logged by the built ScreenTracker (app.tracking2) as each fragment resumes.
    }

    override fun onDestroy() {
        // Unregistered in onDestroy, not onDestroyView; subscribe also unregisters any earlier
        // observer when a view is re-created.
        localFavoritesDigitalMediaManagerObserver?.unregister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Every resume stores the current time and hides the badge.
        recordLastOpened()

        // Affiche le coach marker s'il n'a pas encore été montré
        if (!LKUserPreferences.isToolTipDisplayed(ContextName.FeedNewsScreen.name) &&
            (coachMarker == null || !coachMarker!!.isShowing)
        ) {
            // Shown only until the preference records that the FeedNewsScreen tooltip was
            // displayed.
            showCoachMarker()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause, so the next onResume can show it again while the tooltip flag is
        // still unset.
        coachMarker?.dismiss()
    }

    // endregion

    // region Private Methods

    override fun openArticle(articleId: String?) {
        // A null or empty argument keeps any earlier pending id; this lets showContent call
        // openArticle(pendingArticleId) to retry after the feed loads.
        if (!articleId.isNullOrEmpty()) {
            pendingArticleId = articleId
        }

        if (pendingArticleId.isNullOrEmpty()) {
            return
        }

        // Handle open article
        pendingArticleId?.let {
            // When the fragment is detached, the id stays pending for the next Loaded state.
            if (!isAdded) {
                return
            }
            val extras = HashMap<String, Any>()
            // Variable de tracking action source
            extras["ActionSource"] = AnalyticScreens.newsFeedScreen.value
            // Article displayed
            val article = LKArticle(it)
            // Opens a one-element list at index 0, tagged with the news feed screen as the action
            // source.
            ReaderLauncher.openArticles(requireActivity(), listOf(article), 0, extras)
            // Cleared so that later Loaded states do not reopen the same article.
            pendingArticleId = null
        }
    }

    override fun setupActionBar() {
        // Nothing to do before bindViews has found the toolbar.
        toolbar ?: return
        (activity as LKRootActivity?)?.setSupportActionBar(toolbar)
        val actionBar = (activity as LKRootActivity?)?.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            // Authenticated users get the logout icon; only the other branch wires the drawer
            // toggle to the toolbar.
            if (viewModel.isUserAuthenticated()) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_logout)
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_menu)
                setupDrawableToggle(toolbar!!)
            }
        }
    }

    private fun onPullToRefresh() {
        // The view model decides whether a refresh is needed; the swipe spinner stops at once, and
        // loading progress comes from the Loading state instead.
        viewModel.refreshIfStale()
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Callback clic sur le bouton de réglages
     */
    private fun onSettingsClick(view: View) {
        // Non-subscribers get the offer sheet in the NewsFeedFilter context instead of the
        // settings screen.
        if (!viewModel.isSubscribed()) {
            openLandingPage(OfferContextType.NewsFeedFilter)
        } else {
            val intent = Intent(activity, CNDigitalMediaSettingsActivity::class.java)

            // The result comes back through onActivityResult with the same request code.
            startActivityForResult(intent, DIGITAL_MEDIA_SETTINGS_REQUEST_CODE)

            // Pas d'animation de transition sur tablette
            if (!DeviceUtils.isPhone()) {
                // A zero animation pair turns off the transition on non-phone devices.
                activity?.overridePendingTransition(0, 0)
            }
        }
    }

    private fun onNoResultClick(view: View) {
        reloadFeed()
    }

    /**
     * Returns the horizontal padding that centres the list. Phones or narrow screens and portrait
     * orientation return adjPadding unchanged; other orientations size the grid from a layout
     * width and centre it in the full screen width.
     */
    private fun computeItemMargin(sepWidth: Int, mColFeed: Int, adjPadding: Int, configuration: Configuration): Int {
        var adjPaddingU = adjPadding
        val adjSeparator: Int = sepWidth * (mColFeed - 1)
        val layoutWidth: Float
        val gridWidth: Float
        when {
            !DeviceUtils.isWideScreen() -> {
                return adjPaddingU
            }
            configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                return adjPaddingU
            }
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                layoutWidth = DeviceUtils.getLandscapeWidth().toFloat()
            }
            else -> {
                layoutWidth = DeviceUtils.getScreenWidth().toFloat()
            }
        }
        // Example: landscapeWidth 1000, adjPadding 16, one column and no separator gives a
        // gridWidth of (1000 - 32 - 0) / 1 = 968.
        gridWidth = ((layoutWidth - adjPadding * 2 - adjSeparator) / mColFeed.toFloat())
        // Continuing the example with a screen width of 1200: (1200 - 968 - 0) / 2 = 116 px each
        // side. toInt truncates, and equal layout and screen widths give back adjPadding.
        adjPaddingU = (((DeviceUtils.getScreenWidth() - gridWidth * mColFeed - adjSeparator) / 2)).toInt()
        return adjPaddingU
    }

    // region Mutations

    private fun setupItemDecoration() {
        // The dimension is in pixels, truncated to an Int.
        val margin = resources.getDimension(R.dimen.feed_item_margin).toInt()
        val configuration: Configuration = resources.configuration
        val spacing: Int = 0
        val columnCount: Int = 1
        // With zero spacing and one column, adjSeparator is 0, so only the outer padding matters.
        val adjPadding: Int = computeItemMargin(spacing, columnCount, margin, configuration)

        // Remove the current spacing before applying the new one
        spacingItemDecoration?.let { recyclerView?.removeItemDecoration(it) }

        val horizontalSpacing = if (DeviceUtils.isPhone()) 0 else 0

        // Create a new spacing item decoration with the right spacing
        spacingItemDecoration = SpacingItemDecoration(
            SpacingConfig(horizontalSpacing = horizontalSpacing, verticalSpacing = 0),
        )

        // Add horizontal padding to center the content
        recyclerView?.setPadding(adjPadding, 0, adjPadding, 0)

        // Add the new item decoration
        spacingItemDecoration?.let { recyclerView?.addItemDecoration(it) }
    }

    // endregion

    // region Setup Methods
    private fun bindViews() {
        // requireView is valid here because bindViews runs from onViewCreated; an id that is not
        // found leaves a null field, and the null-safe calls that follow then skip it.
        appBarLayout = requireView().findViewById(R.id.appbarlayout)
        collapsingToolbarLayout = requireView().findViewById(R.id.news_feed_collapsing_toolbar_layout)
        toolbar = requireView().findViewById(R.id.news_feed_toolbar)
        progressBar = requireView().findViewById(R.id.news_feed_progressbar)
        noResultLayout = requireView().findViewById(R.id.news_feed_no_result_relativelayout)
        recyclerView = requireView().findViewById(R.id.news_feed_recycleview)
        swipeRefreshLayout = requireView().findViewById(R.id.newsfeed_swipe_to_refresh_layout)
        settingsButton = requireView().findViewById(R.id.newsfeed_settings)
    }

    private fun setupViews() {
        // Attaches the adapter, decoration, padding and layout manager before any state is
        // observed.
        setupRecyclerView()

        // The collapsed title font changes only when FontManager finds the typeface.
        FontManager.getTypeface(context, "Soleil-Regular")
            ?.let { collapsingToolbarLayout?.setCollapsedTitleTypeface(it) }

        swipeRefreshLayout?.isRefreshing = false
        // Pull-to-refresh goes through onPullToRefresh, which checks staleness rather than forcing
        // a reload.
        swipeRefreshLayout?.setOnRefreshListener {
            onPullToRefresh()
        }

        collapsingToolbarLayout?.setExpandedTitleTextAppearance(R.style.ExpandedAppBar)

        // The action bar is configured here only when the fragment is already visible.
        if (isVisible) {
            setupActionBar()
        }
    }

    private fun bindClicks() {
        settingsButton?.setOnClickListener { view ->
            onSettingsClick(view)
        }

        noResultLayout?.setOnClickListener { view ->
            onNoResultClick(view)
        }
    }

    // endregion

    // region Subscription Methods

    private fun subscribe() {
        // Register localFavoritesDigitalMediaManagerObserver
        localFavoritesDigitalMediaManagerObserver?.unregister()
        // The new observer is registered inside also before it is stored in the field.
        localFavoritesDigitalMediaManagerObserver = LKFavoritesDigitalMediaManagerObserver(this).also {
            it.register()
        }

        // Tied to viewLifecycleOwner, so the observer is removed with the view and not duplicated
        // when the view is re-created.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }

        // Subscribe to the NetworkState observable
        rootViewModel.networkState.observe(viewLifecycleOwner) {
            onNetworkStateChanged((it))
        }

        // Collection runs while the view lifecycle is at least CREATED and stops when the view is
        // destroyed; each emitted store triggers a full reload.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                rootViewModel.selectedStoreFlow.collect {
                    reloadFeed()
                }
            }
        }
    }

    // endregion

    // region State Update Methods

    private fun onStateChanged(state: CNNewsFeedViewModel.ViewState?) {
        // The progress bar is visible only for Loading; every other state hides it.
        progressBar?.visibility =
            if (state is CNNewsFeedViewModel.ViewState.Loading) View.VISIBLE else View.GONE
        // Error is compared by equality, while Loaded is matched by type because it carries data;
        // other states change only the progress bar.
        if (state == CNNewsFeedViewModel.ViewState.Error) {
            noResultLayout?.visibility = View.VISIBLE
        } else if (state is CNNewsFeedViewModel.ViewState.Loaded) {
            // Loaded state
            showContent(state)
        }
    }

    private fun showContent(state: CNNewsFeedViewModel.ViewState.Loaded) {
        // Hands over the articles together with the paging flags canShowMore and errorLoadingMore.
        feedController.setData(
            state.articles,
            state.canShowMore,
            state.errorLoadingMore,
        )
        // Retries any article deep link that arrived before the content was ready.
        openArticle(pendingArticleId)
        noResultLayout?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    private fun onNetworkStateChanged(state: NetworkState?) {
        // AVAILABLE hides the overlay and reloads only if nothing is loaded yet. UNAVAILABLE
        // always shows the overlay. LOST shows it only when no content is loaded, so a loaded feed
        // stays visible. Null does nothing.
        when (state) {
            NetworkState.AVAILABLE -> {
                hideOfflineView()
                if (!isLoaded()) {
                    reloadFeed()
                }
            }
            NetworkState.UNAVAILABLE -> displayOfflineView()
            NetworkState.LOST -> {
                if (!isLoaded()) {
                    displayOfflineView()
                }
            }
            else -> return
        }
    }

    private fun isLoaded(): Boolean {
        // Reads the current LiveData value; null or any non-Loaded state counts as not loaded.
        return (viewModel.stateLiveData.value is CNNewsFeedViewModel.ViewState.Loaded)
    }

    private fun reloadFeed() {
        // The progress bar is shown before the view model emits Loading, and the list is scrolled
        // to the top so that the refreshed feed starts at its first item.
        progressBar?.visibility = View.VISIBLE
        recyclerView?.layoutManager?.scrollToPosition(0)
        viewModel.refreshFeed()
    }

    // endregion

    // region Configuration Change Methods

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only non-phone devices re-centre the list, using the new orientation.
        if (!DeviceUtils.isPhone() && recyclerView != null) {
            val margin = resources.getDimension(R.dimen.feed_item_margin).toInt()
            val spacing: Int = 0
            val columnCount: Int = 1
            val adjPadding: Int = computeItemMargin(spacing, columnCount, margin, newConfig)

            // Replace the spacing item decoration
            spacingItemDecoration?.let { recyclerView?.removeItemDecoration(it) }
            val horizontalSpacing = if (DeviceUtils.isPhone()) 0 else 0
            spacingItemDecoration = SpacingItemDecoration(
                SpacingConfig(horizontalSpacing = horizontalSpacing, verticalSpacing = 0),
            )

            // The span count stays at 1; reassigning the layout manager makes the RecyclerView use
            // it again.
            layoutManager?.spanCount = 1
            recyclerView?.layoutManager = layoutManager
            recyclerView?.setPadding(adjPadding, 0, adjPadding, 0)
            spacingItemDecoration?.let { recyclerView?.addItemDecoration(it) }
        }
    }

    // endregion

    /**
     * RecyclerView du fil d'actualité
     */
    override fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    /**
     * The offline overlay is managed by the child fragment manager, inside this fragment's view.
     */
    override val offlineViewFragmentManager: FragmentManager
        get() = childFragmentManager

    /**
     * Requires the view to exist; the overlay container comes from this fragment's layout.
     */
    override val offlineViewContainer: FragmentContainerView
        get() = requireView().findViewById<FragmentContainerView>(R.id.offline_view_overlay)!!

    /**
     * A publication change invalidates the feed, so it is reloaded from the top.
     */
    override fun onPublicationDidChange() {
        reloadFeed()
    }

    /**
     * Failures are ignored and the current feed stays.
     */
    override fun onPublicationDidChangeFail(error: LKNetworkError?) {
    }

    /**
     * Paging is requested only while the fragment is visible.
     */
    override fun onMoreContentNeeded() {
        if (isVisible) {
            viewModel.onMoreContentNeededFromRecycler()
        }
    }

    override fun onPublicationUpdated() {
        // Nothing
    }

    // region Controller Delegate Methods
    override fun onArticleViewClicked(
        index: Int,
        articleViewType: LKBaseArticleView.LKArticlesViewType,
        parentId: Int?,
    ) {
        // Taken before the subscription check so that the same list is used for both the label
        // lookup and the reader.
        val articleList = viewModel.currentArticles()
        if (!viewModel.isSubscribed()) {
            openLandingPage()
        } else {
            val extras = HashMap<String, Any>()
            // The lookup only fills the tracking extras; an index out of range leaves extras
            // empty, and the reader is still opened with that index.
            try {
                val article = articleList[index]
                // Variable de tracking action source
                extras["ActionSource"] = "newsfeed"
                article.publication?.title?.let {
                    extras["LabelPublication"] = it
                }
            } catch (ex: IndexOutOfBoundsException) {
                // Skip to anyway open the article.
            }

            // Article displayed
            ReaderLauncher.openArticles(requireActivity(), articleList, index, extras)
        }
    }

    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the settings request with result code 4501 reloads; any other request or result is
        // ignored.
        if (requestCode == DIGITAL_MEDIA_SETTINGS_REQUEST_CODE &&
            resultCode == 4501
        ) {
            reloadFeed()
        }
    }

    private fun setupLayoutManager() {
        // One span with vertical orientation, so the staggered grid acts as a single column.
        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.layoutManager = layoutManager
    }

    private fun setupRecyclerView() {
        recyclerView?.adapter = feedController.adapter

        // When items are inserted at position 0, for example a fresh feed, the list scrolls back
        // to its first item.
        feedController.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    // Scroll to the first element
                    layoutManager?.scrollToPosition(0)
                }
            }
        })
        // The decoration and padding are set before the layout manager is assigned; the padding is
        // applied to the RecyclerView itself.
        setupItemDecoration()
        setupLayoutManager()
    }

    /*
     * Check the last time the app was opened
     */
    private fun checkLastOpenedTime() {
        // A stored value of 0 is treated as never opened.
        val timingElapsed = LKUserPreferences.getLong("lastOpenedTime")
        // Il y a 1 jour ?
        var pastOneDay = false
        // With no stored time, pastOneDay stays false and the badge is hidden.
        if (timingElapsed != 0L) {
            val now = Date()
            // toDays truncates: 30 hours gives 1, so the badge shows; 23 hours gives 0, so it does
            // not; a negative difference also gives false.
            pastOneDay = TimeUnit.MILLISECONDS.toDays(now.time - timingElapsed) >= 1
        }
        (requireActivity() as? LKRootActivity)?.setNewContentBadgeVisibility(pastOneDay)
    }

    /*
     * Save last time user has opened the app.
     */
    private fun recordLastOpened() {
        // The value comes first and the key second in this call.
        LKUserPreferences.putLong(
            Date().time,
            "lastOpenedTime",
        )
        // Enleve la notification
        (requireActivity() as? LKRootActivity)?.setNewContentBadgeVisibility(false)
    }

    /**
     * Open landing page with contextType.
     *
     * @param contextType type de contexte de la landing page
     */
    private fun openLandingPage(
        contextType: OfferContextType =
            OfferContextType.ArticleBookmark,
    ) {
        // Deja ouvert.
        if (isPageChanged) {
            // A sheet opened earlier and not yet cancelled blocks a second one.
            return
        }
        isPageChanged = true
        // The fragment is the sheet's page listener, so onPageCancel resets isPageChanged; the
        // default context is ArticleBookmark.
        CNOfferBottomSheetFragment.newInstance(contextType).also {
            it.setPageListener(this)
            it.show(parentFragmentManager, it.tag)
        }
    }

    // region OfferSheetListener
    override fun onPageCancel() {
        // Lets the next tap open an offer sheet again.
        isPageChanged = false
    }

    // endregion

    // Coachmarker
    private fun showCoachMarker() {
        // Without a settings button there is nothing to anchor to, so no marker is shown.
        val anchor = settingsButton ?: return

        // Waits for a layout pass so that the anchor has its position, and removes the listener
        // first so the marker is built only once per call.
        anchor.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                settingsButton?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // If the activity content view is not a FrameLayout, the marker is created but not
                // added to the screen.
                val rootView = activity?.findViewById<View>(android.R.id.content)
                val layoutView = rootView as? FrameLayout

                // Stops if the fragment has lost its context by the time layout completes.
                val fragmentContext = this@CNNewsFeedFragment.context ?: return

                coachMarker = CNCoachMarkerView(
                    fragmentContext,
                    getString(R.string.digital_media_feed_settings_coach_marker_popup_title),
                    getString(R.string.digital_media_feed_settings_coach_marker_popup_subtitle),
                    ArrowOrientation.END,
                    anchor,
                    activity,
                    ContextName.FeedNewsScreen,
                    shape = Shape.Ring,
                )
                if (layoutView != null) {
                    layoutView.addView(coachMarker)
                }
            }
        })
    }

    companion object {
        /**
         * Must match the check in onActivityResult for the settings screen's result to trigger a
         * reload.
         */
        private const val DIGITAL_MEDIA_SETTINGS_REQUEST_CODE = 4500

        /**
         * Exposed as a static method so that Java callers can create the fragment without going
         * through the companion.
         */
        @JvmStatic
        fun newInstance(): CNNewsFeedFragment {
            return CNNewsFeedFragment()
        }
    }
}
