/*
 * Backs the summary screen: it loads the product and the non-advertisement articles from the
 * session's product repository, builds a rubric list, filters articles by the selected rubric
 * index and publishes the results through LiveData. Search runs as a state sequence in
 * searchStateData: search() records the text, and performSearch() checks it, calls the provider
 * and stores a result or error state. The builder methods turn articles into feed items, each
 * stamped with the display mode computed once at construction. loadArticles must succeed before
 * selectRubric or a bookmark callback runs, because filtering reads the lateinit allArticles.
 */
package app.summary

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import app.article.ArticleItem
import app.article.ArticleLoadingState
import app.article.CountItem
import app.article.RubricItem
import app.article.RubricLoadingState
import app.model.BaseDisplayModel
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import com.evdarix.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.feature.search.model.SearchResponseItem
import com.evdarix.onereader.repository.BaseListener
import feed.ArticleAdapter.ArticleType
import java.net.UnknownHostException
import java.util.Locale

class SummaryViewModel(
    private val readerSession: ReaderSession,
    private val assetsRepository: AssetsRepository,
    private val searchProvider: SearchProvider?,
    sharedPreferences: SharedPreferences,
    private val isReopened: Boolean,
    private val noFilterRubricTitle: String
) : ViewModel() {

    /**
     * Rubric names the selected index points into. Index 0 holds noFilterRubricTitle. It stays
     * null until loadArticles succeeds or setSelectedRubrics is called, and loadProduct checks for
     * that null.
     */
    private var selectedRubrics: ArrayList<String>? = null
    private lateinit var allArticles: List<IArticle>
    private var product: Product? = null
    /**
     * Position in selectedRubrics. 0 means no filter.
     */
    private var selectedIndex = 0

    // === LiveData ===

    val rubricsLiveData: MutableLiveData<RubricsState> = MutableLiveData()
    val productLiveData: MutableLiveData<ProductState> = MutableLiveData()
    val articlesLiveData: MutableLiveData<List<IArticle>> = MutableLiveData()
    /**
     * Unlike the other LiveData, this one is written with value rather than postValue, so each
     * write must happen on the main thread.
     */
    private val searchStateData: MutableLiveData<SearchState?> = MutableLiveData(null)
    val searchStateLive: LiveData<SearchState?> = searchStateData

    // === Display mode ===

    val displayMode: DisplayMode = run {
        // The stored config is used only when the screen is reopened and the string is non-null.
        // Otherwise the mode is AUTO, even if something was saved. The settings-based default
        // matters only when the key is missing. valueOf throws if the stored text is not a
        // constant name.
        val displayConfig = sharedPreferences.getString(
            SharedPrefKeys.DISPLAY_CONFIG.key,
            DisplayMode.defaultFrom(readerSession.readerSettings).toString()
        )
        if (displayConfig != null && isReopened) {
            DisplayMode.valueOf(displayConfig)
        } else {
            DisplayMode.AUTO
        }
    }

    private var summaryOpenedNotified = false

    // Signale l'ouverture du sommaire une seule fois
    init {
        // The flag starts false just above, so this fires once per view model instance. It tells
        // the listener whether the summary was reopened.
        if (!summaryOpenedNotified) {
            readerSession.readerListener?.onSummaryOpened(isReopened)
            summaryOpenedNotified = true
        }
    }

    // === Filtering ===

    private fun filterArticles() {
        val all = allArticles
        // Both sides are trimmed and uppercased, which matches how loadArticles built the list.
        // For example, an article rubric " Sport " becomes "SPORT" and matches the entry "SPORT".
        // An index beyond the list gives a null target, so only articles with a null rubric
        // remain.
        val filtered = if (selectedIndex == 0) all else all.filter {
            it.rubric?.trim()?.uppercase(Locale.ROOT) == selectedRubrics?.getOrNull(
                selectedIndex
            )?.trim()?.uppercase(Locale.ROOT)
        }
        // Copying into a new ArrayList gives observers a fresh list instance on every post.
        articlesLiveData.postValue(ArrayList(filtered))
    }

    // === Actions ===

    fun toggleBookmark(article: IArticle) {
        // On success, the article is found by equality in allArticles and its flag is set to the
        // returned value. The list is then refiltered so observers see the change. Failure changes
        // nothing here.
        readerSession.readerListener?.onArticleBookMarkClicked(article, false, object : BaseListener<Boolean> {
            override fun onSuccessListener(result: Boolean) {
                super.onSuccessListener(result)
                allArticles.find { it == article }?.isBookmarked = result
                filterArticles()
            }

            override fun onFailure(error: ReaderError) {
                super.onFailure(error)
            }
        })
    }

    fun search(searchText: String) {
        // This only records the text. No request is made until performSearch is called.
        searchStateData.value = SearchState.SearchStarted(searchText)
    }

    // === Loading ===

    fun loadArticles() {
        // Advertisements are dropped both for the article list and for the rubric names. Rubrics
        // are normalized, then deduplicated in first-seen order. For example, "Sport", "sport "
        // and "Culture" give [noFilterRubricTitle, "SPORT", "CULTURE"].
        readerSession.productRepository.getAllArticles({ newList ->
            allArticles = newList.filter { !it.isAdvertisement }
            val rubrics = ArrayList<String>().apply {
                add(noFilterRubricTitle)
                addAll(
                    newList.filter { !it.isAdvertisement }
                        .mapNotNull { it.rubric?.trim()?.uppercase(Locale.ROOT)}
                        .distinct()
                )
            }
            rubricsLiveData.postValue(RubricsState.RubricsLoaded(rubrics))
            // The same list that is posted to the UI is kept for filtering, so a rubric index
            // chosen on screen maps to the same name here.
            setSelectedRubrics(rubrics)
            filterArticles()
        }, { error ->
            rubricsLiveData.postValue(RubricsState.RubricsEmpty)
            articlesLiveData.postValue(ArrayList())
        })
    }

    fun performSearch() {
        // The method returns silently when there is no provider, or when no search state holds
        // text. Text under three characters becomes SearchErrorLength: "ab" fails, while "abc"
        // goes on to SearchRequested.
        if (searchProvider == null) return
        val searchText = searchStateData.value?.text ?: return
        if (searchText.length < 3) {
            searchStateData.value = SearchState.SearchErrorLength(searchText)
            return
        }
        searchStateData.value = SearchState.SearchRequested(searchText)
        // A success with null or empty items becomes SearchNoResult. UnknownHostException becomes
        // an internet error, and any other failure becomes a generic SearchError.
        searchProvider.search(searchText) { result ->
            val error = result.exceptionOrNull()
            if (error == null) {
                val results = result.getOrNull()?.items ?: emptyList()
                if (results.isEmpty()) {
                    searchStateData.value = SearchState.SearchNoResult(searchText)
                } else {
                    searchStateData.value = SearchState.SearchResult(searchText, results)
                }
            } else if (error is UnknownHostException) {
                searchStateData.value = SearchState.SearchErrorInternet(searchText)
            } else {
                searchStateData.value = SearchState.SearchError(searchText)
            }
        }
    }

    fun loadProduct() {
        readerSession.productRepository.getProduct({ newProduct ->
            product = newProduct
            productLiveData.postValue(ProductState.ProductLoaded(newProduct))
            // The rubric list is set to empty here unless loadArticles has already delivered one;
            // a later RubricsLoaded from loadArticles replaces it.
            if (selectedRubrics == null) rubricsLiveData.postValue(RubricsState.RubricsEmpty)
        }, { error ->
            productLiveData.postValue(ProductState.ProductError(error))
        })
    }

    // === Placeholders ===

    /**
     * Crée 31 items de chargement d'article.
     */
    fun createPlaceholderItems(isFixPlaceholderSize: Boolean): List<BaseDisplayModel> =
        ArrayList<BaseDisplayModel>(31).apply {
            // Each of the 31 loading items carries the current display mode, just like real items.
            repeat(31) {
                add(ArticleLoadingState(isFixPlaceholderSize).apply {
                    displayMode = this@SummaryViewModel.displayMode
                })
            }
        }

    // === Builders ===

    /**
     * Crée un [ArticleItem] pour l'affichage dans le feed.
     * Résout l'image (SUMMARY_BIG pour une grande image, sinon SUMMARY_SMALL, sinon DEFAULT)
     * et fournit la fonction de téléchargement.
     */
    fun createArticleItem(article: IArticle): ArticleItem {
        val type =
            if (article.isBigImage) ArticleType.ARTICLE_BIG_IMAGE else ArticleType.ARTICLE

        // The big image is used only when the article is flagged isBigImage. For example, an
        // article with big and small images but isBigImage false gets the small one. With only a
        // big image and the flag false, it falls back to DEFAULT, which may be null.
        val image: ArticleImage? = run {
            val bigImages = article.images[ArticleImageType.SUMMARY_BIG]
            when {
                bigImages != null && article.isBigImage -> bigImages
                article.images[ArticleImageType.SUMMARY_SMALL] != null -> article.images[ArticleImageType.SUMMARY_SMALL]
                else -> article.images[ArticleImageType.DEFAULT]
            }
        }

        return ArticleItem(
            type = type,
            title = article.title,
            subtitle = article.preview,
            rubric = article.rubric,
            readingTime = article.readingTime,
            selected = article.isBookmarked,
            isFaceCropEnabled = readerSession.readerSettings.isFaceCropEnabled,
            secondaryAction = { },
            onSelected = image?.let { img ->
                { context, listener -> assetsRepository.loadArticleImage(img, context as Context, listener as UiCancellableTask) }
            }
        ).apply { displayMode = this@SummaryViewModel.displayMode }
    }

    /**
     * Crée un [ArticleItem] pour un résultat de recherche.
     * Le titre et la preview sont remplacés par les éléments surlignés lorsqu'ils sont présents.
     */
    fun createSearchArticleItem(
        article: IArticle,
        highlightedTitle: String?,
        highlightedPreviews: List<String>
    ): ArticleItem {
        val type =
            if (article.isBigImage) ArticleType.ARTICLE_BIG_IMAGE else ArticleType.ARTICLE

        // This uses the same image resolution as createArticleItem.
        val image: ArticleImage? = run {
            val bigImages = article.images[ArticleImageType.SUMMARY_BIG]
            when {
                bigImages != null && article.isBigImage -> bigImages
                article.images[ArticleImageType.SUMMARY_SMALL] != null -> article.images[ArticleImageType.SUMMARY_SMALL]
                else -> article.images[ArticleImageType.DEFAULT]
            }
        }

        return ArticleItem(
            type = type,
            title = highlightedTitle?.takeIf { it.isNotEmpty() } ?: article.title,
            subtitle = highlightedPreviews.firstOrNull() ?: article.preview,
            rubric = article.rubric,
            readingTime = article.readingTime,
            selected = article.isBookmarked,
            isFaceCropEnabled = readerSession.readerSettings.isFaceCropEnabled,
            secondaryAction = { },
            onSelected = image?.let { img ->
                { context, listener -> assetsRepository.loadArticleImage(img, context as Context, listener as UiCancellableTask) }
            }
        ).apply { displayMode = this@SummaryViewModel.displayMode }
    }

    fun createRubricItem(text: String) = RubricItem(text).apply { displayMode = this@SummaryViewModel.displayMode }
    fun createSearchResultCounter(value: Int) = CountItem(ArticleType.SEARCH_RESULT_COUNTER, value)
    /**
     * Resetting to null also makes performSearch return early until search() is called again.
     */
    fun clearSearch() { searchStateData.value = null }

    fun setSelectedRubrics(rubrics: ArrayList<String>?) { selectedRubrics = rubrics }



    /**
     * Same as createPlaceholderItems, but it fills the list with 31 rubric loading items.
     */
    fun createPlaceholderItemsAlt(isFixPlaceholderSize: Boolean): List<BaseDisplayModel> =
        ArrayList<BaseDisplayModel>(31).apply {
            repeat(31) {
                add(RubricLoadingState(isFixPlaceholderSize).apply {
                    displayMode = this@SummaryViewModel.displayMode
                })
            }
        }
    // === States ===

    sealed class ProductState {
        class ProductLoaded(val product: Product) : ProductState()
        class ProductError(private val error: ReaderError) : ProductState()
    }

    sealed class RubricsState {
        object RubricsLoading : RubricsState()
        class RubricsLoaded(val rubrics: ArrayList<String>) : RubricsState()
        object RubricsEmpty : RubricsState()
    }

    /**
     * Every subclass passes its text both to this constructor and to the abstract text property.
     * Callers read text.
     */
    sealed class SearchState(private val searchText: String) {
        abstract val text: String

        data class SearchStarted(override val text: String) : SearchState(text)
        data class SearchRequested(override val text: String) : SearchState(text)
        data class SearchNoResult(override val text: String) : SearchState(text)
        data class SearchResult(override val text: String, val results: List<SearchResponseItem>) : SearchState(text)
        data class SearchError(override val text: String) : SearchState(text)
        data class SearchErrorInternet(override val text: String) : SearchState(text)
        data class SearchErrorLength(override val text: String) : SearchState(text)
    }

    /**
     * This refilters and reposts at once, using the index as a position in selectedRubrics.
     */
    fun selectRubric(index: Int) { selectedIndex = index
        filterArticles()
    }

    fun getSearchResultArticles(): List<IArticle>? {
        val state = searchStateLive.value
        return if (state is SearchState.SearchResult) {
            // Each result is resolved by its article mid through the repository, and results with
            // no matching article are dropped. It returns null when the current state is not
            // SearchResult.
            state.results.mapNotNull { readerSession.productRepository.getArticle(it.article.mid) }
        } else null
    }
}
