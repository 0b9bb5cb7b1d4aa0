package co.belrovel.android.collections.reader

import android.os.Parcelable
import co.belrovel.android.models.LKArticleInterface
import kotlinx.parcelize.Parcelize

/** The pages of the collections reader, in order: the front cover, one page per article, the back cover. */
sealed class CollectionArticlePage {
    /** The collection's cover: its title and description, its category's title and colour, its image. */
    @Parcelize
    data class FrontCover(
        val title: String?,
        val subtitle: String?,
        val category: String?,
        val categoryColor: Int,
        val imageUrl: String?,
    ) : CollectionArticlePage(), Parcelable

    data class ArticlePage(
        val article: LKArticleInterface,
        val categoryColor: Int,
    ) : CollectionArticlePage()

    /** The last page: the collections related to this one (by its category). */
    @Parcelize
    data class BackCover(
        val collectionId: Int,
        val collectionTitle: String?,
        val categoryId: Int?,
    ) : CollectionArticlePage(), Parcelable
}
