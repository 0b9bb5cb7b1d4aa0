/*
 * Shows a grid of issues passed in through fragment arguments, with an optional toolbar title.
 * newInstance packs the arguments into a Bundle, onCreateView inflates the binding and reads them
 * back, and onViewCreated runs setupView. That configures the toolbar, cell width, grid and
 * controller, gives the view model its settings and issues, refreshes it, then collects its block
 * maps and hands each one to the controller and the RecyclerView. A configuration change rebuilds
 * the column count and spacing.
 */
package fr.dratetro.useCases.issueList

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import co.belrovel.android.BaseFragment
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.decoration.SpacingItemDecoration
import co.belrovel.android.dpToPx
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.common.extensions.isLandscape
import co.belrovel.android.utils.ItemSizeHelper
import co.belrovel.android.widgets.issues.IssueCellListener
import fr.dratetro.R
import fr.dratetro.databinding.FragmentIssueListBinding
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.utils.DeviceUtils

class IssueListFragment : BaseFragment() {
    /**
     * Set in onCreateView; requireBinding throws if it is read while this is null.
     */
    private var binding: FragmentIssueListBinding? = null
    private val viewModel by viewModels<IssueListViewModel>()
    private val requireBinding get() = binding!!
    /**
     * Created in setupController and set to null in onStop; renderBlocks uses safe calls, so
     * setData is skipped while it is null.
     */
    private var listController: LKIssueListController? = null
    private var issues: List<LKIssue> = emptyList()
    private var title: String = ""
    private var groupPublication: Boolean = false
    /**
     * Cells show only price, date info and a divider; readArguments later adds the action view
     * context and, for some contexts, the progress flag.
     */
    val layoutHelper = LKIssueCellLayoutHelper().apply {
        showTitle = false
        showSubtitle = false
        showCover = false
        showPrice = true
        infoMode = LKIssueCellLayoutHelper.InfoMode.Date
        showBadge = false
        showIcon = false
        showDivider = true
        showCategory = false
    }

    private fun refreshIssues() {
        viewModel.refresh()
    }

    /**
     * The controller gets the new map first, then its adapter is assigned to the RecyclerView, on
     * every emission.
     */
    private fun renderBlocks(issuesBlocks: Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>) {
        listController?.setData(issuesBlocks)
        requireBinding.issueListRecyclerView.adapter = listController?.adapter
    }

    /**
     * The controller exists before subscribe, so renderBlocks has somewhere to send blocks, and
     * the sort flag, layout helper and issues reach the view model before refresh is called.
     */
    private fun setupView() {
        this.setupActionBar()
        this.applyItemSize()

        this.setupController()
        // The group-by-publication argument is passed as the sort-by-purchase-date flag.
        viewModel.setSortByPurchaseDate(groupPublication)
        viewModel.setLayoutHelper(layoutHelper)
        this.submitIssues(issues)
        refreshIssues()
        subscribe()
    }

    private fun subscribe() {
        // Bound to the view lifecycle, so collection is cancelled when the view is destroyed and
        // runs only while it is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.blocks.collect { blocks ->
                renderBlocks(blocks)
            }
        }
    }

    private fun readArguments() {
        // Missing arguments give an empty list, an empty title (which hides the app bar) and
        // false.
        issues = arguments?.getParcelableArrayList(ARG_ISSUES) ?: emptyList()
        title = arguments?.getString(ARG_TITLE) ?: ""
        groupPublication = arguments?.getBoolean(ARG_GROUP_PUBLICATION) ?: false
        // Falls back to Default when absent; the cast throws if a value of another type is stored
        // under that key.
        val context = (arguments?.getSerializable(ARG_VIEW_CONTEXT) ?: IssueActionViewContext.Default) as IssueActionViewContext
        layoutHelper.actionViewContext = context
        // Search turns progress off and Category turns it on; any other context keeps the helper's
        // default.
        when (context) {
            IssueActionViewContext.Search -> {
                layoutHelper.showProgress = false
            }

            IssueActionViewContext.Category -> {
                layoutHelper.showProgress = true
            }

            else -> {}
        }
    }

    private fun applyItemSize() {
        // Width is derived from the activity, the newsstand span count and the default padding,
        // then handed to the view model.
        val cellWidth = ItemSizeHelper.computeCellWidth(requireActivity(), ItemSizeHelper.SpanEnum.NEWSTAND_COUNT, R.dimen.default_padding)

        viewModel.setCellWidth(cellWidth)
    }

    private fun setupController() {
        val orientation = getResources().configuration
        configureGrid(orientation)
        // The fragment must sit inside a parent fragment implementing IssueCellListener; otherwise
        // the cast throws.
        val delegate = parentFragment as IssueCellListener
        listController = LKIssueListController(delegate)
    }

    private fun submitIssues(issues: List<LKIssue>) {
        viewModel.setIssues(issues)
    }

    private fun configureGrid(newConfig: Configuration) {
        // Tablets read the activity orientation and phones read newConfig: tablet landscape 3,
        // tablet portrait 2, phone landscape 5, phone portrait 3 columns.
        val numColumns = if (DeviceUtils.instance.isTablet()) {
            if (requireActivity().isLandscape()) 3 else 2
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
        }
        requireBinding.issueListRecyclerView.layoutManager = GridLayoutManager(activity, numColumns, GridLayoutManager.VERTICAL, false)
        // Clears old decorations so repeated calls after rotation do not stack spacing.
        while (requireBinding.issueListRecyclerView.itemDecorationCount > 0) {
            requireBinding.issueListRecyclerView.removeItemDecorationAt(0)
        }
        // 24 dp is used both horizontally and vertically between covers.
        val spacingBetweenCovers = dpToPx(24)
        requireBinding.issueListRecyclerView.addItemDecoration(SpacingItemDecoration(SpacingConfig(spacingBetweenCovers, spacingBetweenCovers)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Posted to the RecyclerView so the grid is rebuilt in a later message; the binding must
        // still be set when it runs.
        requireBinding.issueListRecyclerView.post { configureGrid(newConfig) }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentIssueListBinding.inflate(inflater, container, false)
        readArguments()
        return requireBinding.root
    }

    override fun onStop() {
        // Only setupController recreates the controller, and it runs from setupView.
        listController = null
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Jumps straight to the first item, without smooth scrolling.
     */
    fun scrollToTop() {
        requireBinding.issueListRecyclerView.scrollToPosition(0)
    }

    override fun setupActionBar() {
        // An empty title hides the whole app bar; otherwise the toolbar becomes the support action
        // bar with a back arrow, and the title goes into a separate text view because the built-in
        // title is turned off.
        if (title.isEmpty()) {
            requireBinding.issueListAppBarLayout.visibility = View.GONE
        } else {
            (activity as AppCompatActivity).setSupportActionBar(requireBinding.issueListToolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowCustomEnabled(false)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

            requireBinding.issueListToolbarTitle.text = title
        }
    }

    companion object {
        private const val ARG_ISSUES = "ARG_ISSUES"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_GROUP_PUBLICATION = "ARG_GROUP_PUBLICATION"
        private const val ARG_VIEW_CONTEXT = "ARG_VIEW_CONTEXT"

        /**
         * The issues are copied into an ArrayList because putParcelableArrayList takes one; the
         * context is stored as Serializable and read back by readArguments.
         */
        fun newInstance(
            issues: List<LKIssue>,
            issueActionViewContext: IssueActionViewContext,
            title: String = "",
            groupByPublication: Boolean = false,
        ): IssueListFragment {
            return IssueListFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_ISSUES, ArrayList(issues))
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_GROUP_PUBLICATION, groupByPublication)
                    putSerializable(ARG_VIEW_CONTEXT, issueActionViewContext)
                }
            }
        }
    }
}
