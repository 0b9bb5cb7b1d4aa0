/*
 * Holds immutable toolbar data. Title, subtitle and logo URL come from an article issue, a product
 * or direct arguments. Each factory method passes them to create, so all three logo resource ids
 * are always taken from the given ReaderSettings.
 */
package app.model

import com.evdarix.onereader.data.article.ArticleIssue
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSettings

data class ToolbarModel(
    val title: String?,
    val subtitle: String?,
    val logoUrl: String?,
    val defaultLogoResourceId: Int?,
    val lightLogoResourceId: Int?,
    val darkLogoResourceId: Int?
) {
    companion object Factory {
        /**
         * The issue's date is used as the subtitle.
         */
        fun fromArticleIssue(readerSettings: ReaderSettings, articleIssue: ArticleIssue) =
            create(
                readerSettings,
                title = articleIssue.title,
                subtitle = articleIssue.date,
                logoUrl = articleIssue.logoUrl
            )

        fun fromProduct(readerSettings: ReaderSettings, product: Product) =
            create(
                readerSettings,
                title = product.title,
                subtitle = product.subtitle,
                logoUrl = product.logoImage
            )

        /**
         * Title, subtitle and logo URL default to null, so create(readerSettings) alone gives a
         * toolbar carrying only the settings' logo resource ids.
         */
        fun create(
            readerSettings: ReaderSettings,
            title: String? = null,
            subtitle: String? = null,
            logoUrl: String? = null
        ) =
            ToolbarModel(
                title = title,
                subtitle = subtitle,
                logoUrl = logoUrl,
                defaultLogoResourceId = readerSettings.logo,
                lightLogoResourceId = readerSettings.logoLight,
                darkLogoResourceId = readerSettings.logoDark,
            )
    }

}
