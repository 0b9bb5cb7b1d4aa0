/*
 * Converts an LKArticle and its blocks into the ArticleNative model returned as IArticle.
 * toArticleNative drives the conversion: it maps the blocks through toNativeContents, can insert a
 * ParentIssueContent, and builds the ArticleNative with its favorite flag and a release date
 * formatted by publication frequency. It then fills the images map from the prime image through
 * toArticleImage. toImageContent serves both body images and the default article image. Block
 * conversion depends on order, because a dropcap block only changes the block right after it.
 */
package fr.dratetro.utils

import com.evdarix.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.ArticleIssue
import com.evdarix.onereader.data.article.ArticleNative
import com.evdarix.onereader.data.article.ArticleNativeContent
import com.evdarix.onereader.data.article.ArticleNativeContentType
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.article.ImageContent
import com.evdarix.onereader.data.article.ParentIssueContent
import com.evdarix.onereader.data.article.TextContent
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.LKPublication
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticleImage
import fr.dratetro.model.articleBlock.LKArticleBlock
import fr.dratetro.model.articleBlock.LKArticleBlockMosaic
import fr.dratetro.model.articleBlock.LKArticleBlockSingle
import images.ImageUrlBuilder
import app.di.providers.HandlerModule
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger

fun LKArticle.toArticleNative(
    isSmartCropEnabled: Boolean = false,
    isFromPdf: Boolean = true,
): IArticle {

    primeImage?.preloadImage()
    // The favorites handler is looked up from the application's Hilt component on each call, and
    // it is used only to set isFavorite.
    val handler = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, HandlerModule.FavoritesArticlesEntryPoint::class.java).favoritesArticlesHandler

    // contents stays null when blocks is null; the parent issue insertion is then skipped and
    // ArticleNative receives null contents.
    val contents: MutableList<ArticleNativeContent>? = this.blocks?.toNativeContents()?.toMutableList()
    if (!isFromPdf) {
        issue?.let { issue ->
            val parentIssueContent =
                ParentIssueContent(
                    coverUrl = issue.coverUrl,
                    releaseDate = issue.releaseDate,
                    title = issue.title,
                    number = "${issue.issueNumber}",
                    page = startPage
                )
            //insert the parent issue content after the first paragraph, else if there is no paragraph, add the parent issue content at the end of the list
            if (contents != null) {
                val firstParagraphIndex = contents.indexOfFirst{ it is TextContent && it.type == ArticleNativeContentType.PARAGRAPH }
                // The first paragraph must have an element after it. If it is the last element, or
                // no paragraph exists, the issue content is appended, so [Img, P] becomes [Img, P,
                // issue].
                if (firstParagraphIndex>=0 && firstParagraphIndex+1<contents.size){
                    // This inserts after the first paragraph. With [P, P2, Img], the result is
                    // [P, issue, P2, Img].
                    contents.add(firstParagraphIndex+1, parentIssueContent)
                }else{
                    contents.add(parentIssueContent)
                }
            }
        }
    }

    // Only the values 1 and 2 pick a special layout; any other value, and a null articleLayout,
    // give DEFAULT.
    val layout = when (articleLayout?.value) {
        1 -> IArticle.Layout.FULL_HEIGHT
        2 -> IArticle.Layout.HALF_HEIGHT
        else -> IArticle.Layout.DEFAULT
    }
    val article = ArticleNative(
        contents,
        hashKey,
        title ?: "",
        subTitle,
        supTitle,
        preview,
        category,
        author,
        readingTime = "$readingTime",
        bigImageSummary = (summaryLayout == LKArticle.LKSummaryLayout.BigImage),
        startPage = startPage,
        pageCount = endPage,
        isFavorite = handler.isArticleSaved(hashKey),
        issue = ArticleIssue(
            issue?.title,
            formatReleaseDate(),
            issue?.publication?.logoUrl1 ?: publication?.logoUrl1),
        audioAvailable = this.audioAvailable,
        layout = layout
    )
    //get the primary image
    primeImage?.let {
        // With smart crop on, only DEFAULT is tried. Otherwise each ArticleImageType is tried, and
        // a type whose conversion returns null gets no entry in the map.
        ArticleImageType.values()
            .filter { type -> !isSmartCropEnabled || type == ArticleImageType.DEFAULT }
            .forEach { type ->
                val articleImage = it.toArticleImage(type)
                articleImage?.let {
                    article.images[type] = articleImage
                }
            }
    }

    return article
}

private fun List<LKArticleBlock>.toNativeContents(): List<ArticleNativeContent> {
    val contents = mutableListOf<ArticleNativeContent>()
    // Holds the value of a "dropcap" block until the next block. [dropcap "L", paragraph "orem"]
    // gives one DROP_CAP TextContent "L orem". [dropcap "L", image, paragraph] gives the image,
    // then a plain PARAGRAPH.
    var dropcap: String? = null
    forEach {
        // Block types not listed here add nothing, but they still clear a pending dropcap.
        when (it.type) {
            "paragraph" -> contents.add(
                TextContent(
                    (dropcap?.plus(" "))?.plus(it.value) ?: it.value,
                    if(dropcap != null) ArticleNativeContentType.DROP_CAP else ArticleNativeContentType.PARAGRAPH
                )
            )
            "dropcap" -> dropcap = it.value
            "image" -> {
                // A mosaic expands into one ImageContent per image, in list order. Image blocks of
                // any other class are dropped.
                if (it is LKArticleBlockSingle) {
                    contents.add(it.articleBlockSingleImage.toImageContent())
                } else if (it is LKArticleBlockMosaic) {
                    it.articleBlockImages.forEach { image -> contents.add(image.toImageContent()) }
                }
            }
            "introduction" -> contents.add(TextContent(it.value, ArticleNativeContentType.HEADING))
            "paragraphTitle" -> contents.add(TextContent(it.value, ArticleNativeContentType.INTERTITLE))
            "quoteAuthor" -> contents.add(TextContent(it.value, ArticleNativeContentType.QUOTE_AUTHOR))
            "interviewQuestion" -> contents.add(TextContent(it.value, ArticleNativeContentType.QUESTION))
            "interviewAnswer" -> contents.add(TextContent(it.value, ArticleNativeContentType.ANSWER))
            "subTheme" -> contents.add(TextContent(it.value, ArticleNativeContentType.SUB_THEME))
        }
        if(it.type != "dropcap") {
            dropcap = null
        }
    }
    return contents
}

private fun LKArticleImage.toImageContent(): ImageContent {
    return ImageContent(
        url = imageUrl,
        localUrl = imageLocalPath(),
        width = imageWidth,
        height = imageHeight,
        caption = imageCaption)
}

private fun LKArticleImage.toArticleImage(
    imageType: ArticleImageType,
): ArticleImage? {
    if (imageType == ArticleImageType.DEFAULT) {
        // The URL is only checked when the local path is null. A non-null but empty local path
        // makes the check false and returns null, even if imageUrl is set.
        if ((imageLocalPath()?.isNotEmpty() ?: imageUrl?.isNotEmpty()) == true)
            return ArticleImage(
                localPath = imageLocalPath(),
                serverPath = imageUrl,
                content = toImageContent(),
            )
        else
            return null
    } else {
        // Sized types get a server URL built from imageUrl with the type's width and height. The
        // result is null if imageUrl or the built URL is null.
        return imageUrl?.let { imageUrl ->
            ImageUrlBuilder.build(
                imageUrl,
                true,
                imageType.width,
                imageType.height,
            )?.let { url ->
                ArticleImage(
                    localPath = null,
                    serverPath = url,
                )
            }
        }
    }
}

private fun LKArticle?.formatReleaseDate(): String? {
    val date = this?.releaseDate
    // Logs and returns null, so ArticleIssue then carries a null date.
    if (this == null || date == null) {
        Logger.d("the release date is null")
        return null
    }
    // A missing publication falls back to Unknown. Frequencies that compare at or above Monthly
    // show only the month and year; all others show the full date in the default locale.
    val frequency = publication?.frequency ?: LKPublication.LKPublicationFrequency.LKPublicationFrequencyUnknown
    val dateFormat =
        when {
            frequency >= LKPublication.LKPublicationFrequency.LKPublicationFrequencyMonthly -> SimpleDateFormat("MMMM yyyy", Locale.getDefault())
            else -> DateFormat.getDateInstance(DateFormat.FULL)
        }
    return dateFormat.format(date).sentenceCase()
}

/**
 * Only the first character is title-cased, so "march …" becomes "March …". A leading digit or an
 * uppercase letter is left unchanged.
 */
private fun String.sentenceCase() = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
