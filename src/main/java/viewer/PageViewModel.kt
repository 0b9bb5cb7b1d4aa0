/*
 * Keeps a page reader's state for one product: it loads the product and its articles through the
 * session's repositories, tracks the current page, and publishes results through LiveData. A page
 * change goes from goToPage or setCurrentPage to loadCurrentPageAssets, which loads one or two PDF
 * pages on backgroundRunner and posts Updating once they are ready. recomposePage then renders
 * those pages, and combineBitmaps posts a BitmapPage. leftPage, rightPage and assetLoadGeneration
 * are shared with the asset callbacks under a lock on the instance. productResult is lateinit, so
 * members that read it without the isInitialized check throw until loadProduct succeeds.
 */
package viewer

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.pdf.cache.CachedPdfModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.runOnBGThread
import com.evdarix.onereader.utils.runOnUiThread
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * backgroundRunner runs asset and article loading; foregroundRunner runs article list updates and
 * recycling of replaced composites.
 */
class PageViewModel(
    val readerSession: ReaderSession,
    val displayMode: DisplayMode,
    private val backgroundRunner: (() -> Unit) -> Unit = ::runOnBGThread,
    val foregroundRunner: (() -> Unit) -> Unit = ::runOnUiThread,
) : ViewModel() {

    /**
     * Empty is set when article loading starts; Loaded holds the non-advertisement articles, or an
     * empty list when loading fails.
     */
    sealed class ArticlesState {
        object Empty : ArticlesState()
        class Loaded(val articles: List<IArticle>) : ArticlesState()
    }

    /**
     * Published on articlesLive, not on articleStateLive.
     */
    sealed class ProductState {
        class Failed(val error: ReaderError) : ProductState()
        class Loaded(val product: Product) : ProductState()
    }

    /**
     * Blank is posted when an asset load starts, and Updating when the assets are ready and again
     * one second after a BitmapPage. isSpread is true only when two pages were joined.
     */
    sealed class PageState {
        object Blank : PageState()
        object Updating : PageState()
        class BitmapPage(val bitmap: Bitmap, val isSpread: Boolean) : PageState()
    }

    private var pendingLoad: Boolean = false
    private var pageReadJob: Job? = null
    /**
     * Last composite; recomposePage recycles it only after the next one has been posted.
     */
    private var combinedBitmap: Bitmap? = null
    var doublePage: Boolean = false
        private set
    private lateinit var productResult: Product
    var landscape: Boolean = false
        private set
    /**
     * Holds the page at currentIndex, which combineBitmaps draws at x 0; leftPage holds
     * currentIndex + 1 and is drawn to its right.
     */
    private var rightPage: CachedPdfModel? = null
    /**
     * Each asset load takes a new value, and callbacks carrying an older value are ignored, so a
     * slow earlier load cannot overwrite the current pages.
     */
    private var assetLoadGeneration: Int = 0
    private var leftPage: CachedPdfModel? = null
    /**
     * Index into product.pages, not a page number; it becomes -1 when setCurrentPage gets a number
     * that no page has.
     */
    private var currentIndex: Int = 0
    private var issueReadNotified: Boolean = false
    /**
     * onPageChanged compares against this so a repeated page number is not reported twice.
     */
    private var lastPageNumber: Int = -1
    var summaryOpen: Boolean = false
    /**
     * -1 means no page chosen yet; loadProduct applies the starting page only in that case.
     */
    private var currentPageNumber: Int = -1
    private var miniSummaryState: Int = BottomSheetBehavior.STATE_COLLAPSED
    private var articles: List<IArticle> = emptyList()
    private val errorEvents: MutableLiveData<ReaderError> = MutableLiveData()

    /**
     * Each read builds a new filtered LiveData, and an error equal to the previous one is not
     * delivered again.
     */
    val errors: LiveData<ReaderError>
        get() = errorEvents.distinctUntilChanged()
    val articlesLive: MutableLiveData<ProductState> = MutableLiveData()
    val pageLive: MutableLiveData<Int> = MutableLiveData()
    val articleIndexLive: MutableLiveData<Int> = MutableLiveData()
    val articleStateLive: MutableLiveData<ArticlesState> = MutableLiveData()
    private val productStateLive: MutableLiveData<PageState> = MutableLiveData()
    val pageState: LiveData<PageState> = productStateLive
    /**
     * Number of distinct articles on the visible page or pages, set by countPreloadedPages.
     */
    val sizeLive: MutableLiveData<Int> = MutableLiveData()

    /**
     * Inverse of clampPageIndex in double page mode: index 3 gives 1 + 1 = 2, index 4 gives 2 + 0
     * = 2, so both pages of a spread map to one position.
     */
    val viewPageIndex: Int get() = if(doublePage) (currentIndex / 2) + (currentIndex % 2) else currentIndex

    fun getCurrentPageNumber(): Int = currentPageNumber

    /**
     * Reads productResult, so it throws before the product has loaded.
     */
    val isLongPressEnabled: Boolean
        get() = if (productResult.hasArticles) readerSession.readerSettings.shouldEnableLongPressOnArticles else true

    /**
     * In double page mode an odd number also counts the page before it, and an even number counts
     * the page after it unless the number equals the page count. Page 1 is always counted alone.
     * The set counts an article spanning both pages once; for example, number 5 counts pages 4 and
     * 5.
     */
    private fun countPreloadedPages(number: Int) {
        val list = HashSet<IArticle>()
        list.addAll(getArticlesOnPage(number))
        if (doublePage && number != 1) when {
            number % 2 == 1 -> list.addAll(getArticlesOnPage(number - 1))
            number != productResult.pages.size -> list.addAll(getArticlesOnPage(number + 1))
        }
        sizeLive.value = list.size
    }

    private fun getArticlesOnPage(pageNumber: Int): List<IArticle> {
        val list: MutableList<IArticle> = ArrayList<IArticle>()
        for(i in articles) {
            // A missing first or last page counts as 0, so such an article matches only page 0 or
            // below.
            if((i.firstPage ?: 0) <= pageNumber && (i.lastPage ?: 0) >= pageNumber) {
                list.add(i)
            }
        }
        return list
    }

    // Maps a view position to a page index; in double page mode a position covers two pages.
    private fun clampPageIndex(index: Int): Int {
        val product = productResult
        if (doublePage) {
            if (index <= 0) return 0
            if (index > product.pages.size / 2) return product.pages.size - 1
            // With 10 pages: position 1 gives index 1, position 3 gives 5, and position 6 (above
            // 10 / 2) gives the last index, 9.
            return index * 2 - 1
        }
        if (index <= 0) return 0
        if (index > product.pages.size - 1) return product.pages.size - 1
        return index
    }

    private fun loadCurrentPageAssets() {
        // A configuration change can arrive before the product loads; this returns early instead
        // of throwing.
        if (!::productResult.isInitialized) return
        val product = productResult
        // Also covers the -1 set by setCurrentPage for an unknown page number.
        if (currentIndex < 0 || currentIndex >= product.pages.size) return
        var spreadRequest = false
        // Clearing both halves and bumping the generation under the same lock the callbacks take
        // means a callback from an earlier request always sees a mismatch.
        val generation = synchronized(this) {
            rightPage = null
            leftPage = null
            ++assetLoadGeneration
        }
        productStateLive.postValue(PageState.Blank)
        backgroundRunner {
            // Only pages between the first and the last get a partner, so the first page always
            // loads alone. spreadRequest is set before either load starts, so the currentIndex
            // callback knows whether to wait for the second half.
            if (doublePage && productResult.pages.size - 1 > currentIndex && currentIndex > 0) {
                spreadRequest = true

                val nextPage = productResult.pages.getOrNull(currentIndex + 1)
                if (nextPage != null) {
                    readerSession.assetsRepository.loadPdfFile(
                        nextPage.number,
                        object : BaseListener<Any> {
                            override fun onSuccessListener(result: Any) {
                                synchronized(this@PageViewModel) {
                                    if (generation != assetLoadGeneration) return
                                    leftPage = result as CachedPdfModel
                                    // Whichever half arrives second posts Updating, so the pair is
                                    // signalled once both are present.
                                    if (rightPage != null) {
                                        productStateLive.postValue(PageState.Updating)
                                    }
                                }
                            }
                        }
                    )
                }
            }
            val page = productResult.pages.getOrNull(currentIndex)
            if (page != null) {
                readerSession.assetsRepository.loadPdfFile(
                    page.number,
                    object : BaseListener<Any> {
                        override fun onSuccessListener(result: Any) {
                            synchronized(this@PageViewModel) {
                                if (generation != assetLoadGeneration) return
                                rightPage = result as CachedPdfModel
                                // In a spread, Updating waits for leftPage; a single page signals
                                // at once.
                                if (spreadRequest) {
                                    if (leftPage != null) {
                                        productStateLive.postValue(PageState.Updating)
                                    }
                                } else {
                                    productStateLive.postValue(PageState.Updating)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    private fun loadArticles() {
        // Assigning value requires the main thread.
        articleStateLive.value = ArticlesState.Empty
        backgroundRunner {
            readerSession.productRepository.getAllArticles(
                onSuccessListener = {
                    foregroundRunner {
                        val list = ArrayList<IArticle>()
                        for (article in it) {
                            // Advertisements are dropped, so article indexes published later refer
                            // to this filtered list.
                            if (!article.isAdvertisement) {
                                list.add(article)
                            }
                        }
                        articles = list
                        articleStateLive.postValue(ArticlesState.Loaded(list))
                        // The article index and count are published only when the summary is open.
                        if (summaryOpen) {
                            syncArticleIndex(currentPageNumber)
                            countPreloadedPages(currentPageNumber)
                        }
                    }
                },
                onErrorListener = {
                    foregroundRunner {
                        // An empty Loaded is posted on failure so observers do not stay on Empty.
                        articleStateLive.postValue(ArticlesState.Loaded(emptyList<IArticle>()))
                    }
                }
            )
        }
    }

    private fun notifyIssueRead() {
        // The listener is told at most once per view model, even if loadProduct runs again.
        if (!issueReadNotified) {
            readerSession.readerListener?.onIssueRead()
            issueReadNotified = true
        }
    }

    /**
     * Steps back one page at a time until findArticle matches or page 0 is reached. For articles
     * covering 1 to 3 and 4 to 6, page 5 finds the second article at once, and page 8 steps back
     * to 6 and finds it there.
     */
    private fun syncArticleIndex(pageNumber: Int) {
        var current = pageNumber
        var article = this.findArticle(current)
        while (article == null && current > 0) {
            current--
            article = this.findArticle(current)
        }
        if (article != null) {
            val indexOf = articles.indexOf(article)
            if (indexOf >= 0) {
                articleIndexLive.value = indexOf
            }
        }
    }

    private fun findArticle(pageNumber: Int): IArticle? {
        var found: IArticle? = null
        var index = 0
        while (found == null && index < articles.size) {
            val article = articles[index]
            // Returns the first article, in list order, whose first or last page is at or after
            // the page, so the result depends on the order of the list.
            if ((article.firstPage ?: 0) >= pageNumber || (article.lastPage ?: 0) >= pageNumber) {
                found = article
            }
            index++
        }
        return found
    }

    private fun onPageChanged(pageNumber: Int, user: Boolean = false) {
        if (pageNumber != lastPageNumber) {
            if (summaryOpen) {
                // Uses currentPageNumber rather than the argument; goToPage and loadProduct set it
                // to the same value before calling.
                syncArticleIndex(currentPageNumber)
                countPreloadedPages(currentPageNumber)
            }

            pageLive.value = this.getCurrentPageNumber()
            readerSession.readerListener?.onIssuePageRead(pageNumber, user)
            // Each call cancels the earlier delayed callback, so only the last page change in a
            // burst gets onIssuePageReadAfter.
            scheduleIssuePageRead(pageNumber, user)
            lastPageNumber = pageNumber
        }
    }

    /**
     * The white fill covers transparent areas and the gap under the shorter page. For 600x800 and
     * 600x780 sources the result is 1200x800, with the second page at x 600 and 20 px of white
     * beneath it. Both sources are recycled here, so callers must not use them afterwards.
     */
    private fun combineBitmaps(term: Bitmap, term2: Bitmap?) {
        val paint = Paint()
        paint.color = Color.WHITE
        var bitmap: Bitmap? = null
        if (term2 != null) {
            bitmap = Bitmap.createBitmap(
                term.width + term2.width,
                max(term.height, term2.height),
                Bitmap.Config.ARGB_8888
            )
            combinedBitmap = bitmap
            val canvas = Canvas(bitmap)
            canvas.drawRect(
                0.0f,
                0.0f,
                (term.width + term2.width).toFloat(),
                max(term.height, term2.height).toFloat(),
                paint
            )
            canvas.drawBitmap(term, 0.0f, 0.0f, null)
            canvas.drawBitmap(term2, term.width.toFloat(), 0.0f, null)
        } else {
            bitmap = Bitmap.createBitmap(term.width, term.height, Bitmap.Config.ARGB_8888)
            combinedBitmap = bitmap
            val canvas = Canvas(bitmap)
            canvas.drawRect(0.0f, 0.0f, term.width.toFloat(), term.height.toFloat(), paint)
            canvas.drawBitmap(term, 0.0f, 0.0f, paint)
        }
        term.recycle()
        term2?.recycle()


        productStateLive.postValue(PageState.BitmapPage(bitmap, term2 != null))
        // The Timer posts Updating one second after the BitmapPage from its own thread, which
        // postValue allows, and then cancels itself.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                productStateLive.postValue(PageState.Updating)
                timer.cancel()
            }
        }, 1000)
    }



    fun scheduleIssuePageRead(page: Int, user: Boolean) {
        pageReadJob?.cancel()
        // A null setting means no delayed callback; the value is passed to delay, which takes
        // milliseconds.
        val delay = readerSession.readerSettings.issuePageReadAfter?.toLong()
        if (delay != null) pageReadJob = viewModelScope.launch {
            delay(delay)
            readerSession.readerListener?.onIssuePageReadAfter(page, user)
        }
    }

    /**
     * onMiniSummaryOpened fires only when the sheet moves from collapsed to expanded or half
     * expanded; for example, half expanded to expanded does not fire. Any other state returns
     * without being stored.
     */
    fun updateMiniSummaryState(i: Int) {
        if (i != BottomSheetBehavior.STATE_EXPANDED) {
            if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                miniSummaryState = i
                return
            } else if (i != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                return
            }
        }
        if (miniSummaryState == BottomSheetBehavior.STATE_COLLAPSED) {
            readerSession.readerListener?.onMiniSummaryOpened()
        }
        miniSummaryState = i
    }

    fun goToPage(number: Int, user: Boolean = false) {
        // number is a view position, not a page number; negative positions are ignored.
        if (number < 0) return
        currentIndex = clampPageIndex(number)
        val pageNumber = productResult.pages.getOrNull(currentIndex)?.number
        if (pageNumber != null) {
            setCurrentPage(pageNumber)
            onPageChanged(pageNumber, user)
        }
    }

    /**
     * Returns 0 when the index is out of range or the article has no first page.
     */
    fun getFirstPageOfArticle(index: Int): Int = articles.getOrNull(index)?.firstPage ?: 0
    fun getPendingLoad(): Boolean = pendingLoad
    fun setPendingLoad(value: Boolean) {
        pendingLoad = value
    }

    fun setCurrentPage(pageNumber: Int) {
        this.currentPageNumber = pageNumber
        // Unlike goToPage, this takes a page number and looks up its index; an unknown number
        // leaves currentIndex at -1, and no assets load.
        this.currentIndex = productResult.pages.indexOfFirst { pdfPage -> pdfPage.number == pageNumber }
        loadCurrentPageAssets()
    }

    fun recomposePage() {
        // The previous composite is recycled only after a new one is posted; if rightPage or its
        // bitmap is missing, nothing new is posted and the previous one is kept.
        val previous = combinedBitmap
        // If a spread's second page renders null, the composite falls back to a single page.
        val left: Bitmap? = leftPage?.let {
            readerSession.assetsRepository.renderPageBitmap(it.filename, it.pageIndex)
        }
        rightPage?.let {
            val bitmap = readerSession.assetsRepository.renderPageBitmap(it.filename, it.pageIndex)
            if (bitmap != null) {
                combineBitmaps(bitmap, left)
                // The old composite is recycled on foregroundRunner only after the new one has
                // been posted.
                previous?.let { old -> foregroundRunner { old.recycle() } }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a pending onIssuePageReadAfter from firing after the view model is cleared.
        pageReadJob?.cancel()
    }

    fun loadProduct() {
        // Runs before the product request, so a failed load still counts as the issue being read.
        notifyIssueRead()
        readerSession.productRepository.getProduct(
            onSuccessListener = {
                productResult = it
                summaryOpen = it.hasArticles
                articlesLive.postValue(ProductState.Loaded(it))
                if (currentPageNumber == -1) {
                    // The target page applies only on the first load; later reloads keep the page
                    // already shown.
                    // Without a target page the reader opens at the settings' position (the page number last read).
                    val settings = readerSession.readerSettings
                    // With no target page and a currentPosition of 7, the reader opens at page 7
                    // if some page has that number, and at page 1 otherwise.
                    setCurrentPage(settings.targetPageNumber ?: it.pages.firstOrNull { p -> p.number == settings.currentPosition }?.number ?: 1)
                }
                onPageChanged(currentPageNumber)
                if (summaryOpen) {
                    loadArticles()
                }
            },
            onErrorListener = {
                articlesLive.postValue(ProductState.Failed(it))
            }
        )
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        val wasLandscape = landscape
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Double page mode needs both landscape and the setting.
        doublePage = landscape && readerSession.readerSettings.enabledDoublePage
        if (wasLandscape != landscape) {
            // Only an orientation change reloads the product; the reload resets summaryOpen and
            // may reload the articles.
            loadProduct()
        }
        // Runs on every configuration change with the product already held, since the reload above
        // completes asynchronously.
        loadCurrentPageAssets()
    }

    fun publishError(error: ReaderError) {
        // postValue lets errors be published from any thread.
        errorEvents.postValue(error)
    }

    fun onEnrichmentClicked(box: Box) {
        readerSession.readerListener?.onEnrichmentClicked(box)
    }
}
