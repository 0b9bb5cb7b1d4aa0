/*
 * Maps a nullable format string to ArticleFormat, falling back to FULL for null or unknown values.
 */
package app.uimodels2

import co.belrovel.android.uimodels.ArticleFormat

fun String?.toArticleFormat(): ArticleFormat {
    return when (this) {
        "full" -> ArticleFormat.FULL
        "medium" -> ArticleFormat.MEDIUM
        "minimal" -> ArticleFormat.MINIMAL
        else -> ArticleFormat.FULL
    }
}
