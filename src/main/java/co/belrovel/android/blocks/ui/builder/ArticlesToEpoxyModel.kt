/*
 * Turns an articles block into the Epoxy models that render it, choosing by load state, article
 * format and orientation. buildModels is the entry point. A loading state yields placeholder
 * models. A loaded state is sent by format to one of the per-format builders. Errors and
 * non-article blocks yield nothing. The list builders hand each model the whole article list, its
 * own index, and the listener and feedback settings from EpoxyModelBuilderParams, while the
 * highlighted builder hands only its own article. Settings clicks on every article model go to a
 * handler that sends an article action through the item listener, carrying a bookmark toggle and
 * ranking analytics built from block position, item position and item count.
 */
package co.belrovel.android.blocks.ui.builder

import app.analytics.blocks.BlockAnalytics
import android.view.View
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlockOrientation
import co.belrovel.android.dpToPx
import co.belrovel.android.uimodels.ArticleFormat
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.LoadMoreAction
import co.belrovel.android.widgets.LoadingCardWidgetModel
import co.belrovel.android.widgets.LoadingFullCardWidgetModel
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import co.belrovel.android.widgets.articles.FullCardWidgetModel
import co.belrovel.android.widgets.articles.HighlightedWidgetModel
import co.belrovel.android.widgets.articles.MediumCardWidgetModel
import co.belrovel.android.widgets.articles.MediumCardWidgetNoImageModel
import co.belrovel.android.widgets.articles.MinimalArticleWidgetModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import app.skeleton.GridPaddingDefaults
import loading.LoadingMinimalArticleWidgetModel
import app.uimodels2.ArticleUIModel
import app.uimodels2.ArticlesState

/**
 * Has no fields, so one instance can build models for any block; every input arrives through
 * parameters or the receiver.
 */
internal class ArticlesToEpoxyModel : EpoxyModelBuilder {
    /**
     * Picks placeholder models for a block whose articles are still loading; the number of
     * placeholders and the widget used depend on format and, for FULL and MEDIUM, on orientation.
     */
    private fun buildLoadingModels(
        format: ArticleFormat,
        orientation: BlockOrientation,
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<EpoxyModel<*>> =
        when (format) {
            // FULL and MEDIUM share the same placeholders, so a loading MEDIUM block looks exactly
            // like a loading FULL one.
            ArticleFormat.FULL, ArticleFormat.MEDIUM ->
                when (orientation) {
                    // Six placeholder cards, since 0..5 is inclusive, wrapped in one carousel.
                    // Each binds its index with the grid's horizontal and vertical spacing. Their
                    // ids carry only that index, so within the carousel they are told apart by
                    // index alone.
                    BlockOrientation.Horizontal ->
                        modelListOf(
                            createCarousel(
                                epoxyModelBuilderParams,
                                (0..5).map {
                                    LoadingCardWidgetModel()
                                        .setBindTriple(
                                            Triple(
                                                it,
                                                GridPaddingDefaults.horizontalSpacing,
                                                GridPaddingDefaults.verticalSpacing,
                                            ),
                                        )
                                        .id("LoadingCardWidgetModel_$it")
                                },
                            ),
                        )
                    // Vertical layout gets the same six placeholders as separate models, not a
                    // carousel. Putting modelId in each id lets two blocks in one list produce
                    // different ids, as long as their modelIds differ.
                    BlockOrientation.Vertical ->
                        buildList {
                            (0..5).forEach {
                                add(
                                    LoadingFullCardWidgetModel()
                                        .id("LoadingFullCardWidgetModel_${it}_${epoxyModelBuilderParams.modelId}"),
                                )
                            }
                        }
                }

            // A single full-card placeholder, matching the loaded HIGHLIGHTED branch, which shows
            // at most one article.
            ArticleFormat.HIGHLIGHTED ->
                modelListOf(
                    LoadingFullCardWidgetModel()
                        .id("LoadingFullCardWidgetModel_${epoxyModelBuilderParams.modelId}"),
                )
            // Five placeholders, because the range 1..5 starts at 1; in each id the index and
            // modelId are joined with no separator.
            ArticleFormat.MINIMAL ->
                buildList {
                    (1..5).forEach {
                        add(
                            LoadingMinimalArticleWidgetModel()
                                .id("loadingMinimalArticle_${it}${epoxyModelBuilderParams.modelId}"),
                        )
                    }
                }
        }

    /**
     * Builds one full card per article, each bound to the whole list with its own index and the
     * block's position, listener and feedback settings. The pair's second flag is false here and
     * true for highlighted models. Each id comes from the article's string form.
     */
    private fun List<ArticleUIModel>.toEpoxyFullArticleModel(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<FullCardWidgetModel> =
        mapIndexed { index, article ->
            FullCardWidgetModel()
                .id("FullCardWidgetModel_$article")
                .setLoading(false)
                .setBindPair(
                    Pair(
                        first =
                            UIModelsPositionsAndListener(
                                uiModels = this,
                                position = index,
                                blockPosition = epoxyModelBuilderParams.indexBlock,
                                listener = epoxyModelBuilderParams.itemListener,
                                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                            ),
                        second = false,
                    ),
                )
                .setClickOnSettingsListener { view ->
                    onFullArticleClicked(epoxyModelBuilderParams, article, index, this, view)
                }
        }

    /**
     * Reports a settings click on a full card. itemPosition is the card's index and totalItems is
     * the list size, so the third of four cards reports position 2 of 4. The onAction lambda, if
     * the listener invokes it, toggles that article's bookmark.
     */
    private fun onFullArticleClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        article: ArticleUIModel,
        index: Int,
        articles: List<ArticleUIModel>,
        view: View,
    ) {
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionArticle(
                article = article,
                view = view,
                onAction = { article.toggleBookmark() },
                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                properties =
                    BlockAnalytics.buildRankingProperties(
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        itemPosition = index,
                        totalItems = articles.size,
                        extraProperties = article.properties,
                    ),
            ),
        )
    }

    /**
     * Builds the highlighted widget for one article. The widget is always bound to a one-item list
     * at position 0, whatever index the caller passes. index and totalItems reach only the click
     * analytics, through the listener that is set last.
     */
    private fun ArticleUIModel.toEpoxyHighlightedArticleModel(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        index: Int = 0,
        totalItems: Int = 0,
        padding: Carousel.Padding? = null,
    ): HighlightedWidgetModel =
        HighlightedWidgetModel()
            .id("ArticleFull$this")
            .setBindPair(
                Pair(
                    first =
                        UIModelsPositionsAndListener(
                            uiModels = listOf(this),
                            position = 0,
                            blockPosition = epoxyModelBuilderParams.indexBlock,
                            listener = epoxyModelBuilderParams.itemListener,
                            explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                        ),
                    second = true,
                ),
            )
            .setClickOnSettingsListener { view ->
                onHighlightedArticleSingleClicked(epoxyModelBuilderParams, this, view)
            }
            .also {
                // A null padding leaves the model's own padding untouched.
                // buildFullArticleCarousels passes null by default, while the loaded HIGHLIGHTED
                // branch passes explicit grid padding in dp.
                padding?.let { padding ->
                    it.setPadding(padding)
                }
            }
            // Replaces the listener set above.
            .setClickOnSettingsListener { view ->
                onHighlightedArticleClicked(epoxyModelBuilderParams, this, index, totalItems, view)
            }

    /**
     * Returns plain highlighted models, one per article, not carousels. Each gets its index and
     * the list size, so the second of three articles reports position 1 of 3 when clicked.
     */
    private fun List<ArticleUIModel>.buildFullArticleCarousels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        padding: Carousel.Padding? = null,
    ): List<HighlightedWidgetModel> =
        mapIndexed { index, article ->
            article.toEpoxyHighlightedArticleModel(
                epoxyModelBuilderParams,
                index,
                size,
                padding,
            )
        }

    /**
     * The click handler that highlighted models keep. It takes index and total from the caller
     * instead of a list, because the highlighted widget is bound only to its own article.
     */
    private fun onHighlightedArticleClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        article: ArticleUIModel,
        index: Int,
        totalItems: Int,
        view: View,
    ) {
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionArticle(
                article = article,
                view = view,
                onAction = { article.toggleBookmark() },
                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                properties =
                    BlockAnalytics.buildRankingProperties(
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        itemPosition = index,
                        totalItems = totalItems,
                        extraProperties = article.properties,
                    ),
            ),
        )
    }

    /**
     * Reports the article as position 0 of 1 wherever it sits in the block.
     */
    private fun onHighlightedArticleSingleClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        article: ArticleUIModel,
        view: View,
    ) {
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionArticle(
                article = article,
                view = view,
                onAction = { article.toggleBookmark() },
                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                properties =
                    BlockAnalytics.buildRankingProperties(
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        itemPosition = 0,
                        totalItems = 1,
                        extraProperties = article.properties,
                    ),
            ),
        )
    }

    /**
     * Chooses a card per article. A non-blank image gets the image card; a null, empty or
     * whitespace-only image gets the text-only card. Both variants share the id prefix and are
     * bound to the whole list, so in a mixed list positions still count across all articles.
     */
    private fun List<ArticleUIModel>.toEpoxyMediumArticleModel(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<EpoxyModel<*>> =
        mapIndexed { index, article ->
            if (!article.image.isNullOrBlank()) {
                MediumCardWidgetModel()
                    .id("MediumCardWidgetModel_$article")
                    .setBindUIModels(
                        UIModelsPositionsAndListener(
                            uiModels = this,
                            position = index,
                            blockPosition = epoxyModelBuilderParams.indexBlock,
                            listener = epoxyModelBuilderParams.itemListener,
                            explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                        ),
                    )
                    .setClickOnSettingsListener { view ->
                        onMediumImageArticleClicked(epoxyModelBuilderParams, article, index, this, view)
                    }
            } else {
                // Same binding and id as the image card; only the widget class and the click
                // handler differ.
                MediumCardWidgetNoImageModel()
                    .id("MediumCardWidgetModel_$article")
                    .setBindUIModels(
                        UIModelsPositionsAndListener(
                            uiModels = this,
                            position = index,
                            blockPosition = epoxyModelBuilderParams.indexBlock,
                            listener = epoxyModelBuilderParams.itemListener,
                            explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                        ),
                    )
                    .setClickOnSettingsListener { view ->
                        onMediumTextArticleClicked(epoxyModelBuilderParams, article, index, this, view)
                    }
            }
        }

    /**
     * Builds the same action as the image-card handler. The position is the index in the whole
     * list and the total is the list size, counting articles of both card variants.
     */
    private fun onMediumTextArticleClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        article: ArticleUIModel,
        index: Int,
        articles: List<ArticleUIModel>,
        view: View,
    ) {
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionArticle(
                article = article,
                view = view,
                onAction = { article.toggleBookmark() },
                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                properties =
                    BlockAnalytics.buildRankingProperties(
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        itemPosition = index,
                        totalItems = articles.size,
                        extraProperties = article.properties,
                    ),
            ),
        )
    }

    private fun onMediumImageArticleClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        article: ArticleUIModel,
        index: Int,
        articles: List<ArticleUIModel>,
        view: View,
    ) {
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionArticle(
                article = article,
                view = view,
                onAction = { article.toggleBookmark() },
                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                properties =
                    BlockAnalytics.buildRankingProperties(
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        itemPosition = index,
                        totalItems = articles.size,
                        extraProperties = article.properties,
                    ),
            ),
        )
    }

    /**
     * Builds one minimal row per article, each with a 16 dp top margin converted to pixels by
     * dpToPx. Like the other list builders, it binds the whole list and the row's own index.
     */
    private fun List<ArticleUIModel>.toEpoxyMinimalArticleModel(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<MinimalArticleWidgetModel> =
        mapIndexed { index, article ->
            MinimalArticleWidgetModel()
                .id("ArticleMinimal$article")
                .setUiModels(
                    UIModelsPositionsAndListener(
                        uiModels = this,
                        position = index,
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        listener = epoxyModelBuilderParams.itemListener,
                        explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                    ),
                )
                .setMarginTop(16.dpToPx())
                .setClickOnSettingsListener { view ->
                    onMinimalArticleClicked(epoxyModelBuilderParams, article, index, this, view)
                }
        }

    /**
     * The position counts article rows only. The load-more row that buildModelsForBlock appends is
     * not included in totalItems.
     */
    private fun onMinimalArticleClicked(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        article: ArticleUIModel,
        index: Int,
        articles: List<ArticleUIModel>,
        view: View,
    ) {
        epoxyModelBuilderParams.itemListener.onBlockAction(
            BlockAction.ActionArticle(
                article = article,
                view = view,
                onAction = { article.toggleBookmark() },
                explicitFeedback = epoxyModelBuilderParams.explicitFeedback,
                properties =
                    BlockAnalytics.buildRankingProperties(
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        itemPosition = index,
                        totalItems = articles.size,
                        extraProperties = article.properties,
                    ),
            ),
        )
    }

    /**
     * Sends a loaded state by format. FULL depends on orientation, MEDIUM is always a carousel,
     * HIGHLIGHTED shows at most the first article, and only MINIMAL reads type and loadMore.
     */
    private fun ArticlesState.Loaded.buildModelsForBlock(
        format: ArticleFormat,
        type: ArticlesType,
        orientation: BlockOrientation,
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<EpoxyModel<*>> =
        when (format) {
            ArticleFormat.FULL ->
                when (orientation) {
                    // All full cards go into one carousel built from the block params.
                    BlockOrientation.Horizontal ->
                        modelListOf(
                            createCarousel(
                                epoxyModelBuilderParams,
                                articles.toEpoxyFullArticleModel(epoxyModelBuilderParams),
                            ),
                        )
                    // Vertically, the articles become highlighted models stacked in the list and
                    // passed through withFullSpan. No padding is given, so each keeps its default.
                    BlockOrientation.Vertical ->
                        articles.buildFullArticleCarousels(epoxyModelBuilderParams).withFullSpan()
                }

            // Orientation is ignored here: medium cards always sit in one carousel, with image
            // cards and text-only cards mixed in it.
            ArticleFormat.MEDIUM ->
                modelListOf(
                    createCarousel(
                        epoxyModelBuilderParams,
                        articles.toEpoxyMediumArticleModel(epoxyModelBuilderParams),
                    ),
                )

            // Only the first article is shown. An empty list passes null to modelListOf. Index is 0
            // and total is 1, so analytics reports the lone article as position 0 of 1.
            ArticleFormat.HIGHLIGHTED ->
                modelListOf(
                    articles.firstOrNull()?.toEpoxyHighlightedArticleModel(
                        epoxyModelBuilderParams,
                        0,
                        1,
                        Carousel.Padding.dp(
                            GridPaddingDefaults.horizontalPadding,
                            GridPaddingDefaults.verticalPadding,
                            GridPaddingDefaults.horizontalPadding,
                            GridPaddingDefaults.horizontalPadding,
                            GridPaddingDefaults.verticalPadding,
                        ),
                    ),
                )

            // The load-more action depends on type: FEED_MEDIA asks for more media articles, and
            // every other type asks for more articles.
            ArticleFormat.MINIMAL -> {
                val action =
                    if (type == ArticlesType.FEED_MEDIA) {
                        LoadMoreAction.LoadMoreMediaArticles
                    } else {
                        LoadMoreAction.LoadMoreArticles
                    }

                // Article rows are added first, so the load-more row, when there is one, always
                // comes last.
                buildList {
                    addAll(articles.toEpoxyMinimalArticleModel(epoxyModelBuilderParams))
                    // Nothing is appended when loadMore is null or when toEpoxyLoadMoreModel
                    // returns null.
                    loadMore?.let {
                        val model =
                            it.toEpoxyLoadMoreModel(
                                itemListener = epoxyModelBuilderParams.itemListener,
                                loadMoreType = action,
                            )
                        model?.let { add(model) }
                    }
                }
            }
        }

    /**
     * A block that is not Block.Articles casts to null, so its state is null. It then shares the
     * Error branch and yields no models. The Loaded and Loading branches are reached only after
     * the cast succeeds, so their articlesBlock is non-null.
     */
    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<EpoxyModel<*>> {
        val articlesBlock =
            this as? Block.Articles
        return when (val state = articlesBlock?.uiModel) {
            is ArticlesState.Loaded ->
                state.buildModelsForBlock(
                    format = articlesBlock.format,
                    type = articlesBlock.type,
                    orientation = articlesBlock.orientation,
                    epoxyModelBuilderParams,
                )

            is ArticlesState.Loading ->
                buildLoadingModels(
                    format = articlesBlock.format,
                    orientation = articlesBlock.orientation,
                    epoxyModelBuilderParams,
                )

            is ArticlesState.Error, null -> emptyList()
        }
    }
}
