/*
 * Backs a summary screen with a rubric filter: it loads articles and a product through the reader
 * session's repository and exposes them as LiveData. Article loading builds the rubric list, and
 * each later change (selected rubric, bookmark result) re-runs filterArticlesByRubric against the
 * cached allArticles. The display mode is fixed once at construction and stamped onto every list
 * item built by the toXxxItem and placeholder helpers. Article data must arrive before bookmarking
 * or filtering, because allArticles is lateinit.
 */
package co.belrovel.onereader.feature.summary.viewmodel

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.repository.UICancellableTask

import j3.ReaderSessionFactory

import k3.Article

import l3.Product

import y3.ArticleItem
import y3.ArticlePlaceholderItem
import y3.RubricItem
import y3.RubricPlaceholderItem

import java.util.ArrayList

class SummaryViewModel(
    private val readerSessionId: String,
    private val assetsRepository: AssetsRepository,
    sharedPreferences: SharedPreferences,
    private val openedFromArticles: Boolean,
    private val noFilterRubricTitle: String,
) : ViewModel() {
    sealed class RubricsState {
        object Loading : RubricsState()

        object Empty : RubricsState()

        class RubricsLoaded(
            val rubrics: ArrayList<String>,
        ) : RubricsState()
    }

    sealed class ProductState {
        class ProductLoaded(
            val product: Product,
        ) : ProductState()

        class ProductError(
            val error: ReaderError,
        ) : ProductState()
    }

    val readerSession by lazy { ReaderSessionFactory.getReaderSession(readerSessionId) }
    val rubricsState = MutableLiveData<RubricsState>()
    val productState = MutableLiveData<ProductState>()
    val filteredArticles = MutableLiveData<ArrayList<Article>>()
    val displayMode: DisplayMode
    var rubrics: ArrayList<String>? = null
    private lateinit var allArticles: List<Article>
    private var selectedRubricIndex = 0
    private var sessionStarted = false
    private var product: Product? = null

    init {
        // The fallback passed to getString is only used when nothing is stored; the lazy
        // readerSession is first resolved here, during construction.
        val modePref = sharedPreferences.getString(
            SharedPrefKeys.DISPLAY_CONFIG.key,
            resolveDisplayMode().toString(),
        )
        // The stored display mode only applies when opened from the articles list
        displayMode =
            modePref
                ?.takeIf { openedFromArticles }
                ?.let { DisplayMode.valueOf(it) }
                ?: DisplayMode.AUTO
        // sessionStarted marks that the delegate has been told the summary opened.
        if (!sessionStarted) {
            readerSession.getReaderDelegate()?.onSummaryOpened(openedFromArticles)
            sessionStarted = true
        }
    }

    /**
     * Dark mode enabled gives AUTO, otherwise LIGHT.
     */
    private fun resolveDisplayMode(): DisplayMode =
        if (readerSession.getConfiguration().isDarkModeEnabled()) DisplayMode.AUTO else DisplayMode.LIGHT

    fun observeArticles() {
        readerSession
            .getRepository()
            .loadArticles(
                { data ->
                    allArticles = data
                    // Index 0 is always the no-filter title, which is why selectedRubricIndex 0
                    // skips filtering.
                    val rubrics = ArrayList<String>()
                    rubrics.add(noFilterRubricTitle)
                    // Rubrics are trimmed, uppercased and deduplicated in first-seen order, and
                    // articles without a rubric are dropped; for example " Tech", "TECH", null
                    // gives [title, "TECH"].
                    rubrics.addAll(
                        data
                            .mapNotNull { it.getRubric()?.trim()?.uppercase() }
                            .distinct(),
                    )
                    rubricsState.q(RubricsState.RubricsLoaded(rubrics = rubrics))
                    this.rubrics = rubrics
                    // Re-applies the current selection so a reload keeps the chosen rubric.
                    filterArticlesByRubric()
                },
                {
                    // The second callback resets rubrics to Loading and clears the visible list.
                    rubricsState.q(RubricsState.Loading)
                    filteredArticles.q(ArrayList())
                },
            )
    }

    fun bookmarkArticle(
        article: Article,
        onArticleAddToBookmark: () -> Unit,
    ) {
        // The false flag is passed through unchanged to the delegate.
        readerSession.getReaderDelegate()?.updateBookmark(
            article,
            false,
            object : BitmapCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    super.onSuccess(result)
                    val isBookmarked = result
                    // Finds the cached copy by equality so its bookmark flag is updated, then
                    // re-filters so observers receive a fresh list.
                    allArticles.find { it == article }?.setBookmarked(isBookmarked)
                    filterArticlesByRubric()
                    // The callback runs only when the result says the article is now bookmarked,
                    // not on removal.
                    if (isBookmarked) {
                        onArticleAddToBookmark()
                    }
                }
            },
        )
    }

    /**
     * The index refers to positions in rubrics, with 0 meaning no filter.
     */
    fun setSelectedRubricIndex(index: Int) {
        selectedRubricIndex = index
        filterArticlesByRubric()
    }

    fun observeProduct() {
        readerSession.getRepository().loadProduct(
            {
                product = it
                productState.q(ProductState.ProductLoaded(it))
                // When the product arrives before any rubrics were built, the rubric state becomes
                // Empty.
                if (rubrics == null) {
                    rubricsState.q(RubricsState.Empty)
                }
            },
            {
                productState.q(ProductState.ProductError(it))
            },
        )
    }

    private fun filterArticlesByRubric() {
        // A new ArrayList is always handed over, so observers never share the cached list.
        filteredArticles.q(
            ArrayList(
                if (selectedRubricIndex == 0) {
                    allArticles
                } else {
                    allArticles.filter {
                        // Both sides are normalised the same way as when rubrics were built; if
                        // the index is out of range, getOrNull yields null and only articles whose
                        // rubric is null match.
                        it.getRubric()
                            ?.trim()
                            ?.uppercase() == rubrics
                            ?.getOrNull(selectedRubricIndex)
                            ?.trim()
                            ?.uppercase()
                    }
                },
            ),
        )
    }

    fun toArticleItem(article: Article): ArticleItem {
        // The big-image view type and the big image go together: hasBigImage chooses both.
        val articleType =
            if (article.hasBigImage()) SummaryAdapter.ViewType.ARTICLE_BIG_IMAGE else SummaryAdapter.ViewType.ARTICLE
        // Tries SUMMARY_BIG only for big-image articles, then SUMMARY_SMALL, then DEFAULT; if none
        // exists, image is null and so is imageLoader.
        val image =
            article.getImages()[ArticleImageType.SUMMARY_BIG].takeIf { article.hasBigImage() }
                ?: article.getImages()[ArticleImageType.SUMMARY_SMALL]
                ?: article.getImages()[ArticleImageType.DEFAULT]
        val articleItem =
            ArticleItem(
                articleType,
                article.title,
                article.preview,
                article.getRubric(),
                article.readingTime,
                article.isBookmarked(),
                readerSession.getConfiguration().isBookmarkEnabled(),
                {},
                imageLoader = image?.let { imageloader ->
                    { context: Context, listener: UICancellableTask<String> ->
                        assetsRepository.loadImage(imageloader, context, listener)
                    }
                },
            )
        articleItem.applyDisplayMode(displayMode)
        return articleItem
    }

    fun toRubricItem(rubric: String): RubricItem {
        val rubricItem = RubricItem(rubric)
        rubricItem.applyDisplayMode(displayMode)
        return rubricItem
    }

    fun createArticlePlaceholders(isAnimated: Boolean) =
        (0..30).map {
            val placeholder =
                ArticlePlaceholderItem(isAnimated)
            placeholder.applyDisplayMode(displayMode)
            placeholder
        }

    fun createRubricPlaceholders(isAnimated: Boolean) =
        (0..30).map {
            val placeholder = RubricPlaceholderItem(isAnimated)
            placeholder.applyDisplayMode(displayMode)
            placeholder
        }
}
