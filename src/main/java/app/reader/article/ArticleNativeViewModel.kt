/*
 * Turns a native article into the flat list of row models an article adapter shows, and
 * republishes that list through LiveData when content or reading settings change. loadArticle
 * stores the article and its page flags, then rebuildItems maps the content tree to items,
 * prepends a header and a caption row, sets the current display mode and text size on every item
 * and publishes the list. The two setters change only the stored setting and the existing items,
 * so before any article is loaded they act on the empty list.
 */
package app.reader.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.reader.content.ArticleAdapter.ArticleItem
import app.reader.content.ArticleAdapter.ArticleType
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.ArticleNative
import com.evdarix.onereader.data.article.ArticleNativeContent
import com.evdarix.onereader.data.article.ArticleNativeContentType
import com.evdarix.onereader.data.article.ImageContent
import com.evdarix.onereader.data.article.ParentIssueContent
import com.evdarix.onereader.data.article.SectionContent
import com.evdarix.onereader.data.article.TextContent
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.feature.article.model.ArticleNativeImageModel
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel

class ArticleNativeViewModel : ViewModel() {

    /**
     * Only loadArticle sets this, and rebuildItems reads it, so rebuildItems must not run before
     * loadArticle.
     */
    private lateinit var currentArticle: ArticleNative
    /**
     * The page flags are copied into row models when they are built, so a change needs a new
     * loadArticle call.
     */
    private var isFirstPage = false
    private var isLastPage = false
    private var displayMode = DisplayMode.LIGHT
    private var textSizeMultiplier = 1.0f
    /**
     * This holds the last built list; the setters change these same item objects instead of
     * rebuilding them.
     */
    private var items: List<ArticleItem> = listOf()
    /**
     * It starts as an empty list, so observers get a non-null value before any article loads.
     * setValue notifies observers even when the same list instance is set again, and the setters
     * depend on that.
     */
    private val items2 = MutableLiveData<List<ArticleItem>>(listOf())

    /**
     * Maps each content block to one row. A text block picks its row type from its content type,
     * and any other text type becomes a paragraph. Image rows get both page flags, while text rows
     * get only isLastPage. A section becomes one section model whose children are mapped by this
     * same function, so nested sections are converted too.
     */
    private fun toItemModels(list: List<ArticleNativeContent>): List<ArticleItem> =
            list.map {
                when (it) {
                    is ImageContent -> ArticleNativeImageModel(it, isLastPage, isFirstPage)
                    is TextContent -> when (it.type) {
                        ArticleNativeContentType.PARAGRAPH -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.PARAGRAPH)
                        ArticleNativeContentType.HEADING -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.HEADING)
                        ArticleNativeContentType.INTERTITLE -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.INTER_TITLE)
                        ArticleNativeContentType.NOTE -> ArticleNativeTextModel(it.content, isLastPage, ArticleType.NOTE)
                        ArticleNativeContentType.QUOTE_AUTHOR -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.QUOTE_AUTHOR)
                        ArticleNativeContentType.QUOTE -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.QUOTE)
                        ArticleNativeContentType.SUB_THEME -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.SUB_THEME)
                        ArticleNativeContentType.QUESTION -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.QUESTION)
                        ArticleNativeContentType.ANSWER -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.ANSWER)
                        ArticleNativeContentType.DROP_CAP -> ArticleNativeTextModel(
                                it.content, isLastPage, ArticleType.DROP_CAP)
                        else -> ArticleNativeTextModel(it.content, isLastPage, ArticleType.PARAGRAPH)
                    }
                    is SectionContent -> ArticleNativeSectionModel(toItemModels(it.items))
                    is ParentIssueContent -> ArticleParentIssueModel(
                            it.coverUrl, it.releaseDate, it.number, it.page, it.title)
                }

            }

    private fun rebuildItems() {
        // Only the DEFAULT image is used. When it is absent, imageContent is null, the header gets
        // no image and the caption row gets an empty string.
        val image = currentArticle.images[ArticleImageType.DEFAULT]
        val imageContent = image?.content

        val headerModel = ArticleNativeHeaderModel(
                ArticleType.FULL_HEIGHT_HEADER,
                isFirstPage,
                false,
                currentArticle.rubric,
                currentArticle.title,
                currentArticle.subtitle,
                currentArticle.surTitle,
                currentArticle.author,
                currentArticle.readingTime,
                imageContent,
                currentArticle.issue?.logoUrl)

        // Header first, then the image caption, then the article body
        items = (currentArticle.contents?.let {
            toItemModels(it)
        } ?: listOf()).toMutableList().apply {
            // Both inserts go to index 0, so the later one ends up first: body [p1, p2] becomes
            // [caption, p1, p2], then [header, caption, p1, p2].
            add(0, ArticleNativeTextModel(imageContent?.caption ?: "", isLastPage, ArticleType.CAPTION))
            add(0, headerModel)
        }
        items.forEach {
            it.apply {
                // Inside apply the item's own properties hide the view model's, so the labelled
                // this is needed to read the view model's fields.
                displayMode = this@ArticleNativeViewModel.displayMode
                textSizeMultiplier = this@ArticleNativeViewModel.textSizeMultiplier.toDouble()
                // The callback runs only when one is set; without it, the item's fields still
                // change.
                alertModelUpdated?.invoke()
            }
        }
        // This uses setValue, so it must run on the main thread.
        items2.value = items
    }

    fun setTextSizeMultiplier(textSizeMultiplier: Float) {
        this.textSizeMultiplier = textSizeMultiplier
        items.forEach {
            it.textSizeMultiplier = textSizeMultiplier.toDouble()
            it.alertModelUpdated?.invoke()
        }
        items2.value = items
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        this.displayMode = displayMode
        items.forEach {
            it.displayMode = displayMode
            it.alertModelUpdated?.invoke()
        }
        items2.value = items
    }

    fun loadArticle(article: ArticleNative, isFirstPage: Boolean, isLastPage: Boolean) {
        this.isFirstPage = isFirstPage
        this.isLastPage = isLastPage
        this.currentArticle = article
        rebuildItems()
    }

    fun getItems2(): LiveData<List<ArticleItem>> = items2
}
