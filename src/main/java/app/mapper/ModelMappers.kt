/*
 * Converts between the app's co.belrovel models and the fr.dratetro LK models in both directions,
 * using Kotlin extension functions. The inbound mappers (LK to app) share the private
 * LKPublication.toPublication. The outbound mappers create fresh LK instances and fill them inside
 * apply. Issue.toLKIssue is the base that the IssueLibrary, IssueReading and IssueUrl mappers call
 * first, before setting their own fields on the result. Mappers that use !! throw
 * NullPointerException when hashKey or navigationDirection is null.
 */
@file:JvmName("ModelMappers")

package app.mapper

import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticleImage
import co.belrovel.android.models.Edition
import co.belrovel.android.models.Issue
import co.belrovel.android.models.IssueAssetInfo
import co.belrovel.android.models.IssueLibrary
import co.belrovel.android.models.IssuePurchaseInfo
import co.belrovel.android.models.IssueReading
import co.belrovel.android.models.IssueUrl
import co.belrovel.android.models.Publication
import co.belrovel.android.models.PublicationReleaseFrequency

import app.tracking.UrlTracking

import fr.dratetro.model.LKEdition
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKPublication
import fr.dratetro.model.LKPublication.LKPublicationFrequency
import fr.dratetro.model.LKPublicationType
import fr.dratetro.model.LKReadingIssue
import fr.dratetro.model.LKSignedUrl
import fr.dratetro.model.article.LKArticle

import java.util.ArrayList

/**
 * Throws when hashKey is null; the nested issue and publication are mapped only when present, and
 * readingTime is widened to Double.
 */
fun LKArticle.toArticle(): Article = Article(
    id = hashKey!!,
    releaseDate = releaseDate,
    primeImage = ArticleImage(
        url = primeImage?.imageUrl,
        height = primeImage?.imageHeight,
        width = primeImage?.imageWidth,
    ),
    title = title,
    subTitle = subTitle,
    author = author,
    theme = category,
    preview = preview,
    formattedUrl = formattedUrl,
    readingTime = readingTime.toDouble(),
    issue = issue?.toIssue(),
    publication = publication?.toPublication(),
)

/**
 * A null title becomes an empty string, and a null navigationDirection throws through !!.
 */
fun LKIssue.toIssue(): Issue = Issue(
    id = issueId,
    isFree = isFree,
    title = title ?: "",
    hasArticles = hasArticles,
    coverUrl = coverUrl,
    coverHDUrl = coverHDUrl,
    assetInfo = IssueAssetInfo(
        pageCount = pagesCount,
        ratio = ratio,
    ),
    publicationId = publicationId,
    releaseDate = releaseDate,
    issueNumber = issueNumber,
    isPurchased = isPurchased,
    isNew = isNew,
    publication = publication?.toPublication(),
    navigationDirection = navigationDirection!!,
    )

/**
 * Title, isFree and coverHDUrl are not passed, so they take whatever Issue supplies for omitted
 * arguments.
 */
fun LKReadingIssue.toIssue(): Issue = Issue(
    id = issueId,
    hasArticles = hasArticles,
    publication = publication?.toPublication(),
    issueNumber = issueNumber,
    publicationId = publicationId,
    assetInfo = IssueAssetInfo(
        pageCount = pagesCount,
        ratio = ratio,
    ),
    releaseDate = releaseDate,
    navigationDirection = navigationDirection!!,
    coverUrl = coverUrl,
    isPurchased = isPurchased,
    isNew = isNew,
)

/**
 * A null frequency maps to the unknown constant's value, and a mediaPageId of zero or less becomes
 * null, which reverses the 0 that toLKPublication writes for null.
 */
private fun LKPublication.toPublication(): Publication = Publication(
    id = publicationId,
    releaseFrequency = PublicationReleaseFrequency(frequency = (frequency ?: LKPublicationFrequency.LKPublicationFrequencyUnknown).value),
    mainLogoUrl = logoUrl1,
    secondaryLogoUrl = logoUrlFull,
    urlFormattedTitle = urlFormattedTitle,
    publicationTypeId = publicationTypeId?.let { LKPublicationType.LKPublicationTypeId.get(it) },
    title = title,
    description = publicationDescription,
    creditPrice = creditPrice,
    availability = availability,
    mediaPageId = mediaPageId.takeIf { it > 0 },
)

fun LKIssue.toIssueLibrary(): IssueLibrary = IssueLibrary(
    isRented = isRented,
    isDeleted = isDeleted,
    issueId = issueId,
    issue = toIssue(),
)

fun Edition.toLKEdition() = LKEdition().apply {
    issueId = this@toLKEdition.issueId
    publicationId = this@toLKEdition.publicationId
    displayName = this@toLKEdition.displayName
}

/**
 * Builds the common LK issue fields; the IssueLibrary, IssueReading and IssueUrl mappers rely on
 * these before adding their own.
 */
fun Issue.toLKIssue(issuePurchaseInfo: IssuePurchaseInfo? = null): LKIssue = LKIssue().apply {
    issueId = this@toLKIssue.id
    title = this@toLKIssue.title
    isFree = this@toLKIssue.publication?.isFree ?: false
    hasArticles = this@toLKIssue.hasArticles ?: false
    coverUrl = this@toLKIssue.coverUrl
    coverHDUrl = this@toLKIssue.coverHDUrl
    publicationId = this@toLKIssue.publicationId
    releaseDate = this@toLKIssue.releaseDate
    // A null issueNumber becomes 0.
    issueNumber = this@toLKIssue.issueNumber?.toInt() ?: 0
    // The publication title replaces the issue title set above, so the issue's own title survives
    // only when there is no publication title.
    title = this@toLKIssue.publication?.title ?: this@toLKIssue.title
    publication = this@toLKIssue.publication?.toLKPublication()
    navigationDirection = this@toLKIssue.navigationDirection
    price = 0.0
    // Missing asset info or ratio falls back to 0.7.
    ratio = assetInfo?.ratio ?: 0.7
    pagesCount = assetInfo?.pageCount ?: 0
    ratio = assetInfo?.ratio ?: 0.7
    // The mapped sub-editions are kept only if the list is an ArrayList; otherwise, or with no
    // multi-edition publication, editions is empty.
    editions = (this@toLKIssue.publication?.multiEditionPublication
        ?.subEditions
        ?.map { it.toLKEdition() } as? ArrayList<LKEdition>) ?: arrayListOf()
    adPageNumber = this@toLKIssue.adPageNumber
}

/**
 * Maps the library entry's creationDate onto purchaseDate after the base issue conversion.
 */
fun IssueLibrary.toLKIssue(): LKIssue = issue.toLKIssue().apply {
    isRented = this@toLKIssue.isRented
    isDeleted = this@toLKIssue.isDeleted
    purchaseDate = this@toLKIssue.creationDate
}

/**
 * Returns null when frequency is null; otherwise the number is truncated to Int and looked up.
 */
private fun PublicationReleaseFrequency.toLKPublicationFrequency(): LKPublicationFrequency? =
    frequency?.toInt()?.let(LKPublicationFrequency::get)

fun Publication.toLKPublication(): LKPublication = LKPublication().apply {
    publicationId = this@toLKPublication.id
    frequency = this@toLKPublication.releaseFrequency?.toLKPublicationFrequency()
    logoUrl1 = this@toLKPublication.mainLogoUrl
    logoUrlFull = this@toLKPublication.secondaryLogoUrl
    publicationTypeId = this@toLKPublication.publicationTypeId?.toInt()?.let(LKPublicationType.LKPublicationTypeId::get)
    title = this@toLKPublication.title
    publicationDescription = this@toLKPublication.description
    // A null mediaPageId is stored as 0.
    mediaPageId = this@toLKPublication.mediaPageId ?: 0
    availability = this@toLKPublication.availability
    urlFormattedTitle = this@toLKPublication.urlFormattedTitle
}

/**
 * The app's lastReadArticleId is written to lastReadArticleHash.
 */
fun IssueReading.toLKReadingIssue() = LKReadingIssue(issue.toLKIssue()).apply {
    maxReadPage = this@toLKReadingIssue.maxReadPage
    lastReadPage = this@toLKReadingIssue.lastReadPage
    lastReadArticleHash = this@toLKReadingIssue.lastReadArticleId
}

/**
 * Adds reading URLs, the encryption key and free-page rules to the base LK issue.
 */
fun IssueUrl.toLKIssueWithUrls(): LKIssue = issue.toLKIssue().apply {
    trackings = onReadTrackingUrls.map { UrlTracking(url = it) }
    columnsUrl = this@toLKIssueWithUrls.columnsUrl
    baseValue = this@toLKIssueWithUrls.encryptionKey
    // Keys are page numbers as strings, so page 3 maps to "3".
    signedUrls = pagesLink.associate { it.pageNumber.toString() to LKSignedUrl(it.pdfUrl) }
    isPurchased = !isOnlyFreePage
    // A missing encryption version defaults to 1.
    pdfVersion = issue.assetInfo?.pdfEncryptionVersion ?: 1
    // When only free pages are available or the issue is free, the free pages are the linked page
    // numbers.
    freePages = if (isOnlyFreePage || isFree) {
        // Null page numbers are dropped, and an empty result becomes page 1 alone.
        pagesLink.map { it.pageNumber }.filterNotNull().toIntArray().let { if (it.isEmpty()) intArrayOf(1) else it }
    } else {
        issue.freePagePattern.let {
            // A pattern "1,2,5" gives [1, 2, 5], and a null pattern gives [1]; a non-numeric entry
            // throws NumberFormatException.
            if (it == null) intArrayOf(1) else it.split(",").map(String::toInt).toIntArray()
        }
    }
}

fun List<IssueReading>.toLKReadingIssues(): List<LKReadingIssue> = map(IssueReading::toLKReadingIssue)
