/*
 * Reacts to reader events for one opened issue: it tracks analytics, schedules delayed URL
 * trackings and library consumption, shows a subscription paywall and saves reading progress.
 * State flags limit several actions to one run per listener: library insertion on the first page
 * read, open tracking with timer scheduling, the first-page-turned hit and the paywall offer. Each
 * page read saves progress to the cache and prioritizes the page, while closing cancels all timers
 * and saves progress through updateReadings. Document and issue are read from productRepo on each
 * call, so a missing document skips most steps.
 */
package fr.dratetro.onereader

import android.app.Activity
import analytics3.AnalyticsManager
import app.crashlytics.CrashlyticsLogger
import app.di.providers.HandlerModule
import app.mapper.toIssue
import app.mapper.toIssueLibrary
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsEvent.IssueFirstPageTurned
import analytics.event.AnalyticsProperty.IssueId
import analytics.event.AnalyticsProperty.PageNumber
import analytics.event.TrackingHit.EventHit.DefaultEventHit
import analytics4.AnalyticsController
import app.tracking.UrlTrackerQueue
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.IssueReading
import di.module.DomainModule
import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames
import app.analytics.TechnicalReaderNames
import logging.Logger
import storage2.IssueStateStore
import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.LKIssue
import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.utils.ToastHelper
import dagger.hilt.android.EntryPointAccessors
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class OneReaderListener(
    private val productRepo: OneReaderProductRepo,
    private val readerMode: LKReaderDocument.ReaderMode,
    activity: Activity,
    private val analyticsTracker: AnalyticsController,
) : BaseOneReaderListener(activity, analyticsTracker) {

    private val readingsHandler =
        EntryPointAccessors.fromApplication(AppConfigurator.application, HandlerModule.ReadingsEntryPoint::class.java)
            .readingsHandler
    private val userIssuesLibraryHandler by lazy {
        EntryPointAccessors.fromApplication(AppConfigurator.appContext, HandlerModule.UserIssuesLibraryEntryPoint::class.java)
            .userIssuesLibraryHandler
    }
    private val hasUserFullAccessToIssueUseCase by lazy {
        EntryPointAccessors.fromApplication(AppConfigurator.appContext, DomainModule.UseCaseProvider::class.java)
            .getUseCase()
    }

    /**
     * Holds one Timer per scheduled task so that onCloseButtonClickListener can cancel them all.
     */
    private val timers: ArrayList<Timer> = arrayListOf()
    private var offerShown = false
    private var firstPageRead = true
    /**
     * Starts true so the first page read sends no first-page-turned hit. Open tracking then sets
     * it false, and the next page read sends the hit and sets it back to true.
     */
    private var awaitingPageRead = true
    private var issueOpenTracked = false
    private var currentPage = FIRST_PAGE
    /**
     * Highest page number seen so far; it is reported with every saved reading.
     */
    private var maxPageReached: Int = 0

    companion object {
        private const val FIRST_PAGE = 1
    }

    /**
     * Each tracking gets its own Timer and fires after its delay in seconds, e.g. a delay of 5
     * runs after 5000 ms; a null delay fires at once.
     */
    private fun scheduleTrackings() {
        val issue = productRepo.document?.issue
        val trackings = issue?.trackings
        if (issue != null && trackings != null) {
            for (tracking in trackings) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        UrlTrackerQueue.track(tracking)
                    }
                }, (tracking.delay ?: 0) * 1000L)
                timers.add(timer)
            }
        }
    }

    private fun trackExtractOpened(issue: LKIssue) {
        AnalyticsManager.trackIssueEvent(
            AnalyticsEventNames.extractRead,
            issue.toIssue(),
            extraProperties
        )
    }

    /**
     * pageIndex is zero-based because the caller passes pageNumber - 1; the displayed-pages hit is
     * sent only for page reads that do not come from articles.
     */
    private fun trackPageView(document: LKReaderDocument, pageIndex: Int, isCalledFromArticles: Boolean) {
        val extraData = mapOf(
            "IsSmartReading" to if (isCalledFromArticles) 1 else 0,
            "PageNumber" to document.getPageNumber(pageIndex)
        )
        AnalyticsManager.trackIssueEvent(
            AnalyticsEventNames.issuePageRead,
            document.issue.toIssue(),
            extraData
        )

        if (!isCalledFromArticles) {
            sendPagesDisplayed()
        }
    }

    private fun trackIssueOpened(issue: LKIssue) {
        AnalyticsManager.trackIssueEvent(
            AnalyticsEventNames.issueRead,
            issue.toIssue(),
            extraProperties
        )
    }

    /**
     * Runs only for a purchased issue with no consumed date and a subscription offer; after
     * consumedIssueDelay seconds it sets the date and synchronizes the library.
     */
    private fun scheduleConsumption() {
        val issue = productRepo.document?.issue
        if (issue != null && issue.consumedDate == null && issue.isPurchased) {
            userHandler.subscriptionInfo?.offer?.let {
                val delay = it.consumedIssueDelay
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        issue.consumedDate = Date()
                        issuesStateHandler.consumeLibraryIssueAndSynchronize(issue.issueId)
                    }
                }, delay * 1000L)
                timers.add(timer)
            }
        }
    }

    /**
     * The page-turned date guards this step: once it is set, later calls do nothing.
     */
    private fun markPageTurned() {
        val issue = productRepo.document?.issue
        if (issue != null && issue.pageTurnedDate == null) {
            issue.pageTurnedDate = Date()
            issuesStateHandler.turnPageLibraryIssueAndSynchronize(issue.issueId)
            ToastHelper.showDebugToast("IsPageTurned issueId " + issue.issueId)
        }
    }

    /**
     * Paywalled only when the mode is not full and the issue is known to be neither purchased nor
     * free. A missing document or issue makes each comparison false, so it counts as not
     * paywalled.
     */
    private fun isPaywalled(): Boolean =
        readerMode != LKReaderDocument.ReaderMode.READER_MODE_FULL && productRepo.document?.issue?.isPurchased == false && productRepo.document?.issue?.isFree == false

    /**
     * cancel stops each timer and purge drops its cancelled tasks, so pending trackings and
     * consumption never fire after close.
     */
    override fun onCloseButtonClickListener() {
        timers.forEach {
            it.cancel()
            it.purge()
        }
        timers.clear()
        saveReading(currentPage)
    }

    override fun onIssuePageRead(pageNumber: Int, isCalledFromArticles: Boolean) {
        // Only the first page read checks access and adds the issue to the user's library.
        if (firstPageRead) {
            firstPageRead = false
            productRepo.document?.let { document ->
                document.issue?.let {
                    if (hasUserFullAccessToIssueUseCase(
                            IssueAccessParams(
                                issueId = it.issueId,
                                publicationId = it.publicationId
                            )
                        ).getOrDefault(false)
                    ) {
                        userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(it.toIssueLibrary())
                    }
                }
            }
        }

        // False only after open tracking has run, so this hit is sent once, on the second page
        // read.
        if (!awaitingPageRead) {
            productRepo.document?.issue?.let { issue ->
                analyticsTracker.sendHit(
                    DefaultEventHit(
                        IssueFirstPageTurned, listOf(
                            IssueId(issue.issueId)
                        )
                    )
                )
                awaitingPageRead = true
            }
        }

        // Runs once: it picks the open event by reader mode, then schedules the consumption and
        // tracking timers.
        if (!issueOpenTracked) {
            productRepo.document?.issue?.let { issue ->
                if (readerMode == LKReaderDocument.ReaderMode.READER_MODE_EXTRACT) {
                    trackExtractOpened(issue)
                } else {
                    trackIssueOpened(issue)
                }
            }

            scheduleConsumption()
            scheduleTrackings()
            awaitingPageRead = false
            issueOpenTracked = true
        }

        val document = productRepo.document
        // The paywall opens once, when a paywalled issue reaches its last page, e.g. with
        // pageCount 20, the page whose index is 19.
        if (document != null && isPaywalled() && document.toIndex(pageNumber) == document.pageCount - 1 && !offerShown) {
            offerShown = true
            openSubscriptionPaywall(OfferContextType.IssueRead)
        }

        currentPage = pageNumber
        if (maxPageReached < pageNumber) {
            maxPageReached = pageNumber
        }
        productRepo.document?.let {
            trackPageView(it, pageNumber - 1, isCalledFromArticles)
        }

        // Page reads save only to the cache for background update; updateReadings is reached on
        // close.
        saveReading(currentPage, true)
        productRepo.prioritizePage(pageNumber)

        val articleIndex = productRepo.document?.articleIndexOf(pageNumber)

        // saveReading treats negative positions as no article; only pages whose article index is
        // above 0 mark the issue as page-turned.
        if (articleIndex != null && articleIndex > 0) {
            markPageTurned()
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun onMiniSummaryOpened() {
        super.onMiniSummaryOpened()

        val isSmartReading = 0 // 0 = TOC; 1 = Smart Reading
        val extraProperties = mapOf("IsSmartReading" to isSmartReading)

        AnalyticsManager.trackScreenForIssue(
            AnalyticScreens.issueMiniTableOfContentScreen,
            productRepo.document?.issue?.toIssue(),
            extraProperties
        )
    }

    override fun onSummaryOpened(isOpenedFromArticles: Boolean) {
        val isSmartReading = if (isOpenedFromArticles) 1 else 0 // 0 = TOC; 1 = Smart Reading
        val extraProperties = mapOf("IsSmartReading" to isSmartReading)

        AnalyticsManager.trackScreenForIssue(
            AnalyticScreens.issueTableOfContentScreen,
            productRepo.document?.issue?.toIssue(),
            extraProperties
        )
    }

    /**
     * Tutorials are allowed only when the issue is not paywalled.
     */
    override fun canOpenTutorials(): Boolean {
        return !isPaywalled()
    }

    /**
     * The last read page is always stored locally. Readings are saved, and the local reading date
     * download is started, only for a purchased or free issue.
     */
    private fun saveReading(pageNumber: Int, onlyInCache: Boolean = false) {
        val document = productRepo.document ?: return
        val articlePosition = document.articleIndexOf(pageNumber)
        val articles = document.articles
        // The position is checked against the list bounds, so an unknown or out-of-range article
        // gives a null article and an empty hash.
        val article: LKArticle? =
            if (articles != null && articlePosition > -1 && articlePosition < articles.size)
                articles[articlePosition]
            else
                null

        val articleHash: String = article?.hashKey ?: ""

        IssueStateStore.getInstance().saveLastReadPage(document.issueId, pageNumber)

        val issue = document.issue
        if (issue != null && (issue.isPurchased || issue.isFree)) {
            try {
                val lmIssue = issue.toIssue()
                val issueReading = IssueReading(lmIssue, pageNumber, maxPageReached, lastReadArticleId = articleHash)
                if (onlyInCache) {
                    readingsHandler.saveInCacheForBackgroundUpdate(issueReading)
                } else {
                    readingsHandler.updateReadings(issueReading)
                }

                EntryPointAccessors.fromApplication(AppConfigurator.appContext, HandlerModule.IssueLocalReadingDateEntryPoint::class.java)
                    .issueLocalReadingDateHandler
                    .startDownload(document.issueId)
            } catch (e: Exception) {
                // Save failures are logged and reported, not rethrown, so page handling goes on.
                Logger.logException(e)
                CrashlyticsLogger.recordException(e)
            }
        }
    }

    override val articles: List<LKArticle>? get() = productRepo.document?.articles

    /**
     * Orientation is applied to the document before looking up the page numbers at view index
     * currentPage - 1.
     */
    fun sendPagesDisplayed() {
        productRepo.document?.let { document ->
            document.setOrientation(activity.applicationContext.resources.configuration.orientation)
            analyticsTracker.sendHit(
                DefaultEventHit(
                    AnalyticsEvent.IssuePageDisplayed, listOf(
                        IssueId(document.issue.issueId),
                        PageNumber(document.pagesNumbersAtPageViewIndex(currentPage - 1))
                    )
                )
            )
        }
    }

    override val readerName: String get() = TechnicalReaderNames.smartReaderName.value
}
