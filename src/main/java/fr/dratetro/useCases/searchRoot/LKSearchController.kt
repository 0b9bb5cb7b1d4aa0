/*
 * Builds the search results list from a Catalog and a load-more flag: an issues header with a
 * full-width carousel, then an articles header with one row per article, then an optional loading
 * footer. Article UI models are kept across builds in searchArticlesUIModel, and while the catalog
 * reports loading only new articles are added, so state set on earlier models survives paging.
 * Clicks and views go to the block listener as BlockAction values. AppConfigurator's application
 * context must be set before construction, because init resolves the handlers from it.
 */
package fr.dratetro.useCases.searchRoot

import app.analytics.blocks.BlockAnalytics
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.blocks.domain.toArticleItem
import co.belrovel.android.blocks.domain.toIssueItem
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.IssueViewType
import co.belrovel.android.utils.ItemSizeHelper
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.CarouselWidget
import co.belrovel.android.widgets.CarouselWidgetModel
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import co.belrovel.android.widgets.articles.MinimalArticleWidgetModel
import com.airbnb.epoxy.Typed2EpoxyController
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.Catalog
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.searchRoot.search.LoadingMoreModel
import fr.dratetro.useCases.searchRoot.search.SearchHeaderModel
import fr.dratetro.utils.LKLocalizedString
import app.di.providers.HandlerModule.FavoritesArticlesEntryPoint
import issues.IssueWidgetModel
import issues.IssueState
import dagger.hilt.android.EntryPointAccessors
import app.mapper.toIssue
import app.uimodels2.ArticleUIModel
import app.uimodels2.IssueGroup
import app.uimodels2.IssueUIModel

class LKSearchController(
    private var loadMoreContentDelegate: ArticleMoreContentListener,
    private var blockListener: BlockActionListener,
    private var spans: ItemSizeHelper.HomePageSpans
) : Typed2EpoxyController<Catalog, Boolean>() {

    /**
     * Mapped article UI models, matched by index to the catalog's article list; row listeners read
     * from it by position when clicked.
     */
    private val searchArticlesUIModel: MutableList<ArticleUIModel> = mutableListOf()
    var userHandler: UserHandlerImpl
    var favoritesArticlesHandler: FavoritesArticlesHandlerImpl

    /**
     * Gets both handlers through Hilt entry points on the application context; the favorites
     * handler is needed later when mapping articles.
     */
    init {
        userHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext,
                DomainModule.UserHandlerProvider::class.java).getUserHandler()
        favoritesArticlesHandler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext,
                FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler
    }

    override fun buildModels(searchResult: Catalog?, hasLoadMore: Boolean?) {
        var resultsArticles = searchResult?.articles?.articles?.toList()
        // A null or false loading flag means a fresh result set, so the cache is emptied and every
        // article is mapped again; only a true flag keeps the earlier models.
        if (searchResult?.articles?.loading != true) {
            searchArticlesUIModel.clear()
        }
        // Only the articles not mapped yet
        val toProcessArticles = resultsArticles?.drop(searchArticlesUIModel.size)
        val resultsIssues = searchResult?.lists?.issues?.toList()

        // Issues are not cached: they are mapped again on every build, with the search context and
        // empty analytics properties.
        val items: List<IssueUIModel>? = resultsIssues?.map { issue ->
            issue.toIssue().toIssueItem(
                actionViewContext = IssueActionViewContext.Search,
                properties = hashMapOf()
            )
        }
        items?.let { issuesModel ->
            if (issuesModel.isNotEmpty()) {
                val results = issuesModel.map {
                    // The model id comes from the issue UI model's hash; the open action passes
                    // the whole carousel list and the position found by indexOf, which is the
                    // first equal element.
                    IssueWidgetModel()
                        .id(it.hashCode().toString())
                        .setIssueState(
                            IssueState(
                                issueItem = IssueGroup.SingleIssue(issue = it),
                                issueType = IssueType.SELECTION,
                                issueCellSize = spans.cellNormalWidth,
                                issueViewType = IssueViewType.DEFAULT
                            )
                        )
                        .setOnIssueClick { view ->
                            blockListener.onBlockAction(
                                action = BlockAction.OpenIssue(
                                    issueId = it.id,
                                    issues = issuesModel.map { IssueGroup.SingleIssue(issue = it) },
                                    index = issuesModel.indexOf(it),
                                    publicationId = it.publicationId,
                                    mediaPageId = it.mediaPageId,
                                    type = IssueType.SELECTION,
                                    analyticProperties = it.properties,
                                    indexBlock = 0,
                                    view = view
                                )
                            )
                        }
                        .setOnIssueViewed { view ->
                            blockListener.onBlockAction(
                                action = BlockAction.ActionIssue(
                                    issue = IssueGroup.SingleIssue(issue = it),
                                    type = IssueType.SELECTION,
                                    view = view
                                )
                            )
                        }
                }

                val headerModel = SearchHeaderModel()
                headerModel.id("header_issues")
                headerModel.titleString(LKLocalizedString.getString2(R.string.search_publications_section_title))
                add(headerModel)

                // The carousel id depends on the hash of the issue list, and the span override
                // returns the total span count so the carousel fills the whole row of the grid.
                CarouselWidgetModel()
                    .id("carousel${issuesModel.hashCode()}")
                    .setPadding(CarouselWidget.getDefaultPadding())
                    .setModels(results)
                    .spanSizeOverride { totalSpanCount, position, itemCount ->
                        totalSpanCount
                    }
                    .addTo(this)
            }
        }

        // The header and rows follow the full article list, but mapping handles only the new tail,
        // so the index lookups below rely on the cache having one entry per article.
        resultsArticles?.let { articles ->
            val articlesUIModels = toProcessArticles?.map {
                it.toArticleItem(
                    favoritesArticlesHandler = favoritesArticlesHandler,
                    articlesType = ArticlesType.SELECTION,
                    properties = hashMapOf()
                )
            }

            articlesUIModels?.let {
                searchArticlesUIModel.addAll(it)
            }

            if (articles.isNotEmpty()) {
                val headerModel = SearchHeaderModel()
                headerModel.id("header_articles")
                headerModel.titleString(LKLocalizedString.getString2(R.string.search_articles_section_title))
                add(headerModel)

                // Each row gets a copy of the whole cache, its own index and block position 0.
                articles.forEachIndexed { index, article ->
                    MinimalArticleWidgetModel()
                        .id(article.id + index)
                        .setUiModels(
                            UIModelsPositionsAndListener(
                                uiModels = searchArticlesUIModel.toList(),
                                position = index,
                                blockPosition = 0,
                                listener = blockListener
                            )
                        )
                        .setClickOnSettingsListener { view ->
                            val uiModel = searchArticlesUIModel[index]
                            // Setting bookmarked on the cached model keeps the change across
                            // rebuilds that do not clear the cache.
                            val setFav: (Boolean) -> Unit = { isFav ->
                                uiModel.bookmarked = isFav
                            }
                            // Ranking analytics use the row index as the item position and the
                            // cache size as the total count.
                            blockListener.onBlockAction(
                                action = BlockAction.ActionArticle(
                                    article = uiModel,
                                    onAction = setFav,
                                    view = view,
                                    analytics = BlockAnalytics.buildRankingProperties(
                                        blockPosition = 0,
                                        itemPosition = index,
                                        totalItems = searchArticlesUIModel.size,
                                        extraProperties = uiModel.properties
                                    )
                                )
                            )
                        }
                        .addTo(this)
                }
            }
        }


        // Load more
        if (hasLoadMore == true) {
            // Added only when hasLoadMore is true; a null flag is treated as no more pages.
            val loadingModel = LoadingMoreModel()
            loadingModel.id("more")
            loadingModel.listener(loadMoreContentDelegate)
            add(loadingModel)
        }
    }
}
