/*
 * Shows a publication's product page as a grid of issue blocks, driven by an activity-scoped view
 * model whose LiveData streams supply the list data and trigger share choosers, the edition
 * picker, offer navigation, alerts and review requests. onViewCreated wires the back button,
 * builds the two coach mark balloons, configures the grid and then subscribes. Clicks from the
 * issue list controller come back through the listener overrides and are forwarded to view model
 * calls. The status bar colour is saved into the view model on pause and restored from it on
 * resume.
 */
package fr.dratetro.useCases.product

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.coachmarks.CoachMarkFactory
import co.belrovel.android.decoration.GridSpacing
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.models.Issue
import co.belrovel.android.models.Publication
import co.belrovel.android.reviews.InAppReviewer
import co.belrovel.android.widgets.issues.IssueCellListener
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import dagger.hilt.android.AndroidEntryPoint
import tracking.Tracker
import app.mapper.toLKIssue
import fr.dratetro.R
import fr.dratetro.activity.LKWebViewActivity
import fr.dratetro.databinding.FragmentProductPageBinding
import fr.dratetro.extensions.subscribeToNavigationEvents
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.model.LKEdition
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.issueList.LKIssueListController
import fr.dratetro.utils.CNGridSpacesItemDecoration
import fr.dratetro.utils.CNSpeedyGridLayoutManager
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.views.issue.view.CNIssueProductListener
import dialogs.Dialogs
import javax.inject.Inject
import listeners.IssueListListener
import app.navigation4.OfferNavigator

@AndroidEntryPoint
class CNProductPageFragment :
    BaseProductFragment(R.layout.fragment_product_page),
    CNIssueProductListener,
    IssueCellListener,
    IssueListListener,
    ArticleMoreContentListener {

    companion object {
        fun newInstance() = CNProductPageFragment()

        private const val goneVisibility = View.GONE
    }

    @Inject
    lateinit var reviewer: InAppReviewer

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * Scoped to the host activity, so the same instance is shared with it and outlives this
     * fragment's view being recreated.
     */
    private val viewModel by activityViewModels<CNProductPageViewModel>()
    private val binding by viewBinding(FragmentProductPageBinding::bind)
    /**
     * Built on first use and kept for the fragment's lifetime, so the same adapter is reattached
     * after each view recreation. This fragment is passed as all three of its listeners.
     */
    private val issueListController by lazy { createIssueListController() }

    /**
     * Both balloons are assigned in setUi; the click handlers that show them must not run before
     * onViewCreated.
     */
    private lateinit var favoriteCoachMark: Balloon
    private lateinit var downloadCoachMark: Balloon

    /**
     * Full-width item types take every column and all others take one. With 3 columns, a product
     * header spans 3 while issue cells sit three to a row.
     */
    private fun setupLayoutManager(recyclerView: RecyclerView, columns: Int) {
        val layoutManager = CNSpeedyGridLayoutManager(requireContext(), columns, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position past the adapter's item count gives a null view type, which
                // isFullWidthType treats as a single-column cell.
                val viewType = issueListController.adapter.takeIf {
                    it.itemCount > position
                }?.getItemViewType(position)

                return if (isFullWidthType(viewType)) columns else 1
            }
        }
        recyclerView.layoutManager = layoutManager
    }

    private fun setUi() {
        // The back button only stays visible on tablets.
        if (!DeviceUtils.deviceInfo.isTablet()) {
            binding.backButton.visibility = goneVisibility
        }

        // Each balloon's dismiss listener records its context as seen, so shouldShowCoachMark can
        // stop showing it on later clicks.
        CoachMarkFactory(requireContext()).also { factory ->
            favoriteCoachMark = factory.createBalloon(
                lifecycleOwner = this,
                subtitle = R.string.coachmark_productpage_favorite_text,
                dismissDelayMillis = -1L,
                arrowOrientation = ArrowOrientation.BOTTOM,
                onDismissListener = {
                    viewModel.markCoachMarkSeen(CoachMarkContext.FollowPublication)
                }
            )

            downloadCoachMark = factory.createBalloon(
                lifecycleOwner = this,
                subtitle = R.string.coachmark_productpage_offline_text,
                dismissDelayMillis = -1L,
                arrowOrientation = ArrowOrientation.BOTTOM,
                onDismissListener = {
                    viewModel.markCoachMarkSeen(CoachMarkContext.Offline)
                }
            )
        }
    }

    private fun createIssueListController() =
        LKIssueListController(this, this, this)

    private fun setupIssueRecyclerView() {
        val recyclerView = binding.recyclerView
        // Phones get 3 columns and tablets 2.
        val columns = if (!DeviceUtils.deviceInfo.isTablet()) 3 else 2

        setupLayoutManager(recyclerView, columns)

        // The adapter is only attached when none is set; onDestroyView clears it, so a recreated
        // view gets it back here.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = issueListController.adapter
        }

        // Old decorations are removed first, so repeated setup does not stack spacing.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        val defaultMargin = (
            recyclerView.resources.getDimension(
                R.dimen.product_page_activity_horizontal_margin
            ).toInt()
            )

        // The decoration uses the same full-width test as the span lookup, so spacing and spans
        // agree on which rows are full width.
        recyclerView.addItemDecoration(
            CNGridSpacesItemDecoration(
                GridSpacing(
                    verticalSpace = defaultMargin,
                    horizontalSpace = defaultMargin,
                    padding = Rect(defaultMargin, 0, defaultMargin, defaultMargin)
                ),
                { itemType -> isFullWidthType(itemType) }
            )
        )
    }

    /**
     * Starts a chooser for the given intent.
     *
     * @param  shareIntent  that will start
     * @param  title        of the chooser
     * @param  requestCode  of the intent that will be fired
     */
    private fun startChooser(
        shareIntent: Intent,
        title: String,
        requestCode: Int
    ) {
        // The result comes back through onActivityResult with this request code.
        startActivityForResult(Intent.createChooser(shareIntent, title), requestCode)
    }

    private fun bindClicks() {
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * subscribe livedata
     */
    @Suppress("LongMethod")
    private fun subscribe() {
        // Each new block list replaces the controller's data.
        viewModel.blocks.observe(viewLifecycleOwner, Observer(issueListController::setData))

        viewModel.openShareAction.observe(viewLifecycleOwner, Observer { (intent, title) ->
            startChooser(intent, title, REQUEST_CODE_SHARE)
        })

        // The chosen edition is sent back to the view model through the dialog's callback.
        viewModel.onOpenOwnIssueEdition.observe(viewLifecycleOwner, Observer { (issue, edition) ->
            val editions: ArrayList<LKEdition> = issue.editions
            val dialog = EditionListDialogFragment.newInstance(
                editions,
                edition
            ) { selectedEdition ->
                viewModel.onEditionSelected(selectedEdition)
            }

            dialog.show(parentFragmentManager, "dialog")
        })

        viewModel.onOpenBuyIssue.observe(viewLifecycleOwner, Observer {
            offerNavigator.openOffer(requireActivity(), OfferContextType.IssueRead)
        })

        // Shows the already-purchased alert with a single OK button and no follow-up action.
        viewModel.onRefreshAll.observe(viewLifecycleOwner, Observer {
            Dialogs.show(
                requireContext(),
                getString(R.string.issueView_alert_alreadyPurchased_Title),
                getString(R.string.issueView_alert_alreadyPurchased_Message),
                getString(R.string.OK),
                null,
                null,
                null
            )
        })

        viewModel.onShowRanking.observe(viewLifecycleOwner, Observer {
            reviewer.requestReview(requireActivity())
        })

        // Confirming the alert finishes the host activity; the cast throws if the host is not a
        // CNProductPageActivity.
        viewModel.onShowAlert.observe(viewLifecycleOwner, Observer { (title, message) ->
            Dialogs.show(
                requireContext(),
                title,
                message,
                getString(R.string.OK),
                null,
                { (requireActivity() as CNProductPageActivity).finish() },
                null
            )
        })
    }
    /**
     * Null never matches, so an unknown or out-of-range position counts as a normal one-column
     * cell.
     */
    private fun isFullWidthType(itemType: Int?) = itemType == R.layout.item_issue_product ||
        itemType == R.layout.item_title_block_view ||
        itemType == R.layout.article_loading_more_view ||
        itemType == R.layout.common_error_view

    /*************************
     * ISSUE LIST INTERFACES *
     *************************/
    override fun onClickBannerAffiliation(url: String?) {
        // A null URL is ignored; otherwise the click is tracked with the product-page context and
        // the URL opens in the in-app web view.
        url?.let {
            Tracker.track(Analytics.bannerAffiliationClick(), mapOf("url" to url, "page" to "product", "type" to "affiliation"))
            LKWebViewActivity.start(requireContext(), url)
        }
    }

    fun onClickProductImage(view: View?) {
        view?.also {
            // The offline balloon appears above the clicked view only while the view model still
            // reports it as unseen.
            if (viewModel.shouldShowCoachMark(CoachMarkContext.Offline)) {
                downloadCoachMark.showAlignTop(it)
            }
        }
    }

    fun onClickProductView(view: View?) {
        view?.also {
            // Works like onClickProductImage, but for the follow-publication coach mark.
            if (viewModel.shouldShowCoachMark(CoachMarkContext.FollowPublication)) {
                favoriteCoachMark.showAlignTop(it)
            }
        }
    }

    override fun selectPublication(publication: Publication, isReadyToRead: Boolean) {
    }

    override fun onPageCancel() {
    }

    fun onPartnerSelected(partnerId: Int) {
        // The isAdded check keeps requireActivity from throwing when the fragment is detached.
        if (isAdded)
            (requireActivity() as CNProductPageActivity).selectTab(partnerId, false)
    }

    override fun selectIssue(issue: Issue, isReadyToRead: Boolean) {}

    /*************************
     * ISSUE CELL INTERFACES *
     *************************/
    override fun onClickIssue(issue: Issue, viewContext: IssueActionViewContext?, view: ImageView?) {
        // Loads the clicked older issue into the page, then scrolls to the top, where the selected
        // issue is shown.
        viewModel.onClickOlderIssue(issue.toLKIssue())
        // back to the top of the list
        binding.recyclerView.scrollToPosition(0)
    }

    override fun onClickPublication(publication: Publication, viewContext: IssueActionViewContext?) {}

    override fun onLongClick() {

    }

    override fun onClickSettings(issue: Issue, view: View, viewContext: IssueActionViewContext) {
    }

    override fun onClickSettings(
        publication: Publication,
        view: View?,
        viewContext: IssueActionViewContext?
    ) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Navigation events from the view model are handled against this fragment's navigation
        // destination.
        subscribeToNavigationEvents(viewModel.navigationEvent, R.id.CNProductPageFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter detaches it from the destroyed RecyclerView, because the controller
        // and its adapter outlive the view.
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Restores the colour saved in onPause, so the page keeps its own status bar colour across
        // pauses.
        requireActivity().window.statusBarColor = viewModel.getBackgroundColor()
        // Each time the page resumes, the screen is tracked again.
        viewModel.trackScreen(AnalyticsEvent.productPageScreen())
    }

    override fun onPause() {
        super.onPause()
        // Saves the current status bar colour so onResume can restore it.
        viewModel.setBackgroundColor(requireActivity().window.statusBarColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
        setUi()
        setupIssueRecyclerView()
        subscribe()
    }

    override fun onMoreContentNeeded() {
        viewModel.onMoreContentNeeded()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When a read-issue request returns, tablets first refresh the host activity after login,
        // then the view model handles the returned data. All other request codes, share included,
        // go to the default handling.
        if (requestCode == REQUEST_CODE_READ_ISSUE) {
            if (DeviceUtils.deviceInfo.isTablet()) {
                (requireActivity() as CNProductPageActivity).refreshAfterLogin()
            }

            viewModel.handleReadIssueIntent(data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // ****************************************************************************************//
    // ****************************************************************************************//
    // **************************************** CLICKS ****************************************//
    // ****************************************************************************************//
    // ****************************************************************************************//
    override fun onClickSubscribeUnlimited() {
        // Buys the issue with the unlimited subscription method.
        viewModel.buyIssue(LKPurchaseIssueManager.PurchaseMethod.Unlimited)
    }

    /** The issue view's main action (its read button): read it, or buy it. */
    override fun onPrimaryIssueViewAction(issueView: View?) = onClickReadIssue()

    /** Its second action anchors the offline coach mark, as the product image does. */
    override fun onSecondaryIssueViewAction(issueView: View?) = onClickProductImage(issueView)

    /** The product page shows no product action nor banner list of its own. */
    override fun onProductAction() {}

    override fun onBannerSelected(bannerIndex: Int) {}

    override fun onClickIssueCover() {
        viewModel.openReader()
    }

    override fun onClickEdition() {
        viewModel.openOwnEdition()
    }

    override fun onClickPurchaseForFree() {
        // Uses the same purchase path with the free method.
        viewModel.buyIssue(LKPurchaseIssueManager.PurchaseMethod.Free)
    }

    override fun onClickShareIssue() {
        // The share intent and title come back through openShareAction, which opens the chooser.
        viewModel.shareIssue(context)
    }

    fun onClickReadIssue() {
        // The read button goes through the buy-click path, so the view model decides whether to
        // open the issue or the purchase offer.
        viewModel.onBuyClicked()
    }
}

/**
 * The two request codes must stay distinct so onActivityResult can tell read results from share
 * results.
 */
private const val REQUEST_CODE_READ_ISSUE = 100
private const val REQUEST_CODE_SHARE = 200
