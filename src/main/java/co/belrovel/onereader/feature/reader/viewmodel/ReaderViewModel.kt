/*
 * Holds the reader screen's state and connects it to a ReaderSession, which supplies the product,
 * the articles, the settings and the service notified of page and box events. fetchProduct starts
 * the session once and observes the product. On each result it enables sync from the product,
 * chooses the starting page if none is set, moves to that page, and observes articles when sync is
 * on. Page moves go through goToPage, which resolves an index, sets articleNumber (recomputing
 * pageIndex) and calls setCurrentPage. setCurrentPage ignores repeats and notifies LiveData and
 * the service. productResult is lateinit, so goToPage, isDownloadable and the articleNumber setter
 * need a product loaded first.
 */
package co.belrovel.onereader.feature.reader.viewmodel

import android.content.res.Configuration
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import article.Article
import co.belrovel.onereader.data.error.ReaderError
import model.BoxHit
import model.Product
import reader.ReaderSessionFactory
import session.ReaderSession

/**
 * Reader View Model
 *
 */
class ReaderViewModel(private val readerSessionId: String) : ViewModel() {

    /**
     * Public State
     */
    val productStateLive = MutableLiveData<ProductState>()
    val articleIndexLive = MutableLiveData<Int>()
    val pageNumberLive = MutableLiveData<Int>()
    val articlesStateLive = MutableLiveData<ArticlesState>()
    var isLandscape = false
        private set
    val visiblePageCountLive = MutableLiveData<Int>()

    /**
     * Private State
     */
    private lateinit var productResult: Product
    /**
     * Index into productResult.pages, recomputed whenever articleNumber is set. It is -1 if no
     * page has that number.
     */
    private var pageIndex: Int = 0
    /**
     * Starts at -1 so that the first setCurrentPage call always goes through.
     */
    private var lastPage: Int = -1
    /**
     * Starts at 4, and setReaderState stops the session only when leaving 4 for 3 or 6.
     */
    private var readerState: Int = 4
    private var articles: List<Article> = emptyList()
    private var sessionStarted = false

    /**
     * Internal State
     */
    var isDoublePageMode = false
        private set
    /**
     * Overwritten from the product's isSyncable on every product result.
     */
    var isSyncEnabled = false

    /**
     * Articles Variables
     */
    var articleNumber = -1
        set(value) {
            field = value
            // The value is matched against page numbers, and pageIndex takes the first matching
            // page.
            pageIndex = productResult.pages.indexOfFirst { page -> page.number == value }
        }

    /**
     * Reader Session at view model level
     */
    val readerSession: ReaderSession by lazy {
        ReaderSessionFactory.create(readerSessionId)
    }

    var isPremium = false

    fun getPageCount(): Int {
        return if (isDoublePageMode) {
            // Gives the spread position in double mode, for example pageIndex 5 gives 5 / 2 + 1 =
            // 3, and 4 gives 2.
            pageIndex / 2 + (pageIndex % 2)
        } else {
            pageIndex
        }
    }

    /**
     * Find the index of the article shown at the given page
     */
    private fun findArticleIndex(articleNumber: Int) {
        // Picks the first article whose startPage or endPage (null counts as 0) is at least
        // pageNumber. For pageNumber 5, an article spanning 1 to 3 fails and one spanning 4 to 8
        // matches. If none match, pageNumber is lowered one at a time, down to 0, and the search
        // runs again.
        var pageNumber = articleNumber
        var article = articles.find {
            val startPage = it.startPage
            val startPageCond = if (startPage != null) {
                startPage >= pageNumber
            } else {
                0 >= pageNumber
            }

            val endPage = it.endPage
            val endPageCond = if (endPage != null) {
                endPage >= pageNumber
            } else {
                0 >= pageNumber
            }

            startPageCond || endPageCond
        }

        while (article == null && pageNumber > 0) {
            pageNumber--
            article = articles.find {
                val startPage = it.startPage
                val startPageCond = if (startPage != null) {
                    startPage >= pageNumber
                } else {
                    0 >= pageNumber
                }

                val endPage = it.endPage
                val endPageCond = if (endPage != null) {
                    endPage >= pageNumber
                } else {
                    0 >= pageNumber
                }

                startPageCond || endPageCond
            }
        }

        if (article != null) {
            val articleIndex = articles.indexOf(article)
            // The index is published only when an article was found, and indexOf gives the first
            // equal element.
            if (articleIndex >= 0) {
                articleIndexLive.value = articleIndex
            }
        }
    }

    private fun updateVisiblePages(currentPageNumber: Int) {

        // Holds articles, not page numbers, so an article covering both visible pages is counted
        // once.
        val visiblePagesNumbers: HashSet<Article> = hashSetOf()

        visiblePagesNumbers.addAll(getArticlesForPage(currentPageNumber))

        // In double mode page 1 stands alone. An odd page adds the page before it, and an even
        // page adds the next one unless it equals the page count.
        if (isDoublePageMode && currentPageNumber != 1) {
            if (currentPageNumber % 2 == 1) {
                // For example, in double mode page 5 counts the articles of pages 4 and 5, and
                // page 10 of 10 counts only page 10.
                val leftPageNumber = currentPageNumber - 1
                visiblePagesNumbers.addAll(getArticlesForPage(leftPageNumber))

            } else {
                if (currentPageNumber != productResult.pages.size) {
                    val rightPageNumber = currentPageNumber + 1
                    visiblePagesNumbers.addAll(getArticlesForPage(rightPageNumber))
                }
            }
        }

        visiblePageCountLive.value = visiblePagesNumbers.size

    }

    private fun getArticlesForPage(pageNumber: Int): List<Article> {
        // Keeps the articles whose range includes pageNumber, with null bounds read as 0.
        return this.articles.filter {
            (it.startPage ?: 0) <= pageNumber && (it.endPage ?: 0) >= pageNumber
        }
    }

    private fun resolvePagePosition(pageNumber: Int): Int {
        val totalPages = productResult.pages.size
        // In double mode pageNumber is a spread number. With 10 pages, spread 3 maps to index 5,
        // and spread 6 (more than 10 / 2) maps to index 9. Single mode clamps to the range 0 to 9.
        return if (isDoublePageMode) {
            when {
                pageNumber <= 0 -> 0
                pageNumber > totalPages / 2 -> totalPages - 1
                else -> pageNumber * 2 - 1
            }
        } else {
            when {
                pageNumber <= 0 -> 0
                pageNumber > totalPages - 1 -> totalPages - 1
                else -> pageNumber
            }
        }
    }

    /***
     * Observe Articles API
     */
    private fun observeArticles() = with(readerSession) {
        // Loading is set directly, while results use postValue, which may be called from any
        // thread.
        articlesStateLive.value = ArticlesState.Loading
        repository.observeArticles({ result: List<Article> ->
            articles = result
            articlesStateLive.postValue(ArticlesState.ArticlesLoaded(result))

            // Every new article list recomputes the article index and visible count for the
            // current page.
            if (isSyncEnabled) {
                findArticleIndex(articleNumber)
                updateVisiblePages(articleNumber)
            }
        }, {
            // On failure an empty list is published, so observers leave the Loading state.
            articlesStateLive.postValue(ArticlesState.ArticlesLoaded(emptyList()))
        })
    }

    /**
     * set current page
     */
    private fun setCurrentPage(pageNumber: Int) {
        // Both callers pass articleNumber, so the page published below matches pageNumber.
        // Repeating the same page does nothing.
        if (pageNumber != lastPage) {
            if (isSyncEnabled) {
                findArticleIndex(articleNumber)
                updateVisiblePages(articleNumber)
            }
            pageNumberLive.value = articleNumber

            // When service is null no event is sent, but lastPage is still updated.
            readerSession.service?.onPageChanged(pageNumber)
            lastPage = pageNumber
        }
    }

    private fun startReaderSession() {
        if (!sessionStarted) {
            readerSession.service?.startSession()
            sessionStarted = true
        }
    }

    /**
     * Handle Configuration Changed
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        // Compares old and new orientation before isLandscape is overwritten.
        val orientationChanged = isLandscape != (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Double page mode needs both landscape and the setting enabled.
        isDoublePageMode = isLandscape && readerSession.settings.isDoublePageEnabled()
        if (orientationChanged) {
            fetchProduct()
        }
    }

    /***
     * Fetch Product
     */
    fun fetchProduct() {
        startReaderSession()
        // productResult is assigned first because the steps below read it through the
        // articleNumber setter and setCurrentPage.
        readerSession.repository.observeProduct({ result ->
            productResult = result
            isSyncEnabled = result.isSyncable
            productStateLive.postValue(ProductState.ProductLoaded(result))
            // Only the first load takes the initial article from settings, and later fetches keep
            // the current page.
            if (articleNumber == -1) {
                articleNumber = readerSession.settings.getInitialArticleNumber()
            }

            // After a refetch for the same page, lastPage already equals articleNumber, so this
            // call does nothing.
            setCurrentPage(articleNumber)
            // Runs on every product result while sync is on.
            if (isSyncEnabled) observeArticles()
        }, {
            productStateLive.postValue(ProductState.ProductError(it))
        })
    }

    /**
     * Handle tapped box
     */
    fun onBoxTapped(box: BoxHit) {
        readerSession.service?.onBoxTapped(box)
    }

    /**
     * Setup Reader State
     */
    fun setReaderState(newState: Int) {
        // Values other than 3, 4 and 6 are ignored. Moving between 3 and 6 does not stop the
        // session.
        when (newState) {
            3, 6 -> {
                val oldState = readerState
                readerState = newState
                if (oldState == 4) {
                    readerSession.service?.stopSession()
                }
            }
            4 -> readerState = newState

        }
    }

    /**
     * Reading this before a product has loaded throws, because productResult is lateinit.
     */
    val isDownloadable: Boolean
        get() = productResult.isSyncable && readerSession.settings.isDownloadEnabled()

    /**
     * Jump on page
     *
     * @param pageNumber
     */
    fun goToPage(pageNumber: Int) {
        // Negative numbers are ignored, and numbers that are too large are clamped by
        // resolvePagePosition.
        if (pageNumber >= 0) {
            pageIndex = resolvePagePosition(pageNumber)
            articleNumber = productResult.pages[pageIndex].number
            setCurrentPage(articleNumber)
        }
    }

    fun getArticlePageNumber(position: Int): Int {
        // Returns 0 for an out-of-range position or an article with no startPage.
        return if (articles.size > position && position >= 0) {
            articles[position].startPage ?: 0
        } else {
            0
        }
    }

    /**
     * Product State
     */
    sealed class ProductState {
        class ProductLoaded(val product: Product) : ProductState()
        class ProductError(val error: ReaderError) : ProductState()
    }

    /***
     * Article State
     */
    sealed class ArticlesState() {
        class ArticlesLoaded(val articles: List<Article>) : ArticlesState()
        object Loading : ArticlesState()
    }
}
