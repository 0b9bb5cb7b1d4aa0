/*
 * Maps an Article to the widget UI model, with a plain-text title and preview and a bitmap of its
 * prime image.
 */
package co.belrovel.android.features.appwidget.articles.mapper

import android.content.Context
import androidx.core.text.parseAsHtml
import co.belrovel.android.common.image.getBitmapImageFromUrl
import co.belrovel.android.models.Article
import imageurl.buildImagePrime
import app.uimodels2.ArticleWidgetUIModel

/**
 * A null title or preview stays null; the image URL is built at 300 by 300 without smart crop, and
 * an empty string is used when the builder yields null.
 */
suspend fun Article.toArticleWidgetUIModel(
    context: Context,
    deeplinkUrl: String,
) = ArticleWidgetUIModel(
    id = id,
    title = title?.parseAsHtml()?.toString(),
    subtitle = preview?.parseAsHtml()?.toString(),
    image =
        context.getBitmapImageFromUrl(
            url =
                primeImage?.url
                    .buildImagePrime(
                        withSmartCrop = false,
                        width = 300,
                        height = 300,
                    ).orEmpty(),
        ),
    theme = theme,
    readingTime = readingTime,
    deeplinkUrl = deeplinkUrl,
)
