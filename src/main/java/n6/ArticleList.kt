package n6

/** An article of a fake articles block (BlockFakeDataFactory): its id, title, description, source and image. */
data class Article(
    val id: String,
    val title: String,
    val description: String,
    val source: String,
    val imageUrl: String?,
)

/** The articles of a fake articles block. */
sealed class ArticleList {
    data class ArticleListContent(val articleList: List<Article>) : ArticleList()
}
