/*
 * Shows a summary overlay for a reader session, with a horizontal list of rubrics above a vertical
 * list of articles, both fed by SummaryViewModel LiveData. onViewCreated asks for the product.
 * Each ProductLoaded binds the toolbar and background and requests rubrics, and RubricsLoaded
 * selects the first rubric, which drives articlesByRubric. Picking an article stores it and
 * presses back; the exit animation then releases back handling and hands the article to
 * ArticlesFragment if one was found, else to ReaderFragment. The session id and list position must
 * come from newInstance or saved state before onCreate builds the view model.
 */
package co.belrovel.onereader.feature.summary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import article.Article2
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.databinding.OrSummaryFragmentBinding
import co.belrovel.onereader.feature.article.ArticlesFragment
import co.belrovel.onereader.feature.base.view.MessageView
import co.belrovel.onereader.feature.base.view.ToolbarBinder
import co.belrovel.onereader.feature.base.view.layout.CenterLayoutManager
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.feature.summary.viewmodel.SummaryViewModel
import co.belrovel.onereader.feature.summary.viewmodel.SummaryViewModelFactory
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.animateIn
import co.belrovel.onereader.utils.animateOut
import co.belrovel.onereader.utils.fadeIn
import co.belrovel.onereader.utils.fadeOut
import header.ReaderHeader
import fr.dratetro.R
import onereader.ReaderSessionFactory
import product.Product

/**
 * This Fragment is responsible for managing the Summary screen of the OneReader package.
 */
class SummaryFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: OrSummaryFragmentBinding? = null

    private lateinit var assetsRepository: AssetsRepository

    /**
     * Must be set by newInstance or restored from saved state before onCreate reads it, or the
     * lateinit access throws.
     */
    private lateinit var readerSessionId: String

    /**
     * List position to scroll to once, after the first non-empty article list arrives; saved
     * across recreation.
     */
    private var articlesPosition = 0

    /**
     * Assigned only on ProductLoaded; bindToolbar reads its title, so it is never called earlier.
     */
    private lateinit var product: Product

    private val rubricsAdapter: RubricsAdapter by lazy { RubricsAdapter() }
    private val summaryAdapter: SummaryAdapter by lazy { SummaryAdapter() }

    private val rubricsLayoutManager: CenterLayoutManager by lazy {
        // Built once, on first access in setupRecyclerViews. If product is not loaded yet at that
        // moment, the right-to-left flag stays false until onViewState sets it from the product.
        CenterLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            ::product.isInitialized && product.pageDirection == PageDirection.RIGHT_TO_LEFT)
    }
    private val articlesLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Article chosen in the summary, opened only after the exit animation ends.
     */
    private var selectedArticle: Article2? = null
    /**
     * Found by tag in onCreate; when present it receives the selected article instead of
     * readerFragment and is told when the view is destroyed.
     */
    private var articlesFragment: ArticlesFragment? = null
    private var readerFragment: ReaderFragment? = null

    /**
     * True while the exit animation runs, so repeated back presses don't restart it.
     */
    private var exiting = false
    /**
     * Once false, onBackPressed returns false so the host's back press removes this fragment
     * instead of animating again.
     */
    private var handlesBack = true
    private var initialScrollDone: Boolean = false

    private lateinit var viewModel: SummaryViewModel

    private val binding get() = _binding!!

    private fun showContent() {
        binding.summaryConstraint.animateIn()
        binding.transparentBackground.fadeIn()
    }

    private fun animateExitTransition() {
        exiting = true
        // handlesBack is cleared before the back press so the press is not intercepted again and
        // the fragment actually leaves; the article is opened after that.
        binding.summaryConstraint.animateOut {
            handlesBack = false
            exiting = false
            activity?.onBackPressed()
            // With no article chosen, the animation only closes the summary.
            if (selectedArticle != null) {
                if (articlesFragment == null) {
                    readerFragment?.openArticle(selectedArticle!!)
                } else {
                    articlesFragment?.openArticle(selectedArticle!!)
                }
            }
        }
        // Runs alongside animateOut, not after it.
        binding.transparentBackground.fadeOut()
    }

    /**
     * Setup logic
     */
    private fun setupClickListeners() {
        // Both go through the activity's back handling, so closing always passes through
        // onBackPressed and the exit animation.
        binding.toolbar.navigationIcon.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.transparentBackground.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupRecyclerViews() {
        binding.topList.layoutManager = rubricsLayoutManager
        binding.topList.adapter = rubricsAdapter
        binding.articlesList.layoutManager = articlesLayoutManager
        binding.articlesList.adapter = summaryAdapter
    }

    private fun observeArticlesByRubric() {
        // Empty lists are ignored and the adapter keeps its previous items; null entries are
        // skipped, and each item's callbacks capture its own article.
        viewModel.articlesByRubric.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                val items = mutableListOf<SummaryAdapter.SummaryItem>()
                list.forEach { article ->
                    article?.let { requireArticle ->
                        viewModel.createArticleItem(requireArticle).apply {
                            onArticleBookmarkClick = {
                                onArticleBookmarkClicked(requireArticle)
                            }
                            onMarginalialClick = {
                                openSelectedArticle(requireArticle)
                            }
                            items.add(this)
                        }
                    }
                }
                summaryAdapter.submitList(items)
                // Only the first delivery scrolls; with articlesPosition 5, item 5 is placed at
                // the top with offset 0, and later rubric changes leave the scroll alone.
                if (!initialScrollDone) {
                    articlesLayoutManager.scrollToPositionWithOffset(articlesPosition, 0)
                    initialScrollDone = true
                }
            }
        }
    }

    private fun observeViewState() {
        // A state equal to the previous one is dropped, so a repeated equal state does not rebind
        // the toolbar or reload rubrics.
        viewModel.productState.distinctUntilChanged()
            .observe(viewLifecycleOwner) { state ->
                onViewState(state)
            }
    }

    private fun onViewState(state: SummaryViewModel.ProductState) {
        when (state) {
            is SummaryViewModel.ProductState.ProductLoaded -> {
                product = state.product
                // Corrects the lazily built manager, which may have been created before the
                // product was known.
                rubricsLayoutManager.reverseLayout = product.pageDirection == PageDirection.RIGHT_TO_LEFT
                bindToolbar()
                viewModel.loadRubrics()
            }

            is SummaryViewModel.ProductState.ProductError -> Unit
            else -> Unit
        }
    }

    private fun observeEvents() {
        viewModel.rubricsState.distinctUntilChanged()
            .observe(viewLifecycleOwner) { event ->
                onEvent(event)
            }
    }

    /**
     * Loading and Empty both submit view model items while freezing both lists (Loading without
     * animation, Empty with it); only RubricsLoaded, via showRubrics, unfreezes them.
     */
    private fun onEvent(event: SummaryViewModel.RubricsState) {
        when (event) {
            is SummaryViewModel.RubricsState.RubricsLoaded -> {
                showRubrics(event.rubrics)
            }

            is SummaryViewModel.RubricsState.Empty -> {
                updateAdapters()
            }

            SummaryViewModel.RubricsState.Loading -> {
                refreshAdapters()
            }
        }
    }

    private fun onArticleBookmarkClicked(article: Article2) {
        viewModel.toggleBookmark(article) {
            // Show a message once the bookmark has changed.
            view?.let {
                MessageView.show(it, -1)
            }
        }
    }

    /**
     * Does not open the article directly: the back press reaches onBackPressed, whose exit
     * animation opens selectedArticle when it finishes.
     */
    private fun openSelectedArticle(article2: Article2) {
        selectedArticle = article2
        requireActivity().onBackPressed()
    }

    /**
     * Keeps view model, highlight and scroll in step; the chosen rubric is scrolled to the start
     * with offset 0.
     */
    private fun selectRubricAt(position: Int) {
        viewModel.selectRubric(position)
        rubricsAdapter.selectPosition(position)
        rubricsLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    private fun refreshAdapters() {
        updateAdapters(false)
    }

    /**
     * Layout stays suppressed after this call until showRubrics runs.
     */
    private fun updateAdapters(animate: Boolean = true) {
        binding.topList.suppressLayout(true)
        rubricsAdapter.submitList(viewModel.rubricItems(animate))

        binding.articlesList.suppressLayout(true)
        summaryAdapter.submitList(viewModel.summaryItems(animate))
    }

    /**
     * Bindings
     */
    private fun bindToolbar() {
        ToolbarBinder.bindHeader(
            binding.toolbar,
            ReaderHeader(getString(R.string.or_summary_title), product.title, null, null)
        )
        ToolbarBinder.initialize(binding.toolbar)
        ToolbarBinder.applyDisplayMode(binding.toolbar, viewModel.displayMode)

        // Background colour follows the view model's display mode, one colour resource per mode.
        val backgroundColor = viewModel.displayMode.let {
            when (it) {
                DisplayMode.AUTO -> ContextCompat.getColor(requireContext(), R.color.or_summary_background_auto)
                DisplayMode.DARK -> ContextCompat.getColor(requireContext(), R.color.or_summary_background_dark)
                DisplayMode.LIGHT -> ContextCompat.getColor(requireContext(), R.color.or_summary_background_light)
            }
        }
        binding.summaryConstraint.setBackgroundColor(backgroundColor)
    }

    private fun showRubrics(rubrics: ArrayList<String>) {
        binding.articlesList.suppressLayout(false)
        binding.topList.suppressLayout(false)

        // The index is captured per item, so a click selects that item's own position.
        val items = rubrics.mapIndexed { index, rubric ->
            viewModel.createRubricItem(rubric).apply {
                onRubricClick = {
                    selectRubricAt(index)
                }
            }
        }
        rubricsAdapter.submitList(items)
        // Every RubricsLoaded resets the selection to the first rubric.
        selectRubricAt(0)
    }

    /**
     * Returns true while the fragment consumes back; the first call starts the exit, and calls
     * during the animation just return true.
     */
    fun onBackPressed(): Boolean {
        if (handlesBack && !exiting) {
            animateExitTransition()
        }
        return handlesBack
    }

    /**
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved values override any set by newInstance.
        savedInstanceState?.apply {
            if (containsKey(READER_SESSION_ID)) {
                readerSessionId = getString(READER_SESSION_ID)!!
            }
            if (containsKey(CURRENT_ARTICLES_POSITION)) {
                articlesPosition = getInt(CURRENT_ARTICLES_POSITION)
            }
        }

        // Passed to the view model factory together with the session id and assets.
        val sharedPreferences = requireContext()
            .getSharedPreferences(
                SharedPrefKeys.SHARED_PREFERENCES_NAME.getKey(),
                Context.MODE_PRIVATE
            )

        // Assets come from the current reader session.
        assetsRepository = ReaderSessionFactory.session(readerSessionId).assetsRepository
        // Whether an ArticlesFragment exists is also passed to the factory as a flag.
        articlesFragment = parentFragmentManager
            .findFragmentByTag(ArticlesFragment::class.java.name) as ArticlesFragment?
        readerFragment = parentFragmentManager
            .findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment?
        val factory = SummaryViewModelFactory(
            readerSessionId,
            assetsRepository,
            sharedPreferences,
            articlesFragment != null,
            requireContext().getString(R.string.or_summary_all_rubric)
        )
        // Scoped to this fragment, so the view model survives recreation; the factory is used only
        // when none exists yet.
        viewModel = ViewModelProvider(this, factory)[SummaryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OrSummaryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called on every view teardown, including the one after the exit animation.
        articlesFragment?.onSummaryClosed()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(READER_SESSION_ID, readerSessionId)
        // The saved value is read back into articlesPosition in onCreate.
        outState.putInt(CURRENT_ARTICLES_POSITION, articlesLayoutManager.x2())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The entry animation starts before any data has loaded.
        showContent()
        viewModel.loadProduct()

        setupClickListeners()
        setupRecyclerViews()

        // Registered after loadProduct; LiveData still delivers the latest value once the view
        // lifecycle starts.
        observeViewState()
        observeEvents()
        observeArticlesByRubric()
    }

    companion object {
        /**
         * Factory.
         */
        fun newInstance(
            readerSessionId: String,
            currentPosition: Int
        ) = SummaryFragment().apply {
            // Set as plain fields, not arguments, so they survive recreation only through
            // onSaveInstanceState.
            this.readerSessionId = readerSessionId
            this.articlesPosition = currentPosition
        }

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate.
         */
        private const val READER_SESSION_ID = "readerSessionId"
        private const val CURRENT_ARTICLES_POSITION = "currentArticlesPosition"
    }
}
