/*
 * Hosts a grid of content blocks: a view model supplies the block list and a UI state, a
 * controller renders the list into a recycler view, and taps on blocks come back here as actions.
 * Arguments from newInstance are read in onCreate and the view is inflated in onCreateView.
 * onViewCreated then wires every flow collector, the grid and the refresh controls, so grid params
 * and binding must be set before it runs. Issue and article actions go to a local handler that can
 * open the host's bottom sheet, and every other action goes to the injected navigation handler.
 * Hosts plug in through setters for bottom-sheet, refresh, action and loaded callbacks, kept in
 * nullable fields.
 */
package co.belrovel.android.blocks.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import co.belrovel.android.analytics.AnalyticScreen
import fr.dratetro.R
import co.belrovel.android.blocks.databinding.FragmentBlocksBinding
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.models.Article
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.utils.ItemSizeHelper
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.LoadMoreAction
import dagger.hilt.android.AndroidEntryPoint
import app.blocks.BlocksGridParams
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger

@AndroidEntryPoint
class BlocksFragment : Hilt_BlocksFragment(R.layout.fragment_blocks),
    BlockActionListener,
    BlocksFragmentListenerCompat,
    ArticleBottomSheetHandler {

    /**
     * Navigation handler for actions other than issue and article ones. It is a different class
     * from the unqualified BlockActionHandler held in actionHandler.
     */
    @Inject
    lateinit var blockActionHandler: app.blockaction.BlockActionHandler

    private val viewModel by viewModels<BlocksViewModel>()

    /**
     * Set only in onCreateView. Methods a host may call before the view exists check isInitialized
     * first, because reading an unset lateinit throws.
     */
    private lateinit var binding: FragmentBlocksBinding

    /**
     * Both are filled from arguments in onCreate. They stay null when arguments are missing or the
     * stored value has another type.
     */
    private var parentScreenName: AnalyticScreen? = null
    private var additionalProperties: Map<String, String?>? = null

    /**
     * Local handler for issue and article actions and for article bottom-sheet requests.
     */
    private val actionHandler = BlockActionHandler()

    /**
     * Shared backing field for the bottom-sheet callback. requestActionsBottomSheet,
     * setActionsBottomSheetCallback and setRequestActionsBottomSheetCallback all write here, so
     * the last write wins.
     */
    private var actionsBottomSheetCallback: ((ContentActionsBottomSheetParameters) -> Unit)? = null
    /**
     * Run after a pull-to-refresh only; a network-available refresh skips it.
     */
    private var refreshCallback: (() -> Unit)? = null

    /** The host's bottom-sheet callback, as the tab screens set it. */
    var requestActionsBottomSheet: ((ContentActionsBottomSheetParameters) -> Unit)?
        get() = actionsBottomSheetCallback
        set(value) {
            actionsBottomSheetCallback = value
        }

    /**
     * Holds defaults until onCreate replaces it with the argument value.
     */
    private var blocksGridParams: BlocksGridParams = BlocksGridParams()

    /** Told of each block action before it is handled (a host's tracking). */
    private var onBlockActionListener: ((BlockAction) -> Unit)? = null

    fun setOnBlockActionListener(listener: (BlockAction) -> Unit) {
        onBlockActionListener = listener
    }

    /** Told each time the blocks have loaded (the older home page's screen view). */
    private var onBlocksLoadedListener: (() -> Unit)? = null

    fun setOnBlocksLoadedListener(listener: () -> Unit) {
        onBlocksLoadedListener = listener
    }

    /**
     * Built on first use, which onViewCreated triggers after onCreate has read the grid params, so
     * the span count comes from the arguments rather than the default.
     */
    private val blocksController by lazy {
        BlocksController(requireContext(), viewModel.blockActionListener()).apply {
            setSpanCount(blocksGridParams.gridSpanCount)
        }
    }

    /**
     * Forwards to the injected handler, reordering the arguments to match its signature.
     */
    private fun navigateBlockAction(
        activity: FragmentActivity,
        fragment: Fragment,
        action: BlockAction,
        parentScreenName: AnalyticScreen?,
        parentFragmentManager: FragmentManager,
    ) {
        blockActionHandler.handleBlockAction(activity, action, parentScreenName, parentFragmentManager, fragment)
    }

    /**
     * Both factories store their inputs as fragment arguments, which the framework keeps across
     * recreation. The second factory wraps a non-null tab name as the single property: name "News"
     * gives mapOf("name" to "News"), and a null name gives no properties.
     */
    companion object {
        fun newInstance(
            parentScreenName: AnalyticScreen,
            additionalProperties: Map<String, String?>? = null,
            skeletonType: SkeletonType,
            blocksGridParams: BlocksGridParams = BlocksGridParams(),
        ) = BlocksFragment().apply {
            // These keys must match the ones onCreate reads back.
            arguments = bundleOf(
                "parentScreenName" to parentScreenName,
                "additionalProperties" to additionalProperties,
                "skeletonType" to skeletonType,
                "blocksGridParams" to blocksGridParams,
            )
        }

        /** The tab screens' form: their grid params, or their screen with the tab name as a property. */
        fun newInstance(
            screen: AnalyticScreen,
            name: String? = null,
            skeletonType: SkeletonType,
            gridParams: BlocksGridParams = BlocksGridParams(),
        ) = newInstance(
            parentScreenName = screen,
            additionalProperties = name?.let { mapOf("name" to it) },
            skeletonType = skeletonType,
            blocksGridParams = gridParams,
        )
    }

    /**
     * Does nothing until onCreateView has set the binding.
     */
    override fun scrollToTop() {
        if (::binding.isInitialized) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Only passes the type to the view model; the view is not touched here.
     */
    override fun showSkeleton(skeletonType: SkeletonType) {
        viewModel.setSkeletonType(skeletonType)
    }

    /**
     * Scrolls the list back to its first item, and does nothing before the binding exists.
     */
    override fun hideSkeleton() {
        if (::binding.isInitialized) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun loadMoreBlocks(loadMore: LoadMoreAction) {
        viewModel.loadMore(loadMore)
    }

    /**
     * Reloads through refreshBlocks only, so unlike a swipe refresh the host's refresh callback is
     * not run.
     */
    override fun networkAvailableCallback() {
        refreshBlocks()
    }

    /**
     * Delegates to the local handler with the caller's own callback, not the stored bottom-sheet
     * callback.
     */
    override fun handleArticleBottomSheetRequest(
        article: Article,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?,
        properties: HashMap<String, Any>?,
    ) {
        actionHandler.handleArticleBottomSheetRequest(
            article,
            onActionsBottomSheetRequest,
            parentScreenName,
            properties,
        )
    }

    /**
     * The host listener sees every action first. Issue and article actions then go to the local
     * handler with the stored bottom-sheet callback. Any other action is handed to the injected
     * navigator, together with this fragment and its parent fragment manager.
     */
    override fun onBlockAction(action: BlockAction) {
        onBlockActionListener?.invoke(action)
        (requireActivity() as? FragmentActivity)?.let { context ->
            if (action is BlockAction.ActionIssue ||
                action is BlockAction.ActionArticle
            ) {
                handleActionRequest(action, actionsBottomSheetCallback, parentScreenName)
            } else {
                navigateBlockAction(context, this, action, parentScreenName, parentFragmentManager)
            }
        } ?: Logger.log.d("Blocks navigator requires a FragmentActivity context")
    }

    /**
     * Rebuilds the grid from the current block list. first() waits for one value of blocks(), and
     * spans are recomputed for the new configuration. The controller's span count and a fresh
     * layout manager both take the column count read from resources. configureGrid is not called
     * here, so item decorations are not added again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isAdded) {
            lifecycleScope.launch {
                val data = viewModel.blocks().first()
                val spans = ItemSizeHelper.createSpans(requireActivity())
                blocksController.setData(data, spans)
                blocksController.setSpanCount(resources.getInteger(blocksGridParams.gridSpanCount))
                binding.recyclerView.layoutManager =
                    GridLayoutManager(context, resources.getInteger(blocksGridParams.gridSpanCount))
            }
        }
    }

    /* LIFECYCLE FUNCTIONS */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the defaults in place. A stored value of the wrong type reads as
        // null, and absent grid params fall back to a default instance.
        arguments?.let {
            parentScreenName = it.getSerializable("parentScreenName") as? AnalyticScreen
            additionalProperties = it.getSerializable("additionalProperties") as? Map<String, String?>
            blocksGridParams = it.getParcelable("blocksGridParams") ?: BlocksGridParams()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentBlocksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, not only the first, in this order.
        viewModel.onScreenResumed()
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called on every view creation, before any collector below starts.
        viewModel.attach(this)

        // Tied to the view's scope, so it stops when the view is destroyed. The swipe gesture is
        // enabled or disabled to follow each emitted value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshEnabled().collect {
                binding.swipeRefresh.isEnabled = it
            }
        }

        // Renders block lists only while the view is at least STARTED. Each new list replaces the
        // controller's data, with spans recomputed from the activity each time.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.blocks()
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { data ->
                        val spans = ItemSizeHelper.createSpans(requireActivity())
                        blocksController.setData(data, spans)
                    }
            }
        }

        // These five collectors run in the fragment's scope but only while the view is RESUMED.
        // They restart on each resume and end once the view lifecycle is destroyed. Emitted values
        // are ignored: any emission just asks the view model to dispatch the matching block type.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.latestIssuesState().collect {
                    viewModel.dispatch(Block.Issues::class)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Latest issues, issues by publication and issues by category all dispatch the
                // same Block.Issues type.
                viewModel.issuesByPublication().collect {
                    viewModel.dispatch(Block.Issues::class)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.issuesByCategory().collect {
                    viewModel.dispatch(Block.Issues::class)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.mediaPageState().collectLatest {
                    viewModel.dispatch(Block.Medias::class)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.pushSolicitation().collect {
                    viewModel.dispatch(Block.PushSolicitation::class)
                }
            }
        }

        // Gated by the fragment's own lifecycle at STARTED rather than the view's. The view scope
        // still cancels it when the view goes away.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            launch {
                viewModel.uiState().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                    val binding = requireBinding()
                    when (state) {
                        is BlocksViewModel.UiState.Empty -> {
                            // Empty shows the retry screen, hides the list and stops both loading
                            // indicators.
                            binding.noBlockScreen.root.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.recyclerView.visibility = View.GONE
                            binding.swipeRefresh.isRefreshing = false
                        }
                        BlocksViewModel.UiState.Loaded -> {
                            // Loaded shows the list and tells the host each time this state is
                            // emitted, not only the first time.
                            binding.noBlockScreen.root.visibility = View.GONE
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.swipeRefresh.isRefreshing = false
                            onBlocksLoadedListener?.invoke()
                        }
                        BlocksViewModel.UiState.Loading -> {
                            // Loading leaves the refresh spinner as it is. It shows the progress
                            // bar only when no pull-to-refresh is running, so a swipe refresh
                            // shows just its own spinner.
                            binding.noBlockScreen.root.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            if (!binding.swipeRefresh.isRefreshing) {
                                binding.progressBar.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

        // The column count is an integer resource taken from the grid params. configureGrid gives
        // the controller the same count.
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, resources.getInteger(blocksGridParams.gridSpanCount))
        configureGrid()

        binding.recyclerView.setController(blocksController)
        // A swipe refresh reloads and then runs the host's refresh callback.
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        // The retry button sits on the empty screen shown for UiState.Empty.
        binding.noBlockScreen.actionButton.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun configureGrid() {
        // Runs once per view creation. Calling it again on the same recycler view would add the
        // item decoration a second time.
        blocksController.setSpanCount(resources.getInteger(blocksGridParams.gridSpanCount))
        blocksGridParams.itemDecoration?.let {
            binding.recyclerView.addItemDecoration(it)
        }
    }

    /**
     * Also used by onBlockAction; the caller chooses which bottom-sheet callback to pass.
     */
    fun handleActionRequest(
        action: BlockAction,
        onActionsBottomSheetRequest: ((ContentActionsBottomSheetParameters) -> Unit)?,
        parentScreenName: AnalyticScreen?,
    ) {
        actionHandler.handleActionRequest(action, onActionsBottomSheetRequest, parentScreenName)
    }

    /* CALLBACKS */

    private fun onRefresh() {
        refreshBlocks()
        // The reload is requested before the host's callback runs.
        refreshCallback?.invoke()
    }

    fun refreshBlocks() {
        viewModel.refresh()
    }

    fun setActionsBottomSheetCallback(callback: (ContentActionsBottomSheetParameters) -> Unit) {
        actionsBottomSheetCallback = callback
    }

    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    /**
     * Same as setRefreshCallback.
     */
    fun setOnRefreshCallback(callback: () -> Unit) = setRefreshCallback(callback)

    /**
     * Same as setActionsBottomSheetCallback, and so also the same as assigning
     * requestActionsBottomSheet.
     */
    fun setRequestActionsBottomSheetCallback(callback: (ContentActionsBottomSheetParameters) -> Unit) =
        setActionsBottomSheetCallback(callback)

    /**
     * Returns the lateinit binding, so it throws if called before onCreateView.
     */
    private fun requireBinding(): FragmentBlocksBinding {
        return binding
    }
}
