/*
 * Hosts the search tab: a container fragment that stacks a search screen over the categories
 * screen and handles actions picked on issue cells and in the issue action sheet. Search is opened
 * from the search bar or from a deep link by adding a search fragment to the child back stack and
 * setting currentViewMode, which back presses and tab reselects then read to decide what to do.
 * Issue actions first check connectivity, then run favorites, readings, library or download work
 * through the injected handlers. Each action reports back with a toast or, the first time for the
 * library or favorites, a tips box. The toast and tips box on screen are kept in fields so a new
 * one can replace the old, and the listeners in this package clear those fields when the user
 * dismisses them.
 */
package fr.dratetro.useCases.searchRoot

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.common.connectivity.NetworkConnectivityObserver
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.features.connectivity.ContentWithNetworkErrorPlaceholder
import co.belrovel.android.features.connectivity.NetworkRetryListener
import co.belrovel.android.features.space.SpaceActivity
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Issue
import co.belrovel.android.models.Publication
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.issues.IssueCellListener
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.TabReselectListener
import fr.dratetro.databinding.FragmentSearchRootBinding
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.useCases.common.LKTipsBoxView
import fr.dratetro.useCases.issueActionView.LKIssueActionTypeListener
import fr.dratetro.useCases.issueActionView.showIssueActionSheet
import fr.dratetro.useCases.searchRoot.categoriesNew.categories.CNCategoriesFragment
import fr.dratetro.useCases.searchRoot.search.LKSearchFragment
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.views.LKToastView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mapper.toIssueLibrary
import app.mapper.toLKIssue
import app.navigation4.OfferNavigator
import org.json.JSONException
import app.uimodels2.TopicCardUIModel

@AndroidEntryPoint
class SearchRootFragment :
    SearchRootHiltFragment(R.layout.fragment_search_root),
    LKSearchFragment.SearchFragmentListener,
    IssueCellListener,
    LKIssueActionTypeListener,
    CNCategoriesFragment.CNCategoriesFragmentListener,
    TabReselectListener {

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the super
     * constructor.
     */
    private val binding by viewBinding<FragmentSearchRootBinding>(CreateMethod.BIND)

    /**
     * Deep link waiting to be handled; set by newInstance or openDeepLink and cleared by
     * checkDeeplink only once the fragment is added, so onResume keeps retrying it until then.
     */
    var deepLink: LKDeepLink? = null

    /**
     * Toast on screen; each new toast replaces it, and ToastListener sets it to null when the
     * toast is tapped.
     */
    var viewActionToastView: LKToastView? = null
    /**
     * Tips box on screen; TipsBoxListener sets it to null after a swipe dismisses it.
     */
    var tipsBoxView: LKTipsBoxView? = null

    /**
     * Which child screen is in front; onReselected switches on it.
     */
    enum class ContentViewMode {
        VIEW_CATEGORIES,
        VIEW_SUB_CATEGORIES,
        VIEW_SEARCH
    }

    /**
     * Set to VIEW_SEARCH when a search fragment is added and back to VIEW_CATEGORIES after any
     * pop.
     */
    var currentViewMode: ContentViewMode = ContentViewMode.VIEW_CATEGORIES

    @Inject
    lateinit var storesHandler: StoresHandler

    @Inject
    lateinit var readingsHandler: ReadingsHandler

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var userIssuesLibraryHandler: UserIssuesLibraryHandler

    @Inject
    lateinit var favoritesPublicationsHandler: FavoritesHandler

    @Inject
    lateinit var segmentTracker: AnalyticsTracker

    @Inject
    lateinit var analytics: SearchTracker

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * Its result's getOrNull() must be exactly true for a download to go ahead, so a failed check
     * counts as no access.
     */
    @Inject
    lateinit var hasUserFullAccessToIssueUseCase: IssueAccessUseCase

    override fun onClickSettings(
        publication: Publication,
        view: View?,
        viewContext: IssueActionViewContext?
    ) {
    }

    override fun onClickPublication(
        publication: Publication,
        viewContext: IssueActionViewContext?
    ) {
    }

    override fun selectPublication(publication: Publication, isSelected: Boolean) {}

    /**
     * The tapped bar is the shared element, so it animates into the search screen's bar.
     */
    override fun onClickSearchBar(sharedElement: View?) {
        addSearchLayout(sharedElement, null)
        analytics.trackSearch()
    }

    override fun onBackButtonClicked() {
        onBackPressed()
    }

    override fun onLongClick() {

    }

    override fun selectIssue(issue: Issue, isSelected: Boolean) {}

    override fun didSelectActionSeeAllIssues(issues: List<LKIssue>) {
    }

    override fun didSelectActionRemoveDownloads(issues: List<LKIssue>) {
    }

    /**
     * Favorites are kept per publication, so this removes the publication of the first issue, and
     * the list must not be empty. Offline, only an error toast shows; for non-premium users
     * nothing happens at all.
     */
    override fun didSelectActionRemoveFromFavorite(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val text = getString(R.string.toastview_msg_action_error_delete_from_favourite)
            showIssueActionToastView(text)
            return
        }

        if (userHandler.isPremium()) {
            deleteIssueFromFavorite(issues[0])
            val text = getString(R.string.toastview_msg_action_delete_from_favorite)
            showIssueActionToastView(text)
        }
    }

    /**
     * Same gates as removal: offline gives an error toast and non-premium users get no feedback.
     * The confirmation shows even when the publication was already a favorite.
     */
    override fun didSelectActionAddToFavorite(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val text = getString(R.string.toastview_msg_action_error_add_to_favourite)
            showIssueActionToastView(text)
            return
        }

        if (userHandler.isPremium()) {
            if (!favoritesPublicationsHandler.isFavorite(issues[0].publicationId)) {
                addIssueToFavorite(issues[0])
            }

            // The tips box is shown only once; afterwards a simple toast is used
            if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToFavoriteKey)) {
                val text = getString(R.string.toastview_msg_action_add_to_favorite)
                showIssueActionToastView(text)
            } else {
                val text = getString(R.string.tipsbox_msg_added_to_favoris)
                showTipsBoxView(text, IssueActionViewContext.Favorites)
            }
        }
    }

    /**
     * The removal runs in a coroutine, so the confirmation toast appears before the handler has
     * finished.
     */
    override fun didSelectActionRemoveFromReading(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val text = getString(R.string.toastview_msg_action_error_delete_from_reading)
            showIssueActionToastView(text)
            return
        }
        try {
            lifecycleScope.launch {
                readingsHandler.removeFromReadings(listOf(issues.first().issueId))
            }
            val text = getString(R.string.toastview_msg_action_delete_from_reading)
            showIssueActionToastView(text)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    override fun didSelectActionAddArticleToFavorite() {}

    override fun didSelectActionRemoveFromLibrary(issues: List<LKIssue>) {
    }

    /**
     * Offline, or without full access, the issue is neither added to the library nor downloaded.
     * With access, only the first issue is added, a download for its issue and publication ids is
     * fetched or created and started, and then a confirmation shows.
     */
    override fun didSelectActionDownload(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val text = getString(R.string.toastview_msg_action_error_add_to_library)
            showIssueActionToastView(text)
            return
        }
        // Without full access to the issue, the offers are shown instead
        if (hasUserFullAccessToIssueUseCase(
                IssueAccessParams(issues.firstOrNull()?.issueId ?: 0, issues.firstOrNull()?.publicationId ?: 0)
            ).getOrNull() != true
        ) {
            showOffersLight()
            return
        }
        userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(issues[0].toIssueLibrary())

        val download: LKIssueDownload =
            IssueDownloadManager.getInstance()
                .getOrCreateDownload(issues[0].issueId, issues[0].publicationId, null)
        IssueDownloadManager.getInstance()
            .startDownload(download)

        // The first time, the tips box shows and sets this flag; every later download gets a plain
        // toast.
        if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToLibraryKey)) {
            val text = getString(R.string.toastview_msg_action_add_to_library)
            showIssueActionToastView(text)
        } else {
            val text = getString(R.string.tipsbox_msg_added_to_library)
            showTipsBoxView(text, IssueActionViewContext.Library)
        }
    }

    override fun didSelectActionAddToLibrary(issues: List<LKIssue>) {
    }

    override fun didSelectActionShare(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val text = getString(R.string.toastview_msg_action_error_sharing)
            showIssueActionToastView(text)
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        val subject = issues[0].issueSharingInfo
        // A missing sharing URL ends the method here, so nothing is shared and no analytics are
        // sent. The message is the sharing info, a blank line, then the URL.
        val content = subject + "\n\n" + (issues[0].issueSharingUrl ?: return)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        // The chooser has an empty title; REQUEST_CODE_ACTION_SHARE tags its result.
        startActivityForResult(Intent.createChooser(shareIntent, ""), REQUEST_CODE_ACTION_SHARE)

        analytics.trackIssue(issues[0])
    }

    override fun onClickIssue(issue: Issue, viewContext: IssueActionViewContext?, imageView: ImageView?) {
    }

    override fun onClickSettings(
        issue: Issue,
        view: View,
        viewContext: IssueActionViewContext
    ) {
        // Wraps the tapped issue in a one-element list, the form the didSelectAction methods
        // receive; this fragment listens for the sheet's choices.
        showIssueActionSheet(parentFragmentManager, this, listOf(issue.toLKIssue()), viewContext)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (!isAdded) return

        // Only the one fragment found for the container id gets the change, not every child.
        val container: Fragment? =
            childFragmentManager.findFragmentById(binding.fragmentContainer.getId())
        container?.onConfigurationChanged(newConfig)
    }

    /**
     * If the fragment is not added yet, checkDeeplink returns early and leaves the link stored, so
     * onResume handles it later.
     */
    fun openDeepLink(deepLink: LKDeepLink) {
        this.deepLink = deepLink
        checkDeeplink(deepLink)
    }

    override fun onResume() {
        super.onResume()
        // Handles a link that arrived before the fragment was added, or the one passed to
        // newInstance.
        deepLink?.let { checkDeeplink(it) }
        segmentTracker.trackScreen(AnalyticScreens.searchScreen)
    }

    /**
     * First child of each type, looked up on every access; null when none is added.
     */
    val categoriesFragment: CNCategoriesFragment?
        get() = childFragmentManager.fragments
            .filterIsInstance<CNCategoriesFragment>()
            .firstOrNull()

    val searchFragment: LKSearchFragment?
        get() = childFragmentManager.fragments
            .filterIsInstance<LKSearchFragment>()
            .firstOrNull()

    /** Back to the tab's first screen (the categories): every screen stacked over it goes. */
    fun backToTabRootFragment() {
        if (!isAdded) return
        // A null name with INCLUSIVE pops every back stack entry; fragments added without a back
        // stack entry stay.
        childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        currentViewMode = ContentViewMode.VIEW_CATEGORIES
    }

    /**
     * Returns true when the press was consumed here and false when the child back stack is empty,
     * so the caller handles it. Example: with search open the stack holds 1 entry; if search does
     * not consume the press, that entry is popped, the count drops to 0 and the next press returns
     * false.
     */
    fun onBackPressed(): Boolean {
        if (!isAdded) return false
        val stackedViewsCount = childFragmentManager.backStackEntryCount
        if (stackedViewsCount != 0) {
            // The search screen may consume the back press itself
            searchFragment?.let {
                val handled = it.onBackPressed()
                if (handled) return true
            }
            childFragmentManager.popBackStack()
            // Any pop resets the mode to categories.
            currentViewMode = ContentViewMode.VIEW_CATEGORIES
            return true
        }
        return false
    }

    /**
     * Adds rather than replaces, so the categories screen stays under the search screen and comes
     * back when the search entry is popped.
     */
    private fun addSearchLayout(sharedElement: View?, deepLink: LKDeepLink?) {
        val searchFragment = LKSearchFragment.newInstance(deepLink)
        // Reordering is allowed so the shared element transitions can run between the two
        // fragments.
        val fragmentTransaction = childFragmentManager.beginTransaction().setReorderingAllowed(true)
        searchFragment.sharedElementEnterTransition = SharedElementTransitionSet()
        searchFragment.enterTransition = Fade().setDuration(200)
        exitTransition = Fade().setDuration(200)
        searchFragment.sharedElementReturnTransition = SharedElementTransitionSet()
        if (sharedElement != null) {
            // The name must match the transitionName of the matching view in the search fragment.
            fragmentTransaction.addSharedElement(
                sharedElement,
                "search_bar_transition"
            )
        }

        fragmentTransaction
            .add(binding.fragmentContainer.id, searchFragment)
            .addToBackStack(LKSearchFragment::class.java.name)
            .commit()
        currentViewMode = ContentViewMode.VIEW_SEARCH
    }

    override fun openTopic(action: BlockAction.OpenTopic) {
        // The item at action.position must be a TopicCardUIModel, or the cast throws; the topic
        // opens in its own activity with its id and title.
        val topic: TopicCardUIModel = action.spaces[action.position] as TopicCardUIModel
        SpaceActivity.start(
            this@SearchRootFragment.requireContext(),
            topic.id,
            topic.title,
        )
    }

    /**
     * In categories a reselect asks the categories screen to open search, in search it shows the
     * search history, and in sub-categories it acts as a back press.
     */
    override fun onReselected() {
        when (currentViewMode) {
            ContentViewMode.VIEW_CATEGORIES -> {
                categoriesFragment?.openSearch()
            }

            ContentViewMode.VIEW_SEARCH -> {
                searchFragment?.onRequestSearchHistory()
            }

            ContentViewMode.VIEW_SUB_CATEGORIES -> {
                onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.offlineComposeView.setContent {
            AppTheme {
                // Retry goes to the hosting activity only when it implements NetworkRetryListener;
                // otherwise the tap does nothing.
                ContentWithNetworkErrorPlaceholder(
                    onRetry = { (requireActivity() as? NetworkRetryListener)?.onRetry() },
                ) {}
            }
        }

        subscribeToConnectivity()
    }

    /**
     * Collection follows the view lifecycle: it restarts on each STARTED, is cancelled on stop and
     * ends when the view is destroyed, so binding is touched only while the view exists.
     */
    private fun subscribeToConnectivity() {
        val observer = NetworkConnectivityObserver(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The offline placeholder is only visible while disconnected
                observer.isConnected().collect { isConnected ->
                    binding.offlineComposeView.visibility =
                        if (isConnected) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun checkDeeplink(deepLink: LKDeepLink) {
        // Returns without clearing deepLink, so the link stays pending.
        if (!this.isAdded) return

        when (deepLink.deepLinkType) {
            // A Search link always opens search; any other type opens it only with a non-empty
            // search query and is otherwise dropped.
            LKDeepLink.LKDeepLinkType.Search -> {
                addSearchLayout(null, deepLink)
            }
            else -> {
                deepLink.searchQuery?.let { searchQuery ->
                    if (searchQuery.isNotEmpty()) {
                        addSearchLayout(null, deepLink)
                    }
                }
            }
        }
        // Cleared in every case once handled, so onResume does not open search again.
        this.deepLink = null
    }

    /**
     * Any tips box on screen has its animation stopped and slides out before the new one replaces
     * it in tipsBoxView. Only the Library and Favorites contexts set a shown flag.
     */
    private fun showTipsBoxView(description: String, issueViewContext: IssueActionViewContext) {
        tipsBoxView?.let { it.animation?.cancel() }
        tipsBoxView?.slideOut()

        tipsBoxView = LKTipsBoxView(activity).apply {
            setTitleText(getString(R.string.tipsbox_msg_view_header))
            setDescriptionText(description)
            // The listener holds this new box, so a swipe dismisses it and clears the field.
            setOnTipsBoxSwipeListener(TipsBoxListener(tipsBoxView = this, fragment = this@SearchRootFragment))
            show()
        }

        // Remember that the tips box was shown for this context
        if (issueViewContext == IssueActionViewContext.Library) {
            LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToLibraryKey)
        } else if (issueViewContext == IssueActionViewContext.Favorites) {
            LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToFavoriteKey)
        }
    }

    /**
     * Cancels and fades out the previous toast, then shows the new one under a freshly generated
     * view id.
     */
    private fun showIssueActionToastView(message: String) {
        viewActionToastView?.let { it.animation?.cancel() }
        viewActionToastView?.fadeOut()

        viewActionToastView = LKToastView(activity).apply {
            id = View.generateViewId()
            setOnToastClickListener(ToastListener(this, this@SearchRootFragment))
            setToastType(LKToastView.LKToastViewType.ClassicToast)
            setTextMessage(message)
            show()
        }
    }

    private fun showOffersLight() {
        // Offers for reading issues are opened instead of the download.
        offerNavigator.openOffer(requireActivity(), OfferContextType.IssueRead)
    }

   /**
    * Runs on the IO dispatcher in the fragment's lifecycleScope, so callers do not wait for it and
    * it is cancelled if the fragment is destroyed first.
    */
   private fun addIssueToFavorite(issue: LKIssue) {
        lifecycleScope.launch(Dispatchers.IO) {
            favoritesPublicationsHandler.addFavoritePublications(listOf(issue.publicationId))
        }
    }

   /**
    * Like addIssueToFavorite, this is not awaited by its caller.
    */
   private fun deleteIssueFromFavorite(issue: LKIssue) {
        lifecycleScope.launch(Dispatchers.IO) {
            favoritesPublicationsHandler.removeFavoritePublications(listOf(issue.publicationId))
        }
    }

    companion object {
        /**
         * Request code sent with the share chooser.
         */
        const val REQUEST_CODE_ACTION_SHARE = 200

        @JvmStatic
        fun newInstance(deepLink: LKDeepLink? = null): SearchRootFragment {
            val fragment = SearchRootFragment()
            fragment.deepLink = deepLink
            return fragment
        }
    }

    /**
     * Bounds, transform and image changes run together for 150 ms each, shorter than the 200 ms
     * fades set in addSearchLayout.
     */
    private class SharedElementTransitionSet : TransitionSet() {
        init {
            ordering = ORDERING_TOGETHER
            addTransition(ChangeBounds().setDuration(150))
                .addTransition(ChangeTransform().setDuration(150))
                .addTransition(ChangeImageTransform().setDuration(150))
        }
    }
}
