/*
 * Runs the app's main screen: a drawer menu, a bottom navigation bar that drives a ViewPager2 of
 * tab fragments (home, feed, search, library, and an optional offers page), and a mini audio
 * player container. onCreate builds the pager first, then wires the view model's LiveData and
 * flows. Their events rebuild the drawer and the tab list through configureCommonPagerItems, which
 * reads the login state from userHandler and the loaded offers from viewModel.offers. Deep links
 * in the intent go through processIntent, from onNewIntent and onResume, to the shared
 * DeepLinkHandlerImpl, whose listener is this activity, and openDeepLink routes each link type to
 * a tab, another screen or a view model action. Tab fragments are found by the tags ViewPager2
 * gives them, so each lookup depends on the adapter's current list of entries. Results from
 * launched screens come back through onActivityResult, keyed by request code.
 */
package fr.dratetro.activity

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import articlesfeed.LKArticlesFeedManager
import articlesfeed.LKArticlesFeedManagerObserverDelegate
import authentication.LKAuthenticationManagerObserverDelegate
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticScreens
import androidx.core.view.updatePadding
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.ui.AudioPlayerListener
import co.belrovel.android.audioplayer.utils.ContainerStateHolder.ContainerUIState
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.blocks.ui.ArticleAudioDelegate
import co.belrovel.android.coachmarks.CoachMarkFactory
import co.belrovel.android.collections.reader.CollectionArticleReaderFragment
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.handlers.PreferencesHandler
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.CheckAppUpdateResult
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.offline.NetworkState
import co.belrovel.android.reviews.InAppReviewer
import androidx.activity.enableEdgeToEdge
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.skydoves.balloon.ArrowOrientation
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import deeplink.ForwardedLinkBuilder
import di.AppEntryPoints
import dialogs.UserStatusDialog
import fr.dratetro.R
import fr.dratetro.adapter.menu.LKRootMenuEntry
import fr.dratetro.application.AppConfigurator
import fr.dratetro.application.LKApplication
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.databinding.ActivityLkRootBinding
import fr.dratetro.databinding.MenuLkRootBinding
import fr.dratetro.fragments.CNDummyFrag
import fr.dratetro.fragments.LKFeedCountryFragment
import fr.dratetro.fragments.reader.smart.LKArticlePageFragment
import fr.dratetro.manager.authenticationManager.LKAuthenticationManagerObserver
import fr.dratetro.manager.LKArticlesFeedManager.LKArticlesFeedManagerObserver
import fr.dratetro.model.CNFeedType
import fr.dratetro.model.LKCountry
import fr.dratetro.model.LKDeepLink
import fr.dratetro.model.LKDeepLink.LKDeepLinkType
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKUser
import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.useCases.feed.BaseFeedFragment
import fr.dratetro.useCases.mocha.MyHomeFragment
import fr.dratetro.useCases.library.LKLibraryFragment
import fr.dratetro.useCases.library.LKLibraryRootFragment
import fr.dratetro.useCases.newsFeed.NewsFeedFragment
import fr.dratetro.useCases.offers.BillingDelegation
import fr.dratetro.useCases.offers.CNLandingPageFragment
import fr.dratetro.useCases.offers.LKUnBounceOffersFragment
import app.navigation4.OfferNavigator
import co.belrovel.android.model.OfferContextType
import fr.dratetro.useCases.partnerLegals.PartnerLegalsActivity
import fr.dratetro.useCases.payment.createIntent as paymentSuccessIntent
import co.belrovel.android.features.issuePage.IssuePageActivity
import app.mapper.toIssue
import fr.dratetro.useCases.resetPassword.createIntent as resetPasswordIntent
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import fr.dratetro.useCases.searchRoot.SearchRootFragment
import fr.dratetro.useCases.searchRoot.categoriesNew.IssuesPagerActivity
import fr.dratetro.useCases.settings.LKSettingsActivity
import co.belrovel.android.features.settings.deeplinkIntent as settingsIntent
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signup.LKSignUpActivity
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import fr.dratetro.useCases.splash.createSplashIntent
import android.provider.Settings
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.DateConverter
import fr.dratetro.utils.DeepLinkDelegate
import fr.dratetro.utils.DeepLinkHandlerImpl
import fr.dratetro.utils.LKActionBarDrawerToggle
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.ToastHelper
import fr.dratetro.views.LKBottomNavigationView
import fr.dratetro.views.LKToastView
import fr.dratetro.views.imageView.LKImageView
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import mapper.CountryMapper
import navigator.CollectionNavigator
import app.reader2.ReaderLauncher
import rootpager.RootFragmentStateAdapter
import timber.log.Timber
import tracking.Tracker

/**
 * The class implements the authentication and feed manager callbacks, the deep link delegate and
 * both bottom navigation listeners itself. Registering this instance in onCreate is what routes
 * those events into the methods below, and onDestroy unregisters the two manager observers and the
 * page callback.
 */
@AndroidEntryPoint
class LKRootActivity : Hilt_LKRootActivity(), View.OnClickListener, LKAuthenticationManagerObserverDelegate,
    DeepLinkDelegate, LKArticlesFeedManagerObserverDelegate, BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener, ArticleAudioDelegate {

    /**
     * Top status bar inset in pixels. Only the window insets listener set in onCreate writes it,
     * so it stays 0 until the first insets arrive, and any updateStatusBarHeight call before then
     * pads nothing.
     */
    var statusBarHeight: Int = 0
        private set

    @Inject
    lateinit var collectionNavigator: CollectionNavigator

    @Inject
    @field:Named("UserPreferences")
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var preferencesDataStoreHandler: PreferencesHandler

    /**
     * Assigned in onCreate before any view is touched. Every view getter below reads it, so using
     * one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLkRootBinding
    private var drawerToggle: LKActionBarDrawerToggle? = null
    /**
     * onCreate recovers the player fragment by its tag after a recreation, and onResume creates
     * one when none was found; deep links and logout reach the player through this field.
     */
    private var audioPlayerFragment: AudioPlayerFragment? = null
    /**
     * Both observers are created and registered in onCreate, then unregistered and cleared in
     * onDestroy.
     */
    private var authObserver: LKAuthenticationManagerObserver? = null
    private var feedObserver: LKArticlesFeedManagerObserver? = null
    /**
     * Holds the last progress dialog shown; hideWaitingDialog cancels it and clears the reference.
     */
    private var waitingDialog: ProgressDialog? = null
    /**
     * The toast now on screen; each showSuccessNotification call replaces it.
     */
    private var toastView: LKToastView? = null

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var authenticationHandler: AuthenticationHandler

    @Inject
    lateinit var storeHandler: StoresHandlerImpl

    @Inject
    lateinit var reviewer: InAppReviewer

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * Observes purchase validation for subscribeOfferState.
     */
    private val billingDelegation = BillingDelegation()

    internal val viewModel: LKRootViewModel by viewModels()

    /**
     * The screen's view model, for the collectors and actions written beside this class.
     */
    internal fun viewModelOf(): LKRootViewModel = viewModel

    /**
     * Runs on every tab change, including the setCurrentItem calls made for the bottom navigation.
     * It re-applies the status bar padding for the new tab, leaves library edit mode once the
     * library is no longer shown, tracks the screen, and moves the options menu to the new page
     * only.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateStatusBarHeight()
            val libraryFragment = getCollectionFragment()
            // getMenuEntry already reads the new position here, so this holds when the library
            // fragment is still in edit mode but another tab is now current.
            if (getMenuEntry(viewpager) != LKRootMenuEntry.Library && libraryFragment != null
                && libraryFragment.isOnEditMode
            ) {
                libraryFragment.setOnEditMode(false)
            }
            reportCurrentTabScreen()
            updateOptionsMenu(position)
        }
    }

    val viewpager: ViewPager2
        get() = binding.pager

    val bottomNavigationView: LKBottomNavigationView
        get() = binding.bottomNavigation

    /** The tabs' pager, as the older collectors beside this class name it. */
    val pager: ViewPager2
        get() = viewpager

    val audioPlayerContainer: FragmentContainerView
        get() = binding.audioPlayerContainer

    private val menuBinding: MenuLkRootBinding
        get() = binding.menu

    private val rootLayout: FrameLayout
        get() = binding.root

    /**
     * ViewPager2's FragmentStateAdapter adds each page fragment with the tag "f" followed by the
     * item's id, so the fragment is looked up by that tag; for an item id of 3 the tag is "f3".
     * Returns null when no adapter is set or that page's fragment has not been added yet.
     */
    private fun getRootFragment(pager: ViewPager2, fragmentManager: FragmentManager, pos: Int): Fragment? {
        val fragmentAdapter = pager.adapter
        return if (fragmentAdapter != null) fragmentManager.findFragmentByTag("f" + fragmentAdapter.getItemId(pos)) else null
    }

    /**
     * Maps the pager's current position onto the adapter's list of entries. With four entries and
     * currentItem 4, the size check fails and null is returned instead of an index error.
     */
    private fun getMenuEntry(pager: ViewPager2): LKRootMenuEntry? {
        val fragmentAdapter = pager.adapter as RootFragmentStateAdapter?
        return if (fragmentAdapter?.entries != null && fragmentAdapter.entries.size > pager.currentItem) {
            fragmentAdapter.entries[pager.currentItem]
        } else null
    }

    /**
     * Returns -1 for a null entry, a missing adapter, or an entry that is not in the list, as with
     * Offer after the offers page has been removed.
     */
    private fun getMenuEntryPosition(pager: ViewPager2, entry: LKRootMenuEntry?): Int {
        val fragmentAdapter = pager.adapter as RootFragmentStateAdapter?
        return if (entry != null && fragmentAdapter != null)
            fragmentAdapter.entries.indexOf(entry)
        else -1
    }

    fun getCurrentMenuEntry(): LKRootMenuEntry? = getMenuEntry(viewpager)

    /**
     * Returns whether a link was handed to DeepLinkHandlerImpl. onNewIntent and onResume both call
     * this, so the stored intent is consumed the first time through.
     */
    fun processIntent(): Boolean {
        val intent = intent ?: return false
        var hasAction = false
        val url = intent.data
        if (url != null) {
            val urlStr = url.toString()
            Timber.d("unlink : %s", urlStr)
            if (urlStr.isNotEmpty()) {
                DeepLinkHandlerImpl.instance.handleDeepLink(urlStr)
                hasAction = true
            }
        }
        // Replacing the data with Uri.EMPTY means the onResume call that follows onNewIntent finds
        // no link to hand over a second time. The stored intent's flags are reset to CLEAR_TOP
        // alone.
        intent.data = Uri.EMPTY
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        return hasAction
    }

    /**
     * Each collector starts at creation and runs until the activity is destroyed, including while
     * it is stopped. The first two feed flow values back into the view model, and the last two
     * refresh the offer UI.
     */
    private fun collectOfferState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getLiveOfferPageURL().collect {
                    viewModel.setOfferPageURL(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getLiveTrackingData().collect {
                    viewModel.registerSegmentMeasureTimer(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each timer event is sent at most once, because getContentIfNotHandled returns
                // null after the first read. The pair's two values become the tracker event's
                // first two arguments.
                viewModel.getMeasureTimerDone().collect { event ->
                    event.getContentIfNotHandled()?.let {
                        viewModel.sendSegmentTrackerEvent(it.first, it.second, true)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getOffersLoaded().collect { onOffersLoaded() }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getOffersError().collect { error -> onOffersFailure(error) }
            }
        }
    }

    /**
     * Shows the update dialog for any result other than DoNothing. MandatoryUpgrade gets no
     * dismiss button, and while the network is reachable it also cannot be cancelled with back or
     * a tap outside; offline it stays cancelable. Every other result gets a dismiss button that
     * cancels the dialog.
     */
    private fun checkVersion(updateState: CheckAppUpdateResult) {
        if (updateState == CheckAppUpdateResult.DoNothing) {
            return
        }
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.update_version_title))
        builder.setMessage(getString(R.string.update_version_description))
        // The positive button opens this package's store page in the store app and finishes the
        // activity. When no activity handles the store scheme, it opens the web store page instead
        // and the activity stays open.
        builder.setPositiveButton(getString(R.string.update_version_ok_button)) { _, _ ->
            val appPackageName = packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                finish()
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }

        if (updateState == CheckAppUpdateResult.MandatoryUpgrade) {
            if (DeviceInfo.INSTANCE.isNetworkAvailable()) {
                builder.setCancelable(false)
            }
        } else {
            builder.setNegativeButton(R.string.update_version_notok_button) { dialog, _ -> dialog.cancel() }
        }
        builder.show()
    }

    /**
     * Runs on each true value from getUserLoggedIn. It hides the validation spinner, rebuilds the
     * drawer header, the offer CTA and the tab list for the logged-in user, then closes the drawer
     * and may show the user status dialog. Finally it asks for offers, and their outcome comes
     * back through onOffersLoaded or onOffersFailure.
     */
    private fun onUserLoggedIn() {
        binding.validateUserLoadingView.visibility = View.GONE
        setupMyProfileButtonV2()
        updateOfferButton()
        refreshOfferTab()
        setupMenu()
        invalidateOptionsMenu()
        closeMenuAndShowUserDialog()
        viewModel.fetchProvidedOffers()
    }

    /**
     * On failure only the drawer CTA and the offer item's visibility are refreshed. The pager's
     * pages stay as they are, because refreshPager is false.
     */
    private fun onOffersFailure(error: LKNetworkError?) {
        updateOfferButton()
        refreshOfferTab(false)
    }

    /**
     * The home fragment refreshes its offers. The first offer's popin image is preloaded only when
     * that fragment exists and the URL is non-empty. refreshOfferTab then adds or removes the
     * offers page, now that viewModel.offers has a value.
     */
    private fun onOffersLoaded() {
        updateOfferButton()
        val homePageFragment = findMyHomeFragment()
        if (homePageFragment != null) {
            homePageFragment.refreshOffers()
            val popinImageUrl = viewModel.offers?.firstOrNull()?.popinImageUrl
            if (!popinImageUrl.isNullOrEmpty()) {
                LKImageView.preload(popinImageUrl)
            }
        }
        refreshOfferTab()
    }

    /**
     * Opens a web view for a Webview link. When the first component contains "http", the full link
     * is opened; otherwise the second component is, so getComponents has to return at least two
     * items in that case.
     */
    private fun launchDeepLink(deepLink: LKDeepLink?) {
        if (deepLink?.link == null) {
            return
        }
        val components = deepLink.getComponents(deepLink.link) ?: return
        val first: String = components[0]
        LKWebViewActivity.start(this, if (first.contains("http")) deepLink.link else components[1])
    }

    override fun onClickOnFacebook(user: LKUser?) {
        showPartnerLegals(this, user)
    }

    private fun showPartnerLegals(context: Context, user: LKUser?) {
        var startIntent: Intent = Intent(context, PartnerLegalsActivity::class.java)
        startIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.startActivity(startIntent)
        overridePendingTransition(0, 0)
    }

    /**
     * Keeps a single toast on screen: a toast still showing slides out before the new one is
     * built.
     */
    private fun showSuccessNotification(message: String) {
        if (toastView != null) {
            toastView?.slideOut()
            toastView = null
        }
        toastView = LKToastView(this)
        toastView?.id = View.generateViewId()
        toastView?.setOnToastClickListener(object : LKToastView.ToastClickListener {
            // A secondary click dismisses and forgets the toast; a primary click does nothing.
            override fun onSecondaryClick(v: View) {
                if (toastView != null) {
                    toastView?.slideOut()
                    toastView = null
                }
            }

            override fun onPrimaryClick(v: View) {}
        })
        toastView?.setToastType(LKToastView.LKToastViewType.ClassicToast)
        toastView?.setTextMessage(message)
        toastView?.show()
    }

    private fun setupAudioPlayerListener() {
        // The listener is attached to whatever fragment audioPlayerFragment holds at this moment.
        // configureAudioPlayerFragment calls this again for every new fragment it creates.
        audioPlayerFragment?.setListener(object : AudioPlayerListener {
            // The container state is observed from the moment the player's view is created.
            override fun onPlayerViewCreated() {
                observeAudioPlayerContainerUIState()
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                // Slides the bottom navigation out while the player expands
                binding.bottomNavigation.translationY = resources.getDimension(R.dimen.bottom_nav_height) * progress
                // The container's bottom margin shrinks as the bar slides away. With a navigation
                // height h: at progress 0 the margin is h and the bar is in place; at 0.5 the bar
                // has moved h/2 and the margin is h/2; at 1 the bar is fully down and the margin
                // is 0. The margin is truncated to an Int.
                val container: View = binding.audioPlayerContainer
                container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = (resources.getDimension(R.dimen.bottom_nav_height)
                            - resources.getDimension(R.dimen.bottom_nav_height) * progress).toInt()
                }
            }
        })
    }

    /**
     * The user cannot dismiss this dialog. It stays until getCrossProWaiting emits false and
     * hideWaitingDialog cancels it.
     */
    private fun showWaitingDialog() {
        val dialog = ProgressDialog(this, R.style.LKProgressDialog)
        dialog.setTitle(getString(R.string.crosspro_waiting_title))
        dialog.setMessage(getString(R.string.crosspro_waiting_message))
        dialog.isIndeterminate = true
        dialog.setCancelable(false)
        dialog.show()
        waitingDialog = dialog
    }

    private fun hideWaitingDialog() {
        waitingDialog?.cancel()
        waitingDialog = null
    }

    /**
     * Shows the newsfeed coach mark only when the view model allows it. It is anchored to the
     * bottom navigation item at index Feed.ordinal once that view has been laid out. The pager
     * gets a translucent foreground to dim it, and the balloon's dismiss listener removes it.
     */
    private fun displayNewsfeedCoachmark() {
        if (viewModel.shouldShowCoachMark(CoachMarkContext.Newsfeed)) {
            val view = bottomNavigationView.getMenuItemView(LKRootMenuEntry.Feed.ordinal)
            view.doOnLayout { anchor ->
                CoachMarkFactory(this).createBalloon(
                    this,
                    subtitle = R.string.coachmark_homepage_newsfeed_text,
                    dismissOnClick = true,
                    arrowOrientation = ArrowOrientation.BOTTOM,
                    dismissOnClickOutside = false,
                    onDismissListener = { binding.pager.foreground = null }
                ).showAlignTop(anchor)
                // The dimming foreground goes on right after the balloon is shown and stays until
                // the balloon is dismissed.
                binding.pager.foreground = getDrawable(R.drawable.background_black_transparent)
            }
        }
    }

    /**
     * The player refresh runs only while the fragment is attached, so after a logout a player that
     * was never added is left alone.
     */
    private fun stopPodcast() {
        if (audioPlayerFragment?.isAdded == true) {
            audioPlayerFragment?.refresh()
        }
    }

    /**
     * Wires every view model stream for the screen. LiveData observers follow the activity
     * lifecycle by themselves. Each flow collector runs only in its named state and starts again
     * each time that state is re-entered, so a flow that replays its value on collection is
     * handled again after each stop and start (STARTED) or pause and resume (RESUMED).
     */
    private fun subscribe() {
        viewModel.getHideLibraryActionMenu().observe(this) { hideLibraryActionMenu() }

        viewModel.loading.observe(this) { isLoading ->
            binding.validateUserLoadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // launchWhenStarted suspends collection while the activity is stopped instead of
        // cancelling it. distinctUntilChangedBy { it } drops repeated equal values, so the menu is
        // rebuilt only when the legals value changes.
        lifecycleScope.launchWhenStarted {
            viewModel.getUserShowLegals().distinctUntilChangedBy { it }.collect {
                setupMenu()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUserLoggedIn().collect {
                    if (it) {
                        onUserLoggedIn()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getCountryChanged().collect { country ->
                    showCategoryList(country)
                }
            }
        }

        // The sign-up event is consumed as soon as it is read. If the activity is below STARTED at
        // that moment, the email sign-up screen is not opened and the event is not delivered
        // again.
        viewModel.getShowSignUp().observe(this) { event ->
            if (event.getContentIfNotHandled() != null) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    startActivity(createDeeplinkIntent(AuthenticationRoute.EmailSignUp(isUpsell = true).buildUri()))
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getSignInRequest().collect {
                    showSignInActivity()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getUserHasNoValidSubscription().collect {
                    if (it) {
                        setupMenu()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getPartnerLegalsRequest().collect {
                    showPartnerLegals(this@LKRootActivity, null)
                }
            }
        }

        // The waiting dialog follows the cross-connection state: true shows it and false cancels
        // it.
        viewModel.getCrossProWaiting().observe(this) { isWaiting ->
            if (isWaiting) {
                showWaitingDialog()
            } else {
                hideWaitingDialog()
            }
        }

        viewModel.getCrossProConnectionFailure().observe(this) { hasFailed ->
            if (hasFailed) {
                displayCrossProConnectionFailure()
            }
        }

        // A successful authentication restarts from the splash screen. An Error goes to
        // displayFailedUserIDAlert with the pending user and status code. Any other result is
        // ignored.
        viewModel.authenticationLiveData.observe(this) { result ->
            if (result is AuthenticationResult.Success) {
                startActivity(createSplashIntent(this))
            } else if (result is AuthenticationResult.Error) {
                displayFailedUserIDAlert(result.pendingUser, result.authenticationStatusCode)
            }
        }

        viewModel.appUpdateResult.observe(this) { updateVersionState -> checkVersion(updateVersionState) }

        // Losing the network locks the drawer closed, and regaining it unlocks it. Any other state
        // leaves the lock mode as it was.
        viewModel.networkState.observe(this) { state ->
            if (state == NetworkState.UNAVAILABLE) {
                togglePaperMenuLock(true)
            } else if (state == NetworkState.AVAILABLE) {
                togglePaperMenuLock(false)
            }
        }

        // Each restored-network event shows the success toast, replacing any toast still on
        // screen.
        viewModel.networkRestored.observe(this) {
            showSuccessNotification(getString(R.string.offline_view_retry_success))
        }

        viewModel.networkFailedToastLiveData.observe(this) { hasFailed ->
            if (hasFailed) {
                showSuccessNotification(getString(R.string.offline_view_retry_fails))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getOfferMenuUpdate().collect {
                    updateOfferButton()
                }
            }
        }
    }

    /**
     * Closes the drawer if it is open, then leaves it to UserStatusDialog to decide from
     * userHandler whether a status dialog appears.
     */
    private fun closeMenuAndShowUserDialog() {
        if (isMenuOpened()) {
            binding.drawerLayout.closeDrawer(menuBinding.linearlayout)
        }
        UserStatusDialog.showIfNeeded(supportFragmentManager, userHandler)
    }

    private fun hideLibraryActionMenu() {
        bottomNavigationView.setLibraryActionMenuVisibility(false)
    }

    /**
     * Only the Newsstand, Search and Library tabs send a screen event. Feed and Offer are not
     * tracked here, and nothing is sent when the current entry cannot be resolved.
     */
    private fun reportCurrentTabScreen() {
        val entry = getMenuEntry(viewpager) ?: return
        when (entry) {
            LKRootMenuEntry.Newsstand -> Tracker.trackScreen(AnalyticScreens.newsstandScreen)
            LKRootMenuEntry.Search -> Tracker.trackScreen(AnalyticScreens.searchScreen)
            LKRootMenuEntry.Library -> Tracker.trackScreen(AnalyticScreens.libraryScreen)
            else -> {}
        }
    }

    /**
     * Picks the first feed page from the current feed type. Any type other than FeedCountry or
     * NewsFeed gets a placeholder fragment. The !! throws if LKFeedCountryFragment.newInstance
     * returns null.
     */
    private fun getFeedFragment(): Fragment =
        when (getCurrentFeedType()) {
            CNFeedType.FeedCountry -> LKFeedCountryFragment.newInstance()!!
            CNFeedType.NewsFeed -> NewsFeedFragment.newInstance()
            else -> CNDummyFrag.newInstance()
        }

    /**
     * Replaces the feed page only when the live feed is available for the selected store and the
     * fragment now in the Feed slot is not already of the needed class, so repeated calls do not
     * recreate a matching page. When the live feed is not available, the current page is kept.
     */
    private fun updateFeedFragment(adapter: RootFragmentStateAdapter) {
        if (isLiveFeedAvailable()) {
            when (getCurrentFeedType()) {
                CNFeedType.NewsFeed -> {
                    if (findFeedFragment() !is NewsFeedFragment) {
                        adapter.updateItem(NewsFeedFragment.newInstance(), LKRootMenuEntry.Feed)
                    }
                }

                CNFeedType.FeedCountry -> {
                    if (findFeedFragment() !is LKFeedCountryFragment) {
                        val fragment: LKFeedCountryFragment = LKFeedCountryFragment.newInstance()
                        adapter.updateItem(fragment, LKRootMenuEntry.Feed)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Always updates the offer item's visibility in the bottom navigation. With refreshPager true,
     * it also rebuilds the pager pages through configureCommonPagerItems.
     */
    private fun refreshOfferTab(refreshPager: Boolean = true) {
        bottomNavigationView.setOfferActionMenuVisibility(shouldShowOfferTab())
        if (refreshPager) {
            configureCommonPagerItems()
        }
    }

    private fun updateConnectionStatusDot() {
        if (userHandler.isLogged) {
            menuBinding.connectionStatusImageView.setImageResource(R.drawable.status_green_dot)
        } else {
            menuBinding.connectionStatusImageView.setImageResource(R.drawable.status_red_dot)
        }
    }

    private fun getLibraryRootFragment(): Fragment =
        LKLibraryRootFragment.newInstance()

    /**
     * While viewModel.offers is still null, the CTA switches to its loading view; otherwise the
     * CTA and the offer tab are refreshed from the offers already held.
     */
    private fun setupOfferMenu() {
        if (viewModel.offers == null) {
            showOfferLoading()
        } else {
            updateOfferButton()
            refreshOfferTab()
        }
    }

    /**
     * Finds the feed page by its position in the adapter. Returns null when the page is not
     * created yet or is not a BaseFeedFragment.
     */
    private fun findFeedFragment(): BaseFeedFragment? {
        val fragment = getRootFragment(
            viewpager, supportFragmentManager,
            getMenuEntryPosition(viewpager, LKRootMenuEntry.Feed)
        )
        return fragment as? BaseFeedFragment
    }

    private fun getMyHomeFragment(): Fragment =
        MyHomeFragment()

    /**
     * Resets both the CTA and its loading view to GONE, then shows the CTA only when all of these
     * hold: the user is logged in, is not in the connect-with-partner flow, offers are loaded and
     * non-empty, a user object exists, and the account is not white-label limited. In every other
     * case the CTA stays hidden.
     */
    private fun updateOfferButton() {
        menuBinding.actionCtaButton.visibility = View.GONE
        menuBinding.offerLoadingView.visibility = View.GONE
        val isLimited = userHandler.isWhiteLabelLimited()
        if (userHandler.isLogged && !userHandler.shouldConnectUserWithPartner()) {
            if (!viewModel.offers.isNullOrEmpty() && userHandler.getUser() != null && !isLimited) {
                menuBinding.offerTitleTextView.text =
                    getString(R.string.menu_unlimited_offer_when_no_offer_white_label_title)
                menuBinding.offerDescriptionTextView.text = getString(R.string.menu_unlimited_offer_when_no_offer_desc)
                menuBinding.actionCtaButton.visibility = View.VISIBLE
            }
        }
    }

    private fun getSearchRootFragment(): Fragment =
        SearchRootFragment.newInstance()

    /**
     * Updates the drawer menu for the logged-in or logged-out state
     */
    private fun setupMyProfileButtonV2() {
        updateConnectionStatusDot()
        val isConnected = userHandler.isLogged
        menuBinding.menuDisconnectButton.visibility = if (isConnected) View.VISIBLE else View.GONE
        menuBinding.menuConnectionLayout.visibility = if (!isConnected) View.VISIBLE else View.GONE
        // A logged-in user with a user object gets one of three headers: partner SSO (partner
        // logo, standard header hidden), plain account (email), or partner account (email plus a
        // title built from the partner name). With no user object, only the unlimited text is
        // cleared.
        if (isConnected) {
            val user = userHandler.getUser()
            if (user != null) {
                val partner = userHandler.getPartner()
                val userLayoutVisibility: Boolean = !userHandler.isExternalyLoginUser()
                menuBinding.menuUserLayout.visibility = if (userLayoutVisibility) View.VISIBLE else View.GONE
                val connectedFromPartner =
                    userHandler.shouldConnectUserWithPartner() && userHandler.isExternalyLoginUser()
                menuBinding.menuSsoPartnerLayout.visibility = if (connectedFromPartner) View.VISIBLE else View.GONE
                // This repeats the connectedFromPartner condition above, so the logo branch
                // matches the visible SSO layout.
                if (userHandler.shouldConnectUserWithPartner() && userHandler.isExternalyLoginUser()) {
                    menuBinding.ssoPartnerLogo.setImageUrl(partner.welcomeLogoUrl)
                    menuBinding.menuHeaderLayout.visibility = View.GONE
                } else if (!userHandler.shouldConnectUserWithPartner() && !userHandler.isExternalPartner()) {
                    if (userHandler.isWhiteLabelLimited()) {
                        menuBinding.nameButton.text = user.email
                        menuBinding.nameButton.text = user.email
                    } else {
                        menuBinding.nameButton.text = user.email
                        menuBinding.headUnlimitedTextView.visibility = View.INVISIBLE
                    }
                } else {
                    menuBinding.nameButton.text = user.email
                    val message = getString(R.string.menu_offer_title, partner.name)
                    menuBinding.headUnlimitedTextView.text = message
                    menuBinding.headUnlimitedTextView.visibility = View.VISIBLE
                }
                menuBinding.actionMyProfileButton.setImageResource(R.drawable.ic_profil_on)
            } else {
                menuBinding.headUnlimitedTextView.text = ""
            }
        } else {
            menuBinding.menuHeaderLayout.visibility = View.VISIBLE
            menuBinding.menuUserLayout.visibility = View.GONE
            menuBinding.menuSsoPartnerLayout.visibility = View.GONE
            menuBinding.actionCtaButton.visibility = View.GONE
            menuBinding.menuConnectionLayout.visibility = View.VISIBLE
            menuBinding.actionMyProfileButton.setImageResource(R.drawable.ic_profil_off)
        }
        // The feed item follows live feed availability, and the new-content badge is hidden
        // whenever the feed type is not NewsFeed.
        bottomNavigationView.updateFeedMenuItem(isLiveFeedAvailable(), getCurrentFeedType())
        if (getCurrentFeedType() != CNFeedType.NewsFeed) {
            setNewContentBadgeVisibility(false)
        }
        // configureCommonPagerItems can add or remove the Offer page and then notifies the whole
        // data set, which can move the pager. The index taken before is set again if it changed,
        // so the user stays on the same position.
        val index = viewpager.currentItem
        configureCommonPagerItems()
        if (index != viewpager.currentItem) {
            viewpager.currentItem = index
        }
    }

    /**
     * Rebuilds the part of the tab list that can change. It adds or updates the Offer page when
     * shouldShowOfferTab is true and removes it otherwise, then swaps the feed page if needed.
     * require throws IllegalArgumentException if this runs before setupRootFragmentsPager has set
     * the adapter, so onCreate builds the pager before its first setupMyProfileButtonV2 call.
     */
    private fun configureCommonPagerItems() {
        val adapter = viewpager.adapter
        require(adapter is RootFragmentStateAdapter)
        if (shouldShowOfferTab()) {
            adapter.addOrUpdate(getOfferFragment(getUserOfferLink()), LKRootMenuEntry.Offer)
        } else {
            adapter.removeItem(LKRootMenuEntry.Offer)
        }
        updateFeedFragment(adapter)
        // notifyDataSetChanged makes the pager re-read every item. The offscreen limit is then set
        // to the full item count, which keeps each tab's fragment alive so the tag lookups in
        // getRootFragment keep finding them.
        adapter.notifyDataSetChanged()

        val pager: ViewPager2 = viewpager
        pager.offscreenPageLimit = adapter.itemCount
        // The page at the current position may have changed, so the options menu is handed out
        // again.
        updateOptionsMenu(pager.currentItem)
    }

    /**
     * Finds the library root page by its position in the adapter; null until that page exists.
     */
    private fun getCollectionFragment(): LKLibraryRootFragment? {
        val fragment = getRootFragment(
            viewpager, supportFragmentManager,
            getMenuEntryPosition(viewpager, LKRootMenuEntry.Library)
        )
        return fragment as? LKLibraryRootFragment
    }

    private fun setupListeners() {
        menuBinding.loginButton.setOnClickListener(this)
        menuBinding.registerButton.setOnClickListener(this)
        menuBinding.menuDisconnectButton.setOnClickListener(this)
        menuBinding.settingsButton.setOnClickListener(this)
        menuBinding.actionMyProfileButton.setOnClickListener(this)
        menuBinding.freeOfferButton.setOnClickListener(this)
        menuBinding.actionCtaButton.setOnClickListener(this)
    }

    /**
     * Runs when the selected country changes, and for store links. It rebuilds the drawer and the
     * menu first. For a logged-in user whose storeId is null or differs from the country's id, it
     * writes the new id, refreshes the user and shows the offer loading state. A logged-out user
     * always gets the loading state. The tab list is rebuilt last.
     */
    private fun showCategoryList(country: LKCountry) {
        setupMyProfileButtonV2()
        setupMenu()
        if (userHandler.isLogged) {
            val user = userHandler.getUser()
            if (user != null) {
                val storeId = user.storeId
                // For example, a storeId of 5 with country id 7 sets the user's storeId to 7 and
                // refreshes the user; a storeId already equal to 7 changes nothing here.
                if (storeId == null || storeId != country.countryId) {
                    user.storeId = country.countryId
                    userHandler.refreshUser(user)
                    showOfferLoading()
                }
            }
        } else {
            showOfferLoading()
        }
        configureCommonPagerItems()
    }

    private fun findMyHomeFragment(): MyHomeFragment? {
        val fragment = getRootFragment(
            viewpager, supportFragmentManager,
            getMenuEntryPosition(viewpager, LKRootMenuEntry.Newsstand)
        )
        return fragment as? MyHomeFragment
    }

    private fun getOfferFragment(offerPageUrl: String?): Fragment {
        // The built offers page finds the offers' page URL itself, with its back button and toolbar shown.
        val fragment = LKUnBounceOffersFragment.newInstance(
            LKUnBounceOffersFragment.LKOffersPageViewControllerContextType.LKOffersPageViewControllerContextSubscribe,
            LKUnBounceOffersFragment.OfferActionSource.OfferActionSourceMy5tab
        )
        return fragment
    }

    /**
     * Returns the view model's offer page URL only when at least one offer is loaded; null offers
     * and an empty list both give null. The first offer itself is used only for that check.
     */
    private fun getUserOfferLink(): String? {
        val offers = viewModel.offers
        return if (offers != null) {
            val liveSubOffer = offers.getOrNull(0)
            liveSubOffer?.let { viewModel.offerPageUrl }
        } else null
    }

    /**
     * Builds the adapter in a fixed order: Newsstand, Feed, Search, Library, and Offer last, only
     * when shouldShowOfferTab is true. onNavigationItemSelected and displayNewsfeedCoachmark use
     * the enum ordinal as the position, so this order has to match LKRootMenuEntry's declaration
     * order.
     */
    private fun setupRootFragmentsPager() {
        val fragmentAdapter = RootFragmentStateAdapter(this)
        fragmentAdapter.addOrUpdate(getMyHomeFragment(), LKRootMenuEntry.Newsstand)
        fragmentAdapter.addOrUpdate(getFeedFragment(), LKRootMenuEntry.Feed)
        fragmentAdapter.addOrUpdate(getSearchRootFragment(), LKRootMenuEntry.Search)
        fragmentAdapter.addOrUpdate(getLibraryRootFragment(), LKRootMenuEntry.Library)
        if (shouldShowOfferTab()) {
            fragmentAdapter.addOrUpdate(getOfferFragment(getUserOfferLink()), LKRootMenuEntry.Offer)
        }
        val pager = viewpager
        pager.adapter = fragmentAdapter
        pager.offscreenPageLimit = fragmentAdapter.itemCount

        // Disable swipe
        pager.isUserInputEnabled = false

        // Registered once here and unregistered in onDestroy.
        viewpager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * For an audio link, an account for which isCollectionAccessibility is true goes to the offer
     * flow, and the intent data is cleared. Otherwise the article id is loaded into the player
     * once the player container is attached to the window. The !! throws if the built article has
     * no identifier.
     */
    private fun manageAudio(deepLink: LKDeepLink) {
        if (viewModel.isCollectionAccessibility()) {
            // Present alert to redirect collection
            offerNavigator.openOffer(this, OfferContextType.AudioListen)
            // Consume intent
            intent.data = null
            return
        }
        audioPlayerContainer.doOnAttach {
            val identifier = LKArticle(deepLink.feedHashCode, deepLink.articleFormattedUrl).identifier
            onArticleSet(identifier!!)
        }
    }

    /**
     * Opens a non-empty link with an ACTION_VIEW intent; a null or empty link does nothing.
     */
    private fun proposeWebPage(link: LKDeepLink) {
        val url = link.link
        if (!url.isNullOrEmpty()) {
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    /**
     * The deep link is passed to sign-in as an extra under the key "UserRequestSignInDeepLinkKey".
     */
    private fun proposeLoginActivity(deepLink: LKDeepLink) {
        val intent: Intent = Intent(this, LKSignInActivity::class.java)
        intent.putExtra("UserRequestSignInDeepLinkKey", deepLink)
        startActivity(intent)
    }

    private fun getSearchFragment(): SearchRootFragment? =
        getRootFragment(viewpager, supportFragmentManager, getMenuEntryPosition(viewpager, LKRootMenuEntry.Search))
                as? SearchRootFragment

    /**
     * Fills in the email on sign-in only when hasNewPartnerVintege is false, the user is not
     * logged in externally, and an email is known.
     */
    private fun showSignInActivity() {
        val intent: Intent = Intent(this, LKSignInActivity::class.java)
        if (!userHandler.hasNewPartnerVintege() && !userHandler.isExternalyLoginUser()) {
            userHandler.getUserEmail()?.let {
                intent.putExtra("email", it)
            }
        }
        startActivity(intent)
    }

    private fun proposeConnection(link: LKDeepLink?) {
        if (link == null) return
        val intent: Intent = Intent(this, LKSignInActivity::class.java)
        intent.putExtra("email", link.userLogin)
        startActivity(intent)
    }

    /**
     * A country id of 0 means no country. Otherwise the matching store, if one is found, becomes
     * the selected store.
     */
    private fun setCountry(link: LKDeepLink) {
        if (link.countryId != 0) {
            storeHandler.findStoreById(link.countryId)?.let {
                viewModel.setSelectedStore(it)
            }
        }
    }

    private fun findOffersFragment(): LKUnBounceOffersFragment? {
        val fragment = getRootFragment(
            viewpager, supportFragmentManager,
            getMenuEntryPosition(viewpager, LKRootMenuEntry.Offer)
        )
        return fragment as? LKUnBounceOffersFragment
    }

    /**
     * Confirming logs out, tracks the event and clears the remembered last login; cancel does
     * nothing.
     */
    private fun displayDisconnectAlert() {
        AlertDialogBuilder(this)
            .setMessage(getString(R.string.menu_disconnect_alert_message))
            .setTitle(getString(R.string.menu_disconnect_alert_title))
            .setNegativeButton(getString(R.string.menu_disconnect_alert_btn_cancel)) { _, _ -> }
            .setPositiveButton(getString(R.string.menu_disconnect_alert_btn_disconnect)) { _, _ ->
                Tracker.trackEvent(AnalyticsEventNames.logOut)
                authenticationHandler.logout(false)
                LKUserPreferences.clearLastUserLogin()
            }
            .show()
    }

    /**
     * Retry asks the view model to connect again, and cancelling the dialog with back or a tap
     * outside cancels the connection. The dialog has no negative button.
     */
    private fun displayCrossProConnectionFailure() {
        AlertDialogBuilder(this)
            .setTitle(getString(R.string.crosspro_connection_fail))
            .setMessage(getString(R.string.crosspro_connection_retry))
            .setPositiveButton(getString(R.string.common_alert_button_retry)) { _, _ ->
                viewModel.retryCrossProConnection()
            }
            .setOnCancelListener { viewModel.cancelCrossProConnection() }
            .show()
    }

    /**
     * External login first shows the home tab, then lets the view model log in from the link; the
     * activity is passed to it through a WeakReference.
     */
    private fun redirectToExternalLogin(link: LKDeepLink) {
        showNewsstandTab()
        viewModel.loginFromDeepLink(link, WeakReference(this))
    }

    /**
     * For Feed and Article links, an account for which isCollectionAccessibility is true goes to
     * the offer flow with the intent data cleared. Otherwise, once the pager is laid out, the Feed
     * tab is selected and the feed fragment opens the article built from the link's feed hash and
     * URL.
     */
    private fun proposeReadingNews(deepLink: LKDeepLink) {
        if (viewModel.isCollectionAccessibility()) {
            // Present alert to redirect collection
            offerNavigator.openOffer(this, OfferContextType.ArticleRead)
            // Consume intent
            intent.data = null
            return
        }
        viewpager.doOnLayout {
            switchToTab(LKRootMenuEntry.Feed)
            val identifier = LKArticle(deepLink.feedHashCode, deepLink.articleFormattedUrl).identifier
            findFeedFragment()?.openArticle(identifier)
        }
    }

    private fun proposeProductPage(link: LKDeepLink) {
        // Builds an issue from the link's issue and publication ids and opens its page with the
        // publication name.
        IssuePageActivity.start(this, LKIssue().apply { issueId = link.issueId; publicationId = link.publicationId }.toIssue(), link.publicationName)
    }

    private fun showRootLibrary() {
        switchToTab(LKRootMenuEntry.Library)
    }

    /**
     * Tab changes go through the bottom navigation's selectedItemId, which calls
     * onNavigationItemSelected at once to move the pager. The action bar setup that follows
     * therefore runs on the page now current. Search and Offer have no action bar step.
     */
    private fun switchToTab(id: LKRootMenuEntry) {
        when (id) {
            LKRootMenuEntry.Newsstand -> {
                binding.bottomNavigation.selectedItemId = R.id.action_home
                findMyHomeFragment()?.setupActionBar()
            }
            LKRootMenuEntry.Feed -> {
                binding.bottomNavigation.selectedItemId = R.id.action_feed
                findFeedFragment()?.setupActionBar()
            }
            LKRootMenuEntry.Search -> {
                binding.bottomNavigation.selectedItemId = R.id.action_search
            }
            LKRootMenuEntry.Library -> {
                binding.bottomNavigation.selectedItemId = R.id.action_library
                getCollectionFragment()?.setupActionBar()
            }
            LKRootMenuEntry.Offer -> {
                binding.bottomNavigation.selectedItemId = R.id.action_offer
            }
            else -> {
            }
        }
    }

    /**
     * Three outcomes, checked in order. A link with a category goes to search with the link. A
     * link with selection 0, advertisement 0 and a positive publication id (for example 12) opens
     * that issue's page directly. Any other link selects the home tab and, when it names a
     * positive country that differs from the selected store, switches to that store's category
     * list.
     */
    private fun startProductPageFromStand(link: LKDeepLink) {
        if (link.categoryId != null) {
            LKSearchActivity.startWithDeepLink(this, co.belrovel.android.domain.deeplink.LKDeepLink(link.link, this))
            return
        }
        if (link.selectionId == 0 && link.advertismentId == 0 && link.publicationId > 0) {
            val paper = LKIssue()
            paper.publicationId = link.publicationId
            paper.issueId = link.issueId
            IssuePageActivity.start(this, paper.toIssue())
            return
        }
        if (getMenuEntry(viewpager) != LKRootMenuEntry.Newsstand) {
            switchToTab(LKRootMenuEntry.Newsstand)
        }
        val currentStoreId = storeHandler.getSelectedStore().id
        if (link.countryId > 0 && currentStoreId != null && link.countryId != currentStoreId) {
            storeHandler.findStoreById(link.countryId)?.let {
                showCategoryList(CountryMapper.toCountry(it))
            }
        }
    }

    /**
     * Called after every activity result. For result code 10011, each LKArticlePageFragment held
     * directly in a collection reader's child manager, or in the activity's own manager, reloads
     * its article. Fragments nested deeper are not reached.
     */
    private fun onArticleReaderResult(resultCode: Int) {
        if (resultCode == 10011) {
            supportFragmentManager.fragments.filterIsInstance<CollectionArticleReaderFragment>().forEach { fragment ->
                collectChildFragmentResult(fragment.childFragmentManager)
            }
            collectChildFragmentResult(supportFragmentManager)
        }
    }

    /**
     * Logged-out users always see the offer tab. Logged-in users see it only when they are neither
     * in the partner connection flow nor white-label limited, and at least one offer is loaded.
     */
    private fun shouldShowOfferTab(): Boolean {
        if (userHandler.isLogged) {
            if (userHandler.shouldConnectUserWithPartner() || userHandler.isWhiteLabelLimited()) {
                return false
            }
            if (viewModel.offers.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Going to page 0 before the wanted page makes the pager select that page afresh even when it
     * is already current, unless the wanted page is 0 itself.
     */
    private fun refreshPagerPosition(pager: ViewPager2, entry: LKRootMenuEntry) {
        val position = getMenuEntryPosition(pager, entry)
        pager.setCurrentItem(0, false)
        pager.setCurrentItem(position, false)
    }

    /**
     * Without an offer id, the home offer flow opens. Users logged in externally go to the upsell
     * email sign-up with the link attached. Everyone else subscribes to the given offer through
     * the view model.
     */
    private fun proposeFreeOffer(link: LKDeepLink) {
        if (link.offerId == null)
            offerNavigator.openOffer(this, OfferContextType.Home)
        else if (userHandler.isExternalyLoginUser())
            startActivity(createDeeplinkIntent(AuthenticationRoute.EmailSignUp(isUpsell = true, upsellDeeplink = link.link).buildUri()))
        else
            viewModel.subscribeToOffer(this, link.offerId ?: return)
    }

    /**
     * Confirming deletes the device profile through the view model; cancel does nothing.
     */
    private fun displayPublicDeviceLogoutAlert() {
        AlertDialogBuilder(this)
            .setMessage(getString(R.string.public_device_profile_logout_popup_message))
            .setTitle(getString(R.string.public_device_profile_logout_popup_title))
            .setNegativeButton(getString(R.string.public_device_profile_logout_popup_cancel)) { _, _ -> }
            .setPositiveButton(getString(R.string.public_device_profile_logout_popup_disconnect)) { _, _ ->
                viewModel.onClickDeleteProfile()
            }
            .show()
    }

    /**
     * Always hides the validation spinner. With a pending email and nobody logged in, sign-in
     * opens with the email and the status code's string, or null, as extras. With a pending email
     * while someone is logged in, nothing more happens. Without an email, a generic network error
     * toast appears.
     */
    private fun displayFailedUserIDAlert(
        pendingUser: PendingUser?,
        code: AuthenticationResult.AuthenticationStatusCode?
    ) {
        binding.validateUserLoadingView.visibility = View.GONE
        if (pendingUser?.email?.isNotEmpty() == true) {
            if (!userHandler.isLogged) {
                val intent: Intent = Intent(this, LKSignInActivity::class.java)
                val bundle = bundleOf(
                    "email" to pendingUser.email,
                    "error_code" to code?.toString(),
                )
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else {
            ToastHelper.showToast(getString(R.string.network_error_generic))
        }
    }

    /**
     * True when the feed type is FeedCountry and either no LastFeedDate is stored, or the stored
     * date parses to null or is earlier than the loaded feed's date; for example, yesterday
     * against today gives true. A missing stored date gives true even when no feed is loaded.
     * Other feed types, or no loaded feed with a stored date, give false.
     */
    private fun hasNewFeedArticles(): Boolean {
        if (getCurrentFeedType() != CNFeedType.FeedCountry) {
            return false
        }
        if (LKUserPreferences.getString("LastFeedDate") == null) {
            return true
        }
        var hasNewArticles = false
        val articlesFeed = LKArticlesFeedManager.sharedInstance.articlesFeed
        if (articlesFeed != null) {
            val feedDate = articlesFeed.feedDate
            val lastSeenDate = DateConverter.parse(LKUserPreferences.getString("LastFeedDate"))
            if (lastSeenDate == null || lastSeenDate < feedDate) {
                hasNewArticles = true
            }
        }
        return hasNewArticles
    }

    /**
     * Replaces whatever is in the player container and tags the new fragment with its class's
     * simple name, the tag onCreate searches for after a recreation. The listener is then attached
     * to the new fragment.
     */
    private fun configureAudioPlayerFragment(articleId: String?) {
        val fragment = if (articleId != null) {
            AudioPlayerFragment.newInstance(articleId)
        } else {
            AudioPlayerFragment.newInstance()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.audio_player_container, fragment, AudioPlayerFragment::class.java.simpleName).commit()
        audioPlayerFragment = fragment
        setupAudioPlayerListener()
    }

    /**
     * Only a visible CTA is swapped for the loading view, and INVISIBLE keeps its layout space.
     * When the CTA is hidden, nothing changes.
     */
    private fun showOfferLoading() {
        if (menuBinding.actionCtaButton.visibility == View.VISIBLE) {
            menuBinding.actionCtaButton.visibility = View.INVISIBLE
            menuBinding.offerLoadingView.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the options menu only to the page at position, switches it off for every other root
     * fragment, then rebuilds the menu. require throws unless the adapter is a
     * RootFragmentStateAdapter.
     */
    private fun updateOptionsMenu(position: Int) {
        val adapter = requireNotNull(viewpager.adapter)
        require(adapter is RootFragmentStateAdapter)
        val itemCount: Int = adapter.itemCount
        for (index in 0 until itemCount) {
            (adapter.rootFragments[index] as Fragment).setHasOptionsMenu(index == position)
        }
        invalidateOptionsMenu()
    }

    /**
     * Reads the first stored review status; an empty flow or a null value counts as not reviewed.
     * A review is requested only when shouldShow is true and the app has not been reviewed.
     */
    private suspend fun showRankingIfPossible(shouldShow: Boolean) {
        val alreadyReviewed = preferencesDataStoreHandler.observeStatus().firstOrNull() ?: false
        if (shouldShow && !alreadyReviewed) {
            reviewer.requestReview(this)
        }
    }

    /**
     * True when any of the partner's live feed ids equals the selected store id. A partner with no
     * live feed ids gives false.
     */
    private fun isLiveFeedAvailable(): Boolean {
        val liveFeed = userHandler.getPartner().liveFeed
        if (liveFeed != null) {
            for (feedId in liveFeed) {
                if (feedId == storeHandler.getSelectedStoreId()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * With a positive publication id and a positive issue id, that issue opens in
     * READER_MODE_UNKNOWN. Otherwise the reader opens with no issue in READER_MODE_FULL.
     */
    private fun proposeReader(deepLink: LKDeepLink?) {
        if (deepLink == null) return
        if (deepLink.publicationId > 0 && deepLink.issueId > 0) {
            val issue = LKIssue()
            issue.issueId = deepLink.issueId
            issue.publicationId = deepLink.publicationId
            val page = if (deepLink.page > 0) deepLink.page else -1
            ReaderLauncher.openIssue(this, issue, LKReaderDocument.ReaderMode.READER_MODE_UNKNOWN)
        } else {
            ReaderLauncher.openIssue(this, null, LKReaderDocument.ReaderMode.READER_MODE_FULL)
        }
    }

    /**
     * Selects the Search tab if needed, then hands the link to the search fragment once the pager
     * is laid out. doOnLayout runs at once when the pager is already laid out and no layout is
     * pending.
     */
    private fun proposeRequestSearch(link: LKDeepLink) {
        if (getCurrentMenuEntry() != LKRootMenuEntry.Search) {
            switchToTab(LKRootMenuEntry.Search)
        }
        viewpager.doOnLayout {
            getSearchFragment()?.openDeepLink(co.belrovel.android.domain.deeplink.LKDeepLink(link.link, this))
        }
    }

    private fun setupSettingsActivityBtn() {
        menuBinding.settingsLabel.text = getString(R.string.menu_settings_btn_title)
    }

    private fun setupDisconnectBtn() {
        menuBinding.menuDisconnectButton.text = getString(R.string.menu_disconnect_btn_title)
    }

    private fun setupLoginBtn() {
        menuBinding.registerButton.text = getString(R.string.menu_inscription_boutton)
        menuBinding.loginButton.text = getString(R.string.menu_connection_boutton)
        menuBinding.welcomeTitle.text = getString(R.string.menu_invitation_login)
        menuBinding.labelWelcomeTextView.text = getString(R.string.menu_invitation_text_white_label_login)
        menuBinding.freeOfferButton.text = getString(R.string.menu_unlimited_offer_try_button)
        menuBinding.labelPartnerOfferTitle.text = getString(R.string.partner_offer_menu_title)
    }

    /**
     * Re-applies the drawer's fixed labels and the bottom navigation titles. Login, logout, store
     * changes, and the legals and subscription streams all call it.
     */
    private fun setupMenu() {
        setupSettingsActivityBtn()
        setupDisconnectBtn()
        setupLoginBtn()
        bottomNavigationView.updateMenuTitles()
    }

    /** The stores changed (StoreListCollector): the menu and the tabs that follow the store are laid out again. */
    internal fun refreshStores() {
        setupMenu()
        configureCommonPagerItems()
    }

    private fun proposeSettingsPage(link: LKDeepLink) {
        startActivity(settingsIntent())
    }

    /**
     * The flag is set on the link object before settings opens at the newsletters route.
     */
    private fun showSettingsAndHighlightFieldLastNewsletters(link: LKDeepLink) {
        link.showSettingsNewsletters = true
        startActivity(settingsIntent(SettingsRoute.Newsletters.uri))
    }

    /**
     * Reloads each article page fragment held directly by the given manager.
     */
    private fun collectChildFragmentResult(fragmentManager: FragmentManager) {
        fragmentManager.fragments.filterIsInstance<LKArticlePageFragment>().forEach { fragment ->
            fragment.reloadArticle()
        }
    }

    /**
     * A hidden player frees the bottom of the pager. Any other state shows the container and pads
     * the pager's bottom by the mini player height so the player does not cover its content.
     */
    private fun observeAudioPlayerContainerUIState() {
        audioPlayerFragment?.containerStateLiveData?.observe(this) { state ->
            if (state == ContainerUIState.Hidden) {
                binding.audioPlayerContainer.visibility = View.GONE
                binding.pager.updatePadding(bottom = 0)
            } else {
                binding.audioPlayerContainer.visibility = View.VISIBLE
                binding.pager.updatePadding(bottom = resources.getDimensionPixelSize(R.dimen.audio_player_mini_height))
            }
        }
    }

    private fun showSettingsAndHighlightFieldEmailNotifications(link: LKDeepLink) {
        link.showSettingsNotifications = true
        startActivity(settingsIntent(SettingsRoute.Notifications.uri))
    }

    /**
     * Logout rebuilds the drawer, the header and the tabs for the logged-out state, which brings
     * the Offer tab back because shouldShowOfferTab is true when logged out. It also refreshes an
     * attached player and returns the search tab to its root.
     */
    override fun onLogOutSuccess() {
        setupMenu()
        setupMyProfileButtonV2()
        configureCommonPagerItems()
        invalidateOptionsMenu()
        stopPodcast()
        getSearchFragment()?.backToTabRootFragment()
    }

    /**
     * Selects the Library tab, then opens the downloads section only if the library's active child
     * is an LKLibraryFragment.
     */
    fun manageDownloads() {
        switchToTab(LKRootMenuEntry.Library)
        if (getCollectionFragment()?.activeFragment is LKLibraryFragment) {
            (getCollectionFragment()?.activeFragment as LKLibraryFragment).goToDownloads()
        }
    }

    fun reportMenuScreen() {
        Tracker.trackScreen(AnalyticScreens.menuScreen)
    }

    /**
     * On the home tab with a MyHomeFragment, the pager gets no top padding and the fragment
     * receives the inset itself, so its content can run under the status bar. On any other tab the
     * pager is padded by the inset. The audio container is always padded at the top.
     */
    fun updateStatusBarHeight() {
        if (getMenuEntry(viewpager) == LKRootMenuEntry.Newsstand && findMyHomeFragment() is MyHomeFragment) {
            viewpager.updatePadding(top = 0)
            findMyHomeFragment()?.setTopInset(statusBarHeight)
        } else {
            viewpager.updatePadding(top = statusBarHeight)
        }
        binding.audioPlayerContainer.setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * Creates a drawer toggle for the given toolbar, using the menu icon for both states tinted
     * content_dark, syncs it with the drawer's current state, and keeps it for options and
     * configuration handling.
     */
    fun setupDrawerToggle(toolbar: Toolbar?) {
        val toggle = LKActionBarDrawerToggle(this, binding.drawerLayout, toolbar, R.drawable.ic_menu, R.drawable.ic_menu)
        toggle.drawerArrowDrawable.color = ContextCompat.getColor(this, R.color.content_dark)
        toggle.syncState()
        binding.drawerLayout.addDrawerListener(toggle)
        drawerToggle = toggle
    }

    /**
     * Handles parsed deep links. A None link is ignored. A non-zero country id selects that store
     * first, as setCountry does, and then the link type picks the route.
     */
    override fun openDeepLink(deepLink: LKDeepLink) {
        if (deepLink.deepLinkType == LKDeepLinkType.None) return

        if (deepLink.countryId != 0) {
            storeHandler.findStoreById(deepLink.countryId)?.let {
                viewModel.setSelectedStore(it)
            }
        }

        when (deepLink.deepLinkType) {
            LKDeepLinkType.Newsstand, LKDeepLinkType.Publications -> startProductPageFromStand(deepLink)
            LKDeepLinkType.Offer -> proposeFreeOffer(deepLink)
            LKDeepLinkType.Feed -> {
                if (isLiveFeedAvailable()) {
                    proposeReadingNews(deepLink)
                }
            }
            LKDeepLinkType.Search -> proposeRequestSearch(deepLink)
            LKDeepLinkType.Category -> {
                deepLink.categoryId?.let {
                    IssuesPagerActivity.start(it, this)
                }
            }
            LKDeepLinkType.Library -> showRootLibrary()
            // A settings link opens settings directly only for a logged-in user and when the link
            // is not flagged for newsletters; otherwise sign-in opens carrying the link.
            LKDeepLinkType.Settings -> {
                if (!deepLink.showSettingsNewsletters && userHandler.isLogged) {
                    proposeSettingsPage(deepLink)
                } else {
                    proposeLoginActivity(deepLink)
                }
            }
            LKDeepLinkType.Countries -> setCountry(deepLink)
            LKDeepLinkType.Reader -> proposeReader(deepLink)
            // With a token, the view model validates it, the drawer closes, and the validation
            // spinner shows until the authentication result arrives. Without a token, the link
            // opens in a browser.
            LKDeepLinkType.ValidateAccount -> {
                if (!deepLink.accessToken.isNullOrEmpty()) {
                    viewModel.validateToken(deepLink.accessToken)
                    if (isMenuOpened()) binding.drawerLayout.closeDrawer(menuBinding.linearlayout)
                    binding.validateUserLoadingView.visibility = View.VISIBLE
                } else {
                    proposeWebPage(deepLink)
                }
            }
            LKDeepLinkType.ResetPassword -> {
                if (!deepLink.accessToken.isNullOrEmpty()) {
                    Timber.d("deepLink reset password token received")
                    startActivity(resetPasswordIntent(accessToken = deepLink.accessToken))
                }
            }
            // The article opens only when the live feed is available for the selected store; the
            // two log lines run either way.
            LKDeepLinkType.Article -> {
                if (isLiveFeedAvailable()) {
                    proposeReadingNews(deepLink)
                }
                Timber.d("deepLink Article feedHashCode %s", deepLink.feedHashCode)
                Timber.d("deepLink Article articleFormattedUrl %s", deepLink.articleFormattedUrl)
            }
            LKDeepLinkType.ExternalLogin -> {
                if (!userHandler.isLogged) {
                    redirectToExternalLogin(deepLink)
                }
            }
            // The token login runs in every case, with an empty group when none is given. Only
            // when both the token and the group are non-empty is a forwarded link built from the
            // link and its forwardable parameters and handed back to DeepLinkHandlerImpl to be
            // routed again.
            LKDeepLinkType.Authentication -> {
                Timber.d("Authentication from deepLink url")
                viewModel.loginWithToken(deepLink.token, null, null, deepLink.userGroup ?: "")
                if (!deepLink.token.isNullOrEmpty() && !deepLink.userGroup.isNullOrEmpty()) {
                    val url = ForwardedLinkBuilder.build(deepLink.link, deepLink.forwardableParameters)
                    DeepLinkHandlerImpl.instance.handleDeepLink(url)
                }
            }
            LKDeepLinkType.Login -> proposeConnection(deepLink)
            LKDeepLinkType.Webview -> launchDeepLink(deepLink)
            // requireNotNull throws IllegalArgumentException with the message below when a
            // collection link has no id.
            LKDeepLinkType.Collection -> {
                val collectionId = requireNotNull(deepLink.collectionId) { "A collection deeplink should always have an ID" }
                collectionNavigator.launch(this, collectionId, null)
            }
            LKDeepLinkType.EmailNotification -> {
                if (userHandler.isLogged) {
                    showSettingsAndHighlightFieldLastNewsletters(deepLink)
                }
            }
            LKDeepLinkType.Audio -> manageAudio(deepLink)
            LKDeepLinkType.Downloads -> manageDownloads()
            LKDeepLinkType.MyPublications -> manageIssuesLibrary()
            LKDeepLinkType.SavedArticles -> manageArticlesLibrary()
            LKDeepLinkType.Publication -> proposeProductPage(deepLink)
            // Upsell links act only for users logged in externally.
            LKDeepLinkType.Upsell -> {
                if (userHandler.isExternalyLoginUser()) {
                    startActivity(createDeeplinkIntent(AuthenticationRoute.EmailSignUp(isUpsell = true).buildUri()))
                }
            }
            LKDeepLinkType.PushNotifications -> {
                if (userHandler.isLogged) {
                    showSettingsAndHighlightFieldEmailNotifications(deepLink)
                }
            }
            else -> {}
        }
    }

    fun showFeedTab() {
        switchToTab(LKRootMenuEntry.Feed)
    }

    fun manageIssuesLibrary() {
        switchToTab(LKRootMenuEntry.Library)
        if (getCollectionFragment()?.activeFragment is LKLibraryFragment) {
            (getCollectionFragment()?.activeFragment as LKLibraryFragment).goToPublications()
        }
    }

    fun manageArticlesLibrary() {
        switchToTab(LKRootMenuEntry.Library)
        if (getCollectionFragment()?.activeFragment is LKLibraryFragment) {
            (getCollectionFragment()?.activeFragment as LKLibraryFragment).goToSavedArticles()
        }
    }

    override fun onArticleSet(articleId: String) {
        audioPlayerFragment?.loadArticle(articleId)
    }

    fun showNewsstandTab() {
        switchToTab(LKRootMenuEntry.Newsstand)
    }

    /**
     * The feed fragment receives every result first, whatever the request code. Request 177 goes
     * to the view model inside a coroutine, 178 may ask for an in-app review, and 302 is passed on
     * to the view model. 2022 with RESULT_OK tracks the subscription, restarts this activity with
     * FLAG_ACTIVITY_CLEAR_TASK and opens the payment success screen. The reader reload check runs
     * after all of these.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment = findFeedFragment()
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        when (requestCode) {
            177 -> {
                lifecycleScope.launch {
                    viewModel.handleIntentResult(data, resultCode, this@LKRootActivity)
                }
            }

            178 -> {
                lifecycleScope.launch {
                    showRankingIfPossible(true)
                }
            }

            302 -> {
                viewModel.onActivityResult(requestCode, resultCode, data)
            }

            2022 -> {
                if (resultCode == RESULT_OK) {
                    viewModel.segmentSubscriptionSuccessEvent()
                    // startWithFlags adds CLEAR_TASK to CLEAR_TOP and SINGLE_TOP, so the task is
                    // cleared before the success screen starts on top of the new root.
                    startWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(paymentSuccessIntent())
                }
            }

            else -> {}
        }
        onArticleReaderResult(resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is handled in this order. An open drawer closes first. When the overlay container is
     * empty and the player is not expanded: home finishes the activity; Library leaves edit mode,
     * pops its navigation stack, or returns home; Search lets its fragment handle it first; any
     * other tab returns home. An overlay fragment or an expanded player goes to the default
     * handling.
     */
    override fun onBackPressed() {
        if (isMenuOpened()) {
            binding.drawerLayout.closeDrawer(menuBinding.linearlayout)
            return
        }

        val currentTab = getMenuEntry(viewpager)
        if (supportFragmentManager.findFragmentById(R.id.overlay_container) == null) {
            val playerFragment = audioPlayerFragment
            // An expanded audio player handles the back press itself
            val isPlayerExpanded = playerFragment != null && playerFragment.isAdded
                    && playerFragment.currentContainerState == ContainerUIState.Expanded
            if (!isPlayerExpanded) {
                // When the current tab cannot be resolved, the activity finishes, as it does on
                // the home tab.
                if (currentTab == null) {
                    finish()
                } else if (currentTab == LKRootMenuEntry.Newsstand) {
                    finish()
                } else if (currentTab == LKRootMenuEntry.Library) {
                    // popBackStack is tried only while the library fragment is added. When it
                    // pops, the library re-applies its action bar and runs onResume.
                    val controller = getCollectionFragment()
                    if (controller?.isOnEditMode == true) {
                        controller.exitEditMode()
                    } else if (controller != null && controller.isAdded
                        && Navigation.findNavController(this, R.id.library_root_container).popBackStack()
                    ) {
                        controller.setupActionBar()
                        controller.onResume()
                    } else {
                        switchToTab(LKRootMenuEntry.Newsstand)
                    }
                } else if (currentTab == LKRootMenuEntry.Search) {
                    val fragment = getSearchFragment()
                    if (fragment == null || !fragment.onBackPressed()) {
                        switchToTab(LKRootMenuEntry.Newsstand)
                    }
                } else {
                    switchToTab(LKRootMenuEntry.Newsstand)
                }
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Drawer buttons: sign-in, sign-up, the logout confirmation and settings; both offer buttons
     * open the home offer flow.
     */
    override fun onClick(v: View) {
        when (v.id) {
            menuBinding.loginButton.id -> {
                val intent: Intent = Intent(this, LKSignInActivity::class.java)
                startActivity(intent)
            }

            menuBinding.registerButton.id -> {
                val intent: Intent = Intent(this, LKSignUpActivity::class.java)
                startActivity(intent)
            }

            menuBinding.menuDisconnectButton.id -> {
                displayDisconnectAlert()
            }

            menuBinding.settingsButton.id -> {
                val settingsIntent: Intent = Intent(this, LKSettingsActivity::class.java)
                startActivity(settingsIntent)
            }

            menuBinding.freeOfferButton.id,
            menuBinding.actionCtaButton.id -> {
                offerNavigator.openOffer(this, OfferContextType.Home)
            }
        }
    }

    /**
     * After the drawer toggle updates, the current page is selected again through
     * refreshPagerPosition, and only the visible tab's fragment is told about the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)

        val entry = getMenuEntry(viewpager) ?: return
        refreshPagerPosition(viewpager, entry)

        when (entry) {
            LKRootMenuEntry.Newsstand -> findMyHomeFragment()?.onConfigurationChanged(newConfig)
            LKRootMenuEntry.Feed -> findFeedFragment()?.onConfigurationChanged(newConfig)
            LKRootMenuEntry.Search -> getSearchFragment()?.onConfigurationChanged(newConfig)
            LKRootMenuEntry.Library -> getCollectionFragment()?.onConfigurationChanged(newConfig)
            LKRootMenuEntry.Offer -> findOffersFragment()?.onConfigurationChanged(newConfig)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLkRootBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The pager and its adapter must exist before anything calls configureCommonPagerItems or
        // updateOptionsMenu, which require the adapter; setupMyProfileButtonV2 below does.
        setupRootFragmentsPager()
        // Purchase validation results are observed through BillingDelegation, and a success sends
        // the subscription event.
        subscribeOfferState(lifecycleScope, this@LKRootActivity, viewModel.getValidateGooglePurchaseStateLiveData()) {
            viewModel.segmentSubscriptionSuccessEvent()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getSetupMenuRequest().collect {
                    setupMyProfileButtonV2()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getHomeStateUpdate().collect {
                    updateHomeState()
                }
            }
        }
        menuBinding.loginButton.contentDescription = "CDMenuSignInUIButton"
        menuBinding.registerButton.contentDescription = "CDMenuSignUpUIButton"
        menuBinding.menuDisconnectButton.contentDescription = "CDMenuSignOutUIButton"
        // After a recreation, the fragment manager still holds the player fragment under its class
        // name tag. Finding it here lets onResume reuse it instead of creating a second one.
        audioPlayerFragment = supportFragmentManager.findFragmentByTag(AudioPlayerFragment::class.java.simpleName)
                as? AudioPlayerFragment

        // The listeners are set before selectedItemId, so selecting home already runs
        // onNavigationItemSelected and puts the pager on the Newsstand position.
        bottomNavigationView.apply {
            labelVisibilityMode = BottomNavigationView.LABEL_VISIBILITY_LABELED
            setOnNavigationItemSelectedListener(this@LKRootActivity)
            setOnNavigationItemReselectedListener(this@LKRootActivity)
            setNewLabelVisibility(hasNewFeedArticles())
            selectedItemId = R.id.action_home
            itemIconTintList = null
            updateFeedMenuItem(isLiveFeedAvailable(), getCurrentFeedType())
        }

        val transaction = supportFragmentManager.beginTransaction()

        // An ANIMATOR_DURATION_SCALE of 0 means animations are turned off, and then no custom
        // animations are set; 1 is used when the setting is missing.
        if (Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
        }
        // set menu observer
        val authenticationObserver = LKAuthenticationManagerObserver(this)
        // The observers stay registered until onDestroy, which is why references are kept.
        authenticationObserver.register()
        authObserver = authenticationObserver
        val articlesFeedObserver = LKArticlesFeedManagerObserver(this)
        articlesFeedObserver.register()
        feedObserver = articlesFeedObserver
        // set listeners
        setupListeners()

        setupMyProfileButtonV2()
        setupMenu()
        // deeplink init
        DeepLinkHandlerImpl.instance.listener = this

        // The loader animation is loaded into the loader image with Glide's disk cache turned off.
        Glide.with(this)
            .load(R.raw.loader)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.loaderImageview)
        // Subscribed users start with the drawer locked closed; the network observer in subscribe
        // locks or unlocks it as connectivity changes.
        togglePaperMenuLock(userHandler.isSubscribed())
        subscribe()
        collectOfferState()
        // Runs after subscribe and collectOfferState, so an offers result arriving later still
        // reaches the menu.
        setupOfferMenu()
        enableEdgeToEdge()
        window.navigationBarColor = -1
        // Each insets pass records the status bar height and re-pads. Returning CONSUMED stops the
        // insets from being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            updateStatusBarHeight()
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Cancels any pending authentication, unregisters both manager observers and removes the page
     * callback before the default teardown.
     */
    override fun onDestroy() {
        viewModel.cancelAuthentication()
        authObserver?.unregister()
        authObserver = null
        feedObserver?.unregister()
        feedObserver = null
        viewpager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }

    /**
     * setIntent makes getIntent, and so processIntent, see the new intent. A closeMenu extra set
     * to true closes an open drawer first.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (getIntent().getBooleanExtra("closeMenu", false) && isMenuOpened()) {
            binding.drawerLayout.closeDrawer(menuBinding.linearlayout)
        }
        processIntent()
    }

    /**
     * Handles the toolbar home button per tab. On Library, edit mode is left, a library root
     * (LKLibraryFragment) shows the profile delete alert, and otherwise the drawer toggle gets the
     * press. Outside Search, subscribed users get the delete alert and others the toggle. On
     * Search with a child back stack, the press acts as back. Other items go to the toggle, then
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val toggle = drawerToggle
        var handled = true
        if (item.itemId == android.R.id.home) {
            val collectionFragment = getCollectionFragment()
            val entry = getMenuEntry(viewpager)
            if (collectionFragment != null && collectionFragment.isAdded && entry == LKRootMenuEntry.Library) {
                if (collectionFragment.isOnEditMode) {
                    collectionFragment.setOnEditMode(false)
                } else {
                    if (collectionFragment.activeFragment is LKLibraryFragment) {
                        displayPublicDeviceLogoutAlert()
                        return true
                    }
                    if (toggle == null || !toggle.onOptionsItemSelected(item)) {
                        handled = super.onOptionsItemSelected(item)
                    }
                }
                return handled
            }
            val searchFragment = getSearchFragment()
            if (searchFragment == null || !searchFragment.isAdded || entry != LKRootMenuEntry.Search) {
                if (userHandler.isSubscribed()) {
                    displayPublicDeviceLogoutAlert()
                } else if (toggle == null || !toggle.onOptionsItemSelected(item)) {
                    handled = super.onOptionsItemSelected(item)
                }
                return handled
            }
            if (searchFragment.childFragmentManager.backStackEntryCount > 0) {
                onBackPressed()
                return true
            }
            // On Search with an empty child back stack, the default handling runs here and the
            // item then still reaches the drawer toggle below.
            super.onOptionsItemSelected(item)
        }
        return if (toggle == null || !toggle.onOptionsItemSelected(item)) {
            super.onOptionsItemSelected(item)
        } else {
            handled
        }
    }

    /**
     * Stores the logged-in user's email under LastUserLogin on every pause; the disconnect alert
     * clears it.
     */
    override fun onPause() {
        super.onPause()

        // Keep track of the user email for later use
        val u = userHandler.getUser()
        if (userHandler.isLogged && u != null) {
            LKUserPreferences.putString(u.email, "LastUserLogin")
        }
    }

    /**
     * Request code 1 is tracked with the partner id and the home screen as the source. An empty
     * result array, as when the request is interrupted, counts as Later, the same as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            val params = HashMap<String, Any?>()
            params["IdPartner"] = viewModel.getPartnerId()
            params["ActionSource"] = AnalyticScreens.newsstandScreen
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                params["LabelEvnoNo"] = "Accepted"
            } else {
                params["LabelEvnoNo"] = "Later"
            }
            Tracker.trackEvent(AnalyticsEventNames.evnoNoAnswered, params)
        }
    }

    /**
     * Refreshes the remote config and lets the view model decide on web auth from whether this
     * activity is the current one. It then handles any pending deep link and re-applies tab
     * tracking and padding. A player fragment found earlier loads its default content; otherwise a
     * new one is created.
     */
    override fun onResume() {
        super.onResume()
        RemoteConfig.fetchAndActivate()
        viewModel.triggerWebAuth(AppConfigurator.currentActivity?.get()?.javaClass == LKRootActivity::class.java)
        processIntent()
        reportCurrentTabScreen()
        updateHomeState()
        updateStatusBarHeight()
        if (audioPlayerFragment != null) {
            audioPlayerFragment?.loadDefault()
        } else {
            configureAudioPlayerFragment(null)
        }
    }

    /**
     * The offer item's visibility is checked again on every start, and the newsfeed coach mark may
     * be shown.
     */
    override fun onStart() {
        super.onStart()
        bottomNavigationView.setOfferActionMenuVisibility(shouldShowOfferTab())
        displayNewsfeedCoachmark()
    }

    fun setNewContentBadgeVisibility(visible: Boolean) {
        bottomNavigationView.setNewContentBadgeVisibility(visible)
    }

    /**
     * While another tab is shown, the feed item's new label follows hasNewFeedArticles, and the
     * feed observer is told when a newer feed is being flagged.
     */
    override fun onNewContentNotification() {
        // Refresh the menu if the feed isn't active
        if (getMenuEntry(viewpager) != LKRootMenuEntry.Feed) {
            bottomNavigationView.setNewLabelVisibility(hasNewFeedArticles())
            if (hasNewFeedArticles()) {
                LKArticlesFeedManagerObserver.notifyNewFeedDisplayed()
            }
        }
    }

    /**
     * Opening the feed also stores true under applicationNeedFeedViewShowKeyV2.
     */
    override fun onOpenFeed() {
        switchToTab(LKRootMenuEntry.Feed)
        LKUserPreferences.putBoolean(true, "applicationNeedFeedViewShowKeyV2")
    }

    fun isMenuOpened() = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    /**
     * LOCK_MODE_LOCKED_CLOSED closes the drawer and stops it from being swiped open; unlocked mode
     * restores normal use.
     */
    fun togglePaperMenuLock(lock: Boolean) {
        binding.drawerLayout.setDrawerLockMode(if (lock) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun updateHomeState() {}

    /**
     * Hands purchase validation observation to billingDelegation; successCallback runs on a
     * validated purchase.
     */
    fun subscribeOfferState(
        lifecycleScope: LifecycleCoroutineScope,
        context: Context,
        validatePurchaseSubscription: StateFlow<ValidateGooglePurchaseResult>,
        successCallback: () -> Unit
    ) {
        billingDelegation.observeBillingPurchase(lifecycleScope, context, validatePurchaseSubscription, successCallback)
    }

    override fun onCNLoginUserHandlerFailure(error: LKNetworkError?) {}
    override fun onCNLoginUserHandlerSuccess() {}
    override fun onCNRepUserHandlerFailure(error: LKNetworkError?) {}
    override fun onCNRepUserHandlerSuccess() {}
    override fun onCNPaperHandlerSuccess() {}
    override fun onCNPaperHandlerFailure(error: LKNetworkError?) {}
    override fun onCNUpdatePasswordHandlerSuccess() {}
    override fun onCNCreateUserHandlerSuccess() {}

    // BottomNavigationView Actions
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_home -> {
                viewpager.setCurrentItem(LKRootMenuEntry.Newsstand.ordinal, false)
                findMyHomeFragment()?.setupActionBar()
            }

            R.id.action_feed -> {
                viewpager.setCurrentItem(LKRootMenuEntry.Feed.ordinal, false)
                findFeedFragment()?.setupActionBar()
            }

            R.id.action_search -> {
                viewpager.setCurrentItem(LKRootMenuEntry.Search.ordinal, false)
            }

            R.id.action_library -> {
                viewpager.setCurrentItem(LKRootMenuEntry.Library.ordinal, false)
                getCollectionFragment()?.setupActionBar()
            }

            R.id.action_offer -> {
                viewpager.setCurrentItem(LKRootMenuEntry.Offer.ordinal, false)
            }
        }

        if (getMenuEntry(viewpager) == LKRootMenuEntry.Feed) {
            val articlesFeed = LKArticlesFeedManager.sharedInstance.articlesFeed
            if (articlesFeed?.feedDate != null) {
                LKUserPreferences.putString(DateConverter.format(articlesFeed.feedDate), "LastFeedDate")
            }
            bottomNavigationView.setNewLabelVisibility(false)
        }

        return true
    }

    /**
     * Reselecting a tab acts inside it: home handles its own reselect, the feed refreshes, and the
     * library scrolls to the top. Any other tab is treated as Search, where sub-categories step
     * back, categories scroll up, and search mode shows the search history.
     */
    override fun onNavigationItemReselected(menuItem: MenuItem) {
        val entry = getMenuEntry(viewpager)
        if (entry == LKRootMenuEntry.Newsstand) findMyHomeFragment()?.onReselected()

        else if (entry == LKRootMenuEntry.Feed)
            findFeedFragment()?.refreshFeed()

        else if (entry == LKRootMenuEntry.Library) {
            getCollectionFragment()?.activeFragment?.scrollToTop()
        } else {
            val fragment = getSearchFragment()
            fragment?.let { searchRootFragment ->
                when (searchRootFragment.currentViewMode) {
                    SearchRootFragment.ContentViewMode.VIEW_SUB_CATEGORIES -> {
                        searchRootFragment.onBackPressed()
                    }

                    SearchRootFragment.ContentViewMode.VIEW_CATEGORIES -> {
                        searchRootFragment.categoriesFragment?.scrollToTop()
                    }

                    SearchRootFragment.ContentViewMode.VIEW_SEARCH -> {
                        searchRootFragment.searchFragment?.onRequestSearchHistory()
                    }

                    else -> {}
                }
            }
        }
    }

    companion object {

        @JvmStatic
        internal fun viewModelOf(activity: LKRootActivity): LKRootViewModel = activity.viewModel

        // The screen's own steps, as the older collectors beside this class call them.
        @JvmStatic
        internal fun openSignIn(activity: LKRootActivity) = activity.showSignInActivity()

        /**
         * Lets collectors outside the class resolve a pager's current entry through the private
         * getMenuEntry.
         */
        @JvmStatic
        internal fun getMenuEntryOf(activity: LKRootActivity, pager: ViewPager2): LKRootMenuEntry? = activity.getMenuEntry(pager)

        @JvmStatic
        internal fun refreshMenuUIOf(activity: LKRootActivity) = activity.setupMenu()

        /**
         * Works without an activity by reaching the user and store handlers through Hilt entry
         * points on the application. Returns NewsFeed when any of the partner's live feed ids
         * equals the current store's id, and NONE otherwise.
         */
        @JvmStatic
        fun getCurrentFeedType(): CNFeedType {
            val application = AppConfigurator.instance
            val partner = EntryPointAccessors.fromApplication(
                application, AppEntryPoints.UserHandlerEntryPoint::class.java
            ).userHandler().getPartner()
            val storesHandler = EntryPointAccessors.fromApplication(
                application, AppEntryPoints.StoresHandlerEntryPoint::class.java
            ).storesHandler()
            val liveFeed = partner.liveFeed
            if (liveFeed != null) {
                for (feedId in liveFeed) {
                    if (feedId == storesHandler.getStore().id) {
                        return CNFeedType.NewsFeed
                    }
                }
            }
            return CNFeedType.NONE
        }

        /**
         * Starts this activity with no link and the given extra flags added to the default ones.
         */
        fun startWithFlags(context: Context, moreFlags: Int) {
            start(context, null, moreFlags)
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, deepLink: Uri? = null, moreFlags: Int = -1) {
            val intent: Intent = Intent(context, LKRootActivity::class.java)
            if (deepLink != null) {
                intent.data = deepLink
            }
            // CLEAR_TOP with SINGLE_TOP brings an existing instance to the front, which then
            // receives the intent in onNewIntent instead of being created again.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // -1 is the default and adds no flags. For example, startWithFlags(context,
            // FLAG_ACTIVITY_CLEAR_TASK) starts with CLEAR_TOP, SINGLE_TOP and CLEAR_TASK and no
            // data.
            if (moreFlags != -1) {
                intent.addFlags(moreFlags)
            }
            context.startActivity(intent)
        }
    }
}
