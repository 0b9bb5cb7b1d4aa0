/*
 * Builds plain-text ACTION_SEND intents for sharing an article. Both methods make a subject from
 * the publication and article titles. The body URL joins the sharing base URL configured for the
 * current store with the article's formatted URL, and it is empty when no store name is available.
 * createArticleIntent works only from the strings passed in. createArticleShareIntent needs an
 * LKArticle, picks a title by fallback and logs an articleShared event before returning.
 */
package fr.dratetro.useCases.articles

import android.content.Intent
import app.analytics.AnalyticsEventNames
import app.analytics.TechnicalReaderName
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.models.LKArticleInterface
import fr.dratetro.model.article.LKArticle
import share.ShareIntentFactory
import analytics3.AnalyticsManager
import javax.inject.Inject

class ArticleShareIntentBuilder @Inject constructor(
    val appConfigHandler: AppConfigHandler,
    val storesHandler: StoreProvider,
) : ShareIntentFactory {

    override fun createArticleIntent(
        articleTitle: String?,
        publicationTitle: String?,
        articleFormattedUrl: String?,
    ): Intent {
        // Null titles are written as the text "null": a null publicationTitle with articleTitle
        // "X" gives "null : X".
        val shareSubject = "$publicationTitle : $articleTitle"
        // With store name "s" and articleFormattedUrl "abc", the body is the base URL for "s"
        // followed by "/abc". If the config is null, the text "null" takes the base URL's place.
        val shareBody = storesHandler.getStore()?.urlFormattedName?.let { storeName ->
            String.format(
                "${appConfigHandler.config?.commonConfig?.getSharingArticleBaseUrl(storeName)}/%s",
                articleFormattedUrl
            )
        } ?: ""

        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            putExtra(Intent.EXTRA_TEXT, """$shareSubject
            
            $shareBody
                """.trimIndent()
            )
        }
    }

    fun createArticleShareIntent(
        article: LKArticleInterface,
        technicalReaderName: String,
    ): Intent {
        // idMedia is read through the interface before the type check below.
        val idMedia = article.idMedia

        // Throws IllegalArgumentException for any other implementation; it also smart-casts
        // article so that publication, issue and fullTitle can be used below.
        require(article is LKArticle)

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        // Fallback order: "publication : fullTitle" when both are non-empty; else the issue title;
        // else fullTitle, then the publication title, which can leave the title null.
        val shareTitle =
            if (!article.publication?.title.isNullOrEmpty() && !article.fullTitle.isNullOrEmpty()) {
                "${article.publication?.title} : ${article.fullTitle}"
            } else if (!article.issue?.title.isNullOrEmpty()) {
                article.issue?.title.toString()
            } else {
                article.fullTitle ?: article.publication?.title
            }

        val shareBody = storesHandler.getStore()?.urlFormattedName?.let { storeName ->
            String.format(
                "${appConfigHandler.config?.commonConfig?.getSharingArticleBaseUrl(storeName)}/%s",
                article.formattedUrl
            )
        } ?: ""

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTitle)
        intent.putExtra(
            android.content.Intent.EXTRA_TEXT,
            """
             $shareTitle
     
            $shareBody
            """.trimIndent()
        )

        // TechnicalReaderName is always included here, while IdMedia may be null.
        val analyticsData = mapOf<String, Any?>(
            "TechnicalReaderName" to TechnicalReaderName(technicalReaderName),
            "IdMedia" to idMedia,
        )
        // The event is logged when the intent is built, whether or not the user goes on to share.
        AnalyticsManager.trackArticleEvent(AnalyticsEventNames.articleShared, article, analyticsData)

        return intent
    }
}
