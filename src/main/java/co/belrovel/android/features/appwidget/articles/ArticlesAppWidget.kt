/*
 * Shows a list of articles in a home-screen widget and keeps that list up to date. Each time the
 * widget's content is built, it takes a handler from the app's dependency graph, refreshes the
 * handler's articles, and schedules a periodic worker under one fixed name. It then renders the
 * handler's state as content that recomposes when the state changes. The retry button and the
 * worker both follow the same path: refresh the handler, then redraw every instance of this
 * widget.
 */
package co.belrovel.android.features.appwidget.articles

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme
import co.belrovel.android.designsystem.theme.ThemeState
import co.belrovel.android.features.appwidget.articles.components.ArticlesAppWidgetContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import fr.dratetro.R
import app.widget.ArticlesWidgetHost
import dagger.hilt.android.EntryPointAccessors
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration

class ArticlesAppWidget : GlanceAppWidget() {
    companion object {
        /**
         * The worker repeats every 60 minutes.
         */
        private val RepeatInterval = 60.minutes.toJavaDuration()
        /**
         * This value is passed to setInitialDelay, so the first scheduled run waits 10 seconds.
         */
        private val FlexInterval = 10.seconds.toJavaDuration()
    }

    /**
     * Glance builds the content once for each listed size, and the launcher shows the version that
     * best fits the widget's actual bounds.
     */
    override val sizeMode: SizeMode =
        SizeMode.Responsive(
            setOf(
                // Small
                DpSize(200.dp, 150.dp),
                // Medium
                DpSize(300.dp, 300.dp),
                // Large
                DpSize(450.dp, 450.dp),
                // X-large
                DpSize(600.dp, 600.dp),
            ),
        )

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appContext = context.applicationContext ?: throw IllegalStateException()

        // Sets the shared theme flag before composition, so the content reads the current system
        // mode.
        ThemeState.darkTheme.value = ThemeState.isSystemInDarkTheme(appContext)

        val host = EntryPointAccessors.fromApplication(appContext, ArticlesWidgetHost::class.java)
        val articlesAppWidgetHandler = host.getHandler()

        // Suspends until the refresh finishes, before any content is provided.
        articlesAppWidgetHandler.updateArticles()

        // Uses a unique name with UPDATE, so repeated calls update the one existing periodic job
        // instead of adding copies.
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                "articlesAppWidgetWorker_belrovel",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest
                    .Builder(ArticlesAppWidgetWorker::class.java, RepeatInterval)
                    .setInitialDelay(FlexInterval)
                    .build(),
            )

        provideContent {
            // Recomposes whenever the handler's state flow emits a new value.
            val uiState by articlesAppWidgetHandler.state.collectAsState()

            AppWidgetGlanceTheme {
                ArticlesAppWidgetContent(
                    title = appContext.getString(R.string.header_articles),
                    errorMessageText = appContext.getString(R.string.articles_error_message),
                    retryButtonText = appContext.getString(R.string.common_alert_button_retry),
                    uiState = uiState,
                    onRetryClick = {
                        val coroutineScope = CoroutineScope(Dispatchers.IO)
                        coroutineScope.launch {
                            articlesAppWidgetHandler.updateArticles()
                            // Redraws every placed instance of this widget, not only the one that
                            // was tapped.
                            ArticlesAppWidget().updateAll(context)
                        }
                    },
                )
            }
        }
    }

    class ArticlesAppWidgetWorker(
        appContext: Context,
        params: WorkerParameters,
    ) : CoroutineWorker(appContext, params) {
        /**
         * The worker is not injected, so the handler comes from the Hilt entry point.
         */
        private val handler = EntryPointAccessors.fromApplication(appContext, ArticlesWidgetHost::class.java).getHandler()

        override suspend fun doWork(): Result {
            Logger.log("ArticlesAppWidget update triggered")

            handler.updateArticles()

            // Refresh widget
            ArticlesAppWidget().updateAll(applicationContext)

            // This is reached only if the refresh and the redraw return without throwing.
            return Result.success()
        }
    }
}
