/*
 * Hosts a category's issues in a tabbed pager, driven by the CNIssuesPagerViewModel state.
 * onViewCreated wires clicks, the pager and its listener, then observes the view model. Loading
 * and Error states toggle the loader and the no-content view. A Loaded state fills the adapter,
 * colours the tabs and toolbar from the category, and selects a page. Action-sheet callbacks and
 * issue taps are forwarded to the view model. The results come back through LiveData as toasts,
 * tips boxes, login dialogs, share choosers or offer screens, each tracked in a field so that a
 * newer one replaces the older.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew

import adapters.IssuesPagerAdapter
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.handlers.CNIssuesPagerAdapterPage
import co.belrovel.android.models.Issue
import co.belrovel.android.models.Publication
import co.belrovel.android.widgets.issues.IssueCellListener
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.databinding.IssuesPagerFragmentBinding
import fr.dratetro.model.LKIssue
import fr.dratetro.useCases.common.LKTipsBoxView
import fr.dratetro.useCases.issueActionView.showIssueActionSheet
import fr.dratetro.useCases.issueActionView.LKIssueActionTypeListener
import fr.dratetro.useCases.product.CNProductPageActivity
import fr.dratetro.useCases.searchRoot.categoriesNew.regions.CNIssuesPagerViewModel
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signup.LKSignUpActivity
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.views.LKToastView
import javax.inject.Inject
import app.mapper.toLKIssue
import listeners.IssueListListener
import app.navigation4.OfferNavigator
import tracking.Tracker

class CNIssuesPagerFragment : CategoryPagesResult(),
    IssueCellListener,
    LKIssueActionTypeListener,
    IssueListListener {

    /**
     * Injected dependency; used only by showOffersLight to open an offer for the requested context
     * type.
     */
    @Inject
    lateinit var offerNavigator: OfferNavigator

    private val viewModel: CNIssuesPagerViewModel by viewModels()

    /**
     * CreateMethod.BIND binds to the view already inflated in onCreateView rather than inflating
     * its own.
     */
    private val binding: IssuesPagerFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built lazily on first access, which happens in setupView once the context is available; it
     * uses the child fragment manager.
     */
    private val adapter: IssuesPagerAdapter by lazy {
        IssuesPagerAdapter(
            this.childFragmentManager,
            this.requireContext()
        )
    }

    private val noContentErrorView get() = binding.noContentView
    private val issuesPager get() = binding.entryIssuesPager
    private val pagerTabs get() = binding.toolbar.tabLayout
    private val toolbar get() = binding.toolbar.toolbar

    /**
     * Hold the tips box and toast currently on screen so a newer one can dismiss them. They are
     * internal so the swipe and toast listeners can clear them when the user dismisses.
     */
    internal var tipsBoxView: LKTipsBoxView? = null
    internal var viewActionToastView: LKToastView? = null

    private fun bindClicks() {
        noContentErrorView.setOnClickListener {
            viewModel.refresh()
        }
    }

    /**
     * Runs on every Loaded emission: it replaces the adapter's pages, then restyles the tabs,
     * toolbar colours, back arrow and title.
     */
    private fun loadedState(state: CNIssuesPagerViewModel.State.Loaded) {
        adapter.setPages(state.pages)
        setupSlidingTab(state)

        // A null or empty colorCode falls back to the content_dark resource; otherwise a string
        // such as "#FF0000" is parsed to opaque red.
        val backgroundColor = if (state.category.colorCode.isNullOrEmpty()) {
            ContextCompat.getColor(requireContext(), R.color.content_dark)
        } else {
            Color.parseColor(state.category.colorCode)
        }
        binding.toolbar.collapsingToolbar.setCollapsedTitleTextColor(backgroundColor)
        binding.toolbar.collapsingToolbar.setExpandedTitleColor(backgroundColor)

        val backArrow = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_arrow_back)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(backArrow)

        toolbar.title = state.category.title

        // An index of -1 means no page was chosen, so the tabs are linked with the default setup.
        if (state.selectedPageIndex != -1) {
            pagerTabs.setupWithPagerAndListener(issuesPager, state.selectedPageIndex)
        } else {
            pagerTabs.setupWithViewPager(issuesPager)
            // The pager does not report its initial page through onPageSelected, so the first page
            // is passed to PageSelectionHandler by hand. This needs at least one page, since
            // first() throws on an empty list.
            viewModel.loadedState?.let { loadedState ->
                PageSelectionHandler.onPageSelected(state.pages.first(), loadedState)
            }
        }
    }

    private fun setupActionBar() {
        (requireActivity() as? AppCompatActivity)?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setDisplayShowHomeEnabled(true)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
            it.supportActionBar?.setDisplayShowCustomEnabled(false)
        }
    }

    private fun setupPageChangedListener() {
        issuesPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // no op
            }

            // The view model is told of the page change before PageSelectionHandler runs. The
            // handler runs only while a loaded state exists.
            override fun onPageSelected(position: Int) {
                val page = adapter.getPage(position)

                viewModel.onPageChanged(page)

                viewModel.loadedState?.let { loadedState ->
                    PageSelectionHandler.onPageSelected(page, loadedState)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no op
            }
        })
    }

    private fun setupSlidingTab(state: CNIssuesPagerViewModel.State.Loaded) {
        val colorCode = state.category.colorCode
        val tabColor = if (colorCode.isNullOrEmpty()) {
            ContextCompat.getColor(requireContext(), R.color.content_dark)
        } else {
            Color.parseColor(colorCode)
        }
        pagerTabs.activeTabBgColor = tabColor
        // Hide the sliding tab in case there's only a single page!
        pagerTabs.visibility = if (state.pages.size <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun setupView() {
        setupActionBar()
        // The change listener is registered before the adapter is attached, so no selection event
        // is missed.
        setupPageChangedListener()
        issuesPager.adapter = adapter
        issuesPager.swipeLocked = true
    }

    private fun showAlertConnexionView() {
        val dialogBuilder = AlertDialogBuilder(requireContext())
        dialogBuilder.setMessage(getString(R.string.loginOrSubscribe))
        // Both buttons launch from the activity with the same request code, so any result is
        // delivered to the activity rather than to this fragment.
        dialogBuilder.setPositiveButton(getString(R.string.common_connect)) { _, _ ->
            val intent = FlaggedIntent(context, LKSignInActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            requireActivity().startActivityForResult(intent, REQUEST_CODE_ACTION_SHARE)
        }

        dialogBuilder.setNegativeButton(getString(R.string.common_subscribe)) { _, _ ->
            val intent = FlaggedIntent(context, LKSignUpActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            requireActivity().startActivityForResult(intent, REQUEST_CODE_ACTION_SHARE)
        }

        dialogBuilder.show()
    }

    private fun showIssueActionToastView(message: String) {
        // Cancels any running animation on the previous toast and fades it out before a new one is
        // shown, so only one toast is tracked at a time.
        viewActionToastView?.let {
            it.animation?.cancel()
            it.fadeOut()
            viewActionToastView = null
        }

        LKToastView(activity).apply {
            id = View.generateViewId()
            // ToastTouchListener clears viewActionToastView when the toast is dismissed.
            setOnToastClickListener(ToastTouchListener(this, this@CNIssuesPagerFragment))
            setToastType(LKToastView.LKToastViewType.ClassicToast)
            setTextMessage(message)
            show()
            viewActionToastView = this
        }
    }

    private fun showOffersLight(type: OfferContextType) {
        offerNavigator.openOffer(requireActivity(), type)
    }

    private fun showTipsBoxView(message: String, context: IssueActionViewContext?) {
        // Slides out any tips box already shown and drops the reference before the replacement
        // appears.
        this.tipsBoxView?.let {
            it.animation?.cancel()
            it.slideOut()
            this.tipsBoxView = null
        }

        LKTipsBoxView(activity).apply {
            setTitleText(getString(R.string.tipsbox_msg_view_header))
            setDescriptionText(message)
            // TipsBoxSwipeListener slides the box out and clears tipsBoxView on any swipe.
            setOnTipsBoxSwipeListener(TipsBoxSwipeListener(this, this@CNIssuesPagerFragment))
            show()
            this@CNIssuesPagerFragment.tipsBoxView = this
        }

        // Records in user preferences that the tips box was shown for the Library or Favorites
        // context. Other contexts, including null, store nothing.
        if (context == IssueActionViewContext.Library) {
            LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToLibraryKey)
        } else if (context == IssueActionViewContext.Favorites) {
            LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToFavoriteKey)
        }
    }

    private fun subscribeToLiveData() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. For a
        // Loaded state both the loader and the no-content view are hidden.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.issuesPagerLoaderView.visibility = if (state is CNIssuesPagerViewModel.State.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.noContentView.visibility = if (state is CNIssuesPagerViewModel.State.Error) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (state is CNIssuesPagerViewModel.State.Loaded) {
                loadedState(state)
            }
        }

        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            showIssueActionToastView(message)
        }

        viewModel.actionResult.observe(viewLifecycleOwner) { result ->
            showTipsBoxView(result.first, result.second)
        }

        // Only a true value opens the sign-in/sign-up dialog; false is ignored.
        viewModel.loginRequired.observe(viewLifecycleOwner) { loginRequired ->
            if (loginRequired) {
                showAlertConnexionView()
            }
        }

        viewModel.shareIntent.observe(viewLifecycleOwner) { shareIntent ->
            requireActivity().startActivityForResult(Intent.createChooser(shareIntent, ""), REQUEST_CODE_ACTION_SHARE)
        }

        viewModel.subscribeRequest.observe(viewLifecycleOwner) { showOffersLight(it) }
    }

    override fun didSelectActionAddArticleToFavorite() {
    }

    override fun didSelectActionAddToFavorite(issues: List<LKIssue>) {
        viewModel.onActionAddToFavorite(issues)
    }

    override fun didSelectActionAddToLibrary(issues: List<LKIssue>) {
    }

    /**
     * A download request is routed to the view model's add-to-library action.
     */
    override fun didSelectActionDownload(issues: List<LKIssue>) {
        viewModel.onActionAddToLibrary(issues)
    }

    override fun didSelectActionRemoveDownloads(issues: List<LKIssue>) {
    }

    override fun didSelectActionRemoveFromFavorite(issues: List<LKIssue>) {
        viewModel.onActionRemoveFromFavorite(issues)
    }

    override fun didSelectActionRemoveFromLibrary(issues: List<LKIssue>) {
    }

    override fun didSelectActionRemoveFromReading(issues: List<LKIssue>) {
        viewModel.onActionRemoveFromReading(issues)
    }

    override fun didSelectActionSeeAllIssues(issues: List<LKIssue>) {
    }

    override fun didSelectActionShare(issues: List<LKIssue>) {
        viewModel.onActionShare(issues)
    }

    /**
     * The sub-category label is added only on Periodic or NonPeriodic pages. The category title
     * comes from casting the current state to Loaded, so this expects a loaded state. The event is
     * tracked before the product page opens.
     */
    override fun onClickIssue(issue: Issue, context: IssueActionViewContext?, view: ImageView?) {
        // tracking
        val extras = HashMap<String, String>()
        val page = adapter.getCurrentPage()
        if (page is CNIssuesPagerAdapterPage.Periodic || page is CNIssuesPagerAdapterPage.NonPeriodic) {
            extras.put("LabelSubCategory", page.getSubCategory().resolve(requireContext()))
        }
        extras.put("LabelCategory", (viewModel.state.value as CNIssuesPagerViewModel.State.Loaded).category.title)
        Tracker.trackIssue(Analytics.categoryIssueClicked(), issue, extras)

        CNProductPageActivity.launch(requireActivity(), issue.toLKIssue())
    }

    override fun onClickPublication(publication: Publication, context: IssueActionViewContext?) {
    }

    override fun onClickSettings(publication: Publication, view: View?, context: IssueActionViewContext?) {
    }

    override fun onClickSettings(issue: Issue, view: View, viewContext: IssueActionViewContext) {
        // This fragment is passed as the listener, so the sheet's choices come back through the
        // didSelectAction methods.
        showIssueActionSheet(this.childFragmentManager, this, listOf(issue.toLKIssue()), viewContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass view is discarded; the fragment's own layout is inflated, and the binding
        // delegate later binds to it.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.issues_pager_fragment, container, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The action bar setup is applied again after a configuration change.
        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts last, so the adapter is already attached to the pager when the first
        // Loaded state sets its pages.
        bindClicks()
        setupView()
        subscribeToLiveData()
    }

    override fun onPageCancel() {
    }

    override fun onLongClick() {
    }

    override fun selectPublication(publication: Publication, selected: Boolean) {
    }

    override fun selectIssue(issue: Issue, isSelected: Boolean) {
    }

    companion object {
        const val ARG_CATEGORY_ID = "categoryId"
        /**
         * Shared by the sign-in, sign-up and share-chooser launches.
         */
        private const val REQUEST_CODE_ACTION_SHARE = 200

        /**
         * Passes the category id in the arguments under ARG_CATEGORY_ID.
         */
        fun newInstance(categoryId: Int): CNIssuesPagerFragment {
            val fragment = CNIssuesPagerFragment()
            fragment.arguments = bundleOf(ARG_CATEGORY_ID to categoryId)
            return fragment
        }
    }
}
