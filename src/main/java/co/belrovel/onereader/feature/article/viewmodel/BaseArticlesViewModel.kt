/*
 * Holds the reader state shared by both article view models: the article list, the current article
 * and position, and display settings, all published through LiveData fields. Subclasses supply
 * refresh, loadArticles and buildHeaderState, and call setArticles and setCurrentArticle from
 * repository callbacks. Those turn articles into page items and refresh the bookmark flag, header
 * and page number. Text size, line spacing and display mode are read from SharedPreferences in
 * init and written back by saveDisplaySettings. Page changes go through selectArticle or
 * selectPage, which tell the reader service about the newly selected article.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.TextToPlayState
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter
import co.belrovel.onereader.repository.BitmapCallback

import entities.Article
import entities.ArticleSummary
import entities.ArticleWithImages

import catalog.Product

import registry.ReaderSessionFactory

import items.ArticleCardItem
import items.ArticleElementItem
import items.ArticleHeaderItem
import items.ArticleItems
import items.ArticleLinkItem

import display.ReaderHeader
import display.ViewTypedItem

internal abstract class BaseArticlesViewModel(private val readerSessionId: String, private val sharedPreferences: SharedPreferences) :
    ViewModel() {

    /**
     * Product load outcome set by subclasses; Loaded keeps its product private, so observers can
     * only tell the two states apart.
     */
    sealed class ProductState {
        class Loaded(private val product: Product) : ProductState()
        class Error(val error: ReaderError) : ProductState()
    }

    val readerSession by lazy { ReaderSessionFactory.getReaderSession(readerSessionId) }
    private var articles: List<Article> = arrayListOf()
    private var currentArticle: Article? = null
    private var currentPosition = 0
    var lastIndex = -1
        private set

    val productState = MutableLiveData<ProductState>()
    val articleItems = MutableLiveData<List<ArticlesPageAdapter.ArticlesPageItem>>()
    val headerState = MutableLiveData<ReaderHeader>()
    val bookmarked = MutableLiveData<Boolean?>()
    val textSize = MutableLiveData<Double>()
    val lineSpacing = MutableLiveData<Double>()
    val displayMode = MutableLiveData<DisplayMode>()
    val pageNumber = MutableLiveData<Int>()

    /**
     * The fields above must already be initialised here, because loadDisplaySettings writes the
     * LiveData fields and reaches readerSession through isLightTheme.
     */
    init {
        loadDisplaySettings()
    }

    abstract fun refresh()


    /**
     * Missing values count as the default, so an unset spacing of 1.5 is neither at the maximum of
     * 2.0 nor at the minimum of 1.0.
     */
    fun isLineSpacingMax(): Boolean {
        val ls = lineSpacing.value ?: DEFAULT_LINE_HEIGHT_SIZE
        return ls >= MAX_LINE_HEIGHT_SIZE
    }
    fun isLineSpacingMin(): Boolean {
        val ls = lineSpacing.value ?: DEFAULT_LINE_HEIGHT_SIZE
        return ls <= MIN_LINE_HEIGHT_SIZE
    }

    fun isTextSizeMin(): Boolean {
        val ls = textSize.value ?: DEFAULT_TEXT_SIZE
        return ls <= MIN_TEXT_SIZE
    }
    fun isLineSpacingLarge(): Boolean {
        val ls = textSize.value ?: DEFAULT_TEXT_SIZE
        return ls >= MAX_TEXT_SIZE
    }

    fun isLightTheme(): Boolean {
        return !readerSession.getConfiguration().isDarkTheme()
    }

    fun decreaseLineSpacing() {
        // Steps are Float constants widened to Double, so 1.5 minus one step gives about
        // 1.3999999985, not exactly 1.4, and the limit checks use <= and >= rather than equality.
        // Nothing here stops at the limits, and the change is not stored until saveDisplaySettings
        // runs.
        lineSpacing.value = (lineSpacing.value ?: DEFAULT_LINE_HEIGHT_SIZE) - SPACE_STEP_SIZE
    }

    fun decreaseTextSize() {
        textSize.value = (textSize.value ?: DEFAULT_TEXT_SIZE) - TEXT_STEP_SIZE
    }

    fun increaseLineSpacing() {
        lineSpacing.value = (lineSpacing.value ?: DEFAULT_LINE_HEIGHT_SIZE) + SPACE_STEP_SIZE
    }

    fun increaseTextSize() {
        textSize.value = (textSize.value ?: DEFAULT_TEXT_SIZE) + TEXT_STEP_SIZE
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun setCurrentPosition(value: Int) {
        currentPosition = value
    }

    fun updateTextToPlayState(article: Article, state: TextToPlayState) {
        readerSession.getReaderService()?.updateTextToPlayState(article, state)
    }

    /**
     * Articles are matched with indexOf, so one not in the list is ignored. persistPosition must
     * run before currentPosition changes, since it compares against the old position.
     */
    fun selectArticle(article: Article) {
        val position = articles.indexOf(article)
        if (position >= 0) {
            setCurrentArticle(article)
            persistPosition(position)
            currentPosition = position
        }
    }

    /**
     * Example: with currentPosition 2, selectPage(3) makes article 3 current, and persistPosition
     * sees 3 != 2 and reports it as selected. An index past the list keeps the old article but
     * still stores the index and, if it differs, reports the old article.
     */
    fun selectPage(position: Int) {
        articles.getOrNull(position)?.let(::setCurrentArticle)
        persistPosition(position)
        currentPosition = position
    }

    /**
     * Absent values are written as defaults; apply writes in the background without reporting
     * failures.
     */
    fun saveDisplaySettings() {
        sharedPreferences.edit()
            .putString(SharedPrefKeys.DISPLAY_CONFIG.key, displayMode.value?.toString() ?: DisplayMode.AUTO.toString())
            .putFloat(SharedPrefKeys.LINE_SPACING_CONFIG.key, lineSpacing.value?.toFloat() ?: DEFAULT_LINE_HEIGHT_SIZE.toFloat())
            .putFloat(SharedPrefKeys.TEXT_SIZE_CONFIG.key, textSize.value?.toFloat() ?: DEFAULT_TEXT_SIZE.toFloat())
            .apply()
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        if (displayMode != this.displayMode.value) {
            this.displayMode.value = displayMode
            saveDisplaySettings()
        }
    }

    abstract fun loadArticles()

    /**
     * Items are rebuilt from the current display settings each time the list is replaced.
     */
    protected fun setArticles(list: List<Article>) {
        articles = list
        articleItems.value = buildItems(list)
    }

    /**
     * buildHeaderState reads the stored article, so it runs after the assignment;
     * ensureCurrentArticle then tells the reader service which article is shown and publishes its
     * page number.
     */
    protected fun setCurrentArticle(article: Article?) {
        bookmarked.value = article?.isBookmarked() == true
        this.currentArticle = article
        bookmarked.value = article?.isBookmarked()
        headerState.value = buildHeaderState()
        ensureCurrentArticle()
    }

    protected fun getCurrentArticle(): Article? {
        return currentArticle
    }

    abstract fun buildHeaderState(): ReaderHeader

    // Falls back to the first article when none is selected yet
    private fun ensureCurrentArticle() {
        (currentArticle ?: articles.firstOrNull())
            ?.let {
                readerSession.getReaderService()?.onArticleShown(it)
                pageNumber.value = it.getPageNumber()
            }
    }

    private fun loadDisplaySettings() {
        // Display setting toggler states
        sharedPreferences.getString(SharedPrefKeys.DISPLAY_CONFIG.key, DisplayMode.AUTO.toString())?.let {
            // valueOf throws if the stored string is not a DisplayMode name. When the
            // configuration is not dark, AUTO is resolved to LIGHT here, so AUTO is only kept on
            // dark configurations.
            val displayMode = DisplayMode.valueOf(it)
            this.displayMode.value = if (isLightTheme() && displayMode == DisplayMode.AUTO) DisplayMode.LIGHT else displayMode
        }
        // Stored as Float, so the values come back widened to Double and may differ slightly from
        // what was set.
        lineSpacing.value = sharedPreferences.getFloat(SharedPrefKeys.LINE_SPACING_CONFIG.key, DEFAULT_LINE_HEIGHT_SIZE.toFloat())
            .toDouble()
        textSize.value = sharedPreferences.getFloat(SharedPrefKeys.TEXT_SIZE_CONFIG.key, DEFAULT_TEXT_SIZE.toFloat())
            .toDouble()
    }

    private fun persistPosition(position: Int) {
        // Nothing is reported when the position is unchanged or negative; it reports
        // currentArticle, so callers set the article first.
        if (position != currentPosition && position >= 0) {
            currentArticle?.let {
                readerSession.getReaderService()?.onArticleSelected(it)
                pageNumber.value = it.getPageNumber()
            }
        }
    }

    /**
     * Only ArticleSummary and ArticleWithImages become items; other articles are dropped, so the
     * item list can be shorter than the articles. Each item takes the display settings present
     * when the list is built.
     */
    private fun buildItems(articles: List<Article>): List<ArticlesPageAdapter.ArticlesPageItem> {
        return articles
            .mapNotNull {
                when (it) {
                    is ArticleSummary -> ArticleCardItem(it.getContent())
                    is ArticleWithImages -> buildArticleContent(it)
                    else -> null
                }?.apply {
                    textSizeMultiplier = textSize.value
                    lineSpacingMultiplier = lineSpacing.value
                    displayMode = (this@BaseArticlesViewModel.displayMode.value ?: DisplayMode.AUTO)
                }
            }
    }

    /**
     * Null when there is no current article, no reader service, or the service returns no link.
     */
    fun getCurrentArticleDetails(): ArticleLinkItem? {
        return currentArticle?.let {
            readerSession.getReaderService()?.getArticleLink(it)?.let { articlesDetails ->
                ArticleLinkItem(it, articlesDetails)
            }
        }
    }

    /**
     * Toggles the flag locally before the service call. onResult runs only when the service
     * returns true. An error restores the previous flag.
     */
    fun bookmarkCurrentArticle(onResult: () -> Unit) {
        this.currentArticle?.apply {
            // Kept for rollback on error. The flag is nullable: null or false becomes true, true
            // becomes false, and null is shown as false.
            val wasBookmarked = isBookmarked()
            setBookmarked(isBookmarked() != true)
            bookmarked.value = this.isBookmarked() ?: false
            readerSession.getReaderService()?.updateBookmark(this, true,
                object : BitmapCallback<Boolean> {
                    override fun onError(error: Throwable) {
                        super.onError(error)
                        this@apply.setBookmarked(wasBookmarked == true)
                        bookmarked.value = wasBookmarked ?: false
                    }

                    override fun onSuccess(result: Boolean) {
                        super.onSuccess(result)
                        // Reloading the list refreshes the items and position after the service
                        // answers, whether the result is true or false.
                        loadArticles()
                        if (result) {
                            onResult()
                        }
                    }
                })
        }
    }

    fun removeCurrentArticle() {
        currentArticle?.let {
            readerSession.getReaderService()?.removeArticle(it)
        }
    }

    private fun buildArticleContent(article: ArticleWithImages): ArticleItems {
        // The header image is the DEFAULT image's URL, else its fallback URL, or null when there
        // is no DEFAULT image.
        val header = article.getImages()[ArticleImageType.DEFAULT]?.let { articleImage ->
            articleImage.getUrl() ?: articleImage.getFallbackUrl()
        }
        val content = mutableListOf<ViewTypedItem>()
        // The header item always comes first, followed by one element item per article element, in
        // element order.
        content.add(
            ArticleHeaderItem(
                ArticleNativeAdapter.ViewType.HEADER_IMAGE_AFTER,
                article.getCategory(),
                article.title,
                article.getSubtitle(),
                article.getAuthors(),
                article.getPublicationDate(),
                article.readingTime,
                header
            )
        )
        content.addAll(
            article.getElements()
                .map { articleElement ->
                    ArticleElementItem(articleElement.getContent())
                }
        )
        return ArticleItems(content)
    }

    companion object {
        private const val DEFAULT_LINE_HEIGHT_SIZE = 1.5
        private const val MIN_LINE_HEIGHT_SIZE = 1.0
        private const val MAX_LINE_HEIGHT_SIZE = 2.0
        private const val DEFAULT_TEXT_SIZE = 1.0
        private const val MIN_TEXT_SIZE = 0.5
        private const val MAX_TEXT_SIZE = 1.5
        private const val SPACE_STEP_SIZE = 0.1f
        private const val TEXT_STEP_SIZE = 0.1f
    }

}
