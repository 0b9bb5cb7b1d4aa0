/*
 * Shows an issue's pages in a horizontal snapping pager, with a bottom sheet that holds a strip of
 * page thumbnails and a mini summary of the issue's articles. onCreate builds the PageViewModel
 * from the reader session, onCreateView inflates the layout and takes the sheet's
 * BottomSheetBehavior, and onViewCreated loads the cover; initViews then runs either right away or
 * at the end of the shared-element enter transition. initViews wires the recyclers and listeners,
 * asks the view model to load the product, and observes its LiveData; a loaded product reaches
 * bindProduct, which fills both adapters and configures the sheet. Page changes flow from the
 * pager into pVm.goToPage and come back through pageLive, which moves the thumbnail highlight, the
 * progress bar and the auto-hide timer. Toolbar visibility drives the sheet state through
 * setToolbarHidden, and an article tapped while the sheet is showing is held until the sheet
 * reaches STATE_HIDDEN.
 */
package app.plan

import android.content.pm.ActivityInfo
import reader.pages.SpreadPageAdapter
import reader.pages.ZoomPageAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.transition.Transition
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.assets.AssetsRepository
import app.reader.ReaderSessionFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import co.belrovel.onereader.data.SharedPrefKeys
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.AudioBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.ColumnBox
import com.evdarix.onereader.data.product.ExternalLinkBox
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.data.product.IconBox
import com.evdarix.onereader.data.product.InternalLinkBox
import com.evdarix.onereader.data.product.InternalVideoBox
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.product.SlideShowBox
import com.evdarix.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.base.view.layout.CenterLayoutManager
import com.evdarix.onereader.lifecycle.ForegroundBackgroundLifecycleObserver
import com.evdarix.onereader.utils.animateAlpha
import com.evdarix.onereader.utils.animateBackgroundTintChange
import com.evdarix.onereader.utils.animateBottomMargin
import com.evdarix.onereader.utils.animateTextColorChange
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.reduceDragSensitivityOnce
import com.evdarix.onereader.utils.setProgressWithAnimation
import com.evdarix.onereader.utils.show
import com.evdarix.onereader.utils.translateToTop
import databinding.ReaderFragmentBinding
import app.theme.readDisplayMode
import flatplan.OnPageClickListener
import co.belrovel.onereader.utils.SimpleGlideListener
import app.delegate.BitmapPrintAdapter
import app.delegate.createPrintAdapter
import app.delegate.getAppPreferences
import app.delegate.isTablet
import pages.ZoomablePageViewHolder
import app.pdf.cache.AdapterPageModel
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.zalrefen.AdGate
import fr.dratetro.R
import sheet.BottomSheetTouchListener
import statusbar.setLightStatusBar
import statusbar.setStatusBarColor
import summary.MiniSummaryAdapter
import toolbar.bindToolbarProduct
import toolbar.setSummaryButtonState
import toolbar.setToolbarPage
import toolbar.setupToolbar
import viewer.PageViewModel
import viewmodel.ReaderViewModelFactory
import views.applyWindowInsets
import views.updateMargins

class IssueReaderFragment : ReaderSessionFragment() {

    /**
     * Stays true until the first onTransitionEnd; until then onTransitionStart leaves the page
     * holder alone, and afterwards onTransitionEnd does nothing more.
     */
    private var pendingRequest = true // Flag pour éviter les appels multiples

    /**
     * Kept so onDestroyView can remove the same listener from the window's shared-element enter
     * transition.
     */
    private var enterTransitionListener: Transition.TransitionListener? = null

    /**
     * Set in onCreate only when a reader session can be read; while it is null most methods below
     * return early or do nothing.
     */
    internal var pVm: PageViewModel? = null
    private var assetsRepository: AssetsRepository? = null

    /**
     * Assigned in setupPagesRecycler, so its isInitialized flag tells onTransitionEnd whether
     * initViews has already run; bindProduct and the delayed task in setToolbarHidden read it and
     * need setupPagesRecycler to have run first.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * An article tapped while the sheet is not hidden is stored in pendingArticle with this flag
     * set; bottomSheetCallback opens it once the sheet reports STATE_HIDDEN.
     */
    private var articlePending: Boolean = false
    /**
     * tutorialRequested is set when the tutorial menu is opened and tutorialDone after the ad gate
     * call; the ad gate runs only while both are false.
     */
    private var tutorialRequested: Boolean = false
    private var tutorialDone: Boolean = false
    private var pendingArticle: IArticle? = null

    /**
     * Given by newInstance; loadCover uses the URL for the Glide request and the ratio as the
     * cover view's dimension ratio.
     */
    private var coverUrl: String? = null
    private var coverBitmap: Bitmap? = null
    /**
     * coverBitmap is read when the pager adapter is first built, so it reaches ZoomPageAdapter
     * only if the cover loaded before initViews.
     */
    private var coverRatio: Float? = null

    private lateinit var scrollListener: RecyclerView.OnScrollListener

    private var binding: ReaderFragmentBinding? = null

    /**
     * Attached to the page pager so that each fling settles on a single item.
     */
    private val snapHelper = PagerSnapHelper()

    private lateinit var flatPlanLayoutManager: CenterLayoutManager
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var touchListener: BottomSheetTouchListener? = null

    /**
     * True once the zoom scale reaches 1.1; it hides the article label and keeps the print button
     * hidden, and a page change resets it.
     */
    private var zoomed: Boolean = false
    /**
     * While false, hideRunnable may hide the toolbar; every touch, tap and onPause set it to true,
     * and only a page change in observePageChanges sets it to false.
     */
    private var userTouching = true

    /**
     * Main-looper handler for the delayed zoom refresh, toolbar callbacks and auto-hide;
     * hideRunnable is the same instance each time so removeCallbacks can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideRunnableAction(this) }

    /**
     * Starts false; initViews calls toggleToolbar once, so after setup the toolbar is hidden and
     * the sheet is in STATE_HIDDEN.
     */
    private var toolbarHidden = false

    private val pageScrollDelay = 1000L // 1 sec en ms.

    companion object {
        /**
         * Stores the cover values directly on the new instance, where loadCover reads them.
         */
        fun newInstance(coverUrl: String?, coverRatio: Float?): IssueReaderFragment {
            val f = IssueReaderFragment()
            f.coverRatio = coverRatio
            f.coverUrl = coverUrl
            return f
        }
    }

    /**
     * A Kotlin lazy computes its value once, so if assetsRepository is still null at first access
     * the null result is kept for the fragment's lifetime; this adapter feeds the main page pager,
     * and its callbacks route taps, enrichment clicks, zoom and errors back into the fragment.
     */
    private val flatPlanAdapterDelegate = lazy {
        val repository = assetsRepository ?: return@lazy null
        ZoomPageAdapter(
            false,
            repository,
            coverBitmap,
            onViewClickListener = { resetTouchState() },
            onEnrichmentClicked = { box -> onBoxClicked(box as Box) },
            onZoomChanged = { zoom -> applyScale(zoom) },
            onFailure = { error -> showError(error) }
        )
    }

    /**
     * Feeds the thumbnail strip in the sheet; the double-page setting comes from the session's
     * reader settings and, like the other delegates, is fixed at first access.
     */
    private val pagesAdapterDelegate = lazy {
        val readerSettings = pVm?.readerSession?.readerSettings ?: return@lazy null
        val enabledDoublePage = readerSettings.enabledDoublePage
        val repository = assetsRepository ?: return@lazy null
        SpreadPageAdapter(
            enabledDoublePage,
            repository,
            onFailure = { error -> showError(error) }
        )
    }

    /**
     * Feeds the mini summary list; tapping an article goes through startArticle, so it is deferred
     * while the sheet is showing.
     */
    private val miniSummaryAdapterDelegate = lazy {
        val readerSettings = pVm?.readerSession?.readerSettings ?: return@lazy null
        val faceCropEnabled = readerSettings.isFaceCropEnabled
        val repository = assetsRepository ?: return@lazy null
        MiniSummaryAdapter(repository, faceCropEnabled) { article ->
            startArticle(article)
        }
    }

    private val miniSummaryLayoutManager: LinearLayoutManager = LinearLayoutManager(context)

    private fun getPagesAdapter(): SpreadPageAdapter? = pagesAdapterDelegate.value

    private fun getMiniSummaryAdapter(): MiniSummaryAdapter? = miniSummaryAdapterDelegate.value

    private fun getFlatPlanAdapter(): ZoomPageAdapter? = flatPlanAdapterDelegate.value

    /**
     * The first lambda reports the current page number to the reader listener as resumed, the
     * second as paused; the property is cleared in onDestroy.
     */
    private var readerLifecycleObserver: ForegroundBackgroundLifecycleObserver? by ForegroundBackgroundLifecycleObserver.Delegate(
        {
            pVm?.let { vm ->
                val pageNumber = vm.getCurrentPageNumber()
                readerSession?.readerListener?.onIssuePageResumed(pageNumber)
            }
        },
        {
            pVm?.let { vm ->
                val pageNumber = vm.getCurrentPageNumber()
                readerSession?.readerListener?.onIssuePagePaused(pageNumber)
            }
        }
    )

    /**
     * The print button is always hidden here and is wired only when the session's settings enable
     * printing.
     */
    private fun bindClickListeners() {
        val b = binding ?: return
        val a = this

        b.orToolbar.closeButton.setOnClickListener { v -> onBackClicked(a, v) }
        b.orToolbar.summaryButton.setOnClickListener { v -> openSummary(a, v) }
        b.availableArticles.setOnClickListener { v -> onSheetToggleClicked(a, v) }
        b.printButton.hide()

        val pVmValue = pVm ?: return
        val readerSession = pVmValue.readerSession ?: return
        val readerSettings = readerSession.readerSettings
        if (readerSettings != null && readerSettings.isPrintEnabled) {

            b.printButton.setOnClickListener { v -> onPrintClicked(a, v) }
            // A BitmapPage state sends the composed bitmap straight to the system print dialog,
            // with spreads printed in landscape; Blank and Updating only recompute the print
            // button's visibility.
            pVm?.pageState
                ?.observe(viewLifecycleOwner) { s ->
                    when (s) {
                        is PageViewModel.PageState.BitmapPage -> {
                            printBitmap(s.bitmap, s.isSpread)
                        }

                        PageViewModel.PageState.Blank -> {
                            updatePrintButton()
                        }

                        PageViewModel.PageState.Updating -> {
                            updatePrintButton()
                        }
                    }
                }
        }
    }

    private fun bindTouchListeners() {
        val b = binding ?: return
        val a = this

        // Touching the toolbar cancels any pending auto-hide and consumes the event by returning
        // true.
        b.orToolbar.root.setOnTouchListener { v, e -> onFlatPlanTouch(a, v, e) }
        // Touches on the mini summary go to BottomSheetTouchListener, which shares the sheet's
        // behavior; without one the touch is not consumed.
        b.flatPlan.miniSummaryRecycler.setOnTouchListener { v, e -> onFlatPlanTouched(a, v, e) }
    }

    /**
     * Runs on the main thread after 100 ms, so binding is read again inside because it may be
     * null by then.
     */
    private fun refreshPageAfterDelay(pos: Int) {
        handler.postDelayed({
            val b = binding ?: return@postDelayed
            val holder = b.pagesRecyclerView.findViewHolderForAdapterPosition(pos)

            // Only a ZoomablePageViewHolder is reset and refreshed; another holder type, or a
            // position with no bound holder (null), is skipped.
            if (holder is ZoomablePageViewHolder) {
                holder.resetZoom()
                holder.refreshZoom()
            }
        }, 100L)
    }

    /**
     * Builds the thumbnail strip: a horizontal CenterLayoutManager with no item animator, backed
     * by SpreadPageAdapter, plus the mini summary list below it.
     */
    private fun setupFlatPlan() {
        val b = binding ?: return
        val manager = CenterLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        flatPlanLayoutManager = manager

        b.flatPlan.flatPlanRecycler.layoutManager = manager
        b.flatPlan.flatPlanRecycler.itemAnimator = null
        b.flatPlan.flatPlanRecycler.adapter = getPagesAdapter()

        // A thumbnail tap sets the page number in the view model and then reads back
        // viewPageIndex, the pager position the view model derives from that page, before
        // scrolling the pager and reporting the position.
        getPagesAdapter()?.setEnrichmentListener(object : OnPageClickListener {
            override fun onPageClick(page: Page) {
                pVm?.setCurrentPage(page.number)

                val scrollPosition = pVm?.viewPageIndex ?: 0
                b.pagesRecyclerView.scrollToPosition(scrollPosition)
                pVm?.goToPage(scrollPosition)
            }
        })

        b.flatPlan.miniSummaryRecycler.layoutManager = miniSummaryLayoutManager
        b.flatPlan.miniSummaryRecycler.adapter = getMiniSummaryAdapter()
    }

    /**
     * Keeps the highlighted thumbnail in view after rotation and, on phones only, moves a
     * half-expanded sheet to collapsed 300 ms after turning to landscape.
     */
    private fun handleOrientation(newConfig: Configuration) {
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (binding != null) {
            val b = binding ?: return
            b.flatPlan.flatPlanRecycler.smoothScrollToPosition(getPagesAdapter()?.indexOfPage() ?: 0)
        }

        // bindProduct gives phone landscape a half-expanded ratio of 1e-05, so the half-expanded
        // state has almost no height there.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            val tablet = requireContext().isTablet()

            if (!tablet && isLandscape) {
                // Sur téléphone uniquement : passer en collapsed
                val a = this
                Handler(Looper.getMainLooper()).postDelayed({
                    collapseBottomSheet(a)
                }, 300)
            }
        }
    }

    /**
     * Sets up the main pager: reduced drag sensitivity, one-page snapping, a horizontal layout
     * manager and the scroll listener that reports the page.
     */
    private fun setupPagesRecycler() {
        val b = binding ?: return
        b.pagesRecyclerView.reduceDragSensitivityOnce()
        snapHelper.attachToRecyclerView(b.pagesRecyclerView)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // On every scroll-state change the view model receives the first fully visible position;
        // while no item is fully visible LinearLayoutManager returns RecyclerView.NO_POSITION
        // (-1), and that value is passed on as is.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val pVmValue = pVm ?: return
                pVmValue.goToPage(layoutManager.findFirstCompletelyVisibleItemPosition())
            }
        }

        // A cache size of 0 means pages that leave the screen are not kept in the view cache and
        // are rebound when they come back.
        b.pagesRecyclerView.setItemViewCacheSize(0)
        b.pagesRecyclerView.layoutManager = layoutManager
        b.pagesRecyclerView.adapter = getFlatPlanAdapter()
        b.pagesRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Both page touch listeners only mark the user as touching and return false, so the event
     * still reaches the pages.
     */
    private fun bindPageTouchListeners() {
        val b = binding ?: return
        val a = this

        // Swallow clicks on the flat plan
        b.flatPlan.flatPlanConstraint.setOnClickListener { }

        b.readerContainer.setOnTouchListener { v, e -> onPageTouch(a, v, e) }
        b.flatPlan.root.setOnTouchListener { v, e -> onPageTouched(a, v, e) }
    }

    /**
     * An article opens only while the sheet is hidden; otherwise the toolbar is toggled and the
     * article is parked until bottomSheetCallback sees STATE_HIDDEN and calls openArticle, which
     * comes back here.
     */
    private fun startArticle(article: IArticle) {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            val parentActivity = activity
            if (parentActivity is OneReaderActivity) {
                Navigator.openArticle(parentActivity, article)
                pendingArticle = null
                articlePending = false
            } else {
                // Opening an article needs OneReaderActivity as host; any other activity raises an
                // exception.
                throw Exception("Parent Activity should Be OneReaderActivity")
            }
        } else {
            // With the toolbar shown and the sheet collapsed, this toggle hides the toolbar,
            // updateBottomSheetState moves the sheet to STATE_HIDDEN, and the parked article then
            // opens.
            toggleToolbar()
            pendingArticle = article
            articlePending = true
        }
    }

    /**
     * Product errors replace the reader with the fallback view; every other error is passed to the
     * view model through publishError.
     */
    internal fun showError(error: ReaderError, retryCallback: (() -> Unit)? = null) {
        val binding = binding ?: return

        if (error is ReaderError.ProductError) {
            binding.coverImage.hide()

            setToolbarHidden(true)

            // The message resource is force-unwrapped, so a ProductError must carry one; the last
            // lambda closes the host activity.
            binding.fallbackView.showError(
                getString(error.titleStringRes),
                getString(error.messageStringRes!!),
                error.drawableRes,
                retryCallback
            ) {
                activity?.finish()
            }
        } else {
            pVm?.publishError(error)
        }
    }

    /**
     * Order matters: setupPagesRecycler assigns layoutManager, which toggleToolbar's delayed task
     * and bindProduct read, and the adapters must exist before loadProduct's result is observed
     * and bound.
     */
    private fun initViews() {
        setupPagesRecycler()
        bindClickListeners()
        bindTouchListeners()
        setupFlatPlan()
        bindPageTouchListeners()

        pVm?.loadProduct()

        // toolbarHidden starts false, so this call hides the toolbar and puts the sheet in
        // STATE_HIDDEN.
        toggleToolbar()
        observeReaderEvents()
        observePageChanges()
    }

    /**
     * The view model is told about every enrichment before the type dispatch; a box of a type not
     * listed does nothing further.
     */
    private fun onBoxClicked(box: Box) {
        pVm?.onEnrichmentClicked(box)
        when {
            box is ArticleBox -> startArticle(box.article)

            box is InternalLinkBox -> {
                showPage(box.page, false)
            }

            box is MailLinkBox -> Navigator.openMailLink(requireActivity(), box)
            box is ExternalLinkBox -> Navigator.openExternalLink(requireActivity(), box)

            box is InternalVideoBox -> Navigator.showFragment(requireActivity(), box.videoUri)

            box is HTMLBox -> Navigator.showHtml(requireActivity(), box)

            box is SlideShowBox -> Navigator.openSlideShow(requireActivity(), box)

            box is AudioBox -> Navigator.showFragment(requireActivity(), box.audioUri, false)

            // Icon and column boxes have no navigation.
            box is IconBox -> {}
            box is ColumnBox -> {}
        }
    }

    /**
     * Applies a loaded product: toolbar, reading direction, the pager list, the thumbnail list,
     * the cover fade, and the sheet's callback and ratios.
     */
    private fun bindProduct(product: Product) {

        val pVm = pVm
        val readerSession = pVm?.readerSession
        val readerSettings = readerSession?.readerSettings

        val b = binding ?: return
        b.fallbackView.hide()
        setSummaryVisibility(product.hasArticles)

        // The toolbar is configured only when both the settings and the view model exist;
        // bindToolbarProduct below runs regardless.
        if (readerSettings != null && pVm != null) {
            setupToolbar(
                b.orToolbar,
                readerSettings,
                product,
                pVm.displayMode
            )
        }

        bindToolbarProduct(
            b.orToolbar,
            product
        )

        // Right-to-left products reverse both the pager and the thumbnail strip so their order
        // matches.
        layoutManager.setReverseLayout(product.direction == PageDirection.RIGHT_TO_LEFT)

        flatPlanLayoutManager.setReverseLayout(product.direction == PageDirection.RIGHT_TO_LEFT)

        b.pagesRecyclerView.setLayoutManager(layoutManager)

        // Prefetch is off and children are recycled when the layout manager detaches, in line with
        // the zero view cache in setupPagesRecycler.
        layoutManager.isItemPrefetchEnabled = false
        layoutManager.recycleChildrenOnDetach = true

        // The pager adapter gets orientation, direction and double-page mode before the list, and
        // each page is wrapped with the current landscape flag.
        getFlatPlanAdapter()?.setHorizontalMode(pVm?.landscape == true)

        getFlatPlanAdapter()?.setPageDirection(product.direction)

        getFlatPlanAdapter()?.setDoublePageMode(pVm?.doublePage == true)

        getFlatPlanAdapter()?.submitList(
            product.pages.map {
                AdapterPageModel(it, pVm?.landscape == true)
            }
        )

        // The cover fades from opaque to transparent over 300 ms, and fillAfter keeps it
        // transparent once the animation ends.
        b.coverImage.animation = AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
        }.apply {
            start()
        }.also {
            b.coverImage.animation = it
        }

        // The thumbnail strip highlights the view model's current page, then scrolls to that
        // thumbnail once the list is submitted.
        getPagesAdapter()?.setCurrentPage(pVm?.getCurrentPageNumber() ?: 0)

        setToolbarPage(
            b.orToolbar,
            pVm?.getCurrentPageNumber() ?: 0
        )

        getPagesAdapter()?.setPageDirection(product.direction)

        getPagesAdapter()?.submitList(product.pages)

        b.flatPlan.flatPlanRecycler.scrollToPosition(getPagesAdapter()?.indexOfPage() ?: 0)

        // The callback is removed before being added so that binding a product again does not
        // register it twice.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        // BottomSheetBehavior uses the half-expanded state only when fitToContents is false; the
        // ratio is 0.5 of the parent height, or 1e-05 on phones in landscape, where
        // onSheetToggleClicked goes to expanded instead.
        bottomSheetBehavior?.isFitToContents = false

        bottomSheetBehavior?.let { behavior ->
            behavior.setHalfExpandedRatio(if (!requireContext().isTablet() && pVm?.landscape == true) 1e-05f else 0.5f)
        }

        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        // The pager moves to the view model's page index last, after its list has been submitted.
        b.pagesRecyclerView.scrollToPosition(pVm?.viewPageIndex ?: 0)
    }

    private fun collapseBottomSheet(a: IssueReaderFragment) {
        a.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Empty shows 30 null placeholders with layout suppressed; Loaded re-enables layout and either
     * hides the summary UI for an empty list or shows the non-advertisement articles.
     */
    private fun observeArticles() {
        val pVm = pVm ?: return
        pVm.articleStateLive?.observe(viewLifecycleOwner) { s ->
            val b = binding ?: return@observe
            when (s) {
                is PageViewModel.ArticlesState.Empty -> {
                    getMiniSummaryAdapter()?.submitList(List(30) { null })
                    b.flatPlan.miniSummaryRecycler.suppressLayout(true)
                }
                is PageViewModel.ArticlesState.Loaded -> {
                    b.flatPlan.miniSummaryRecycler.suppressLayout(false)
                    if (s.articles.isEmpty()) {
                        resetSummaryViews()
                    } else {
                        // The trailing lambda scrolls the mini summary to the current article
                        // index after the adapter has taken the new list.
                        getMiniSummaryAdapter()?.submitList(
                            s.articles.filter { !it.isAdvertisement }
                        ) { scrollToPageFromArticle(this) }
                        observeAvailableArticles()
                    }
                }
            }
        }

        // Each distinct article index scrolls the mini summary to that position; a null index
        // counts as 0.
        pVm.articleIndexLive?.distinctUntilChanged()?.observe(viewLifecycleOwner) { index ->
            scrollToPage(this, index ?: 0)
        }
    }

    /**
     * Reads the article index at call time rather than when the list was submitted; 0 when unset.
     */
    private fun scrollToPageFromArticle(a: IssueReaderFragment) {
        val pos = a.pVm?.articleIndexLive?.value ?: 0
        scrollToPage(a, pos)
    }

    /**
     * Keeps the available-articles label in step with the article count: for example 3 gives the
     * plural string with 3, 1 the singular, and 0 hides the label and its arrow.
     */
    private fun observeAvailableArticles() {
        val pVm = pVm ?: return
        pVm.sizeLive?.distinctUntilChanged()?.observe(viewLifecycleOwner) { count ->
            val b = binding ?: return@observe
            if (count == null || count != 0) {
                b.availableArticles.text = requireContext().getString(
                    if (count!! > 1) R.string.available_articles else R.string.available_article,
                    count
                )
                b.availableArticles.show()
                b.availableArticlesArrow.show()
                // The label's alpha is restored to 1 only while the sheet is settling, hidden or
                // collapsed.
                when (bottomSheetBehavior?.state) {
                    BottomSheetBehavior.STATE_SETTLING -> {
                        b.availableArticles.animateAlpha(1f)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        b.availableArticles.animateAlpha(1f)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        b.availableArticles.animateAlpha(1f)
                    }
                }
                when {
                    // The arrow becomes visible again only when the sheet is hidden or the flat
                    // plan is not visible.
                    bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN -> {
                        b.availableArticlesArrow.animateAlpha(1f)
                    }

                    b.flatPlan.flatPlanConstraint.visibility != View.VISIBLE -> {
                        b.availableArticlesArrow.animateAlpha(1f)
                    }
                }
            } else {
                b.availableArticles.hide()
                b.availableArticlesArrow.hide()
            }
        }
    }

    /**
     * A loaded product is bound, then the tutorial check runs, and the ad gate runs only if no
     * tutorial was opened and it has not run yet; a failure shows the error with a retry that only
     * shows the loading view again.
     */
    private fun observeReaderEvents() {
        val pVm = pVm ?: return
        pVm.articlesLive?.observe(viewLifecycleOwner) { s ->
            when (s) {
                is PageViewModel.ProductState.Loaded -> {
                    bindProduct(s.product)
                    showTutorialIfNeeded()

                    if (!tutorialRequested && !tutorialDone) {
                        showTutorialDialog()
                    }
                }
                is PageViewModel.ProductState.Failed -> showError(s.error) { refreshFallbackView() }
            }
        }
    }

    /**
     * Runs from onCreate, before any view exists, so the fragment itself is the lifecycle owner.
     */
    private fun observeErrorToasts() {
        val pVm = pVm ?: return

        pVm.errors?.observe(this@IssueReaderFragment) { e ->

            val ctx = context ?: return@observe
            // The toast uses the application context; errors with no message resource or a blank
            // message show nothing.
            val safeContext = ctx.applicationContext ?: return@observe

            val message = e?.messageStringRes?.let { resId ->
                safeContext.getString(resId)
            }?.takeIf { it.isNotBlank() }

            message?.let {
                Toast.makeText(safeContext, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each distinct page resets the zoom flag, re-shows the article label when articles exist,
     * refreshes the new page's zoom after 100 ms and moves the progress bar to the current page
     * number.
     */
    private fun observePageChanges() {
        val pVm = pVm ?: return
        pVm.pageLive?.distinctUntilChanged()?.observe(viewLifecycleOwner) { pos ->
            val b = binding ?: return@observe
            zoomed = false

            if ((this.pVm?.sizeLive?.value ?: 0) > 0) {
                binding?.availableArticles?.show()
                binding?.availableArticlesArrow?.show()
            }

            refreshPageAfterDelay(this.pVm?.viewPageIndex ?: 0)

            b.orToolbar.readingProgress.setProgressWithAnimation(this.pVm?.getCurrentPageNumber() ?: 0)

            // The rest runs only when the new page's thumbnail index differs from the one
            // currently highlighted, so a page already in sync does not restart the timer.
            val adapterPosition = getPagesAdapter()?.indexOfPage(pos!!)
            if (adapterPosition != getPagesAdapter()?.indexOfPage()) {
                b.availableOnlyPdf.animateAlpha(0f)

                // Restarting the timer with userTouching false means the toolbar hides after
                // pageScrollDelay (1000 ms) unless a touch, tap or pause sets the flag again
                // first.
                handler.removeCallbacks(hideRunnable)
                userTouching = false
                handler.postDelayed(hideRunnable, pageScrollDelay)

                // Moves the thumbnail highlight to the new page and smooth-scrolls the strip to
                // it.
                getPagesAdapter()?.setCurrentPage(pos!!)
                b.flatPlan.flatPlanRecycler.smoothScrollToPosition(
                    getPagesAdapter()?.indexOfPage() ?: 0
                )
            }
        }
    }

    /**
     * The coroutine is tied to the fragment's lifecycle; tutorialDone is set once the ad gate call
     * returns, or at once when there is no session.
     */
    private fun showTutorialDialog() {
        lifecycleScope.launch {
            val session = readerSession
            if (session != null) {
                AdGate(session).showAdIfNeeded(parentFragmentManager)
            }
            tutorialDone = true
        }
    }

    /**
     * Opens the tutorial menu only when the settings enable tutorials, the listener allows it, no
     * request was made yet, and the preference reports it not yet displayed (false when absent).
     */
    private fun showTutorialIfNeeded() {
        val settings = readerSession?.readerSettings ?: return
        if (!settings.showReaderTutorials) {
            return
        }
        val listener = readerSession?.readerListener ?: return
        if (listener.canOpenTutorials() && !tutorialRequested) {

            val prefs = requireContext().getAppPreferences()

            val isTutorialDisplayed =
                prefs.getBoolean(
                    SharedPrefKeys.TUTORIAL_DISPLAYED.key, false)

            // This method only reads the preference; tutorialRequested is what keeps later product
            // loads from opening the menu again.
            if (!isTutorialDisplayed) {
                tutorialRequested = true
                Navigator.showMenu(parentFragmentManager)
            }
        }
    }

    /**
     * Slides the app bar, brings the sheet into line with the new state, and 100 ms later tells
     * the fully visible page holder whether the toolbar is shown.
     */
    private fun setToolbarHidden(hidden: Boolean) {
        val b = binding ?: return
        toolbarHidden = hidden

        val appBar = b.orToolbar.appBar
        appBar.translateToTop(toolbarHidden)

        updateBottomSheetState()

        handler.postDelayed({
            val current = binding ?: return@postDelayed
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            val holder = current.pagesRecyclerView.findViewHolderForAdapterPosition(position)
            if (holder is ZoomablePageViewHolder) {
                // toolbarHidden is read when the delayed task runs, so after two quick toggles
                // both tasks report the latest state.
                if (!toolbarHidden) {
                    holder.onToolbarShown()
                } else {
                    holder.onToolbarHidden()
                }
            }
        }, 100L)
    }

    private fun toggleToolbar() {
        setToolbarHidden(!toolbarHidden)
    }

    /**
     * Attached to the toolbar root in bindTouchListeners.
     */
    private fun onFlatPlanTouch(a: IssueReaderFragment, view: View, event: MotionEvent): Boolean {
        a.handler.removeCallbacks(a.hideRunnable)
        return true
    }

    private fun onFlatPlanTouched(a: IssueReaderFragment, view: View, event: MotionEvent): Boolean {
        return a.touchListener?.onTouch(view, event) ?: false
    }

    /**
     * A hidden toolbar makes the sheet hideable and hides it; a shown toolbar makes it
     * non-hideable, collapses it and shows the flat plan.
     */
    private fun updateBottomSheetState() {
        val b = binding ?: return
        if (toolbarHidden) {
            if (pVm?.summaryOpen == true && b.flatPlan.flatPlanConstraint.visibility == View.VISIBLE) {
                // The casts need Int values already stored under both tags on the label; the
                // hidden-toolbar position adds the extra margin to the base margin.
                val margin = (b.availableArticles.getTag(R.id.available_articles_margin_tag) as Int) +
                        (b.availableArticles.getTag(R.id.available_articles_extra_margin_tag) as Int)
                b.availableArticles.animateBottomMargin(margin)
                b.availableArticles.alpha = 1f
                b.availableArticles.animateBackgroundTintChange(
                    R.color.available_articles_background,
                    R.color.available_articles_background_alt,
                    true
                )
                b.availableArticles.animateTextColorChange(
                    R.color.available_articles_text,
                    R.color.available_articles_text_alt,
                    true
                )
                b.availableArticlesArrow.animateAlpha(1f)
            }

            // BottomSheetBehavior takes STATE_HIDDEN only while hideable, so the flag is set
            // first.
            bottomSheetBehavior?.isHideable = true
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // Back to the base margin and the normal colours, with the arrow faded out, when the
            // summary is open.
            if (pVm?.summaryOpen == true) {
                val margin = b.availableArticles.getTag(R.id.available_articles_margin_tag) as Int
                b.availableArticles.animateBottomMargin(margin)
                b.availableArticles.animateBackgroundTintChange(
                    R.color.available_articles_background,
                    R.color.available_articles_background_alt,
                    false
                )
                b.availableArticles.animateTextColorChange(
                    R.color.available_articles_text,
                    R.color.available_articles_text_alt,
                    false
                )
                b.availableArticlesArrow.animateAlpha(0f)
            }

            // Turning hideable off while collapsed keeps the user from dragging the sheet away
            // while the toolbar is shown.
            bottomSheetBehavior?.isHideable = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            b.flatPlan.flatPlanConstraint.show()
        }
    }

    /**
     * Opens the summary dialog at the current article index, or 0 when there is none.
     */
    private fun openSummary(a: IssueReaderFragment, view: View) {
        Navigator.showDialog(a.parentFragmentManager, a.pVm?.articleIndexLive?.value ?: 0)
    }

    /**
     * A tap on a page marks the user as touching and shows or hides the toolbar.
     */
    private fun resetTouchState() {
        userTouching = true
        toggleToolbar()
    }

    /**
     * The button is visible only when printing is enabled, the page is not zoomed, the sheet is
     * collapsed and the page state is Updating.
     */
    private fun updatePrintButton() {

        val pVm = pVm
        val readerSession = pVm?.readerSession
        val readerSettings = readerSession?.readerSettings
        val printAllowed = readerSettings?.isPrintEnabled ?: false

        val allowedPrintForActualPage = pVm?.pageState?.value == PageViewModel.PageState.Updating

        val isSheetCollapsed = bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED

        val visible = printAllowed && !zoomed && isSheetCollapsed && allowedPrintForActualPage

        if (visible) {
            binding?.printButton?.animateAlpha(1f)
            binding?.printButton?.visibility = View.VISIBLE
        } else {
            // Hiding uses a zero-length fade so the button is gone at once.
            binding?.printButton?.animateAlpha(0f, 0L)
            binding?.printButton?.visibility = View.GONE
        }
    }

    /**
     * Updates the toolbar's summary button and then either enables the summary list and its
     * observers or switches the sheet to the no-articles layout.
     */
    private fun setSummaryVisibility(hasArticles: Boolean) {
        val b = binding ?: return
        setSummaryButtonState(
            b.orToolbar,
            readerSession?.readerSettings?.isSummaryEnabled == true,
            hasArticles
        )

        if (hasArticles) {
            b.flatPlan.miniSummaryRecycler.show()
            b.flatPlan.noArticlesGroupIds.hide()
            observeArticles()
            observeAvailableArticles()
        } else {
            // Without articles the sheet fits its contents and cannot be dragged.
            bottomSheetBehavior?.isFitToContents = true
            bottomSheetBehavior?.isDraggable = false
            val vm = pVm
            // The view model lives as long as the fragment's ViewModelStore, so its pending-load
            // flag lets the PDF-only notice show once and stay hidden on later binds.
            if (vm != null && !vm.getPendingLoad()) {
                b.availableOnlyPdf.show()
                pVm?.setPendingLoad(true)
            } else {
                b.availableOnlyPdf.hide()
            }
            b.availableArticlesArrow.hide()
            b.availableArticles.hide()
            b.flatPlan.flatPlanLine.hide()
        }
    }

    /**
     * Same layout as the no-articles branch of setSummaryVisibility, without the PDF-only notice.
     */
    private fun resetSummaryViews() {
        val b = binding ?: return
        bottomSheetBehavior?.isFitToContents = true
        bottomSheetBehavior?.isDraggable = false
        b.availableOnlyPdf.hide()
        b.availableArticlesArrow.hide()
        b.availableArticles.hide()
        b.flatPlan.flatPlanLine.hide()
        setSummaryButtonState(
            b.orToolbar,
            readerSession?.readerSettings?.isSummaryEnabled == true,
            false
        )
    }

    /**
     * For example, a collapsed sheet skips the toggle and goes to half-expanded, and a
     * half-expanded sheet only toggles the toolbar, which updateBottomSheetState turns into hiding
     * or collapsing it.
     */
    private fun onSheetToggleClicked(a: IssueReaderFragment, view: View) {
        val state = a.bottomSheetBehavior?.state

        if (state != BottomSheetBehavior.STATE_COLLAPSED) {
            a.toggleToolbar()
        }

        if (state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            a.bottomSheetBehavior?.let { behavior ->
                var target = BottomSheetBehavior.STATE_HALF_EXPANDED
                // On phones in landscape the half-expanded ratio is near zero, so the sheet opens
                // fully instead.
                if (!a.requireContext().isTablet() && a.pVm?.landscape == true) {
                    target = BottomSheetBehavior.STATE_EXPANDED
                }
                behavior.state = target
            }
        }
    }

    /**
     * Only asks the view model to recompose the page; printing happens when pageState later
     * reports a BitmapPage.
     */
    private fun onPrintClicked(a: IssueReaderFragment, view: View) {
        a.pVm?.recomposePage()
    }

    /**
     * The reader listener is told about the close before the activity handles back.
     */
    private fun onBackClicked(a: IssueReaderFragment, view: View) {
        a.readerSession?.readerListener?.onCloseButtonClickListener()
        a.activity?.onBackPressed()
    }

    /**
     * Returns false so the container's children still receive the event.
     */
    private fun onPageTouch(a: IssueReaderFragment, view: View, event: MotionEvent): Boolean {
        a.userTouching = true
        return false
    }

    /**
     * Attached to the flat plan root; it does not consume the event.
     */
    private fun onPageTouched(a: IssueReaderFragment, view: View, event: MotionEvent): Boolean {
        // Mettre à jour le flag d’interaction utilisateur
        a.userTouching = true
        return false
    }

    fun printBitmap(bmp: Bitmap, isHorizontal: Boolean) {
        // The same job name is used for the adapter and the print job; spreads go out in
        // landscape, single pages in portrait, with default print attributes.
        val pm = requireActivity().getSystemService(Context.PRINT_SERVICE) as PrintManager?
        val printAdapter = bmp.createPrintAdapter(
            "My Bitmap",
            requireContext(),
            if (isHorizontal) BitmapPrintAdapter.Orientation.LANDSCAPE else BitmapPrintAdapter.Orientation.PORTRAIT
        )
        pm!!.print(
            "My Bitmap",
            printAdapter,
            PrintAttributes.Builder().build()
        )
    }

    /**
     * Jumps to the first page of the given article, or to page 0 when there is no view model.
     */
    fun showArticlePage(articleIndex: Int) {
        showPage(pVm?.getFirstPageOfArticle(articleIndex) ?: 0)
    }

    /**
     * Public entry also used by bottomSheetCallback to open a parked article.
     */
    fun openArticle(article: IArticle) {
        startArticle(article)
    }

    // Entry points of the fragment's callback classes (ArticleClickHandler, EnrichmentClickHandler,
    // ZoomChangeHandler, PagesViewClickHandler, SummaryScrollHandler).
    internal fun onArticleClicked(article: IArticle) = startArticle(article)

    internal fun onEnrichmentClicked(box: Box) = onBoxClicked(box)

    internal fun onZoomChanged(scale: Float) = applyScale(scale)

    internal fun onPagesViewClicked() = resetTouchState()

    internal fun smoothScrollSummary(pageNumber: Int) = scrollToPage(this, pageNumber)

    /**
     * handleOrientation uses the new configuration directly, and the view model then receives it
     * too.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig)
        pVm?.onConfigurationChanged(newConfig)
    }

    /**
     * Creates the view model only when a reader session can be read, then starts error toasts and
     * takes the assets repository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any throwable from reading readerSession leaves session null, and then no view model,
        // repository or error toasts are set up.
        val session = try {
            readerSession
        } catch (e: Throwable) {
            null
        }

        if (session != null) {
            val sharedPrefs = requireContext().getAppPreferences()

            val displayMode = sharedPrefs.readDisplayMode(
                session.readerSettings
            )

            val vmFactory = ReaderViewModelFactory(
                session,
                displayMode
            )

            // Scoped to this fragment, so the same view model is returned after a configuration
            // change.
            pVm = ViewModelProvider(this, vmFactory)[PageViewModel::class.java]

            observeErrorToasts()

            assetsRepository = session.assetsRepository

            // The view model gets the current configuration at creation, as onConfigurationChanged
            // does later.
            val pVmValue = pVm
            if (pVmValue != null) {
                val configuration = requireContext().resources.configuration
                pVmValue.onConfigurationChanged(configuration)
            }
        }
    }

    /**
     * Inflates the binding and takes the sheet's behavior, which the touch listener and the
     * callbacks share.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = ReaderFragmentBinding.inflate(inflater, container, false)
        binding = b

        // BottomSheetBehavior.from requires the flat plan view to be a CoordinatorLayout child
        // with a bottom-sheet behavior.
        val behavior = BottomSheetBehavior.from(b.flatPlan.flatPlanConstraint)
        touchListener = BottomSheetTouchListener(behavior)
        bottomSheetBehavior = behavior

        // Insets are handled by ReaderInsetsListener with the binding and this fragment.
        applyWindowInsets(b.root, ReaderInsetsListener(b, this))

        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        readerLifecycleObserver = null
    }

    /**
     * Scroll and transition listeners are detached before binding is cleared, and every callback
     * above checks binding for null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.pagesRecyclerView?.clearOnScrollListeners()
        enterTransitionListener?.let { activity?.window?.sharedElementEnterTransition?.removeListener(it) }
        enterTransitionListener = null
        binding = null
    }

    /**
     * Setting the flag while paused keeps a pending hideRunnable from hiding the toolbar.
     */
    override fun onPause() {
        super.onPause()
        userTouching = true
    }

    /**
     * Makes the status bar transparent with the light-status-bar setting, starts the cover load,
     * and shows loading until bindProduct hides the fallback view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatusBarColor(requireActivity(), Color.TRANSPARENT)
        setLightStatusBar(requireActivity(), true)

        loadCover()
        refreshFallbackView()
    }

    /**
     * With a cover URL, views are built after the enter transition when the bitmap loads, or right
     * away when it fails; without one, the transition starts and the views are built at once.
     */
    private fun loadCover() {
        val b = binding ?: return
        if (!coverUrl.isNullOrEmpty()) {
            val cover = b.coverImage
            val params = cover.layoutParams as ConstraintLayout.LayoutParams
            // The Float ratio becomes a string for ConstraintLayout's dimensionRatio.
            params.dimensionRatio = coverRatio.toString()
            cover.layoutParams = params
            // The name must match the shared element in the starting activity for the transition
            // to animate the cover.
            cover.transitionName = "oneReaderImageTransition"
            // Glide is asked for a bitmap at the cover view's current width and height, and the
            // result is handled on the main thread.
            Glide.with(requireActivity().baseContext)
                .asBitmap()
                .load(coverUrl)
                .override(cover.width, cover.height)
                .listener(SimpleGlideListener<Bitmap> { bitmap, _ ->
                    handler.post {
                        coverBitmap = bitmap
                        // A loaded bitmap waits for onTransitionEnd to build the views; a null
                        // result builds them here.
                        if (bitmap != null) {
                            cover.setImageBitmap(bitmap)
                        } else {
                            initViews()
                        }
                        if (readerSession?.readerSettings?.isLandscapeOnly == true) {
                            // Landscape is applied on both
                            // cover paths before the postponed transition is started.
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }
                        // The postponed enter transition starts only after the cover is set or has
                        // failed.
                        activity?.startPostponedEnterTransition()
                    }
                })
                .submit()
        } else {
            // Landscape-only sessions lock the orientation before the transition starts, as on the
            // cover path.
            if (readerSession?.readerSettings?.isLandscapeOnly == true) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            activity?.startPostponedEnterTransition()
            initViews()
        }

        // Listener added to the window's shared-element enter transition and removed in
        // onDestroyView.
        val listener = object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {}

            // Only the first end counts; it builds the views when none exist yet and then clears
            // the cover's transition name so the cover no longer takes part as a shared element.
            override fun onTransitionEnd(transition: Transition) {
                if (pendingRequest) {
                    // Views already built (no cover, or the cover failed) are not built again.
                    if (!::layoutManager.isInitialized) initViews()
                    binding?.coverImage?.transitionName = null
                    pendingRequest = false
                }
            }

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}

            // Transitions after the first one tell the holder at the current page index that a
            // transition is starting.
            override fun onTransitionStart(transition: Transition) {
                if (!pendingRequest) {
                    val holder = binding?.pagesRecyclerView?.findViewHolderForAdapterPosition(pVm?.viewPageIndex ?: 0)
                    if (holder is ZoomablePageViewHolder) {
                        holder.onTransitionStart()
                    }
                }
            }
        }
        enterTransitionListener = listener
        activity?.window?.sharedElementEnterTransition?.addListener(listener)
    }

    /**
     * Shows the loading state; bindProduct hides it once a product arrives.
     */
    internal fun refreshFallbackView() {
        val b = binding ?: return
        b.fallbackView.showLoading()
    }

    /**
     * For example, a page change with no touch for 1000 ms while the toolbar is shown and the
     * sheet collapsed hides the toolbar; a touch, hidden toolbar or another sheet state leaves it.
     */
    private fun hideRunnableAction(a: IssueReaderFragment) {
        val shouldCollapse = !a.userTouching && !a.toolbarHidden &&
                a.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
        if (shouldCollapse) a.toggleToolbar()
    }

    /**
     * Reports sheet states to the view model, releases a parked article on STATE_HIDDEN, and moves
     * the article label with the sheet.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            val b = binding ?: return

            pVm?.updateMiniSummaryState(newState)

            if (articlePending && newState == BottomSheetBehavior.STATE_HIDDEN) {
                pendingArticle?.let { openArticle(it) }
            }

            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // Collapsed lifts the label by peekHeight; with peekHeight 120 that is a
                    // translationY of -120.
                    b.availableArticles.translationY = (-(bottomSheetBehavior?.peekHeight ?: 0)).toFloat()
                    b.availableArticles.alpha = 1f
                    updatePrintButton()
                }
                // Hidden puts the label and arrow back at their base position at full opacity.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    updatePrintButton()
                    b.availableArticles.translationY = 0F
                    b.availableArticlesArrow.translationY = 0F
                    b.availableArticles.alpha = 1f
                    b.availableArticlesArrow.alpha = 1f
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

            view ?: return
            val b = binding ?: return
            val behavior = bottomSheetBehavior ?: return

            // Calcule l’espace disponible sous le BottomSheet (hors peek)
            val measure = requireView().height - behavior.peekHeight

            if (view != null && b.flatPlan.flatPlanConstraint.visibility == View.VISIBLE) {
                // BottomSheetCallback reports slideOffset from -1 (hidden) through 0 (collapsed).
                // In that range the label and arrow move together along newY = (1 + slideOffset) *
                // -peekHeight. For example, with peekHeight = 120: at -1 they sit at 0, at -0.5 at -60, and at
                // 0 at -120, which matches the translationY set in onStateChanged for COLLAPSED.
                if (slideOffset <= 0f && slideOffset >= -1f) {
                    // The label and arrow move together in this range, as the comment above
                    // describes.
                    val newY = (1 + slideOffset) * -behavior.peekHeight
                    b.availableArticles.translationY = newY
                    b.availableArticlesArrow.translationY = newY
                } else if (slideOffset > 0f) {
                    // With a view height of 1000 and peekHeight 120, measure is 880; at
                    // slideOffset 0.2 the label sits at -120 - 0.2 * 880 = -296.
                    val peekOffset = -behavior.peekHeight.toFloat()
                    val measureF = measure.toFloat()
                    // Above collapsed, only the label keeps rising, by slideOffset times the
                    // height left below peekHeight; the arrow stays where the negative range left it.
                    b.availableArticles.translationY = peekOffset - slideOffset * measureF

                    val currentView = view
                    // With the same numbers and slidableHeight 500, the divisor is (500 - 120) /
                    // 880 ≈ 0.432, so slideOffset 0.2 gives alpha ≈ 0.54 and alpha reaches 0 when
                    // the sheet has risen 380 above collapsed.
                    if (currentView != null) {
                        // Choix du slidableHeight en fonction du type d'écran et de l'orientation
                        val slidableHeight = if (!requireContext().isTablet() && pVm?.landscape == true) {
                            currentView.height.toFloat()
                        } else {
                            currentView.height / 2f
                        }

                        // Alpha progressif entre peek et état expanded
                        b.availableArticles.alpha =
                            1 - slideOffset / ((slidableHeight - behavior.peekHeight) / measureF)
                    }
                }
            }

            // The tag must hold an Int; for example a factor of 40 at slideOffset 0.5 gives a
            // right margin of 20, and negative offsets give a negative margin.
            val factor = b.flatPlan.flatPlanConstraint.getTag(R.id.flat_plan_margin_tag) as Int
            updateMargins(b.flatPlan.flatPlanConstraint, right = (factor * slideOffset).toInt())
        }
    }

    /**
     * Sets the page in the view model, scrolls the pager to the derived index, then reports that
     * index with the flag for calls coming from articles.
     */
    fun showPage(pageNumber: Int, isCalledFromArticles: Boolean = false) {
        val b = binding ?: return
        pVm?.setCurrentPage(pageNumber)
        b.pagesRecyclerView.scrollToPosition(pVm?.viewPageIndex ?: 0)
        pVm?.let { it.goToPage(it.viewPageIndex, isCalledFromArticles) }
    }

    private fun applyScale(zoom: Float) {
        val b = binding ?: return
        // For example a scale of 1.05 still counts as not zoomed, while 1.1 hides the article
        // label and arrow.
        zoomed = zoom >= 1.1f
        val availableCount = pVm?.sizeLive?.value ?: 0
        if (!zoomed && availableCount > 0) {
            b.availableArticles.show()
            b.availableArticlesArrow.show()
        } else {
            b.availableArticles.hide()
            b.availableArticlesArrow.hide()
        }
        updatePrintButton()
    }

    /**
     * Smooth-scrolls the mini summary to a position through its layout manager; it does nothing
     * once the fragment has no context.
     */
    private fun scrollToPage(a: IssueReaderFragment, position: Int) {
        val context = a.context ?: return
        val scroller = ArticleSmoothScroller(context)
        scroller.targetPosition = position
        // The scroll is posted to the main thread, so it starts after the work already queued
        // there.
        a.handler.post {
            try {
                a.miniSummaryLayoutManager.startSmoothScroll(scroller)
            } catch (e: Throwable) {
                // Scroll failures are ignored
            }
        }
    }
}
