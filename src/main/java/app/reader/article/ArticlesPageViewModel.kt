/*
 * Holds the reader state behind a pager of articles: it turns the article list into one page model
 * per article (an advertisement image, a web page, a native article or a loading placeholder), and
 * expands each native article into a header, body items, an optional next-article card and a
 * trailing space. Opening an article goes through switchArticle, which tells the session's reader
 * listener about the close and the change, and then through updateCurrentArticle, which refreshes
 * the bookmark, audio and text-to-play LiveData. Display mode, text size and line spacing are
 * loaded from SharedPreferences at construction. They are written back by saveDisplayPreferences
 * and copied onto web, native and loading models whenever the models are rebuilt. Read-aloud text
 * comes either from a web article's HTML file or from the native contents, and is normalized into
 * sentence-like strings.
 */
package app.reader.article

import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import article.joinCaptionAndCredit
import app.model.ToolbarModel
import app.reader.content.AdvertAdapter.AdItem
import app.reader.content.ArticleAdapter.ArticleItem
import app.reader.content.ArticleAdapter.ArticleType
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.ArticleNative
import com.evdarix.onereader.data.article.ArticleNativeContent
import com.evdarix.onereader.data.article.ArticleNativeContentType
import com.evdarix.onereader.data.article.ArticleWeb
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.article.ImageContent
import com.evdarix.onereader.data.article.ParentIssueContent
import com.evdarix.onereader.data.article.SectionContent
import com.evdarix.onereader.data.article.TextContent
import com.evdarix.onereader.data.article.TextToPlayState
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.feature.article.model.ArticleNativeImageModel
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel
import com.evdarix.onereader.feature.article.model.ArticleNativeSpaceModel
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import com.evdarix.onereader.feature.article.model.ArticlesPageAdvertisementModel
import com.evdarix.onereader.feature.article.model.ArticlesPageLoadingModel
import com.evdarix.onereader.feature.article.model.ArticlesPageNativeModel
import com.evdarix.onereader.feature.article.model.ArticlesPageWebModel
import com.evdarix.onereader.feature.article.model.NextArticleModel
import com.evdarix.onereader.feature.article.model.TextToPlayModel
import com.evdarix.onereader.feature.base.view.OrTextView
import com.evdarix.onereader.repository.BaseListener
import androidx.core.text.HtmlCompat
import java.io.File
import java.nio.charset.Charset

/**
 * Base [ViewModel] for the article reader. Holds the article list and its page models,
 * the currently-displayed article, the bookmark state and the display settings
 * (display mode, text size, line-spacing).
 */
abstract class ArticlesPageViewModel(
    val readerSession: ReaderSession,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * One-shot outcomes delivered through articleLiveData: a failure carrying a ReaderError, or a
     * chosen Product.
     */
    sealed class Event {
        class Error(val error: ReaderError) : Event()
        class ProductSelected(private val product: Product) : Event()
    }

    /**
     * Both settings are relative multipliers. Text size defaults to 1.0 and line spacing to 1.5,
     * each moved in 0.1 steps. The MIN/MAX pairs (0.5..1.5 for text size, 1.0..2.0 for line
     * spacing) are only reported by the is...Minimum/Maximum checks and are not enforced when the
     * value changes.
     */
    companion object {
        private const val DEFAULT_LINE_SPACING = 1.5f
        private const val DEFAULT_TEXT_SIZE = 1.0f
        private const val INCREASE_TEXT_SIZE_STEP = 0.1f
        private const val DECREASE_TEXT_SIZE_STEP = 0.1f
        private const val MAX_TEXT_SIZE = 1.5
        private const val MIN_TEXT_SIZE = 0.5
        private const val INCREASE_LINE_SPACING_STEP = 0.1f
        private const val DECREASE_LINE_SPACING_STEP = 0.1f
        private const val MIN_LINE_SPACING = 1.0
        private const val MAX_LINE_SPACING = 2.0
    }

    /**
     * Written through postValue, so postError may be called from any thread; the value reaches
     * observers on the main thread.
     */
    private val errors = MutableLiveData<ReaderError>()
    val error: LiveData<ReaderError>
        get() = errors

    /**
     * Last list passed to setArticles. The index lookups in openArticleAt, openArticle and
     * addNextArticleModel, and the rebuild on configuration change, all work against this list.
     */
    private var articles: List<IArticle> = arrayListOf()

    val articleLiveData = MutableLiveData<Event>()

    /**
     * One page model per renderable article, in article order. setArticles updates it position by
     * position instead of swapping in a fresh build each time.
     */
    val items = MutableLiveData<List<AdItem>>(emptyList())

    /**
     * Set from the subclass hook getTextToPlayer() each time the current article changes.
     */
    val textToPlay = MutableLiveData<ToolbarModel?>()

    /**
     * Mirrors currentArticle's bookmark flag, treating null as false. toggleBookmark changes it
     * before the listener answers and restores it on failure.
     */
    val hasBookmark = MutableLiveData<Boolean>()

    /**
     * Set with postValue in updateCurrentArticle, so observers get the current article's audio
     * flag asynchronously. Null when there is no article or its flag is null.
     */
    private val hasAudioLiveData = MutableLiveData<Boolean?>()
    val hasAudio: LiveData<Boolean?> = hasAudioLiveData

    val textSizeMultiplier = MutableLiveData<Double>()
    val lineSpacingMultiplier = MutableLiveData<Double>()
    /**
     * Seeded from the reader settings, but the init block runs after this initializer and replaces
     * the value with the stored preference.
     */
    val displayMode = MutableLiveData(DisplayMode.defaultFrom(readerSession.readerSettings))
    /**
     * First page of the article last opened through switchArticle or notifyFirstArticleOpened.
     */
    val currentPage = MutableLiveData<Int?>()

    var lastPosition = -1
        private set

    /**
     * Article whose bookmark, audio and text-to-play state is currently exposed. Assigned only
     * through updateCurrentArticle.
     */
    var currentArticle: IArticle? = null
        private set

    /**
     * Both flags start false and are set only by onConfigurationChanged. addHeaderModel reads them
     * to pick a header layout.
     */
    private var isPortrait = false
    private var isLargeScreen = false

    /**
     * Index in articles of the article opened last through openArticleAt or openArticle.
     */
    var currentIndex = 0

    // Track which article the active text-to-play relates to so state changes are
    // dispatched with the right article.
    private var textToPlayArticle: IArticle? = null

    /**
     * Preferences are loaded before any page model is built, so the first setArticles already sees
     * the stored multipliers and display mode.
     */
    init {
        loadDisplayPreferences()

        // Forwards every link tapped in an OrTextView to the session's reader listener. The
        // listener is registered on the class, so onCleared resets it to null.
        OrTextView.setSharedLinkListener { url: String ->
            readerSession.readerListener?.externalLinkClicked(url)
        }
    }

    /**
     * Hook for subclasses, called once their article list is available.
     */
    abstract fun onArticlesLoaded()

    /**
     * Called by updateCurrentArticle after currentArticle is assigned, so an implementation that
     * reads currentArticle sees the newly opened article.
     */
    abstract fun getTextToPlayer(): ToolbarModel?

    abstract fun onBookmarkChanged()

    /**
     * Consulted for each native article that has contents; when it returns true, a next-article
     * card is appended after the body.
     */
    abstract fun shouldShowNextArticle(): Boolean

    /**
     * Records orientation and screen size from the new configuration, then rebuilds every page
     * model from the stored list, because native header layouts depend on these two flags.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Masks out the size bits of screenLayout; LARGE and XLARGE both count as a large screen.
        isLargeScreen = (newConfig.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        setArticles(articles)
    }

    /**
     * Negative or out-of-range indexes are ignored. switchArticle must run before
     * updateCurrentArticle, because it compares against the previous currentArticle.
     */
    fun openArticleAt(index: Int) {
        if (index < 0) return

        val article = articles.getOrNull(index)
        if (article != null) {
            switchArticle(currentArticle, article)
            updateCurrentArticle(article)
            currentIndex = index
        }
    }

    /**
     * Looks the article up by equality, not by id; only the first match is used. An article not in
     * the list is ignored.
     */
    fun openArticle(article: IArticle) {
        val index = articles.indexOf(article)
        if (index >= 0) {
            switchArticle(currentArticle, article)
            updateCurrentArticle(article)
            currentIndex = index
        }
    }

    /**
     * Ignored until createTextToPlayModel has recorded an article, so states are always reported
     * against the article the player was built for.
     */
    fun onTextToPlayStateChanged(state: TextToPlayState) {
        val article = textToPlayArticle ?: return
        readerSession.readerListener?.onTextToPlayStateChanged(article, state)
    }

    /**
     * Reopening an article with the same id sends no events and leaves currentPage as it is.
     * Otherwise the old article's close is reported before the new article's change, and the page
     * jumps to the new article's first page.
     */
    private fun switchArticle(oldArticle: IArticle?, newArticle: IArticle) {
        if (oldArticle?.id == newArticle.id) return
        oldArticle?.let { notifyArticlesClosed(it) }
        readerSession.readerListener?.onArticleChange(newArticle)
        currentPage.value = newArticle.firstPage
    }

    private fun notifyArticlesClosed(article: IArticle) {
        readerSession.readerListener?.onArticlesClosed(article)
    }

    /**
     * Uses postValue on errors only; articleLiveData is not touched here.
     */
    fun postError(readerError: ReaderError) {
        errors.postValue(readerError)
    }

    fun onOpenIssue(articleParentIssueModel: ArticleParentIssueModel) {
        readerSession.readerListener?.onOpenIssue(articleParentIssueModel)
    }

    /**
     * Subtracts one step from the current value, or from 1.0 when none is set, without any lower
     * bound. For example, 1.0 becomes about 0.9. The Float step is widened to Double, so repeated
     * steps can drift slightly from exact tenths.
     */
    fun decreaseTextSize() {
        textSizeMultiplier.value = (textSizeMultiplier.value ?: DEFAULT_TEXT_SIZE.toDouble())!! - DECREASE_TEXT_SIZE_STEP
    }

    fun increaseTextSize() {
        textSizeMultiplier.value = (textSizeMultiplier.value ?: DEFAULT_TEXT_SIZE.toDouble())!! + INCREASE_TEXT_SIZE_STEP
    }

    /**
     * Returns true once the value is at or below 0.5, with an unset value counting as 1.0. The
     * increase and decrease methods do not check this themselves.
     */
    fun isTextSizeMinimum(): Boolean {
        return (textSizeMultiplier.value ?: DEFAULT_TEXT_SIZE.toDouble())!! <= MIN_TEXT_SIZE
    }

    fun isTextSizeMaximum(): Boolean {
        return (textSizeMultiplier.value ?: DEFAULT_TEXT_SIZE.toDouble())!! >= MAX_TEXT_SIZE
    }

    /**
     * Adds one step to the current spacing, or to 1.5 when none is set; 1.5 becomes about 1.6. No
     * upper bound is applied here.
     */
    fun increaseLineSpacing() {
        lineSpacingMultiplier.value = (lineSpacingMultiplier.value ?: DEFAULT_LINE_SPACING.toDouble())!! + INCREASE_LINE_SPACING_STEP
    }

    fun decreaseLineSpacing() {
        lineSpacingMultiplier.value = (lineSpacingMultiplier.value ?: DEFAULT_LINE_SPACING.toDouble())!! - DECREASE_LINE_SPACING_STEP
    }

    /**
     * Compares against the 1.0..2.0 range, counting an unset value as 1.5.
     */
    fun isLineSpacingMinimum(): Boolean {
        return (lineSpacingMultiplier.value ?: DEFAULT_LINE_SPACING.toDouble())!! <= MIN_LINE_SPACING
    }

    fun isLineSpacingMaximum(): Boolean {
        return (lineSpacingMultiplier.value ?: DEFAULT_LINE_SPACING.toDouble())!! >= MAX_LINE_SPACING
    }

    /**
     * Prefers the current article and falls back to the first in the list. With neither available,
     * nothing is reported and currentPage is unchanged.
     */
    fun notifyFirstArticleOpened() {
        val firstArticle = currentArticle ?: articles.firstOrNull()
        if (firstArticle != null) {
            readerSession.readerListener?.onArticlesOpened(firstArticle)
            currentPage.value = (firstArticle.firstPage)
        }
    }

    /**
     * Flips the flag before the reader listener answers, treating null as false, so the bookmark
     * icon updates at once. Does nothing when no article is open.
     */
    fun toggleBookmark() {
        currentArticle?.let { article ->
            val wasBookmarked = article.isBookmarked
            // For example, null or false becomes true and true becomes false; hasBookmark then
            // shows the new value.
            article.isBookmarked = !(article.isBookmarked ?: false)
            hasBookmark.value = article.isBookmarked == true

            readerSession.readerListener?.onArticleBookMarkClicked(
                article,
                true,
                object : BaseListener<Boolean> {
                    // Only a successful answer reaches the subclass hook onBookmarkChanged.
                    override fun onSuccessListener(data: Boolean) {
                        super.onSuccessListener(data)
                        onBookmarkChanged()
                    }

                    // Rolls back to the flag as it was before the toggle, including null, and
                    // hasBookmark falls back to false for a null flag.
                    override fun onFailure(readerError: ReaderError) {
                        super.onFailure(readerError)
                        article.isBookmarked = wasBookmarked
                        hasBookmark.value = wasBookmarked == true
                    }
                }
            )
        }
    }

    /**
     * Writes preferences only on an actual change. saveDisplayPreferences stores text size and
     * line spacing too, not just the mode.
     */
    fun setDisplayMode(displayMode: DisplayMode) {
        val oldValue = this.displayMode.value
        if (displayMode != oldValue) {
            this.displayMode.value = displayMode
            saveDisplayPreferences()
        }
    }

    /**
     * Loads the persisted display mode, line-spacing and text size. A stored AUTO mode
     * becomes LIGHT when auto display mode is disabled.
     */
    private fun loadDisplayPreferences() {
        // AUTO is both the fallback for a missing key and the one stored mode that the
        // auto-display setting can override.
        val defaultDisplayMode = DisplayMode.AUTO
        val displayConfig = sharedPreferences.getString(
            SharedPrefKeys.DISPLAY_CONFIG.key,
            defaultDisplayMode.toString()
        )
        displayConfig?.let {
            // valueOf throws IllegalArgumentException if the stored string is not a DisplayMode
            // constant name.
            val storedMode = DisplayMode.valueOf(it)
            // For example, a stored AUTO with auto display disabled yields LIGHT. A stored DARK or
            // LIGHT is used as it is.
            displayMode.value =
                if (isAutoDisplayDisabled() && storedMode == defaultDisplayMode) DisplayMode.LIGHT else storedMode
        }

        // Stored as Float and widened to Double; with no stored value this is 1.5.
        lineSpacingMultiplier.value =
            sharedPreferences.getFloat(SharedPrefKeys.LINE_SPACING_CONFIG.key, DEFAULT_LINE_SPACING)
                .toDouble()

        textSizeMultiplier.value =
            sharedPreferences.getFloat(SharedPrefKeys.TEXT_SIZE_CONFIG.key, DEFAULT_TEXT_SIZE)
                .toDouble()
    }

    /**
     * True when the reader settings switch off the automatic display mode.
     */
    fun isAutoDisplayDisabled() = !readerSession.readerSettings.shouldEnableAutoDisplayMode

    /**
     * Builds the native article page model: header, body items, the optional
     * next-article card and a trailing space. Articles without contents give an empty model.
     */
    private fun buildNativeArticleModel(
        article: ArticleNative,
    ): ArticlesPageNativeModel {
        // Body items are built first; the header is then inserted at the front and the
        // next-article card and space are appended, so the final order is header (and its caption
        // or image), body, optional card, space.
        val contents = article.contents
        val items: List<ArticleItem> = if (contents != null) {
            buildNativeItems(contents, article).toMutableList()
                .apply {
                    addHeaderModel(article, this)
                    if (shouldShowNextArticle()) {
                        addNextArticleModel(article, this)
                    }
                    add(ArticleNativeSpaceModel())
                }
        } else {
            emptyList()
        }
        return ArticlesPageNativeModel(items)
    }

    /**
     * Maps the native contents to body models, one per content.
     * [SectionContent] entries become a section model holding their own mapped items.
     */
    private fun buildNativeItems(
        contents: List<ArticleNativeContent>,
        article: ArticleNative
    ): List<ArticleItem> {
        // Read once and passed to every model, including models inside nested sections.
        val isFaceCropEnabled = readerSession.readerSettings.isFaceCropEnabled
        val isArticleTextSelectable = readerSession.readerSettings.isArticleTextSelectable

        // contents.size is only a capacity hint. Each content adds exactly one item, and a section
        // adds one model that wraps its own children.
        return buildList(contents.size) {
            for (content in contents) {
                add(
                    when (content) {
                        is ImageContent ->
                            ArticleNativeImageModel(
                                content,
                                isFaceCropEnabled,
                                isArticleTextSelectable
                            )

                        is TextContent -> {
                            // Every listed text type maps to the ArticleType of the same meaning;
                            // any other type is shown as a PARAGRAPH.
                            when (content.type) {
                                ArticleNativeContentType.PARAGRAPH -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.PARAGRAPH
                                )

                                ArticleNativeContentType.HEADING -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.HEADING
                                )

                                ArticleNativeContentType.INTERTITLE -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.INTER_TITLE
                                )

                                ArticleNativeContentType.NOTE -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.NOTE
                                )

                                ArticleNativeContentType.QUOTE_AUTHOR -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.QUOTE_AUTHOR
                                )

                                ArticleNativeContentType.QUOTE -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.QUOTE
                                )

                                ArticleNativeContentType.SUB_THEME -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.SUB_THEME
                                )

                                ArticleNativeContentType.QUESTION -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.QUESTION
                                )

                                ArticleNativeContentType.ANSWER -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.ANSWER
                                )

                                ArticleNativeContentType.DROP_CAP -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.DROP_CAP
                                )

                                else -> ArticleNativeTextModel(
                                    content.content,
                                    isArticleTextSelectable,
                                    ArticleType.PARAGRAPH
                                )
                            }
                        }

                        is SectionContent -> ArticleNativeSectionModel(
                            buildNativeItems(content.items, article)
                        )

                        is ParentIssueContent -> ArticleParentIssueModel(
                            content.coverUrl,
                            content.releaseDate,
                            content.number,
                            content.page,
                            content.title
                        )
                    }
                )
            }
        }
    }

    /**
     * Appends a [NextArticleModel] for the article that follows [article] in [articles].
     * No-op when [article] is not found or is the last one.
     */
    private fun addNextArticleModel(article: ArticleNative, items: MutableList<ArticleItem>) {
        // The article is found by id, not by equality. The guard covers both a missing article
        // (-1) and the last one; for example, with 3 articles an article at index 2 gets no card,
        // while index 1 gets a card for index 2.
        val isFaceCropEnabled = readerSession.readerSettings.isFaceCropEnabled
        val index = articles.indexOfFirst { article.id == it.id }
        if (index < 0 || index >= articles.size - 1) {
            return
        }

        val nextArticle = articles.get(index + 1)
        // The card shows the next article's DEFAULT image, if any, along with its reading time,
        // title and advertisement flag.
        val nextArticleImage = nextArticle.images[ArticleImageType.DEFAULT]
        items.add(
            NextArticleModel(
                nextArticleImage?.content,
                isFaceCropEnabled,
                nextArticle.readingTime,
                nextArticle.title,
                nextArticle.isAdvertisement
            )
        )
    }

    /**
     * Picks the header layout for [article] (forced layout first, otherwise from the
     * word count, orientation, screen size and image size) and inserts the header model,
     * with its caption or image model when needed, at the top of [items].
     *
     * @param article           the article to build the header for
     * @param items             the list of article items
     */
    fun addHeaderModel(article: ArticleNative, items: MutableList<ArticleItem>) {
        // A layout forced in the reader settings wins over the article's own forced layout.
        val forceLayout = readerSession.readerSettings.articleForceLayout ?: article.forceLayout
        val isFaceCropEnabled = readerSession.readerSettings.isFaceCropEnabled
        val isTextSelectable = readerSession.readerSettings.isArticleTextSelectable
        val headerImage = article.images[ArticleImageType.DEFAULT]
        val imageContent = headerImage?.content
        // Starts as NO_IMAGE_HEADER; the branches below only change its type or put extra items in
        // front of the body.
        val headerModel = ArticleNativeHeaderModel(
            ArticleType.NO_IMAGE_HEADER,
            isFaceCropEnabled,
            isTextSelectable,
            article.rubric,
            article.title,
            article.subtitle,
            article.surTitle,
            article.author,
            article.readingTime,
            imageContent
        )
        // Computed before it is known whether a caption is needed; it is only used in the branches
        // that add a CAPTION item.
        val captionText = imageContent.joinCaptionAndCredit()
        // Maps a forced layout to a header type. Anything else, including no forced layout, gives
        // null and leads to the size-based choice below.
        val layoutType = when (forceLayout) {
            IArticle.Layout.FULL_HEIGHT -> ArticleType.FULL_HEIGHT_HEADER
            IArticle.Layout.HALF_HEIGHT -> ArticleType.HALF_HEIGHT_HEADER
            IArticle.Layout.HALF_WIDTH -> ArticleType.HALF_WIDTH_HEADER
            IArticle.Layout.DEFAULT -> ArticleType.NO_IMAGE_HEADER
            else -> null
        }

        // A forced layout only applies when there is a header image. Without one, the code falls
        // through to the size-based path, which ends with NO_IMAGE_HEADER.
        if (layoutType != null && imageContent != null) {
            // force layout type
            when (layoutType) {
                // The caption is inserted at 0 and the header is inserted at 0 afterwards, so the
                // caption ends up directly below the header.
                ArticleType.HALF_HEIGHT_HEADER -> {
                    headerModel.type = ArticleType.HALF_HEIGHT_HEADER
                    items.add(
                        0,
                        ArticleNativeTextModel(
                            captionText,
                            isTextSelectable,
                            ArticleType.CAPTION
                        )
                    )
                }

                ArticleType.FULL_HEIGHT_HEADER -> {
                    headerModel.type = ArticleType.FULL_HEIGHT_HEADER
                    items.add(
                        0,
                        ArticleNativeTextModel(
                            captionText,
                            isTextSelectable,
                            ArticleType.CAPTION
                        )
                    )
                }

                // Half-width headers get no separate caption item.
                ArticleType.HALF_WIDTH_HEADER -> {
                    headerModel.type = ArticleType.HALF_WIDTH_HEADER
                }

                else -> {
                    // A forced DEFAULT layout keeps the text-only header and shows the image as
                    // the first body item.
                    headerModel.type = ArticleType.NO_IMAGE_HEADER
                    items.add(
                        0,
                        ArticleNativeImageModel(
                            imageContent,
                            isFaceCropEnabled,
                            isTextSelectable
                        )
                    )
                }
            }
            // The header is always added last at index 0, so it ends up first.
            items.add(0, headerModel)
            return
        }

        val wordCount = article.wordCount
        // Image headers are only chosen for articles with a known word count of at least 500;
        // shorter articles and unknown counts keep NO_IMAGE_HEADER.
        if (imageContent != null && wordCount != null && wordCount >= 500) {
            if (isPortrait) {
                if (isLargeScreen) {
                    // With isPortrait set on a large screen, a landscape image at least 1100 wide
                    // gets a full-height header. A portrait image at least 1100 tall gets half
                    // width. Any other image keeps the text-only header.
                    if (imageContent.width > imageContent.height && imageContent.width >= 1100) {
                        headerModel.type = ArticleType.FULL_HEIGHT_HEADER
                        items.add(
                            0,
                            ArticleNativeTextModel(
                                captionText,
                                isTextSelectable,
                                ArticleType.CAPTION
                            )
                        )
                    } else if (imageContent.height > imageContent.width && imageContent.height >= 1100) {
                        headerModel.type = ArticleType.HALF_WIDTH_HEADER
                    }
                }
            } else if (imageContent.height > imageContent.width) {
                if (isLargeScreen && imageContent.height >= 1100 ||
                    !isLargeScreen && imageContent.height >= 800
                ) {
                    headerModel.type = ArticleType.FULL_HEIGHT_HEADER
                    items.add(
                        0,
                        ArticleNativeTextModel(
                            captionText,
                            isTextSelectable,
                            ArticleType.CAPTION
                        )
                    )
                }
            } else if (imageContent.height in 600..1100 && isLargeScreen) {
                headerModel.type = ArticleType.HALF_HEIGHT_HEADER
                items.add(
                    0,
                    ArticleNativeTextModel(
                        captionText,
                        isTextSelectable,
                        ArticleType.CAPTION
                    )
                )
            } else if (imageContent.height in 500..800) {
                if (imageContent.width in 640..800 && !isLargeScreen) {
                    headerModel.type = ArticleType.HALF_HEIGHT_HEADER
                    items.add(
                        0,
                        ArticleNativeTextModel(
                            captionText,
                            isTextSelectable,
                            ArticleType.CAPTION
                        )
                    )
                }
            }
        } else {
            headerModel.type = ArticleType.NO_IMAGE_HEADER
        }

        // Without an image header layout, the image is shown as a body item below the header
        if (headerModel.type == ArticleType.NO_IMAGE_HEADER && imageContent != null) {
            items.add(0, ArticleNativeImageModel(imageContent, isFaceCropEnabled, isTextSelectable))
        }

        items.add(0, headerModel)
    }

    /**
     * Builds one [AdItem] per article the adapter can render: advertisement, web page,
     * native article or loading placeholder.
     */
    private fun buildPageModels(
        articles: List<IArticle>?
    ): List<AdItem> {
        // Articles that match no case produce no entry, so positions in the result can differ from
        // positions in articles.
        val result = mutableListOf<AdItem>()

        articles?.forEach { article ->
            val model: AdItem? =
                if (article.isAdvertisement) {
                    // Uses the last entry of the images map, whose key supplies the width and
                    // height. Assumes an advertisement has at least one image with a local path:
                    // last() throws on an empty map and !! on a null path.
                    val image = article.images.entries.last()
                    val realSize = image.key
                    val imagePath = image.value.localPath!!
                    ArticlesPageAdvertisementModel(imagePath, realSize.width, realSize.height)
                } else {
                    // A native article whose contents have not arrived yet is shown as a loading
                    // placeholder until a later setArticles call rebuilds it.
                    val newModel: AdItem? = when (article) {
                        is ArticleWeb -> {
                            ArticlesPageWebModel(article.url)
                        }

                        is ArticleNative -> {
                            if (article.contents != null)
                                buildNativeArticleModel(article)
                            else
                                ArticlesPageLoadingModel()
                        }

                        else -> null
                    }
                    // Each web, native or loading model gets the current multipliers and display
                    // mode. Advertisement models are left out, so a settings change only reaches
                    // the pages through another rebuild.
                    newModel?.apply {
                        textSizeMultiplier = this@ArticlesPageViewModel.textSizeMultiplier.value
                        lineSpacingMultiplier =
                            this@ArticlesPageViewModel.lineSpacingMultiplier.value
                        displayMode =
                            this@ArticlesPageViewModel.displayMode.value ?: DisplayMode.AUTO
                    }
                }

            model?.let { result.add(it) }
        }

        return result
    }

    /**
     * Stores [articles] and updates the page models in place: changed positions are
     * replaced and new positions appended.
     */
    protected fun setArticles(articles: List<IArticle>) {
        // Stored first so that addNextArticleModel, called during the rebuild, looks up neighbours
        // in the new list.
        this.articles = articles

        // Works on a copy, so items receives a different list instance than the one observers
        // already hold.
        val pageModels = ArrayList<AdItem>(items.value ?: ArrayList())
        // For example, current [A, B] and new models [A, C, D]: A equals A and is kept, B is
        // replaced by C, and D is appended at position 2. Unchanged models keep their instance.
        buildPageModels(articles).forEachIndexed { index, model ->
            if (pageModels.size > index && pageModels[index] != model) {
                pageModels[index] = model
            } else if (pageModels.size == index) {
                pageModels.add(model)
            }
        }
        items.value = pageModels
    }

    /**
     * Makes [article] the current article and refreshes the bookmark, audio and
     * text-to-play state.
     */
    protected fun updateCurrentArticle(article: IArticle?) {
        // A null article or a null flag both show as not bookmarked.
        hasBookmark.value = article?.isBookmarked ?: false
        currentArticle = article
        // Posted, so observers receive the audio flag after this call returns, while the other
        // fields are already set synchronously.
        hasAudioLiveData.postValue(article?.hasAudio)
        textToPlay.value = getTextToPlayer()
    }

    /**
     * Does nothing when no article is open.
     */
    fun shareCurrentArticle() {
        currentArticle?.let { article ->
            readerSession.readerListener?.onShareClicked(article)
        }
    }

    /**
     * Builds a [TextToPlayModel] from the currently displayed article and remembers that
     * article for later text-to-play state changes.
     *
     * Returns null if the current article is neither a web nor a native article.
     */
    fun createTextToPlayModel(): TextToPlayModel? {
        // The article is recorded even when the result is null, so later state changes go to
        // whatever article was current here, or are dropped if there was none.
        val article = currentArticle
        textToPlayArticle = article

        return when (article) {
            is ArticleWeb -> TextToPlayModel(
                article,
                readWebTextToPlay(article)
            )
            is ArticleNative -> TextToPlayModel(
                article,
                buildTextToPlayParagraphs(article)
            )
            else -> null
        }
    }

    /**
     * Reads a web article's text-to-play HTML file from disk, drops its `<head>` section
     * and returns the remaining plain text as a single entry. Returns an empty list if
     * the file URL has no path.
     */
    private fun readWebTextToPlay(article: ArticleWeb): List<String> {
        // Only the path of the URL is used, so this reads a local file. readText throws if the
        // file cannot be read.
        val sourcePath = Uri.parse(article.textToPlayFileUrl).path ?: return emptyList()

        val htmlSource = File(sourcePath).readText(Charset.defaultCharset())
        // When no <head> tag is found, the whole source is converted. Otherwise everything from
        // <head> through </head> is cut out before conversion.
        val headStart = htmlSource.indexOf("<head>")
        val headEnd = htmlSource.indexOf("</head>") + "</head>".length
        // Line breaks and tabs are deleted rather than replaced by spaces, and the whole page
        // becomes a single list entry.
        return listOf(
            HtmlCompat.fromHtml(
                if (headStart < 0) htmlSource else String.format("%s%s", htmlSource.substring(0, headStart), htmlSource.substring(headEnd)),
                0
            ).toString()
                .replace(Regex("[\\n\\r\\t]+"), "")
        )
    }

    /**
     * Walks the native article's intro + body and emits a flat list of normalized
     * paragraph strings ready for the read-aloud player: title, subtitle, author, then
     * every HEADING/INTERTITLE/PARAGRAPH/QUESTION/ANSWER/DROP_CAP text block (recursing
     * through sections).
     */
    private fun buildTextToPlayParagraphs(article: ArticleNative): List<String> {
        // The order is title, subtitle, author, then the body in document order. Blank or
        // empty-after-cleanup values are skipped.
        val result = mutableListOf<String>()
        // NOTE, QUOTE, QUOTE_AUTHOR and SUB_THEME text is left out of read-aloud. Sections are
        // handled by structure in collectTextParagraphs, whatever this list says.
        val regularTypes = listOf(
            ArticleNativeContentType.HEADING,
            ArticleNativeContentType.INTERTITLE,
            ArticleNativeContentType.PARAGRAPH,
            ArticleNativeContentType.QUESTION,
            ArticleNativeContentType.ANSWER,
            ArticleNativeContentType.DROP_CAP,
            ArticleNativeContentType.SECTION
        )
        article.title?.takeIf { it.isNotBlank() }?.let { normalizeText(it)?.let(result::add) }
        article.subtitle?.takeIf { it.isNotBlank() }?.let { normalizeText(it)?.let(result::add) }
        article.author?.takeIf { it.isNotBlank() }?.let { normalizeText(it)?.let(result::add) }

        // Body
        result += collectTextParagraphs(article.contents, regularTypes)
        return result
    }

    /**
     * Normalizes [text] for the read-aloud player: trim + lowercase + strip formatting +
     * trim + ensure a trailing period so sentence boundaries are predictable. Returns
     * null if the cleaned string is empty (so callers can safely skip).
     */
    private fun normalizeText(text: String): String? {
        // The text is lowercased before HTML is parsed. For example, "  Hello <b>World</b> "
        // becomes "hello world", which gets a trailing period, while "Why?" stays "why?" because
        // "?" is not a letter or digit.
        val result = text.trim().lowercase()
        val clean = HtmlCompat.fromHtml(result, 0, null, null).toString().trim()
        if (clean.isEmpty()) return null
        return if (clean.last().isLetterOrDigit()) "$clean." else clean
    }

    /**
     * Recursively flattens [contents] into a flat list of normalized paragraph strings,
     * keeping only [TextContent] entries whose type is in [types]. Sections recurse into
     * their `items`; other contents are skipped.
     */
    private fun collectTextParagraphs(contents: List<ArticleNativeContent>?, types: List<ArticleNativeContentType>): MutableList<String> {
        // Null contents give an empty list. Traversal is depth-first, so paragraphs inside a
        // section appear where that section sits.
        val out = mutableListOf<String>()
        contents?.forEach { content ->
            when (content) {
                is TextContent -> if (types.contains(content.type)) {
                    // Blank texts are dropped before normalizing, and texts that become empty
                    // after normalizing are dropped as well.
                    content.content.takeIf { it.isNotBlank() }
                        ?.let { normalizeText(it) }
                        ?.let(out::add)
                }

                is SectionContent -> out += collectTextParagraphs(content.items, types)
                else -> {}
            }
        }
        return out
    }

    /**
     * Reports the open article as closed and unregisters the shared link listener, which captures
     * this view model's readerSession.
     */
    override fun onCleared() {
        super.onCleared()
        currentArticle?.let {
            notifyArticlesClosed(it)
        }
        OrTextView.setSharedLinkListener(null)
    }

    /**
     * A missing value falls back to AUTO, 1.5 or 1.0 before being stored. apply() writes
     * asynchronously.
     */
    fun saveDisplayPreferences() {
        val displayMode = this.displayMode.value?.toString() ?: DisplayMode.AUTO.toString()
        sharedPreferences.edit()
            .putString(SharedPrefKeys.DISPLAY_CONFIG.key, displayMode)
            .putFloat(
                SharedPrefKeys.LINE_SPACING_CONFIG.key,
                (this.lineSpacingMultiplier.value ?: DEFAULT_LINE_SPACING.toDouble()).toFloat()
            )
            .putFloat(
                SharedPrefKeys.TEXT_SIZE_CONFIG.key,
                (this.textSizeMultiplier.value ?: DEFAULT_TEXT_SIZE.toDouble()).toFloat()
            )
            .apply()
    }
}
