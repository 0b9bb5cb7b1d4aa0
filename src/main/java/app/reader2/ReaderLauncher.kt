/*
 * Starts the reader screens. openArticles builds an article product repository, a listener and
 * ReaderSettings from Hilt entry points and user preferences, then opens
 * CustomOneReaderArticlesActivity at the chosen article. openIssue does the same for a whole
 * issue: it resumes at the last read page, can run a shared-element transition from a cover
 * ImageView, and starts CustomOneReaderActivity for a result. Both set readerDisableThresholds to
 * true when the user is not subscribed.
 */
package app.reader2

import android.app.Activity
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat

import app.articles.ArticlesHandlerProvider
import co.belrovel.android.analytics.di.AnalyticsModule

import com.evdarix.onereader.data.session.ReaderSettings

import dagger.hilt.android.EntryPointAccessors

import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.LKIssue
import fr.dratetro.model.article.LKArticle
import fr.dratetro.onereader.CustomOneReaderActivity
import fr.dratetro.onereader.CustomOneReaderArticlesActivity
import fr.dratetro.onereader.IssuePageAdRepository
import fr.dratetro.onereader.OneReaderArticlesListener
import fr.dratetro.onereader.OneReaderArticlesProductRepo
import fr.dratetro.onereader.OneReaderListener
import fr.dratetro.onereader.OneReaderProductRepo
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.utils.LKUserPreferences

import app.di.providers.HandlerModule

import app.mapper.toIssue

import storage2.IssueStateStore

object ReaderLauncher {

    fun openArticles(
        activity: Activity,
        articles: List<LKArticle>,
        currentIndex: Int,
        properties: HashMap<String, Any>
    ) {
        // The preference is read before the empty check; the !! below throws NullPointerException
        // if this returns null.
        val useSmartCrop = LKUserPreferences.getBoolean("pref_key_feature_one_reader_smart_crop")
        // An empty list starts no activity. currentIndex must lie inside articles, because it is
        // later used to index the list.
        if (articles.isEmpty()) return

        val app = AppConfigurator
        // These three handlers come from entry points on AppConfigurator.instance, while the
        // analytics, tracking and user handlers below use activity.application.
        val articlesHandler = EntryPointAccessors.fromApplication(app.instance, ArticlesHandlerProvider::class.java).getArticlesHandler()
        val articlesHandlerStrings = EntryPointAccessors.fromApplication(app.instance, HandlerModule.NavigatorEntryPoint::class.java).providerService
        val storesHandler = EntryPointAccessors.fromApplication(app.instance, HandlerModule.StoresEntryPoint::class.java).storesHandler

        val articlesProductRepo = OneReaderArticlesProductRepo(
            articles = articles,
            smartCropEnabled = useSmartCrop!!,
            articleHandler = articlesHandler,
            articleConverter = articlesHandlerStrings,
            storeHandle = storesHandler,
            false,
            app.instance
        )

        val analytics =
            EntryPointAccessors.fromApplication(activity.application, AnalyticsModule.AnalyticsEntryPoint::class.java).getAnalyticsTracker()
        val trackingHandler =
            EntryPointAccessors.fromApplication(activity.application, HandlerModule.TrackingEntryPoint::class.java).trackingHandler
        val userHandler =
            EntryPointAccessors.fromApplication(activity.application, HandlerModule.UserEntryPoint::class.java).userHandler

        // Subscribed users keep the reader thresholds; all other users get readerDisableThresholds
        // set to true.
        val disableThresholds = !userHandler.isSubscribed()

        val articlesListener = OneReaderArticlesListener(
            productRepo = articlesProductRepo,
            activity = activity,
            properties = properties,
            analyticsTracker = analytics,
            trackingHandler = trackingHandler
        )

        val readerSettingsArticles = ReaderSettings(
            readerDisableThresholds = disableThresholds,
            convertDocumentDetailTextToHtml = true,
            readerDocumentDetailTextTheme = true,
            articlesSmartCropEnabled = useSmartCrop,
            readerIsTablet = true
        )

        // currentArticleId is read from the article at currentIndex, so it and currentPosition
        // refer to the same article.
        activity.startActivity(
            CustomOneReaderArticlesActivity.newIntent(
                context = activity,
                readerSettings = readerSettingsArticles,
                productRepository = articlesProductRepo,
                readerListener = articlesListener,
                currentPosition = currentIndex,
                currentArticleId = articles[currentIndex].hashKey
            )
        )
    }

    /**
     * Setting up the transition and reading the preference happen even when issue is null, but a
     * null issue starts no activity.
     */
    fun openIssue(activity: Activity, issue: LKIssue?, readerMode: LKReaderDocument.ReaderMode, imageView: ImageView? = null) {
        val options: ActivityOptionsCompat?
        val aspectRatio: Float?
        if (imageView != null) {
            // The same transition name is set on the view and passed to
            // makeSceneTransitionAnimation, so the two ends of the shared-element animation match.
            imageView.transitionName = "oneReaderImageTransition"
            // Width over height as a float, so a 300 by 400 view gives 0.75.
            aspectRatio = imageView.width * 1f / imageView.height
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "oneReaderImageTransition")
        } else {
            aspectRatio = null
            options = null
        }
        val preDraw = LKUserPreferences.getBoolean("pref_key_feature_draw_column_on_pdf")
        issue?.let {
            // The reader opens at the page last stored for this issue id.
            val lastPage = IssueStateStore.getInstance().getLastReadPage(issue.issueId)
            val productRepo = OneReaderProductRepo(issue, readerMode, true, activity)
            // The ad repository takes the issue converted with toIssue, not the LKIssue itself.
            val ad3IssuePageAdRepository = IssuePageAdRepository(issue.toIssue())
            val analytics =
                EntryPointAccessors.fromApplication(activity.application, AnalyticsModule.AnalyticsEntryPoint::class.java).getAnalyticsTracker()
            val userHandler =
                EntryPointAccessors.fromApplication(activity.application, HandlerModule.UserEntryPoint::class.java).userHandler

            val disableThresholds = !userHandler.isSubscribed()

            val oneReaderListener = OneReaderListener(
                productRepo = productRepo,
                readerMode = readerMode,
                activity = activity,
                analyticsTracker = analytics
            )
            val readerSettings = ReaderSettings(
                currentPosition = lastPage,
                readerPreDraw = preDraw!!,
                readerDisableThresholds = disableThresholds,
                convertDocumentDetailTextToHtml = true,
                readerDay = false,
                readerDocumentDetailTextTheme = true,
                articlesSmartCropEnabled = true,
                readerIsPortrait = true,
                readerIsTablet = true,
            )
            val intent = CustomOneReaderActivity.newIntent(
                activity,
                readerSettings,
                productRepo,
                oneReaderListener,
                ad3IssuePageAdRepository,
                null,
                sharedElementImageUrl = if (imageView != null) issue.coverUrl else null,
                sharedElementRatio = aspectRatio,
                issueId = issue.issueId
            )
            // Request code 178 is used for full reader mode and 179 for every other mode. Without
            // an image view, options is null, so the activity opens with no scene transition.
            activity.startActivityForResult(intent, if (readerMode === LKReaderDocument.ReaderMode.READER_MODE_FULL) 178 else 179, options?.toBundle())
        }
    }
}
