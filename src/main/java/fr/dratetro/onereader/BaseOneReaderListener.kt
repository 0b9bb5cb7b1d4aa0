/*
 * Turns reader session callbacks into analytics events and into bookmark, paywall and share
 * actions for the host activity. Subclasses supply readerName and the articles list, and callbacks
 * map each reader IArticle back to an LKArticle in that list by id, hash key or title. Opening or
 * changing an article logs an articleRead event plus an ArticleStarted hit, while pause and close
 * send ArticleStopped and resume sends ArticleStarted. Handlers come lazily from Hilt entry points
 * on AppConfigurator.config, and bookmark requests run on an IO coroutine, then hand results back
 * on the main thread.
 */
package fr.dratetro.onereader

import android.app.Activity
import android.content.Intent

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit
import analytics3.AnalyticsManager
import analytics4.AnalyticsController
import app.alertstate.AlertStatePresenter
import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames
import app.analytics.TechnicalReaderName
import app.analytics.TechnicalReaderNames
import app.di.providers.HandlerModule
import app.favorite.result.FavoriteResult
import app.mapper.toArticle

import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.domain.handlers.IssuesStateHandler
import co.belrovel.android.domain.handlers.impl.FavoritesArticlesHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.LKArticleInterface

import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.repository.BaseListener

import di.module.DomainModule

import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.article.LKArticle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import dagger.hilt.android.EntryPointAccessors

/**
 * Every hit's isWithinPdf flag is true only when the concrete listener is a OneReaderListener.
 */
abstract class BaseOneReaderListener : ReaderListener {

    private val analyticsTracker: AnalyticsController
    /**
     * Resolved on first bookmark click, so the application graph must exist by then.
     */
    private val favoritesArticlesHandler: FavoritesArticlesHandlerImpl by lazy {
        EntryPointAccessors.fromApplication(
            AppConfigurator.config,
            HandlerModule.FavoritesArticlesEntryPoint::class.java
        ).favoritesArticlesHandler
    }

    /**
     * One presenter per listener shows the bookmark outcome messages for both success and error
     * results.
     */
    private val bookmarkHandler: AlertStatePresenter

    val activity: Activity
    val userHandler: UserHandlerImpl by lazy {
        EntryPointAccessors.fromApplication(
            AppConfigurator.config,
            DomainModule.UserHandlerProvider::class.java
        ).getUserHandler()
    }
    val issuesStateHandler:IssuesStateHandler by lazy {
        EntryPointAccessors.fromApplication(
            AppConfigurator.config,
            HandlerModule.IssuesStateEntryPoint::class.java
        ).issuesStateHandler
    }

    abstract val readerName: String
    /**
     * When this is null, read tracking, bookmarking and sharing all do nothing.
     */
    abstract val articles: List<LKArticle>?
    protected open val extraProperties: HashMap<String, Any>?=null

    constructor(
        activity: Activity,
        analyticsTracker: AnalyticsController,
    ) {
        this.activity = activity
        this.analyticsTracker = analyticsTracker
        this.bookmarkHandler = AlertStatePresenter()
    }

    /**
     * Matches the reader article to the list by identifier or hashKey, and sends nothing when no
     * entry matches.
     */
    private fun trackArticleRead(
        article: IArticle,
        extraProperties: Map<String, Any>? = null,
    ) {
        this.articles?.find { it.identifier == article.id || it.hashKey == article.id }.let {
            if (it != null) {
                // With a non-null subclass map, keys are written into that map itself, so they
                // persist into later calls.
                val properties =
                    this.extraProperties ?: mutableMapOf<String, Any>()
                // Caller values are merged in and replace any entry with the same key.
                extraProperties.let { extraArticleProperties ->
                    if(extraArticleProperties!=null) properties.putAll(extraArticleProperties.toMap())
                }
                properties["TechnicalReaderName"] =
                    TechnicalReaderName(this.readerName)
                // Zero-based position: the third of five articles gives ItemBlockRanking 2 and
                // TotalItemBlockNumber 5.
                properties["ItemBlockRanking"] =
                    this.articles?.indexOf(it)?:-1
                properties["TotalItemBlockNumber"] =
                    this.articles?.size?:0
                properties["IdMedia"] = it.idMedia
                AnalyticsManager.trackArticleEvent(
                    AnalyticsEventNames.articleRead,
                    it,
                    properties
                )
                // The read event is paired with an ArticleStarted hit, which onArticlePaused and
                // onArticlesClosed later balance with ArticleStopped.
                reportArticleEvent(
                    AnalyticsEvent.ArticleStarted,
                    article,
                    isWithinPdf = this is OneReaderListener
                )
            }
        }
    }

    /**
     * Sends an article start or stop hit to the analytics tracker.
     */
    private fun reportArticleEvent(debut: AnalyticsEvent, article: IArticle, isWithinPdf: Boolean) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(debut, listOf(
                AnalyticsProperty.ArticleId(article.id ?: ""),
                AnalyticsProperty.IsWithinPdf(isWithinPdf)
            ))
        )
    }

    /**
     * Pause and close both end the timed span, while resume reopens it with the same start event.
     */
    override fun onArticlePaused(article: IArticle) {
        super.onArticlePaused(article)
        reportArticleEvent(
            AnalyticsEvent.ArticleStopped,
            article,
            isWithinPdf = this is OneReaderListener
        )
    }

    override fun onArticleResumed(article: IArticle) {
        super.onArticleResumed(article)
        reportArticleEvent(
            AnalyticsEvent.ArticleStarted,
            article,
            isWithinPdf = this is OneReaderListener
        )
    }


    override fun onArticlesClosed(article: IArticle) {
        super.onArticlesClosed(article)
        reportArticleEvent(
            AnalyticsEvent.ArticleStopped,
            article,
            isWithinPdf = this is OneReaderListener
        )
    }

    /**
     * Opening logs the read with only the subclass's extra properties, unlike onArticleChange,
     * which adds location and source.
     */
    override fun onArticlesOpened(article: IArticle) {
        super.onArticlesOpened(article)
        trackArticleRead(article)
    }

    fun openSubscriptionPaywall(contextType: OfferContextType) {
        SubscriptionPaywallActivity.start(activity, contextType)
    }

    override fun onArticleBookMarkClicked(
        article: IArticle,
        isFromArticleView: Boolean,
        bookmarkListener: BaseListener<Boolean>
    ) {
        // A missing user or unloaded subscriptions sends the reader to the paywall, and the
        // bookmark listener is never called in that case.
        if (userHandler.getUser() == null || !userHandler.hasSubscriptionsLoaded()) {
            openSubscriptionPaywall(OfferContextType.ArticleBookmark)
            return
        }
        // Matches by title, not id. With no match the method returns without notifying the
        // listener, and with duplicates the first one is used.
        this.articles?.filter { it.title == article.title }?.let { articleList ->
            if (articleList.isEmpty()) return
            val lkArticle = articleList.first()
            CoroutineScope(Dispatchers.IO).launch {
                val mappedArticle = lkArticle.toArticle()
                // The saved state is read after the request completes, which picks the
                // articleSaved or articleUnsaved event below.
                val requestResult = favoritesArticlesHandler.fetchArticle(mappedArticle.id)
                runBookmarkListener(bookmarkListener, requestResult)
                trackBookmarkChange(
                    lkArticle,
                    favoritesArticlesHandler.isArticleSaved(mappedArticle.id),
                    isFromArticleView
                )
            }
        }
    }
    /**
     * Only Success and Error are handled, and any other result leaves the listener uncalled. The
     * message display and callbacks are switched to Dispatchers.Main since the caller runs on IO.
     */
    private suspend fun runBookmarkListener(
        bookmarkListener: BaseListener<Boolean>,
        status: FavoriteResult
    ) {
        if (status is FavoriteResult.Success) {
            withContext(Dispatchers.Main) {
                bookmarkHandler.showStateMessage(status, activity)
                bookmarkListener.onSuccessListener(status.isFav)
            }
        } else if (status is FavoriteResult.Error) {
            withContext(Dispatchers.Main) {
                bookmarkHandler.showStateMessage(status, activity)
                // The failure carries the HTTP-style status code from the error result inside its
                // message.
                bookmarkListener.onFailure(ReaderError.IssueError.ArticleBookmarkError("Error with status code :: ${status.statusCode}"))
            }
        }
    }


    /**
     * Logs the bookmark state after the request, not the tap itself. isFromArticleView is accepted
     * here but not included in the properties.
     */
    private fun trackBookmarkChange(
        article: LKArticleInterface,
        isSaved: Boolean,
        isFromArticleView: Boolean
    ) {
        val properties = mutableMapOf<String, Any>()
        properties["TechnicalReaderName"] =
            TechnicalReaderName(this.readerName)
        if (isSaved)
            AnalyticsManager.trackArticleEvent(
                AnalyticsEventNames.articleSaved,
                article,
                properties
            )
        else AnalyticsManager.trackArticleEvent(
            AnalyticsEventNames.articleUnsaved,
            article,
            properties
        )
    }

    /**
     * For example, textSize 16 and lineSpacing 2 become FontSize 16 and LineSpacing 2, with
     * DisplayMode sent as the enum constant's name.
     */
    override fun articleReaderSettingUpdated(
        displayMode: DisplayMode,
        textSize: Int,
        lineSpacing: Int
    ) {
        val parameters = mutableMapOf<String,Any>()
        parameters["FontSize"] = textSize
        parameters["LineSpacing"] = lineSpacing
        parameters["DisplayMode"] = displayMode.name
        AnalyticsManager.trackEvent(
            AnalyticsEventNames.articleReaderSettingUpdated,
            parameters
        )
    }

    override fun onArticleChange(article: IArticle) {
        super.onArticleChange(article)
        val extraProperties=mutableMapOf<String,Any>()
        // Keeps the subclass's InternalLocation when it provides one, and falls back to the
        // article screen otherwise.
        val internalLocation = this.extraProperties?.get("InternalLocation")
        if(this.extraProperties == null || internalLocation==null)extraProperties["InternalLocation"] = AnalyticScreens.articleScreen
        else extraProperties["InternalLocation"] =internalLocation
        // These values go through trackArticleRead's merge, so they replace the subclass's keys of
        // the same name.
        extraProperties["ActionSource"] = "Article"
        this.trackArticleRead(article, extraProperties)
    }

    override fun onShareClicked(article: IArticle) {
        super.onShareClicked(article)
        // Looks the article up by title. The share intent gets the smart reader name for
        // OneReaderListener and the article reader name otherwise, then opens in a system chooser.
        this.articles?.find { it.title == article.title }?.let {
            val intent =
                EntryPointAccessors.fromApplication(AppConfigurator.config, HandlerModule.ArticlesEntryPoint::class.java).articlesUseCase.createArticleShareIntent(it, technicalReaderName = (if (this is OneReaderListener) TechnicalReaderNames.smartReaderName else TechnicalReaderNames.articleReaderName).value)
            this.activity.startActivity(Intent.createChooser(intent, ""))
        }
    }
}
