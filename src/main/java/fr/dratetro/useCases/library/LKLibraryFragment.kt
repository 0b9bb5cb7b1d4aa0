/*
 * Shows the user's library as one of two bodies, chosen on each resume from the shared view
 * model's subscription flag: a Compose library screen when the flag is true, otherwise a blocks
 * child fragment. onViewCreated binds the views, wires the clicks and toolbar, then observes the
 * shared view model, whose streams drive the progress bar, toasts, offers, tips, the login dialog,
 * share choosers and the logged-in or logged-out layout. Issue actions from the listener
 * interfaces are forwarded to that view model. Toast and tips views are held in fields that their
 * listener classes clear on dismissal, so each new one replaces any still showing.
 */
package fr.dratetro.useCases.library

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.AnalyticsScreen
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksFragmentListenerCompat
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.library.LibraryScreen
import co.belrovel.android.features.library.LibraryViewModel
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.LocalPage
import co.belrovel.android.models.SkeletonType

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.activity.home.AnalyticsDelegation
import fr.dratetro.activity.home.AnalyticsScreenProvider
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.activity.home.findViewTreeMenuDrawerOwner
import fr.dratetro.application.FlaggedIntent
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import fr.dratetro.model.LKIssue
import fr.dratetro.useCases.common.LKTipsBoxView
import fr.dratetro.useCases.issueActionView.LKIssueActionTypeListener
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signup.LKSignUpActivity
import co.belrovel.android.features.settings.deeplinkIntent
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.views.LKToastView

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.navigation3.LibrarySelection
import app.navigation3.NavigationAction

import navigation.LibraryNavigationEvent

import listeners.IssueListListener
import app.navigation4.OfferNavigator

import tracking.Tracker

class LKLibraryFragment :
    LKLibraryBaseFragment(),
    LKIssueActionTypeListener,
    IssueListListener,
    AnalyticsScreenProvider {
    private var loadingProgress: ProgressBar? = null

    private var toolbarSearchButton: ImageView? = null

    /**
     * Guards initComposeLibrary. onViewCreated resets it to false, so each newly created view gets
     * its Compose content set once.
     */
    private var composeViewAlreadyInit: Boolean = false

    private var libraryBlocks: FragmentContainerView? = null

    /**
     * Bound to the same container id as libraryBlocks: setContentVisibility toggles the container
     * through libraryBlocks and onResume through this field, so whichever runs last wins.
     */
    private var fragment: FragmentContainerView? = null

    private var loggedOutLayout: LinearLayout? = null

    private var loggedOutLibraryTitleTextView: TextView? = null

    private var loggedOutLibraryDescriptionTextView: TextView? = null

    private var btnLogin: Button? = null

    private var appBarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    private var composeView: ComposeView? = null

    /**
     * Toast currently shown, or null. showIssueActionToastView replaces it, and
     * ToastViewClickListener clears it on a secondary click.
     */
    internal var viewActionToastView: LKToastView? = null

    /**
     * Tips box currently shown, or null. showTipsBoxView replaces it, and TipsBoxSwipeListener
     * clears it when the box is swiped, closed or timed out.
     */
    internal var tipsBoxView: LKTipsBoxView? = null

    @Inject
    lateinit var deeplinkDelegate: AbstractDeeplinkHandler

    @Inject
    lateinit var offerNavigator: OfferNavigator

    private val analyticsDelegate: AnalyticsDelegation =
        AnalyticsDelegation(AnalyticsScreen.library())

    /**
     * Scoped to the host activity, so the instance outlives this fragment's views. Its
     * subscription flow picks the body in onResume and the branch in each goTo method.
     */
    private val viewModel: LKLibraryViewModel by activityViewModels()

    /**
     * Scoped to this fragment and handed to the Compose LibraryScreen, so selection events sent
     * here change what that screen shows.
     */
    private val libraryViewModel: LibraryViewModel by viewModels()

    /**
     * Built lazily once per fragment instance and kept across view recreation. This is why
     * onResume checks isAdded before adding it.
     */
    private val blocksFragment: BlocksFragmentListenerCompat by lazy {
        BlocksFragment.newInstance(
            parentScreenName = AnalyticsScreen.library(),
            skeletonType = SkeletonType.CustomRefreshableSkeletonType(LocalPage.USER_LIBRARY_ISSUES)
        )
    }

    private fun bindClicks() {
        // Starts sign-in directly, without the activity result request that the dialog in
        // showAlertConnexionView uses.
        btnLogin?.setOnClickListener {
            startActivity(
                FlaggedIntent(
                    requireContext(),
                    LKSignInActivity::class.java
                )
            )
        }
    }

    private fun bindViews() {
        // With no view there is nothing to bind, and every field stays as it was. It is called
        // from onViewCreated, where the view exists.
        val view = getView() ?: return
        loggedOutLayout = view.findViewById(R.id.library_logged_out_user_layout)
        loggedOutLibraryTitleTextView = view.findViewById(R.id.user_base_issue_empty_title)
        loggedOutLibraryDescriptionTextView =
            view.findViewById(R.id.library_logged_out_user_description)
        btnLogin = view.findViewById(R.id.library_login_button)
        appBarLayout = view.findViewById(R.id.library_appbar_layout)
        composeView = view.findViewById(R.id.compose_view)
        toolbarSearchButton = view.findViewById(R.id.toolbar_search_button)
        toolbar = view.findViewById(R.id.toolbar)
        libraryBlocks = view.findViewById(R.id.library_blocks_container_view)
        loadingProgress = view.findViewById(R.id.loading_library)
        fragment = view.findViewById(R.id.library_blocks_container_view)
    }

    /**
     * The flag is never cleared here, so setContent runs at most once per fragment view even
     * though onResume calls this on every resume.
     */
    private fun initComposeLibrary() {
        if (!composeViewAlreadyInit) {
            composeViewAlreadyInit = true
            // The composition is disposed when the view tree's lifecycle is destroyed. A new view
            // then needs setContent again, which the flag reset in onViewCreated allows.
            composeView?.apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    AppTheme {
                        LibraryScreen(
                            childFragmentManager,
                            libraryViewModel,
                            {
                                // Maps each navigation action emitted by the Compose screen to a
                                // deeplink, an activity start or the offer screen.
                                when (it) {
                                    NavigationAction.ExploreArticles -> {
                                        // The explore targets go through the injected deeplink
                                        // handler as app URLs rather than through direct intents.
                                        deeplinkDelegate.handleUrl(
                                            "exampleapp://explore"
                                        )
                                    }

                                    NavigationAction.ExploreIssues -> {
                                        deeplinkDelegate.handleUrl(
                                            "exampleapp://newsstand"
                                        )
                                    }

                                    // The built library screen's other targets, as the built library tab opens them.
                                    NavigationAction.OpenSearch -> LKSearchActivity.start(activity, null)
                                    NavigationAction.OpenSettings -> context?.startActivity(deeplinkIntent())
                                    NavigationAction.OpenOffer -> showOffersLight(OfferContextType.Saved)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    private fun manageMochaExperience() {
        // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it
        // on STOPPED. collectLatest then applies only the newest flag, so the search button is
        // visible just while the subscription flow is true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getSubscriptionFlow().collectLatest {
                    toolbarSearchButton?.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
        toolbarSearchButton?.setOnClickListener {
            LKSearchActivity.start(activity, null)
        }
    }

    /**
     * Null leaves both views unchanged. true shows the blocks container and hides the logged-out
     * layout, and false does the reverse.
     */
    private fun setContentVisibility(it: Boolean?) {
        when (it) {
            true -> {
                libraryBlocks?.visibility = View.VISIBLE
                loggedOutLayout?.visibility = View.GONE
            }

            false -> {
                libraryBlocks?.visibility = View.GONE
                loggedOutLayout?.visibility = View.VISIBLE
            }

            else -> Unit
        }
    }

    private fun showAlertConnexionView() {
        // Both buttons start their activity from the host activity with request code 200. The
        // result therefore goes to the activity's onActivityResult, not to this fragment.
        val alertBuilder: AlertDialog.Builder = AlertDialogBuilder(requireContext())
        alertBuilder.setMessage(getString(R.string.loginOrSubscribe))
        alertBuilder.setPositiveButton(
            getString(R.string.common_connect)
        ) { _: DialogInterface?, _: Int ->
            val signInIntent =
                FlaggedIntent(context, LKSignInActivity::class.java)
            signInIntent.action = Intent.ACTION_VIEW
            requireActivity().startActivityForResult(
                signInIntent,
                REQUEST_CODE_ACTION_SHARE
            )
        }
        alertBuilder.setNegativeButton(
            getString(R.string.common_subscribe)
        ) { _: DialogInterface?, _: Int ->
            val signupIntent =
                FlaggedIntent(context, LKSignUpActivity::class.java)
            signupIntent.action = Intent.ACTION_VIEW
            requireActivity().startActivityForResult(
                signupIntent,
                REQUEST_CODE_ACTION_SHARE
            )
        }
        alertBuilder.show()
    }

    /**
     * Cancels any running animation and fades out the previous toast before building the new one,
     * so the field references at most one toast.
     */
    private fun showIssueActionToastView(message: String) {
        if (viewActionToastView != null) {
            if (viewActionToastView?.animation != null) {
                viewActionToastView?.animation?.cancel()
            }
            viewActionToastView?.fadeOut()
            viewActionToastView = null
        }

        viewActionToastView = LKToastView(activity).apply {
            id = View.generateViewId()
            // The listener receives both the toast and this fragment, so it can fade the toast out
            // and null the field.
            setOnToastClickListener(ToastViewClickListener(this, this@LKLibraryFragment))
            setToastType(LKToastView.LKToastViewType.ClassicToast)
            setTextMessage(message)
            show()
        }
    }

    private fun showOffersLight(type: OfferContextType) {
        offerNavigator.openOffer(requireActivity(), type)
    }

    /**
     * Follows the same replace-then-show pattern as the toast. The context then decides which
     * preference flag records that the tip was shown: Library and Favorites each set their own
     * key, and any other context sets none.
     */
    private fun showTipsBoxView(message: String, context: IssueActionViewContext) {
        if (tipsBoxView != null) {
            if (tipsBoxView?.animation != null) {
                tipsBoxView?.animation?.cancel()
            }
            tipsBoxView?.slideOut()
            tipsBoxView = null
        }

        tipsBoxView = LKTipsBoxView(activity).apply {
            setTitleText(getString(R.string.tipsbox_msg_view_header))
            setDescriptionText(message)
            setOnTipsBoxSwipeListener(TipsBoxSwipeListener(this, this@LKLibraryFragment))
            show()
        }
        when (context) {
            IssueActionViewContext.Library -> LKUserPreferences.putBoolean(
                true,
                LKUserPreferences.tipsboxAddedToLibraryKey
            )

            IssueActionViewContext.Favorites -> LKUserPreferences.putBoolean(
                true,
                LKUserPreferences.tipsboxAddedToFavoriteKey
            )

            else -> Unit
        }
    }

    private fun subscribe() {
        // The loading flow is collected in the view lifecycle's scope without repeatOnLifecycle,
        // so it keeps collecting until the view is destroyed. The LiveData observers below are
        // likewise tied to viewLifecycleOwner.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLoadingFlow().collect {
                loadingProgress?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        viewModel.getToastMessage().observe(viewLifecycleOwner) { showIssueActionToastView(it) }
        viewModel.getOfferContext().observe(viewLifecycleOwner) { showOffersLight(it) }
        viewModel.getTips().observe(viewLifecycleOwner) { (title, ctx) ->
            showTipsBoxView(title, ctx)
        }
        // Only true opens the login-or-subscribe dialog; false is ignored.
        viewModel.loginRequiredFlow().observe(viewLifecycleOwner) {
            if (it) {
                showAlertConnexionView()
            }
        }
        viewModel.getIntent().observe(viewLifecycleOwner) {
            // Each emitted intent is wrapped in a chooser with an empty title and started from
            // this fragment with request code 200.
            startActivityForResult(Intent.createChooser(it, ""), REQUEST_CODE_ACTION_SHARE)
        }
        viewModel.getLibraryLoading().observe(viewLifecycleOwner) {
            setContentVisibility(it)
        }
    }

    fun goToDownloads() {
        // Reads the flow's current value, so the branch follows the flag at call time. Subscribers
        // switch the Compose screen through libraryViewModel, and others report the section to the
        // shared view model.
        if (viewModel.getSubscriptionFlow().value) {
            libraryViewModel.onEvent(LibrarySelection.SelectDownloadedIssues)
        } else {
            viewModel.onSectionClicked(LKLibraryEntry.DOWNLOADS)
        }
    }

    fun goToSavedArticles() {
        if (viewModel.getSubscriptionFlow().value) {
            libraryViewModel.onEvent(LibrarySelection.SelectSavedArticles)
        } else {
            viewModel.onSectionClicked(LKLibraryEntry.SAVED_ARTICLES)
        }
    }

    fun goToPublications() {
        // Subscribers get no action here. Only non-subscribers report the publication section.
        if (!viewModel.getSubscriptionFlow().value) {
            viewModel.onSectionClicked(LKLibraryEntry.PUBLICATION)
        }
    }

    override fun backToRoot() {
        // Posts a root navigation event to the shared view model instead of navigating directly.
        viewModel.postCommand(LibraryNavigationEvent.RootNavigationEvent)
    }

    override fun isOnEditMode() = false

    override fun setOnEditMode(update: Boolean) {
    }

    override fun didSelectActionAddToFavorite(issues: List<LKIssue>) {
        viewModel.addToFavorite(issues)
    }

    override fun didSelectActionSeeAllIssues(issues: List<LKIssue>?) {
    }

    override fun didSelectActionRemoveFromFavorite(issues: List<LKIssue>) {
        viewModel.removeFromFavorite(issues)
    }

    override fun didSelectActionRemoveFromLibrary(issues: List<LKIssue>?) {
    }

    override fun didSelectActionAddToLibrary(issues: List<LKIssue>) {
        viewModel.addToLibrary(issues)
    }

    override fun didSelectActionRemoveDownloads(issues: List<LKIssue>?) {
    }

    override fun didSelectActionDownload(issues: List<LKIssue>?) {
    }

    override fun didSelectActionRemoveFromReading(issues: List<LKIssue>) {
        viewModel.removeFromReading(issues)
    }

    override fun didSelectActionShare(issues: List<LKIssue>?) {
        viewModel.shareIssues(issues)
    }

    /**
     * Comes from the delegation built for the library screen. Its lifecycle owner is supplied
     * through registerLifecycleOwner.
     */
    override val analyticsScreen get() = analyticsDelegate.analyticsScreen

    override fun sendSegmentTracker() {
        Tracker.trackScreen(AnalyticsScreen.library())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.library_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views must be bound before the clicks, toolbar, search button and observers use them.
        // The flag reset lets onResume set Compose content on this new view.
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        bindClicks()
        setupActionBar()
        manageMochaExperience()
        composeViewAlreadyInit = false
        subscribe()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-expands the app bar, with animation, after each configuration change.
        appBarLayout?.setExpanded(true, true)
    }

    override fun registerLifecycleOwner(owner: LifecycleOwner) {
        analyticsDelegate.registerLifecycleOwner(owner)
    }

    override fun setupActionBar() {
        // Without a bound toolbar the action bar is left untouched, but the title assignment still
        // runs as a no-op. The host activity is cast to RootActivity, so any other host throws
        // ClassCastException.
        toolbar?.let {
            val activity = requireActivity() as RootActivity
            activity.setSupportActionBar(it)
            activity.supportActionBar?.let { actionBar ->
                setHasOptionsMenu(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setDisplayUseLogoEnabled(false)
                // Logged-in users get the logout icon, and no navigation listener is set here.
                // Logged-out users get the burger icon, and its click opens the menu drawer found
                // through the view tree.
                if (userHandler.isLoggedIn()) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_logout)
                } else {
                    actionBar.setHomeAsUpIndicator(R.drawable.burger_menu)
                    toolbar?.setNavigationOnClickListener { view?.findViewTreeMenuDrawerOwner()?.openDrawer() }
                }
            }
        }

        toolbar?.title = getString(R.string.menu_myspace_item_textview)
    }

    override fun onPageCancel() {
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a subscription change between resumes swaps the body.
        // Subscribers get the Compose screen, set once per view, and the blocks container is
        // hidden.
        if (viewModel.getSubscriptionFlow().value) {
            initComposeLibrary()
            fragment?.visibility = View.GONE
            composeView?.visibility = View.VISIBLE
        } else {
            fragment?.visibility = View.VISIBLE
            composeView?.visibility = View.GONE

            // The isAdded check stops a second resume from adding the same lazy fragment again.
            // The add also goes on the child back stack.
            if (!(blocksFragment as Fragment).isAdded) {
                childFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                    add(
                        R.id.library_blocks_container_view,
                        blocksFragment as Fragment
                    )
                    commit()
                }
            }
        }
    }

    override fun scrollToTop() {
        // Accessing the lazy property builds the blocks fragment if it does not exist yet, even
        // when the Compose body is the one showing.
        blocksFragment.scrollToTop()
    }

    override fun didSelectActionAddArticleToFavorite() {

    }

    companion object {
        /**
         * Request code shared by the share chooser and by both dialog buttons' sign-in and sign-up
         * starts.
         */
        const val REQUEST_CODE_ACTION_SHARE = 200

        fun newInstance() = LKLibraryFragment()
    }
}
