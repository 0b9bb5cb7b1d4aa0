package co.belrovel.android.features.appwidget.articles

import android.app.Application
import co.belrovel.android.features.appwidget.articles.ArticlesWidgetState.ErrorState
import co.belrovel.android.features.appwidget.articles.ArticlesWidgetState.LoadedState
import co.belrovel.android.features.appwidget.articles.ArticlesWidgetState.LoadingState
import co.belrovel.android.features.appwidget.articles.mapper.toArticleWidgetUIModel
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.ArticlesHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.models.result.AppConfigUiState
import app.crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import logging.Logger
import app.uimodels2.ArticleWidgetUIModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance per graph, so every widget placement observes the same state.
 */
@Singleton
class ArticlesAppWidgetHandler
    @Inject
    constructor(
        private val application: Application,
        private val articlesHandler: ArticlesHandler,
        private val appConfigHandler: AppConfigHandler,
        private val storesHandler: StoreProvider,
    ) {
        private val stateFlow = MutableStateFlow<ArticlesWidgetState>(LoadingState)
        val state: StateFlow<ArticlesWidgetState> = stateFlow

        // A null base still yields a path-only link, e.g. formattedUrl "f" gives
        // "/f?utm_source=Widget"; base "B" gives "B/f?utm_source=Widget".
        private fun buildSharingUrl(
            formattedUrl: String,
            sharingArticleBaseUrl: String?,
        ): String {
            return buildString {
                sharingArticleBaseUrl?.let { append(sharingArticleBaseUrl) }
                append("/")
                append(formattedUrl)
                append("?utm_source=Widget")
            }
        }

        private fun setLoadedState(articles: List<ArticleWidgetUIModel>) {
            stateFlow.update { LoadedState(articles) }
        }

        private fun setErrorState(throwable: Throwable) {
            Logger.e(throwable)
            CrashlyticsLogger.recordThrowable(throwable)
            stateFlow.update { ErrorState }
        }

        private fun setLoadingState() {
            stateFlow.update { LoadingState }
        }

        // Suspends while either source keeps emitting, and each new emission rebuilds the list.
        suspend fun updateArticles() {
            combine(
                appConfigHandler.fetchAppConfig(),
                articlesHandler.getWidgetArticles(),
            ) { appConfigState, articles ->
                val sharingUrl =
                    if (appConfigState is AppConfigUiState.Success) {
                        appConfigState.appConfig
                            ?.commonConfig
                            ?.getSharingArticleBaseUrl(
                                storesHandler.getStore()?.urlFormattedName.orEmpty(),
                            )
                    } else {
                        // Without a successful config, links fall back to the path-only form.
                        null
                    }
                // The widget shows at most five articles.
                articles.take(5).map {
                    it.toArticleWidgetUIModel(application, buildSharingUrl(it.formattedUrl, sharingUrl))
                }
            }.onStart {
                setLoadingState()
            }.catch {
                setErrorState(it)
            }.collectLatest { articles ->
                if (articles.isNotEmpty()) {
                    setLoadedState(articles)
                } else {
                    // An empty list is reported as an error, so the widget never shows a loaded
                    // empty state.
                    setErrorState(Throwable("No articles found"))
                }
            }
        }
    }
