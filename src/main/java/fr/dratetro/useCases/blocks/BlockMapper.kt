/*
 * Converts issue and article UI models into the LKPublication, LKIssue and LKArticle domain
 * objects. toArticle is the entry point that pulls in the other two functions. It takes the
 * publication from the article's issue model through toPublication when there is one, and
 * otherwise builds it from the article's own fields. It then attaches an issue built by toIssue.
 * Because toIssue calls toPublication again, the article's publication and its issue's publication
 * are two separate objects holding the same values.
 */
package fr.dratetro.useCases.blocks

import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKPublication
import fr.dratetro.model.LKPublicationType
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticleImage
import app.uimodels2.ArticleUIModel
import app.uimodels2.IssueUIModel

/**
 * Copies the publication fields carried by an issue model. A missing mediaPageId becomes 0, and a
 * missing publicationTypeId leaves the type null. Otherwise the number is narrowed to Int and
 * looked up through LKPublicationTypeId.get.
 */
fun IssueUIModel.toPublication(): LKPublication? {
    val selectedIssuePublication = LKPublication()
    selectedIssuePublication.publicationId = this.publicationId
    selectedIssuePublication.logoUrl1 = this.publicationMainLogoUrl
    selectedIssuePublication.logoUrlFull = this.publicationSecondaryLogoUrl
    selectedIssuePublication.mediaPageId = this.mediaPageId ?: 0
    selectedIssuePublication.publicationTypeId =
        this.publicationTypeId?.let { LKPublicationType.LKPublicationTypeId.get(it.toInt()) }
    selectedIssuePublication.title = this.publicationTitle
    selectedIssuePublication.urlFormattedTitle = this.publicationUrlFormattedTitle
    selectedIssuePublication.publicationDescription = this.publicationDescription


    return selectedIssuePublication
}

fun ArticleUIModel.toArticle(): LKArticle {
    val article = LKArticle()
    article.releaseDate = releaseDate
    article.title = title
    article.preview = preview
    // An absent reading time counts as 0 and an absent formatted URL as an empty string, so
    // neither field ends up null on the article.
    article.readingTime = readingTime?.toInt() ?: 0
    article.formattedUrl = formattedUrl ?: ""
    val articleImage = LKArticleImage()
    articleImage.imageUrl = image
    article.primeImage = articleImage
    // The article's hash key is taken from the UI model id.
    article.setHashKey(id)

    val issueModel = this.issueUIModel
    val publication = issueModel?.toPublication()
    if (this.issueUIModel != null && publication != null) {
        article.setPublication(publication)
    } else {
        // No issue publication: build one from the article's own publication fields
        val prePublication = LKPublication().also {
            it.publicationId = publicationId ?: 0
            it.title = publicationName
            it.logoUrl1 = publicationLogo
            it.logoUrlFull = publicationTrimmedLogo
        }
        article.setPublication(prePublication)
    }

    this.issueUIModel?.let {
        val issue = it.toIssue()
        article.setIssue(issue)
    }
    // Runs last, after primeImage, publication and issue have all been set on the article.
    article.preloadPrimeImage()
    return article
}

/**
 * The type is set to magazines whatever publicationTypeId the model holds, and an absent issue
 * number becomes 0.
 */
fun IssueUIModel.toIssue(): LKIssue {
    return LKIssue().apply {
        issueId = this@toIssue.id
        coverUrl = this@toIssue.coverUrl
        releaseDate = this@toIssue.releaseDate
        issueNumber = this@toIssue.issueNumber ?: 0
        publicationId = this@toIssue.publicationId
        publicationTypeId = LKPublicationType.LKPublicationTypeId.LKPublicationTypeIdMagazines
        publication = this@toIssue.toPublication()
        title = this@toIssue.title
    }
}
