/*
 * Hosts the app's main screen. A bottom navigation bar swaps five tab fragments in one container.
 * Two Compose views draw the top app bar and a side drawer, and the screen also holds a loader
 * overlay and an audio player attached above the tabs. Deep links come in through the launching
 * intent: onResume and onNewIntent pass it to the injected deep link handler, which calls back
 * handleDeeplinkCallback to select a tab, open a screen or start playback. State comes from
 * RootViewModel through collectors that run only while the activity is resumed. Dialogs are handed
 * to a DialogDelegation. Tab changes made in code go through selectBottomTab, whose selection
 * change reaches onNavigationItemSelected and then showFragment; the first tab is the exception,
 * since setupInitialTab calls onNavigationItemSelected directly. Several steps wait until the
 * bottom bar or the tab container is laid out or attached before acting.
 */
package fr.dratetro.activity.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.doOnAttach
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticScreens
import app.reader2.ReaderLauncher
import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.utils.ContainerStateHolder
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.coachmarks.CoachMarkFactory
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.deeplink.DeeplinkCallback
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.features.authentication.createIntent
import co.belrovel.android.features.catalog.CatalogFragment
import co.belrovel.android.features.connectivity.NetworkRetryListener
import co.belrovel.android.features.interestpreferences.InterestPreferencesActivity
import co.belrovel.android.features.root.RootAppBarViewModel
import co.belrovel.android.features.root.models.RootAppBarEvent
import co.belrovel.android.features.root.models.RootNavEntry
import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.models.result.CheckAppUpdateResult
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.reviews.InAppReviewer
import co.belrovel.android.ui.extensions.applyInsetsListener
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import com.google.android.material.navigation.NavigationBarView
import com.skydoves.balloon.ArrowOrientation
import fr.dratetro.R
import fr.dratetro.activity.TitlesSelectionActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.databinding.ActivityRootBinding
import fr.dratetro.model.article.LKArticle
import fr.dratetro.useCases.games.GamesListFragment
import fr.dratetro.useCases.homepage.ExploreFragment
import fr.dratetro.useCases.library.LibraryFragment
import fr.dratetro.useCases.mocha.MyHomeFragment
import fr.dratetro.useCases.partnerLegals.PartnerLegalsActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Serves as the bottom bar's selection and reselection listener and as the retry target for
 * connectivity errors. It is also the dialog host through HomeDialogs, the article click target
 * that starts audio, and the deep link callback registered in onCreate.
 */
class RootActivity : Hilt_RootActivity(), NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener, NetworkRetryListener,
    HomeDialogs, ArticleClickListener,
    DeeplinkCallback {

    /**
     * Every opener funnels into openWithOptions, so the intent's flags and extras are set in one
     * place.
     */
    companion object {
        /**
         * Opens the root activity
         */
        @JvmStatic
        fun open(context: Context) = openWithOptions(context)

        @JvmStatic
        fun openWithData(context: Context, data: Uri?) = openWithOptions(context, data)

        fun openWithFlag(context: Context, flags: Int) = openWithOptions(context, null, flags)

        @JvmStatic
        fun openWithDataAndFlags(context: Context, data: Uri?, flag: Int) =
            openWithOptions(context, data, flag)

        /**
         * A flags value of -1 means no extra flags, and a null hasAutoTrialOffer adds no
         * AUTO_TRIAL extra. For example, flags = FLAG_ACTIVITY_NEW_TASK yields CLEAR_TOP |
         * SINGLE_TOP | NEW_TASK.
         */
        @JvmStatic
        fun openWithOptions(context: Context, data: Uri? = null, flags: Int = -1, hasAutoTrialOffer: Boolean? = null) {
            context.startActivity(
                FlaggedIntent(context, RootActivity::class.java).apply {
                    val intent = this
                    // The data is set only when given, so a plain open leaves the intent without a
                    // URI for the deep link handler.
                    data?.let {
                        intent.data = it
                    }
                    hasAutoTrialOffer?.let {
                        intent.putExtra("AUTO_TRIAL", it)
                    }
                    // Assigning flags replaces whatever FlaggedIntent set. CLEAR_TOP with
                    // SINGLE_TOP makes an existing RootActivity in the task receive the intent
                    // through onNewIntent instead of a new instance being created.
                    intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
                    // Extra flags are added after the fixed pair, so they combine with it instead
                    // of overwriting it.
                    if (flags != -1) addFlags(flags)
                }
            )
        }
    }

    /**
     * In app review instance
     */
    @Inject
    lateinit var reviewer: InAppReviewer

    /**
     * Notification permission checker instance
     */
    @Inject
    lateinit var notificationPermissionChecker: NotificationPermissionChecker

    /**
     * Deep link handler instance
     */
    @Inject
    lateinit var deepLinkHandler: AbstractDeeplinkHandler

    /**
     * Binding class of the activity
     */
    lateinit var binding: ActivityRootBinding
    /**
     * Receives the dialog requests of the HomeDialogs overrides below.
     */
    private val dialogDelegate = DialogDelegation()
    /**
     * Owns the audio player fragment reference and its attachment to the layout; the
     * player-related public methods here only forward to it.
     */
    private val audioDelegate = AudioDelegation()

    /**
     * My Home fragment
     */
    private val fragmentMyHome by lazy {
        // Created once on first access, so identity checks such as currentFragment !=
        // fragmentMyHome compare against the same instance for the activity's whole life.
        MyHomeFragment()
    }

    /**
     * Explore fragment
     */
    private val exploreFragment by lazy {
        ExploreFragment()
    }

    /**
     * Games fragment
     */
    private val gamesFragment by lazy {
        GamesListFragment()
    }

    /**
     * Catalog fragment
     */
    private val catalogFragment by lazy {
        CatalogFragment()
    }

    /**
     * Library fragment
     */
    private val libraryFragment by lazy {
        LibraryFragment()
    }

    /**
     * Holds the view model of the activity
     */
    internal val viewModel by viewModels<RootViewModel>()

    /**
     * The view model under the name the root screen's collectors read
     */
    internal val rootViewModel get() = viewModel

    /**
     * Holds the view model of the app bar
     */
    internal val appBarViewModel by viewModels<RootAppBarViewModel>()

    /**
     * Current displayed navigation fragment
     */
    var currentFragment: Fragment? = null
        /**
         * Only showFragment assigns it, before its transaction commits, so it already names the
         * newly requested tab while that commit is pending.
         */
        private set

    /**
     * Holds the home redirect function
     */
    private var redirectToHome: () -> Unit = { selectBottomTab(R.id.myHomeFragment) }

    /**
     * Reads binding, so it must not be used before onCreate inflates the layout; the lateinit
     * would throw.
     */
    private val bottomNavigation get() = binding.bottomNavigation
    val audioPlayerFragment get() = audioDelegate.playerFragment

    /**
     * Selects the games tab at once if the tab container has a settled layout, otherwise on its
     * next layout pass. The listener removes itself first, so it fires only once.
     */
    private fun navigateToGames() {
        val navHostFragment = binding.navHostFragment
        // isLaidOut alone stays true after any past layout; also requiring no pending layout
        // request avoids switching tabs while a new layout is due.
        val isLaidOut = navHostFragment.isLaidOut && !navHostFragment.isLayoutRequested
        if (isLaidOut) selectBottomTab(R.id.gamesFragment)
        else navHostFragment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v?.removeOnLayoutChangeListener(this)
                selectBottomTab(R.id.gamesFragment)
            }
        })
    }

    /**
     * The topics screen opens as a separate activity over the home tab. Home is selected first
     * only when another tab is showing.
     */
    private fun navigateToTopics() {
        if (currentFragment != fragmentMyHome) {
            selectBottomTab(R.id.myHomeFragment)
        }
        startActivity(Intent(this, InterestPreferencesActivity::class.java))
    }

    /**
     * Works like navigateToGames but for the library tab: it selects now if laid out, otherwise
     * once on the next layout.
     */
    private fun navigateToLibrary() {
        val navHostFragment = binding.navHostFragment
        val isLaidOut = navHostFragment.isLaidOut && !navHostFragment.isLayoutRequested
        if (isLaidOut) selectBottomTab(R.id.libraryFragment)
        else navHostFragment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v?.removeOnLayoutChangeListener(this)
                selectBottomTab(R.id.libraryFragment)
            }
        })
    }

    /**
     * Like navigateToTopics, it puts the home tab underneath before starting the title selection
     * activity.
     */
    private fun navigateToHomePublications() {
        if (currentFragment != fragmentMyHome) {
            selectBottomTab(R.id.myHomeFragment)
        }
        startActivity(Intent(this, TitlesSelectionActivity::class.java))
    }

    /**
     * selectBottomTab changes selectedItemId, which reaches onNavigationItemSelected and swaps
     * currentFragment, so the cast right after sees the library fragment. If the menu lacks that
     * item, the cast fails on any other tab and nothing happens.
     */
    private fun navigateToDownloads() {
        if (currentFragment != libraryFragment) {
            selectBottomTab(R.id.libraryFragment)
        }
        (currentFragment as? LibraryFragment)?.doActionOnViewCreated {
            it.showDownloads()
        }
    }

    /**
     * Same flow as navigateToDownloads, ending in the library's saved articles view.
     */
    private fun navigateToSavedArticles() {
        if (currentFragment != libraryFragment) {
            selectBottomTab(R.id.libraryFragment)
        }
        (currentFragment as? LibraryFragment)?.doActionOnViewCreated {
            it.showSavedArticles()
        }
    }

    /**
     * Finishes this activity after starting authentication, so back does not return to the tabs.
     */
    internal fun redirectToAuthentication() {
        startActivity(createIntent())
        finish()
    }

    fun setAudioPlayerFragment(fragment: AudioPlayerFragment?) {
        audioDelegate.playerFragment = fragment
    }

    /**
     * Forwarded unchanged to the audio delegate; layoutAudioPlayer calls it with this activity's
     * own container, bottom bar and overlay.
     */
    fun attachAudioPlayer(
        activity: FragmentActivity,
        containerView: View,
        containerId: Int,
        bottomNavigation: View?,
        overlayContainer: View?
    ) {
        audioDelegate.attach(activity, containerView, containerId, bottomNavigation, overlayContainer)
    }

    fun hideAudioPlayer() {
        audioDelegate.collapsePlayer()
    }

    fun setAudioPlayerPadding(padding: Int) {
        audioDelegate.updateBottomMargin(padding)
    }

    fun setAudioPlayerDark(isDark: Boolean) {
        audioDelegate.setPlayerVisible(isDark)
    }

    /** The library's edition mode takes the screen's bottom: the tabs hide while it lasts. */
    fun setLibraryEditMode(isEditMode: Boolean) {
        bottomNavigation.visibility = if (isEditMode) View.GONE else View.VISIBLE
    }

    /**
     * Replaces the view the audio delegate positions the player against.
     */
    fun setBottomNavigation(bottomNavigation: View) {
        audioDelegate.updateBottomNavigation(bottomNavigation)
    }

    /**
     * Anchors a coach mark balloon above the bottom bar item with the given menu id; if no view
     * has that id, nothing is shown.
     */
    private fun showCoachMark(
        message: Int,
        anchor: Int,
        coachMarkContext: CoachMarkContext
    ) {
        bottomNavigation.findViewById<View>(anchor)?.let {
            // The balloon closes on a tap inside it but not outside. Its dismiss listener reports
            // the context to viewModel.showCoachMark, and ShowCoachMark one-time states from the
            // view model come back into this method through collectOneTimeUI.
            val balloon = CoachMarkFactory(this).createBalloon(
                lifecycleOwner = this,
                subtitle = message,
                displayCloseButton = false,
                arrowOrientation = ArrowOrientation.BOTTOM,
                dismissOnClick = true,
                dismissOnClickOutside = false,
                onDismissListener = { viewModel.showCoachMark(coachMarkContext) }
            )
            balloon.showAlignTop(it)
        }
    }

    /**
     * Opens the PartnerLegals LKActivity
     * @param context to start the [PartnerLegalsActivity]
     */
    internal fun openPartnerLegals(context: Context) {
        context.startActivity(
            FlaggedIntent(context, PartnerLegalsActivity::class.java)
                .apply {
                    flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
                }
        )
        // Passing 0 for both animations starts the partner legal screen without a transition.
        overridePendingTransition(0, 0)
    }

    /**
     * Clears the fragments of the fragment manager
     */
    private fun clearFragments() {
        // Removes every fragment the manager holds, including ones restored after recreation, in
        // one transaction, so the tabs are then added afresh by showFragment.
        val fragmentsRemoved = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach {
            fragmentsRemoved.remove(it)
        }
        fragmentsRemoved.commit()
    }

    /**
     * Collects the one time view state of the activity
     */
    private fun collectOneTimeUI() {
        // The collector runs only while the activity is resumed: on pause its coroutine is
        // cancelled, and on the next resume collection starts again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.oneTimeUiState.collect {
                    // The event is read with peek(). NoInternet and the two permission results
                    // need no action here.
                    when (val event = it.peek()) {
                        is RootOneTimeUIState.NoInternet -> Unit
                        is RootOneTimeUIState.UpdateDetected -> this@RootActivity.showUpdateDialog(
                            this@RootActivity,
                            event.updateResult
                        )
                        is RootOneTimeUIState.OpenDeeplink -> {
                            handleDeeplinkCallback(event.deepLink)
                        }
                        is RootOneTimeUIState.ShowNotificationAlert -> {
                            this@RootActivity.showNotificationAlertDialog()
                        }
                        is RootOneTimeUIState.NotificationPermissionRefused -> Unit
                        is RootOneTimeUIState.NotificationPermissionAccepted -> Unit
                        is RootOneTimeUIState.ShowCoachMark -> {
                            // Only the three tab contexts map to a string and a menu anchor; any
                            // other context is ignored.
                            when (val context = event.context) {
                                CoachMarkContext.MyHomeTab -> {
                                    showCoachMark(
                                        R.string.coachmark_tabBar_home_text,
                                        R.id.myHomeFragment,
                                        context
                                    )
                                }
                                CoachMarkContext.ExploreTab -> {
                                    showCoachMark(
                                        R.string.coachmark_tabBar_explore_text,
                                        R.id.exploreFragment,
                                        context
                                    )
                                }
                                CoachMarkContext.LibraryTab -> {
                                    showCoachMark(
                                        R.string.coachmark_tabBar_library_text,
                                        R.id.libraryFragment,
                                        context
                                    )
                                }
                                else -> Unit
                            }
                        }
                        is RootOneTimeUIState.OpenPartnerLegals -> openPartnerLegals(this@RootActivity)
                        is RootOneTimeUIState.ShowErrorDialog -> showErrorDialog(this@RootActivity)
                        is RootOneTimeUIState.Home -> showOneTimeEvent(event.event)
                    }
                }
            }
        }
    }

    /**
     * Collects the view state of the activity
     */
    private fun collectUIState() {
        // Runs in its own coroutine, separate from the one-time collector, so handling a one-time
        // event does not hold back state updates.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect {
                    when (it.onboardingState) {
                        is OnBoardingState.TooManyDevices -> {
                            // return@collect ends handling of this emission only, so the loader's
                            // visibility is not updated for it. handleTooManyDevices calls
                            // disableTooManyDevicesHandler after showing its dialog.
                            if (!viewModel.shouldHandleTooManyDevices) { return@collect }
                            this@RootActivity.handleTooManyDevices()
                        }
                        else -> Unit
                    }
                    // On every emission that reaches here, the loader overlay follows isLoading.
                    if (it.isLoading) {
                        binding.loaderFrameLayout.show()
                    }
                    else {
                        binding.loaderFrameLayout.hide()
                    }
                }
            }
        }
    }

    /**
     * Shows a particular fragment
     * @param fragment to show
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        // Hides the previous tab instead of removing it, so a tab keeps its fragment and views
        // once added.
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        currentFragment = fragment
        // An already added fragment is shown again and has its onResume called directly; a new one
        // is added to the nav host under the given tag.
        if (fragment.isAdded) {
            transaction.show(fragment)
            fragment.onResume()
        } else {
            transaction.add(
                R.id.nav_host_fragment,
                fragment,
                tag
            )
        }
        transaction.commit()
    }

    /**
     * Shows at most one coach mark per call, checking home, explore and library in that order and
     * using the first context for which isCoachMarkShown returns true. If the bottom bar has no
     * settled layout yet, the same check runs once on its next layout pass.
     */
    fun showCoachMarks() {
        val isLaidOut = with(bottomNavigation) { isLaidOut && !isLayoutRequested }
        if (isLaidOut) {
            // First coach mark: Home
            if (viewModel.isCoachMarkShown(CoachMarkContext.MyHomeTab)) {
                showCoachMark(
                    R.string.coachmark_tabBar_home_text,
                    R.id.myHomeFragment,
                    CoachMarkContext.MyHomeTab
                )
            }
            // Second coach mark: Explore
            else if (viewModel.isCoachMarkShown(CoachMarkContext.ExploreTab)) {
                showCoachMark(
                    R.string.coachmark_tabBar_explore_text,
                    R.id.exploreFragment,
                    CoachMarkContext.ExploreTab,
                )
            }
            // Third coach mark: Library
            else if (viewModel.isCoachMarkShown(CoachMarkContext.LibraryTab)) {
                showCoachMark(
                    R.string.coachmark_tabBar_library_text,
                    R.id.libraryFragment,
                    CoachMarkContext.LibraryTab,
                )
            }
        }
        else {
            bottomNavigation.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before acting, so later layout changes do not
                    // show more balloons.
                    v?.removeOnLayoutChangeListener(this)
                    // First coach mark: Home
                    if (viewModel.isCoachMarkShown(CoachMarkContext.MyHomeTab)) {
                        showCoachMark(
                            R.string.coachmark_tabBar_home_text,
                            R.id.myHomeFragment,
                            CoachMarkContext.MyHomeTab
                        )
                    }
                    // Second coach mark: Explore
                    else if (viewModel.isCoachMarkShown(CoachMarkContext.ExploreTab)) {
                        showCoachMark(
                            R.string.coachmark_tabBar_explore_text,
                            R.id.exploreFragment,
                            CoachMarkContext.ExploreTab,
                        )
                    }
                    // Third coach mark: Library
                    else if (viewModel.isCoachMarkShown(CoachMarkContext.LibraryTab)) {
                        showCoachMark(
                            R.string.coachmark_tabBar_library_text,
                            R.id.libraryFragment,
                            CoachMarkContext.LibraryTab,
                        )
                    }
                }
            })
        }
    }

    /**
     * Handles the TooManyDevices
     */
    internal fun handleTooManyDevices() {
        // Show the related confirm dialog
        showConfirmDialog(this, positiveClick = {
            // Clear the authentication of the user
            viewModel.clearAuthentication()
            // Redirects to the onboarding page
            viewModel.onEvent(NavigationEvent.NavigateToConnexion(this))
        }, cancel = viewModel::onTooManyDevicesCancel)
        // Disable the handler of TooManyDevices
        viewModel.disableTooManyDevicesHandler()
    }

    /**
     * A clicked article starts through the audio delegate rather than by opening the reader.
     */
    override fun onArticleClicked(articleId: String) {
        audioDelegate.onArticleClicked(articleId)
    }

    /**
     * Both forward to the dialog delegate with the caller's context.
     */
    override fun showPermissionDialog(context: Context, positiveClick: () -> Unit) {
        dialogDelegate.showPermissionDialog(context, positiveClick)
    }

    override fun showSettingsDialog(context: Context) {
        dialogDelegate.showErrorOfferDialog(context)
    }

    /**
     * Order matters here. The view model is notified first, then the layout is inflated and set.
     * The deep link callback is registered before onResume hands it any intent. The collectors
     * start next, and the first tab and the audio player are set up last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding exists, so it must not touch any view.
        viewModel.onTabsReached()

        // Init binding and enable edge to edge with the root view
        binding = ActivityRootBinding.inflate(layoutInflater)
        val root = binding.root
        enableEdgeToEdge()
        with(binding) {
            // enableEdgeToEdge draws content under the system bars. The listener pads the app bar
            // by the top inset and the bottom bar by the bottom inset, so neither sits beneath
            // those bars.
            this.root.applyInsetsListener { insets ->
                rootAppBar.updatePadding(top = insets.top)
                bottomNavigation.updatePadding(bottom = insets.bottom)
            }
        }

        binding.rootAppBar.apply {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val uiState by appBarViewModel.uiState.collectAsStateWithLifecycle()
                val context = LocalContext.current
                // On the home entry the title gets the profile name appended after a space; on
                // every other entry it is the resolved title alone. rememberUpdatedState keeps the
                // latest value across recompositions.
                val title by rememberUpdatedState(
                    if (uiState.currentNavEntry == RootNavEntry.HOME) {
                        "${uiState.title.resolve(context)} ${uiState.profileName.orEmpty()}"
                    } else uiState.title.resolve(context)
                )
                // The beta label appears only for entries flagged isBetaFeature.
                val betaLabel = if (uiState.currentNavEntry.isBetaFeature)
                    getString(R.string.games_header_beta)
                    else null
                // Track lifecycle events for this screen
                val lifecycleEvent = rememberLifecycleEvent()
                // Keyed on the latest lifecycle event, so the effect restarts and calls
                // handleLifecycleEvent each time that event changes.
                LaunchedEffect(lifecycleEvent) {
                    handleLifecycleEvent(lifecycleEvent, this@RootActivity)
                }
                AppTheme {
                    AppBarChooser(
                        uiState = uiState,
                        title = title,
                        largeTitle = title,
                        betaLabel = betaLabel,
                        onEvent = { when (it) {
                            is RootAppBarEvent.OnSearchTap -> {
                                // Search taps are handled here instead of going to the app bar
                                // view model. The lambda reads currentFragment when
                                // navigateToSearch calls it, not at the moment of the tap.
                                navigateToSearch {
                                    currentFragment is CatalogFragment
                                }
                            }
                            else -> appBarViewModel.onEvent(it)
                        } },
                        onNavigationEvent = { viewModel.onEvent(it) },
                        modifier = Modifier.fillMaxSize(),
                        hasDrawer = false,
                        onCheckDrawer = { viewModel.onEvent(it) },
                        closeDrawer = {
                            this@apply.findViewTreeMenuDrawerOwner()?.closeDrawer()
                        }
                    )
                }
            }
        }

        binding.rootAppBar2.apply {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // The drawer owner is looked up from the root view's tree when the drawer is
                    // composed, and its scope and state drive HomeDrawer.
                    val menuDrawerOwner = binding.root.findViewTreeMenuDrawerOwner()!!
                    HomeDrawer(
                        scope = menuDrawerOwner.scope,
                        drawerState = menuDrawerOwner.state,
                        drawerUiState = viewModel.drawerUiState,
                        onClose = menuDrawerOwner::closeDrawer,
                        onEvent = viewModel::onEvent,
                        onOpenPartnerLegals = {
                            openPartnerLegals(this@RootActivity)
                        },
                    )
                }
            }
        }

        setContentView(root)

        // Init deep link handler
        deepLinkHandler.initCallback(this)

        // Set navigation listeners
        bottomNavigation.setOnItemSelectedListener(this)
        // This activity answers both listeners: a new selection swaps fragments, and a repeated
        // tap goes to the current fragment.
        bottomNavigation.setOnItemReselectedListener(this)

        // Set loader view
        Glide.with(this)
            .load(R.raw.loader)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.loaderImageView)

        // Find existing fragment if the activity is recreated
        val previousFragment = supportFragmentManager.findFragmentByTag(
            AudioPlayerFragment::class.java.simpleName
        )
        // The player fragment is found by its simple class name used as tag. After recreation this
        // restores the delegate's reference; on a fresh start it is null.
        setAudioPlayerFragment(previousFragment as? AudioPlayerFragment)

        // Init view state and one time view state collectors
        collectUIState()
        // A second collector, also running only while resumed, calls collectUiState.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { collectUiState() } }
        collectOneTimeUI()

        // Init the tabbar layout and navigation
        setupInitialTab()
        // The audio player is attached only once the bottom bar has a settled layout, since the
        // delegate receives the bar as a view; otherwise attachment waits one layout pass.
        val isLaidOut = with(bottomNavigation) { isLaidOut && !isLayoutRequested }
        if (isLaidOut) layoutAudioPlayer()
        else bottomNavigation.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                layoutAudioPlayer()
            }
        })
    }

    /**
     * Layout the audio player in the container
     */
    private fun layoutAudioPlayer() {
        attachAudioPlayer(
            this,
            binding.audioPlayerContainer,
            R.id.audio_player_container,
            binding.bottomNavigation,
            binding.overlayContainer
        )
    }

    /**
     * Clears all fragments and shows the home tab directly through onNavigationItemSelected. It
     * then also selects the home item in the bar through redirectToHome, at once if the bar is
     * attached or else on its first attach.
     */
    private fun setupInitialTab() {
        clearFragments()
        val itemView = bottomNavigation.menu.findItem(R.id.myHomeFragment)
        itemView?.let {
            onNavigationItemSelected(it)
        }
        val view = bottomNavigation
        if (view.isAttachedToWindow) {
            redirectToHome()
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    redirectToHome()
                    // The listener is removed after its first call, so later reattachments do not
                    // jump back to home.
                    view.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * Replacing the activity's intent lets handleIntent, here and in the onResume that follows,
     * see the new link. handleIntent empties the data after its first pass.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        handleIntent()
    }

    /**
     * Returns true for every id, so the bar always shows the tapped item as selected. Ids outside
     * the five tabs change no fragment and send no app bar event.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navEntry = when (item.itemId) {
            // Handle fragment details display here
            R.id.myHomeFragment -> {
                showFragment(fragmentMyHome, "fragmentMyHome")
                // Only the home tab asks the view model for a tutorial, with the HOME source.
                viewModel.showTutorialIfNeeded(TutorialSourceEnum.HOME)
                RootNavEntry.HOME
            }
            R.id.exploreFragment -> {
                showFragment(exploreFragment, "exploreFragment")
                RootNavEntry.EXPLORE
            }
            R.id.gamesFragment -> {
                showFragment(gamesFragment, "gamesFragment")
                RootNavEntry.GAMES
            }
            R.id.catalogFragment -> {
                showFragment(catalogFragment, "catalogFragment")
                RootNavEntry.CATALOGUE
            }
            R.id.libraryFragment -> {
                showFragment(libraryFragment, "libraryFragment")
                RootNavEntry.LIBRARY
            }
            else -> null
        }
        // The app bar view model learns the new entry, which drives the title, the beta label and
        // the bar layout in the Compose app bar.
        navEntry?.let {
            val event = RootAppBarEvent.OnChangedScreen(it)
            appBarViewModel.onEvent(event)
        }

        return true
    }

    /**
     * Always returns false, so no options item is consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    /**
     * Only a current fragment that implements TabReselectListener reacts to a second tap on its
     * tab.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        when (val fragment = currentFragment) {
            is TabReselectListener -> fragment.onReselected()
        }
    }

    override fun showRetryDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit) {
        dialogDelegate.showRetryDialog(context, positiveClick, cancel)
    }

    override fun showConfirmDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit) {
        dialogDelegate.showLoggedOutDialog(context, positiveClick, cancel)
    }

    override fun showCancellableDialog(
        context: Context,
        positiveClick: () -> Unit,
        cancel: () -> Unit
    ) {
        dialogDelegate.showCancellableDialog(context, positiveClick, cancel)
    }

    override fun showInfoDialog(context: Context) {
        dialogDelegate.showErrorOfferNotFoundDialog(context)
    }

    override fun showErrorDialog(context: Context) {
        dialogDelegate.showErrorDialog(context)
    }

    override fun showPartnerDialog(context: Context, partnerName: String, positiveClick: () -> Unit, cancel: () -> Unit) {
        dialogDelegate.showSessionExpiredDialog(context, partnerName, positiveClick, cancel)
    }

    override fun showUpdateDialog(activity: Activity, updateResult: CheckAppUpdateResult) {
        dialogDelegate.showUpdateDialog(activity, updateResult)
    }

    /**
     * With the player expanded, back goes to the player. On the home tab with the player not
     * expanded, the activity finishes. On any other tab, back selects home instead of leaving.
     */
    override fun onBackPressed() {
        // Collapse the mini player
        when {
            audioPlayerFragment?.currentContainerState == ContainerStateHolder.ContainerUIState.Expanded -> {
                audioPlayerFragment?.onBackPressed()
            }
            currentFragment is MyHomeFragment -> {
                finish()
            }
            else -> {
                redirectToHome()
            }
        }
    }

    override fun dismissDialog() {
        dialogDelegate.dismissDialog()
    }

    /**
     * Runs on every resume: remote config is fetched, the current intent is handed to the deep
     * link handler, and the notification permission status is checked in a coroutine tied to the
     * activity.
     */
    override fun onResume() {
        super.onResume()
        RemoteConfig.fetchAndActivate()
        handleIntent()
        lifecycleScope.launch {
            notificationPermissionChecker.checkNotificationPermissionStatus(activity = this@RootActivity)
        }
    }

    /**
     * A retry from the connectivity flow, or request 303 returning RESULT_OK, leads to the
     * library's downloads view.
     */
    override fun onRetry() {
        navigateToDownloads()
    }

    private fun handleIntent() {
        // After the handler reads the intent, its data is set to Uri.EMPTY and its flags reset.
        // The next onResume calls this method again, and this keeps the same link from being
        // handed over twice.
        if (intent != null) {
            deepLinkHandler.handleIntent(intent)
            intent.data = Uri.EMPTY
            intent.flags = FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * Tab-type links go through the navigate helpers, which may wait for layout; reader, activity
     * and offer links act at once. Types not listed are ignored.
     */
    override fun handleDeeplinkCallback(deepLink: LKDeepLink) {
        when (deepLink.deepLinkType) {
            LKDeepLink.LKDeepLinkType.Library -> {
                navigateToLibrary()
            }
            LKDeepLink.LKDeepLinkType.Downloads -> {
                navigateToDownloads()
            }
            LKDeepLink.LKDeepLinkType.SavedArticles -> {
                navigateToSavedArticles()
            }
            LKDeepLink.LKDeepLinkType.Offer -> {
                // planId is parsed leniently: "12" becomes 12, while a non-numeric or null value
                // becomes null.
                viewModel.handleSpecificOffer(this, deepLink.accessCode, deepLink.planId?.toIntOrNull())
            }
            LKDeepLink.LKDeepLinkType.Explore -> {
                navigateToExplore()
            }
            LKDeepLink.LKDeepLinkType.Catalog -> {
                navigateToCatalog()
            }
            LKDeepLink.LKDeepLinkType.Newsstand -> {
                redirectToHome()
            }
            LKDeepLink.LKDeepLinkType.Games -> {
                navigateToGames()
            }
            LKDeepLink.LKDeepLinkType.Article -> {
                // The article is built from the link's feed hash code and formatted URL, and then
                // opened by the identifier that results.
                val lkArticle = LKArticle(
                    deepLink.feedHashCode,
                    deepLink.articleFormattedUrl
                )
                openArticle(articleIdentifier = lkArticle.identifier!!)
            }
            LKDeepLink.LKDeepLinkType.Audio -> {
                val lkArticle = LKArticle(
                    deepLink.feedHashCode,
                    deepLink.articleFormattedUrl
                )
                val identifier = lkArticle.identifier
                // doOnAttach runs the block now if the player container is attached, otherwise on
                // its first attach, so playback starts only once the container is in the window.
                binding.audioPlayerContainer.doOnAttach {
                    onArticleClicked(identifier!!)
                }
            }
            LKDeepLink.LKDeepLinkType.HomePublications -> {
                navigateToHomePublications()
            }
            LKDeepLink.LKDeepLinkType.Topics -> {
                navigateToTopics()
            }
            else -> Unit
        }
    }

    private fun openArticle(articleIdentifier: String) {
        // The ActionSource property tags the reader session with the deep link screen's analytics
        // value.
        val parameters = hashMapOf<String, Any>().apply {
            put("ActionSource", AnalyticScreens.deeplinkScreen.value)
        }
        // A single-item list with index 0 opens just that article.
        ReaderLauncher.openArticles(
            this,
            articles = listOf(LKArticle(articleIdentifier)),
            currentIndex = 0,
            properties = parameters
        )
    }

    /**
     * Same deferred selection as navigateToGames, for the catalog tab.
     */
    private fun navigateToCatalog() {
        val navHostFragment = binding.navHostFragment
        val isLaidOut = navHostFragment.isLaidOut && !navHostFragment.isLayoutRequested
        if (isLaidOut) selectBottomTab(R.id.catalogFragment)
        else navHostFragment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v?.removeOnLayoutChangeListener(this)
                selectBottomTab(R.id.catalogFragment)
            }
        })
    }

    /**
     * Same deferred selection as navigateToGames, for the explore tab.
     */
    private fun navigateToExplore() {
        val navHostFragment = binding.navHostFragment
        val isLaidOut = navHostFragment.isLaidOut && !navHostFragment.isLayoutRequested
        if (isLaidOut) selectBottomTab(R.id.exploreFragment)
        else navHostFragment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v?.removeOnLayoutChangeListener(this)
                selectBottomTab(R.id.exploreFragment)
            }
        })
    }

    /**
     * Request 178 asks the view model to check for a review with the ranking pop-in. Request 177
     * passes the update result only when data is present. Request 303 retries only on RESULT_OK.
     * Every code, handled or not, then reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            178 -> lifecycleScope.launch {
                viewModel.checkForReview(showPopinRanking = true)
            }
            177 -> lifecycleScope.launch {
                data?.let {
                    viewModel.handleAppUpdateResult(it, resultCode, this@RootActivity)
                }
            }
            303 -> {
                if (resultCode == Activity.RESULT_OK) {
                    onRetry()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // For request 1586, permission counts as granted only when the first result is
            // PERMISSION_GRANTED; an empty result array, as on cancellation, is treated as
            // refused.
            1586 -> {
                // If request is cancelled, the result arrays are empty.
                viewModel.handlePermissionResult(
                    granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED,
                    action = AnalyticScreens.myHomeScreen,
                    activity = null
                )
            }
        }
    }

    /**
     * index is a menu item id, since every caller passes R.id values. Setting selectedItemId
     * behaves like a tap and reaches onNavigationItemSelected, or onNavigationItemReselected if
     * that item is already selected; an id missing from the menu is skipped.
     */
    private fun selectBottomTab(index: Int) {
        with(bottomNavigation) {
            val menuItem = menu.findItem(index)
            if (menuItem != null) {
                selectedItemId = index
            }
        }
    }

    /** The side gutter of the root screen's pages: the headers' horizontal padding. */
    fun getGutterWidth(): Int = resources.getDimensionPixelSize(R.dimen.header_padding_horizontal)

}
