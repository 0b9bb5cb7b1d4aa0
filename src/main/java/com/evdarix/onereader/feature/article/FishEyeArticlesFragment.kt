/*
 * Shows an article list beside two page-preview cards, sliding the cards left or right as the
 * presenter's current page changes and loading each page's image through the session's assets
 * repository. Everything is wired in onViewCreated, and only when a reader session exists: a
 * ProductArticleViewModel is obtained, observers are registered, then onArticlesLoaded starts the
 * flow. The view binding is shared by every callback and exists only between onCreateView and
 * onDestroyView, so each callback re-reads it and returns when it is null. When the presenter
 * holds preset search-result articles, a position counter replaces the summary and search buttons
 * and follows the list as it scrolls.
 */
package com.evdarix.onereader.feature.article

import alerts.setSummaryButtonVisible
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import app.audio.getAudioPlayerExpandedHeight
import app.delegate.getAppPreferences
import androidx.core.view.updatePadding
import views.applyWindowInsets
import views.updateMargins
import app.navigation.Navigator
import app.plan.IssueReaderFragment
import fr.dratetro.R
import app.ui.binding.ArticleListBinding
import app.reader.article.ArticlesPageViewModel
import app.reader.article.ProductArticleViewModel
import app.reader.article.ProductArticleViewModelFactory
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.feature.base.view.OrFallbackView
import co.belrovel.onereader.feature.base.view.layout.PreloadLinearLayoutManager
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import com.evdarix.onereader.utils.translateFromCurrentPositionToLeftWithAlpha
import com.evdarix.onereader.utils.translateFromCurrentPositionToRightWithAlpha
import com.evdarix.onereader.utils.translateFromLeftToCurrentPositionWithAlpha
import com.evdarix.onereader.utils.translateFromRightToCurrentPositionWithAlpha
import com.evdarix.onereader.utils.translateToBottom

class FishEyeArticlesFragment: BaseArticleFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ArticleListBinding? = null
    private var imageLoader: AssetsRepository? = null
    private var parentListener: IssueReaderFragment? = null
    /**
     * The in-flight page-image load; detached before each new load and in onStop.
     */
    private var pendingRequest: UiCancellableTask? = null
    /**
     * The last page shown, compared with the next page to choose the slide direction; it starts at
     * 0, so a first page of 0 does not animate.
     */
    private var currentPage = 0
    private var currentArticle: IArticle? = null
    /**
     * Set only by the factory functions and passed, with currentArticle, to
     * ProductArticleViewModelFactory when the presenter is created.
     */
    private var searchResultArticles: List<IArticle>? = null

    companion object Factory {
        fun createWithArticle(article: IArticle) = FishEyeArticlesFragment().apply {
            currentArticle = article
        }

        fun createWithSearchResults(
            searchResultArticles: List<IArticle>,
            currentArticle: IArticle
        ): FishEyeArticlesFragment {
            // Both values are assigned after construction, before the fragment is attached.
            return FishEyeArticlesFragment().apply {
                this.currentArticle = currentArticle
                this.searchResultArticles = searchResultArticles
            }
        }
    }

    /**
     * The bitmap and showTransition locals are shared by the load listener and the transitionEnd
     * closure, so whichever runs later still fills the primary card.
     */
    private fun showPage(position: Int) {
        val binding = binding ?: return

        var bitmap: Bitmap? = null
        // Set when the main card must show the page image as soon as it has loaded
        var showTransition = false
        val listener = object : BaseListener<Any?> {
            override fun onSuccessListener(result: Any?) {
                val binding = this@FishEyeArticlesFragment.binding ?: return
                bitmap = result as? Bitmap
                binding.refreshImage.setImageBitmap(bitmap)
                if (showTransition) {
                    binding.iconImage.setImageBitmap(bitmap)
                }
            }
        }
        // Detaching the previous request first keeps a slow earlier load from overwriting a newer
        // page.
        pendingRequest?.detach()
        pendingRequest = UiCancellableTask(listener).apply {
            imageLoader?.loadLdPage(requireContext(), position, null, this)
        }

        // Bitmap is non-null here only if loadLdPage delivered its result before returning;
        // otherwise this clears the secondary card's image until the load succeeds.
        binding.refreshImage.setImageBitmap(bitmap)
        binding.statusText.text = requireContext().resources.getString(R.string.page_number, position)

        // Run by the primary card's slide-out animation; it copies the new page onto the primary
        // card and then snaps the card back into place with a zero-duration animation.
        val transitionEnd: () -> Unit = {
            binding.iconImage.setImageBitmap(bitmap)
            binding.titleText.text = requireContext().resources.getString(R.string.page_number, position)
            if (bitmap == null) {
                // The image has not arrived yet, so the load listener must also set iconImage when
                // it does.
                showTransition = true
            }
            binding.cardPrimary.apply {
                animate().translationX(0f).alpha(1f)
                    .setDuration(0)
            }
        }
        when {
            // currentPage still holds the previous page here, because observeCurrentPage updates
            // it only after this call. For example, going from page 5 to page 3 brings the
            // secondary card in from the left and moves the primary card out to the right.
            position < currentPage -> {
                binding.cardSecondary.translateFromLeftToCurrentPositionWithAlpha()
                binding.cardPrimary.translateFromCurrentPositionToRightWithAlpha(transitionEnd)
            }
            position > currentPage -> {
                binding.cardSecondary.translateFromRightToCurrentPositionWithAlpha()
                binding.cardPrimary.translateFromCurrentPositionToLeftWithAlpha(transitionEnd)
            }
            else -> {
                binding.titleText.text = requireContext().resources.getString(R.string.page_number, position)
                bitmap?.let { binding.iconImage.setImageBitmap(it) } ?: run { showTransition = true
                }
            }
        }
    }

    private fun updateSummaryButtonVisibility() {
        val binding = binding ?: return
        val session = readerSession
        val settings = session?.readerSettings

        // The button is shown only when a session exists and its settings enable summaries; a null
        // session or null settings hide it.
        val isSummaryEnabled = session != null && settings?.isSummaryEnabled == true
        binding.toolbarBinding.setSummaryButtonVisible(isSummaryEnabled, true)
        // Runs last, so in search-result mode the counter overrides the visibility set just above.
        updateSearchResultCounterVisibility()
    }

    private fun updateSearchResultCounterVisibility() {
        val binding = binding ?: return
        val articles = (presenter as ProductArticleViewModel).getPresetArticles()
        val article = (presenter as ProductArticleViewModel).currentArticle
        // Only when both preset articles and a current article exist; otherwise the toolbar is
        // left as it is.
        if (articles != null && article != null) {
            binding.toolbarBinding.summaryButton.hide()
            binding.toolbarBinding.searchButton.hide()
            binding.toolbarBinding.searchResultCounter.show()
        }
    }

    private fun observeSearchResults() {
        val binding = binding ?: return
        val viewModel = presenter as ProductArticleViewModel? ?: return
        // Without preset articles there is no counter to maintain, so no observer or scroll
        // listener is added.
        val articles = viewModel.getPresetArticles() ?: return
        viewModel.displayMode.observe(viewLifecycleOwner) { displayMode ->
            val binding = this@FishEyeArticlesFragment.binding ?: return@observe
            binding.toolbarBinding.searchResultCounter.setDisplayMode(displayMode)
        }
        // indexOf returns -1 when the current article is not in the preset list.
        binding.toolbarBinding.searchResultCounter.updateCounterText(
            currentPosition = articles.indexOf(viewModel.currentArticle),
            totalCount = articles.size
        )

        articlesRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Counting only when scrolling settles avoids rewriting the counter on every
                // intermediate frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                val newPosition =
                    (articlesRecycler?.layoutManager as PreloadLinearLayoutManager?)?.findFirstVisibleItemPosition()
                if (newPosition != null) {
                    toolbar?.searchResultCounter?.updateCounterText(
                        currentPosition = newPosition,
                        totalCount = articles.size
                    )
                }
            }
        })
    }

    private fun observeCurrentPage() {
        presenter?.currentPage?.observe(viewLifecycleOwner) { page ->
            // A null page (an article outside any page) leaves the cards as they are.
            page ?: return@observe
            // showPage must run before currentPage is updated so that it compares against the
            // previous page.
            showPage(page)
            currentPage = page
            parentListener?.showPage(page, isCalledFromArticles = true)
        }
    }

    private fun observeNavigationEvents() {
        // distinctUntilChanged drops consecutive equal events, so a repeated event is handled only
        // once.
        presenter?.articleLiveData?.distinctUntilChanged()?.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ArticlesPageViewModel.Event.ProductSelected -> {
                    updateSummaryButtonVisibility()
                }

                is ArticlesPageViewModel.Event.Error -> {
                    presenter?.postError(event.error)
                }
            }
        }
    }

    override fun setupButtonClickListeners() {
        super.setupButtonClickListeners()
        val binding = binding ?: return
        binding.cardPrimary.setOnClickListener {
            // popExtra is true exactly when the presenter holds preset search-result articles.
            Navigator.popBackStack(
                requireActivity() as OneReaderActivity,
                popExtra = (presenter as ProductArticleViewModel)
                    .getPresetArticles() != null,
            )
        }
    }

    override fun observeToolbar() {
        super.observeToolbar()
        val binding = binding ?: return
        binding.toolbarBinding.summaryButton.setOnClickListener {
            Navigator.showDialog(parentFragmentManager, presenter?.currentIndex ?: 0)
        }
    }

    override val articlesConstraintLayout: ConstraintLayout? get() = binding?.contentContainer
    override val articlesRecycler: RecyclerView? get() = binding?.recyclerView
    /**
     * This layout has no fallback view.
     */
    override val fallbackView: OrFallbackView? get() = null
    override val progressBar: ProgressBar? get() = binding?.progressBar
    override val toolbar: OrToolbarBinding? get() = binding?.toolbarBinding

    fun selectArticle(article: IArticle) {
        val binding = binding ?: return
        presenter?.openArticle(article)
        // currentIndex is read after openArticle, so the scroll uses the index the presenter holds
        // after opening; it falls back to 0 without a presenter.
        binding.recyclerView.scrollToPosition(presenter?.currentIndex ?: 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ArticleListBinding.inflate(inflater, container, false)
        // The personalize buttons are part of the same inflated root, so both bindings share one
        // view tree.
        personalizeBinding = OrArticlesPersonalizeButtonsBinding.bind(binding!!.root)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must come before binding is cleared, because articlesRecycler is derived from
        // binding and would be null afterwards.
        articlesRecycler?.clearOnScrollListeners()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Only when the fragment is leaving, and only if the session's settings are
        // landscape-only, the activity is set to landscape.
        if (isRemoving) {
            readerSession?.readerSettings.takeIf { it?.isLandscapeOnly == true }?.let {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun onStop() {
        super.onStop()
        pendingRequest?.detach()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied to the toolbar, the bottom buttons and the right edge of both cards,
        // so that none of them sits under system bars.
        applyWindowInsets(view) { insets ->
            toolbar?.root?.updatePadding(top = insets.top)
            toolbar?.closeButton?.let { updateMargins(it, left = insets.left) }
            toolbar?.summaryButton?.let { updateMargins(it, right = insets.right) }
            personalizeBinding?.personalizeBottomButtons?.updatePadding(
                left = insets.left,
                right = insets.right,
                bottom = insets.bottom,
            )
            binding?.cardPrimary?.let { updateMargins(it, right = insets.right) }
            binding?.cardSecondary?.let { updateMargins(it, right = insets.right) }
        }

        val context = requireContext()
        val preferences = context.getAppPreferences()

        // Without a session nothing below runs, so no presenter, observers or image loader exist.
        readerSession?.let { session ->
            presenter = ViewModelProvider(
                this,
                ProductArticleViewModelFactory(
                    session,
                    currentArticle,
                    searchResultArticles,
                    preferences,
                )
            ).get(ProductArticleViewModel::class.java)
            // ViewModelProvider returns the existing instance for this fragment if there is one,
            // so the factory arguments matter only on first creation.
            presenter?.onConfigurationChanged(requireContext().resources.configuration)

            observeErrors()
            imageLoader = session.assetsRepository
            // The parent fragment is looked up by its class name tag; it is null if no fragment
            // has that tag.
            parentListener =
                parentFragmentManager.findFragmentByTag(IssueReaderFragment::class.java.name) as IssueReaderFragment?

            setupArticlesRecycler()
            setupButtonClickListeners()
            observeToolbar()
            observeDisplaySettings()
            observeSearchResults()
            observeArticles()
            observeNavigationEvents()
            observeCurrentPage()

            // Called after every observer is registered, so the values it produces reach them.
            presenter?.onArticlesLoaded()
            // Starts with the navigation views shown, so both cards are made visible.
            toggleViewsWithTopAndBottomBar(false)
        }
    }

    override fun toggleViewsWithTopAndBottomBar(navViewsAreHidden: Boolean) {
        val binding = binding ?: return
        val personalizeBinding = personalizeBinding ?: return

        // Both cards move by the height of the bottom buttons, starting from minus the audio
        // player's expanded height, and fade to alpha 0 when the bars are hidden or to 1 when they
        // are shown.
        binding.cardPrimary.translateToBottom(
            hide = navViewsAreHidden,
            translationValue = personalizeBinding.personalizeBottomButtons.height.toFloat(),
            startValue = -requireActivity().getAudioPlayerExpandedHeight().toFloat(),
        )
        binding.cardSecondary.translateToBottom(
            hide = navViewsAreHidden,
            translationValue = personalizeBinding.personalizeBottomButtons.height.toFloat(),
            startValue = -requireActivity().getAudioPlayerExpandedHeight().toFloat(),
        )
        binding.cardPrimary.animate()
            .alpha(if (navViewsAreHidden) 0f else 1f)
            .start()
        binding.cardSecondary.animate()
            .alpha(if (navViewsAreHidden) 0f else 1f)
            .start()
    }

    fun refreshPage() {
        // Reruns the same loading step that onViewCreated performs last.
        presenter?.onArticlesLoaded()
    }
}
