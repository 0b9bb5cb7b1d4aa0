/*
 * Hosts the page reader. It waits for an optional shared cover image to load, or for its enter
 * transition to end, then builds the horizontal pages list, the flat plan strip and the mini
 * summary list inside a bottom sheet, and asks the view model to fetch the product.
 * ReaderViewModel holds the reading state: product, article list, page number and article index
 * arrive as LiveData observed against the view lifecycle and are pushed into the three adapters
 * and the toolbar. Page taps call toggleAppBar, and through updateSheetState that moves the sheet
 * between hidden and collapsed. Article opens asked for while the sheet is not hidden are stored
 * and replayed by SheetCallback once it reports hidden, and a delayed runnable toggles the app bar
 * after a page change if the user stays idle.
 */
package co.belrovel.onereader.feature.reader

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.t_2
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.GoToPageAction
import co.belrovel.onereader.data.product.OpenArticleAction
import co.belrovel.onereader.data.product.OpenDialogAction
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.data.product.ProductPage
import co.belrovel.onereader.data.product.ShareAction
import co.belrovel.onereader.databinding.ReaderFragmentBinding
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.base.view.ToolbarBinder
import co.belrovel.onereader.feature.base.view.layout.CenterLayoutManager
import co.belrovel.onereader.feature.reader.view.viewholder.PageViewHolder
import co.belrovel.onereader.feature.reader.viewmodel.ReaderViewModel
import co.belrovel.onereader.feature.reader.viewmodel.ReaderViewModelFactory
import co.belrovel.onereader.manager.ReaderNavigator
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.DeviceUtils
import co.belrovel.onereader.utils.SimpleGlideListener
import co.belrovel.onereader.utils.ViewUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.dratetro.R
import core.ReaderSessionFactory
import items.PageItem
import adapters.FlatPlanAdapter
import adapters.PagesAdapter
import listeners.PageClickListener
import summary.MiniSummaryAdapter
import gestures.MiniSummaryTouchListener

class ReaderFragment : Fragment() {
    /**
     * Created in setupPagesRecycler and assigned to the pages list again in renderState after its
     * direction flag is set; the scroll listener reads the current page from it.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var assetsRepository: AssetsRepository
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * Created in setupFlatPlan, which initViews runs before observeLoadState, so it exists by the
     * time renderState uses it.
     */
    private lateinit var flatPlanLayoutManager: CenterLayoutManager

    /**
     * Set by newInstance or restored from the saved bundle in onCreate. onCreate reads it for the
     * view model factory and the session lookup, so without either source the first access throws.
     */
    private lateinit var readerSessionId: String
    private lateinit var viewModel: ReaderViewModel

    /**
     * Main-looper handler for autoHideRunnable; every post is preceded by removeCallbacks, so at
     * most one run is pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts false; initViews calls toggleAppBar once, so after setup it is true and
     * updateSheetState has passed STATE_HIDDEN to the sheet.
     */
    private var appBarVisible = false
    private var sharedElementRatio: Float? = null
    private var binding: ReaderFragmentBinding? = null
    private var sharedImageUrl: String? = null
    /**
     * Set and cleared together with pendingArticle in onArticleClicked.
     */
    private var hasPendingArticle: Boolean = false
    private var pendingArticle: IArticle? = null
    /**
     * Filled by the Glide listener. pagesAdapter copies whatever value this holds when it is first
     * used in setupPagesRecycler.
     */
    private var sharedBitmap: Bitmap? = null
    /**
     * Makes initViews run only once per view, from the bitmap load or the transition end.
     */
    private var sharedTransitionPending = true
    /**
     * Remember the view lifecycle owner the observers were added for, so observeState and
     * observeArticleCount register at most once per view, while a new view after onDestroyView
     * gets a new owner and registers again.
     */
    private var articlesStateOwner: LifecycleOwner? = null
    private var articleCountOwner: LifecycleOwner? = null

    private val snapHelper = t_2()
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws
     * NullPointerException.
     */
    private val requireBinding get() = binding!!
    private val toolbarBinding get() = requireBinding.orToolbar
    /**
     * Read from the current view on each access, so it is only valid while the view exists.
     */
    private val sheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(requireBinding.flatPlan.flatPlanConstraint)
    /**
     * Starts true. It becomes false only when a page change moves the flat plan selection, and
     * true again on page taps, touches on the reader container or flat plan root, and onPause;
     * autoCollapseIfIdle acts only while it is false.
     */
    private var userInteracting = true
    private val autoHideDelayMs = 1_000L

    /**
     * First used in setupPagesRecycler, so assetsRepository, set in onCreate, is ready. Being a
     * fragment field, the same adapter instance is reused when the view is recreated.
     */
    private val pagesAdapter: PagesAdapter by lazy {
        PagesAdapter(
            isPlaceholder = false,
            assetsRepository = assetsRepository,
            sharedBitmap = sharedBitmap,
            listener = ::onPagesViewClicked,
            actionHandler = ::onEnrichmentClicked
        )
    }

    /**
     * Needs viewModel, so it must not be touched before onCreate.
     */
    private val flatPlanAdapter: FlatPlanAdapter by lazy {
        FlatPlanAdapter(
            viewModel.readerSession.options.flatPlanOption,
            assetsRepository
        )
    }

    private val miniSummaryAdapter: MiniSummaryAdapter by lazy {
        MiniSummaryAdapter(assetsRepository,
            viewModel.readerSession.options.miniSummaryOption,
            ::onArticleClicked
        )
    }

    private lateinit var miniSummaryLayoutManager: LinearLayoutManager
    /**
     * A single scroller instance is retargeted and restarted for every new article index.
     */
    private val miniSummarySmoothScroller by lazy {
        MiniSummarySmoothScroller(context)
    }

    /**
     * One instance, so renderState can remove it before adding it and repeated product loads never
     * register it twice.
     */
    private val sheetCallback = SheetCallback()

    companion object {
        // Values are written straight into fields, and only readerSessionId is written in
        // onSaveInstanceState; a fragment recreated from saved state has a null sharedImageUrl,
        // and setupSharedElementTransition takes its branch that calls initViews at once.
        fun newInstance(readerSessionId: String, sharedImageUrl: String?, sharedElementRatio: Float?): ReaderFragment {
            val fragment = ReaderFragment()
            fragment.readerSessionId = readerSessionId
            fragment.sharedElementRatio = sharedElementRatio
            fragment.sharedImageUrl = sharedImageUrl

            return fragment
        }
    }

    private fun observeState() {
        if (articlesStateOwner === viewLifecycleOwner) return
        articlesStateOwner = viewLifecycleOwner
        viewModel.articlesStateLive.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ReaderViewModel.ArticlesState.Loading -> {
                    // While loading, 30 null rows act as placeholders and the list's layout is
                    // frozen until articles arrive.
                    miniSummaryAdapter.submitList(List(30) { null })
                    requireBinding.flatPlan.miniSummaryRecycler.suppressLayout(true)
                }

                is ReaderViewModel.ArticlesState.ArticlesLoaded -> {
                    requireBinding.flatPlan.miniSummaryRecycler.suppressLayout(false)
                    // With no articles the adapter keeps its current list and the articles
                    // controls are turned off instead.
                    if (state.articles.isEmpty()) {
                        resetToolbarState()
                    } else {
                        miniSummaryAdapter.submitList(state.articles)
                        // Calling it again for the same view does nothing because of the owner
                        // check.
                        observeArticleCount()
                    }
                }
            }
        }

        // distinctUntilChanged keeps a repeated index from restarting the scroll.
        viewModel.articleIndexLive.distinctUntilChanged().observe(viewLifecycleOwner) { articleIndex ->
            miniSummarySmoothScroller.q(articleIndex)
            miniSummaryLayoutManager.startSmoothScroll(miniSummarySmoothScroller)
        }
    }

    private fun observeArticleCount() {
        if (articleCountOwner === viewLifecycleOwner) return
        articleCountOwner = viewLifecycleOwner
        viewModel.visiblePageCountLive.distinctUntilChanged().observe(viewLifecycleOwner) { pageCount ->
            updateArticleCount(pageCount)
        }
    }

    /**
     * Zero hides the label and arrow. Otherwise 1 picks the singular string and any larger count
     * the plural one, for example 3 formats reader_toolbar_pages with 3. The label fades in only
     * when sheet.h0() matches settling, hidden or collapsed; the arrow fades in when it matches
     * hidden or the flat plan is not visible.
     */
    private fun updateArticleCount(pageCount: Int) {
        if (pageCount != 0) {
            requireBinding.availableArticles.text = requireContext().getString(
                if (pageCount > 1) R.string.reader_toolbar_pages else R.string.reader_toolbar_page,
                pageCount
            )
            ViewUtils.show(requireBinding.availableArticles)
            ViewUtils.show(requireBinding.availableArticlesArrow)
            if (sheet.h0() == BottomSheetBehavior.STATE_SETTLING || sheet.h0() == BottomSheetBehavior.STATE_HIDDEN || sheet.h0() == BottomSheetBehavior.STATE_COLLAPSED) {
                ViewUtils.animateAlpha(requireBinding.availableArticles, 1f)
            }
            if (sheet.h0() == BottomSheetBehavior.STATE_HIDDEN || requireBinding.flatPlan.flatPlanConstraint.visibility != View.VISIBLE) {
                ViewUtils.animateAlpha(requireBinding.availableArticlesArrow, 1f)
            }
        } else {
            ViewUtils.hide(requireBinding.availableArticles)
            ViewUtils.hide(requireBinding.availableArticlesArrow)
        }
    }

    /**
     * Not guarded by an owner check; LiveData drops these observers when the view lifecycle is
     * destroyed, and initViews registers them again for the next view.
     */
    private fun observeLoadState() {
        viewModel.productStateLive.observe(viewLifecycleOwner) {
            when (it) {
                is ReaderViewModel.ProductState.ProductLoaded -> {
                    renderState(it.product)
                    // Registered only once a product exists, since its callback reads page
                    // positions from the adapters filled by renderState.
                    observeReadingProgress()
                }

                is ReaderViewModel.ProductState.ProductError -> {
                    showError(it.error)
                }
            }
        }
    }

    private fun observeReadingProgress() {
        viewModel.pageNumberLive.distinctUntilChanged().observe(viewLifecycleOwner) { pageNumber ->
            refreshPageHolder(viewModel.pageCount)
            ViewUtils.updateProgress(toolbarBinding.readingProgress, viewModel.articleNumber)
            // Acts only when the flat plan selection lags behind the new page. For example, if the
            // selected position is 4 and the page maps to 5, it fades out the PDF notice, restarts
            // the one-second idle timer with userInteracting false, selects the page and scrolls
            // the strip to the new position.
            if (flatPlanAdapter.getPositionForPage(pageNumber) != flatPlanAdapter.getSelectedPosition()) {
                ViewUtils.animateAlpha(requireBinding.availableOnlyPdf, 0f)
                handler.removeCallbacks(autoHideRunnable)
                userInteracting = false
                handler.postDelayed(autoHideRunnable, autoHideDelayMs)
                flatPlanAdapter.selectPage(pageNumber)
                requireBinding.flatPlan.flatPlanRecycler.z1(flatPlanAdapter.getSelectedPosition())
            }
        }
    }

    /**
     * Unless the sheet is hidden, navigation is deferred. The article is kept and retried from
     * SheetCallback.onStateChanged once the sheet becomes hidden.
     */
    private fun onArticleClicked(article: IArticle) {
        // When the sheet is not hidden, appBarVisible is normally false, so the toggle makes it
        // true and updateSheetState passes STATE_HIDDEN; that later hidden report is what replays
        // the article.
        if (sheet.h0() != BottomSheetBehavior.STATE_HIDDEN) {
            toggleAppBar()
            pendingArticle = article
            hasPendingArticle = true
        } else {
            // The cast throws if the host is any other activity.
            val activity = activity as? OneReaderActivity ?: throw Exception("Parent Activity should Be OneReaderActivity")
            ReaderNavigator.openArticle(activity, readerSessionId, article)
            pendingArticle = null
            hasPendingArticle = false
        }
    }

    /**
     * The view model is told about every tapped box first; box types outside the four listed get
     * no further handling.
     */
    private fun onEnrichmentClicked(boxHit: Box) {
        viewModel.onBoxTapped(boxHit)

        when (boxHit) {
            is OpenArticleAction -> onArticleClicked(boxHit.article)
            is GoToPageAction -> scrollToPage(boxHit.page)
            is ShareAction -> ReaderNavigator.share(requireActivity(), boxHit)
            is OpenDialogAction -> ReaderNavigator.openDialog(requireActivity(), boxHit)
        }
    }

    /**
     * Marks the user active so a pending idle run does nothing.
     */
    private fun onPagesViewClicked() {
        userInteracting = true
        toggleAppBar()
    }

    /**
     * appBarVisible true passes STATE_HIDDEN to the sheet and false passes STATE_COLLAPSED and
     * shows the flat plan. The label's margin and offset transitions and the arrow fade run only
     * when sync is enabled, and their direction flag follows appBarVisible.
     */
    private fun updateSheetState() {
        if (appBarVisible) {
            if (viewModel.isSyncEnabled && requireBinding.flatPlan.flatPlanConstraint.visibility == View.VISIBLE) {
                requireBinding.availableArticles.alpha = 1f
                ViewUtils.transitionDimens(requireBinding.availableArticles, R.dimen.available_articles_margin_start, R.dimen.available_articles_margin_end, true)
                ViewUtils.transitionOffsetDimens(requireBinding.availableArticles, R.dimen.available_articles_offset_start, R.dimen.available_articles_offset_end, true)
                ViewUtils.animateAlpha(requireBinding.availableArticlesArrow, 1f)
            }

            sheet.t0(true)
            sheet.z0(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            if (viewModel.isSyncEnabled) {
                ViewUtils.transitionDimens(requireBinding.availableArticles, R.dimen.available_articles_margin_start, R.dimen.available_articles_margin_end, false)
                ViewUtils.transitionOffsetDimens(requireBinding.availableArticles, R.dimen.available_articles_offset_start, R.dimen.available_articles_offset_end, false)
                ViewUtils.animateAlpha(requireBinding.availableArticlesArrow, 0f)
            }

            sheet.t0(false)
            sheet.z0(BottomSheetBehavior.STATE_COLLAPSED)

            ViewUtils.show(requireBinding.flatPlan.flatPlanConstraint)
        }
    }

    /**
     * Re-centres the strip on the selected page. On a phone turned to landscape while the value
     * from sheet.h0() equals STATE_HALF_EXPANDED, STATE_COLLAPSED is passed 300 ms later from a
     * separate handler that autoHideRunnable's removeCallbacks does not touch.
     */
    private fun handleConfigurationChange(newConfig: Configuration) {
        val isNowLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        requireBinding.flatPlan.flatPlanRecycler.z1(flatPlanAdapter.getSelectedPosition())
        if (sheet.h0() == BottomSheetBehavior.STATE_HALF_EXPANDED && !DeviceUtils.isTablet(requireContext()) && isNowLandscape) {
            Handler(Looper.getMainLooper()).postDelayed({
                sheet.z0(BottomSheetBehavior.STATE_COLLAPSED)
            }, 300)
        }
    }

    /**
     * Resets the flag for each new view. With an image URL, initViews runs either when the bitmap
     * load yields null or when the enter transition ends, and the flag stops a second run; without
     * one it runs at once.
     */
    private fun setupSharedElementTransition() {
        sharedTransitionPending = true
        if (!sharedImageUrl.isNullOrEmpty()) {
            val imageView = requireBinding.coverImage
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.I = sharedElementRatio.toString()
            imageView.layoutParams = layoutParams
            imageView.transitionName = "oneReaderImageTransition"

            Glide.u(imageView.context)
                .g()
                .load(sharedImageUrl)
                .override(imageView.width, imageView.height)
                .R0(SimpleGlideListener<Bitmap> { bitmap, _ ->
                    sharedBitmap = bitmap
                    if (bitmap == null) {
                        if (sharedTransitionPending) {
                            sharedTransitionPending = false
                            initViews()
                        }
                    } else {
                        imageView.setImageBitmap(bitmap)
                    }
                    // The postponed enter transition is started whether or not a bitmap arrived.
                    activity?.startPostponedEnterTransition()
                })
                .Y0()
        } else {
            activity?.startPostponedEnterTransition()
            sharedTransitionPending = false
            initViews()
        }

        // initViews runs on transition end only if the Glide callback has not already run it;
        // clearing transitionName afterwards keeps the cover from being matched by later
        // transitions.
        val transition = activity?.window?.sharedElementEnterTransition
        transition?.addListener(object : android.transition.Transition.TransitionListener {
            override fun onTransitionStart(transition: android.transition.Transition) {}
            override fun onTransitionEnd(transition: android.transition.Transition) {
                if (sharedTransitionPending) {
                    initViews()
                    requireBinding.coverImage.transitionName = null
                    sharedTransitionPending = false
                }
            }

            override fun onTransitionCancel(transition: android.transition.Transition) {}
            override fun onTransitionPause(transition: android.transition.Transition) {}
            override fun onTransitionResume(transition: android.transition.Transition) {}
        })
    }

    /**
     * Same teardown as the no-articles branch of updateFlatPlanVisibility, without the PDF notice
     * check.
     */
    private fun resetToolbarState() {
        sheet.q0(true)
        sheet.o0(false)
        ViewUtils.hide(requireBinding.availableOnlyPdf)
        ViewUtils.hide(requireBinding.availableArticlesArrow)
        ViewUtils.hide(requireBinding.availableArticles)
        ViewUtils.hide(requireBinding.flatPlan.flatPlanLine)
        ToolbarBinder.setArticlesEnabled(requireBinding.orToolbar, false)
    }

    /**
     * A retry action is offered only when the error allows it; it hides the fallback view and
     * refetches, and productStateLive's observer renders the new outcome.
     */
    private fun showError(error: ReaderError) {
        ViewUtils.hide(requireBinding.coverImage)
        val message = error.message ?: getString(R.string.or_error_technical_issues)
        val onRetry = if (error.canRetry) {
            {
                hideFallbackView()
                viewModel.fetchProduct()
            }
        } else {
            null
        }
        val onClose = {
            activity?.finish()
        }
        requireBinding.fallbackView.showError(message, onRetry, onClose)
    }

    private fun hideFallbackView() {
        requireBinding.fallbackView.reset()
    }

    /**
     * The direction flag is set on both layout managers before the pages list gets its layout
     * manager again, both adapters receive the page list, and the cover fades from 1 to 0 over 300
     * ms with fillAfter keeping it transparent. The sheet callback is removed before being added,
     * and the pages list finally jumps to viewModel.pageCount.
     */
    private fun renderState(product: Product) {
        ViewUtils.hide(requireBinding.fallbackView)
        updateFlatPlanVisibility(product.hasArticles)
        ToolbarBinder.bind(requireBinding.orToolbar, viewModel.readerSession.options, product)
        ToolbarBinder.bindProduct(requireBinding.orToolbar, product)
        layoutManager.g3(product.pageDirection == PageDirection.RIGHT_TO_LEFT)
        flatPlanLayoutManager.g3(product.pageDirection == PageDirection.RIGHT_TO_LEFT)
        requireBinding.pagesRecycler.layoutManager = layoutManager
        pagesAdapter.setDoublePageMode(viewModel.isDoublePageMode)
        pagesAdapter.setPageDirection(product.pageDirection)
        pagesAdapter.setDownloadable(viewModel.isDownloadable)
        pagesAdapter.submitList(product.pages.map { PageItem(it, viewModel.isDoublePageMode) })
        val coverImage = requireBinding.coverImage
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300L
        animation.fillAfter = true
        animation.start()
        coverImage.animation = animation
        flatPlanAdapter.selectPage(viewModel.articleNumber)
        ToolbarBinder.setCurrentPage(requireBinding.orToolbar, viewModel.articleNumber)
        flatPlanAdapter.setPageDirection(product.pageDirection)
        flatPlanAdapter.submitList(product.pages)
        requireBinding.flatPlan.flatPlanRecycler.z1(flatPlanAdapter.getSelectedPosition())
        sheet.removeBottomSheetCallback(sheetCallback)
        sheet.q0(false)
        // Phones in landscape use an almost zero ratio instead of the half-screen one
        sheet.s0(if (DeviceUtils.isTablet(requireContext())) 0.5f else if (viewModel.isLandscape) 0.00001f else 0.5f)
        sheet.addBottomSheetCallback(sheetCallback)
        requireBinding.pagesRecycler.r1(viewModel.pageCount)
    }

    /**
     * Receives product.hasArticles. When true it turns on the articles UI and starts the article
     * observers. Otherwise it turns the sheet controls off, and a non-premium reader sees the PDF
     * notice once, since setPremium(true) makes the next call hide it.
     */
    private fun updateFlatPlanVisibility(isPaywalled: Boolean) {
        if (isPaywalled) {
            ToolbarBinder.setArticlesEnabled(requireBinding.orToolbar, true)
            ViewUtils.show(requireBinding.flatPlan.miniSummaryRecycler)
            ViewUtils.hide(requireBinding.flatPlan.noArticlesGroupIds)
            observeState()
            observeArticleCount()
        } else {
            sheet.q0(true)
            sheet.o0(false)
            if (!viewModel.isPremium) {
                ViewUtils.show(requireBinding.availableOnlyPdf)
                viewModel.setPremium(true)
            } else {
                ViewUtils.hide(requireBinding.availableOnlyPdf)
            }
            ViewUtils.hide(requireBinding.availableArticlesArrow)
            ViewUtils.hide(requireBinding.availableArticles)
            ViewUtils.hide(requireBinding.flatPlan.flatPlanLine)
            ToolbarBinder.setArticlesEnabled(toolbarBinding, false)
        }
    }

    /**
     * Does nothing when no holder exists at that index or it is not a PageViewHolder.
     */
    private fun refreshPageHolder(i: Int) {
        (requireBinding.pagesRecycler.b0(i) as? PageViewHolder)?.refresh()
    }

    /**
     * Inner so it can reach the fragment's binding and view model; each handler is meant for a
     * live view, and onSlide returns early once the view is gone.
     */
    inner class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, p1: Float) {
            if (view == null) return

            val screenHeight = requireView().height
            val visibleSummaryHeight = screenHeight - sheet.g0()

            if (view != null && requireBinding.flatPlan.flatPlanConstraint.visibility == View.VISIBLE) {
                when {
                    // Moves the label and arrow with the sheet; if sheet.g0() gives 200, p1 of -1
                    // gives 0, -0.5 gives -100 and 0 gives -200.
                    p1 <= 0f && p1 >= -1f -> {
                        val translationY = -sheet.g0() * (1 + p1)
                        requireBinding.availableArticles.translationY = translationY
                        requireBinding.availableArticlesArrow.translationY = translationY
                    }

                    // Above zero only the label keeps rising and fades. With view height 1000,
                    // sheet.g0() at 200 and a portrait phone: visible height 800, half height 500,
                    // distance 300, so alpha is 1 - p1 / 0.375, giving 0.5 at p1 0.1875 and 0 at
                    // p1 0.375.
                    p1 > 0f -> {
                        val translationY = -sheet.g0().toFloat() - (p1 * visibleSummaryHeight)
                        requireBinding.availableArticles.translationY = translationY

                        val view = view
                        if (view != null) {
                            val isTablet = DeviceUtils.isTablet(requireContext())
                            val halfHeight = if (!isTablet && viewModel.isLandscape) view.height.toFloat() else view.height / 2f
                            val distanceToTarget = (halfHeight - sheet.g0())
                            val progress = 1 - (p1 / (distanceToTarget / visibleSummaryHeight))
                            requireBinding.availableArticles.alpha = progress
                        }
                    }
                }
            }
        }

        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            viewModel.setReaderState(newState)

            if (hasPendingArticle && newState == BottomSheetBehavior.STATE_HIDDEN) {
                pendingArticle?.let { openArticle(it) }
            }

            when (newState) {
                // Hidden puts label and arrow back at rest, fully opaque.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    requireBinding.availableArticles.translationY = 0f
                    requireBinding.availableArticlesArrow.translationY = 0f
                    requireBinding.availableArticles.alpha = 1f
                    requireBinding.availableArticlesArrow.alpha = 1f
                }

                // Collapsed places the label at -sheet.g0(), the same offset onSlide gives at p1
                // 0.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    requireBinding.availableArticles.translationY = -sheet.g0().toFloat()
                    requireBinding.availableArticles.alpha = 1f
                }
            }
        }
    }

    /**
     * The only place appBarVisible changes; the sheet follows through updateSheetState.
     */
    private fun toggleAppBar() {
        appBarVisible = !appBarVisible
        ViewUtils.setVisible(toolbarBinding.appBar, appBarVisible)
        updateSheetState()
    }

    private fun setupClickListeners() {
        toolbarBinding.backButton.setOnClickListener { activity?.onBackPressed() }
        toolbarBinding.summaryButton.setOnClickListener {
            // Passes the current article index, or 0 when that yields null.
            ReaderNavigator.openSummary(parentFragmentManager, readerSessionId, viewModel.articleIndexLive.f() ?: 0)
        }
        requireBinding.availableArticles.setOnClickListener { onSheetToggleClicked() }
    }

    /**
     * Collapsed skips the toggle; every other state toggles the app bar. A phone in landscape then
     * asks for STATE_EXPANDED and other devices for STATE_HALF_EXPANDED, but only when the value
     * from sheet.h0() was not already half expanded, which only toggles.
     */
    private fun onSheetToggleClicked() {
        val sheetState = sheet.h0()
        if (sheetState != BottomSheetBehavior.STATE_COLLAPSED) toggleAppBar()
        if (sheetState != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            sheet.z0(
                if (!DeviceUtils.isTablet(requireContext()) && viewModel.isLandscape)
                    BottomSheetBehavior.STATE_EXPANDED
                else
                    BottomSheetBehavior.STATE_HALF_EXPANDED
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners() {
        // Touching the toolbar cancels a pending idle run and consumes the event.
        toolbarBinding.root.setOnTouchListener { _, _ ->
            handler.removeCallbacks(autoHideRunnable)
            true
        }

        // The listener is given the sheet, and the mini summary's touches are handed to it.
        val miniSummaryTouchListener = MiniSummaryTouchListener(sheet)
        requireBinding.flatPlan.miniSummaryRecycler.setOnTouchListener { v, e ->
            miniSummaryTouchListener.onTouch(v, e)
        }
    }

    private fun setupFlatPlan() {
        flatPlanLayoutManager = CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        requireBinding.flatPlan.flatPlanRecycler.setLayoutManager(flatPlanLayoutManager)
        requireBinding.flatPlan.flatPlanRecycler.setItemAnimator(null)
        requireBinding.flatPlan.flatPlanRecycler.setAdapter(flatPlanAdapter)

        // The view model's article number is set first, so pageCount, read next, reflects the
        // tapped page.
        flatPlanAdapter.setOnPageClickListener(object : PageClickListener {
            override fun onPageClicked(page: ProductPage) {
                viewModel.setArticleNumber(page.number)
                val pageIndex = viewModel.pageCount
                requireBinding.pagesRecycler.r1(viewModel.pageCount)
                viewModel.goToPage(pageIndex)
            }
        })

        // Must exist before the article index observer in observeState first fires.
        miniSummaryLayoutManager = LinearLayoutManager(requireContext())
        requireBinding.flatPlan.miniSummaryRecycler.setLayoutManager(miniSummaryLayoutManager)
        requireBinding.flatPlan.miniSummaryRecycler.setAdapter(miniSummaryAdapter)
    }

    private fun setupPagesRecycler() {
        snapHelper.attachToRecyclerView(requireBinding.pagesRecycler)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        requireBinding.pagesRecycler.layoutManager = layoutManager
        requireBinding.pagesRecycler.adapter = pagesAdapter

        // Each scroll state change reports the position from layoutManager.t2() to the view model
        // as the current page.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                viewModel.goToPage(layoutManager.t2())
            }
        }

        requireBinding.pagesRecycler.l(scrollListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomTouchListeners() {
        // An empty click listener makes the flat plan panel consume clicks, so they do not fall
        // through to the pages beneath.
        requireBinding.flatPlan.flatPlanConstraint.setOnClickListener {}

        // Returns false so the touch carries on to normal handling after the flag is set.
        requireBinding.readerContainer.setOnTouchListener { _, _ ->
            userInteracting = true
            false
        }

        requireBinding.flatPlan.root.setOnTouchListener { _, _ ->
            userInteracting = true
            false
        }
    }

    private val autoHideRunnable = Runnable {
        autoCollapseIfIdle()
    }

    /**
     * Recyclers and adapters are set up before fetchProduct and observeLoadState, so the product
     * callback finds them ready; LiveData hands a fresh observer the latest value, so a result
     * ready before observing is still delivered. toggleAppBar here makes appBarVisible true.
     */
    private fun initViews() {
        setupPagesRecycler()
        setupClickListeners()
        setupTouchListeners()
        setupFlatPlan()
        setupBottomTouchListeners()
        viewModel.fetchProduct()
        toggleAppBar()
        observeLoadState()
    }

    /**
     * Converts an article index to its page number through the view model, then scrolls there.
     */
    fun goToPageFromIndex(i: Int) {
        scrollToPage(viewModel.getArticlePageNumber(i))
    }
    fun openArticle(article: IArticle) {
        onArticleClicked(article)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleConfigurationChange(newConfig)
        viewModel.onConfigurationChanged(newConfig)
    }

    /**
     * The saved session id wins over the one from newInstance. The view model is scoped to this
     * fragment, and the current configuration is passed before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            if (it.containsKey("READER_SESSION_ID_KEY")) {
                readerSessionId = it.getString("READER_SESSION_ID_KEY")!!
            }
        }

        viewModel = ViewModelProvider(this, ReaderViewModelFactory(readerSessionId)).get(ReaderViewModel::class.java)

        assetsRepository = ReaderSessionFactory.getSession(readerSessionId).assetsRepository

        val orientation = requireContext().resources.configuration
        viewModel.onConfigurationChanged(orientation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReaderFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * After this, requireBinding throws until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireBinding.pagesRecycler.v()
        binding = null
    }

    /**
     * Marks the user active so an idle run firing while paused does nothing.
     */
    override fun onPause() {
        super.onPause()
        userInteracting = true
    }

    /**
     * Only the session id survives recreation; the shared image URL and ratio do not.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("READER_SESSION_ID_KEY", readerSessionId)
    }

    /**
     * Starts the setup chain that leads to initViews, and clears any error shown by the fallback
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSharedElementTransition()
        hideFallbackView()
    }

    /**
     * Relies on pageCount reflecting the article number set just before, for both the list jump
     * and the view model.
     */
    fun scrollToPage(i: Int) {
        viewModel.setArticleNumber(i)
        requireBinding.pagesRecycler.r1(viewModel.pageCount)
        viewModel.goToPage(viewModel.pageCount)
    }

    /**
     * Toggles the app bar only when the user is idle, appBarVisible is false and the value from
     * sheet.h0() equals STATE_COLLAPSED; the toggle then makes updateSheetState pass STATE_HIDDEN.
     */
    private fun autoCollapseIfIdle() {
        if (!userInteracting && !appBarVisible && sheet.h0() == BottomSheetBehavior.STATE_COLLAPSED) {
            toggleAppBar()
        }
    }
}
