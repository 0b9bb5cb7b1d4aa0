/*
 * Extension functions turn issue and article UI models back into the domain Publication, Issue and
 * Article models. toArticle uses toIssue, and toIssue uses toPublication, so an article that has
 * an issue takes its publication from that issue's fields. An article without an issue gets a
 * Publication assembled from its own flat publication fields instead. Null numeric ids and issue
 * numbers become 0, so the domain models receive non-null values.
 */
package co.belrovel.android.ui.utils

import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticleImage
import co.belrovel.android.models.Issue
import co.belrovel.android.models.Publication
import app.uimodels2.ArticleUIModel
import app.uimodels2.IssueUIModel

/**
 * Copies the publication-prefixed fields carried on an issue UI model into a Publication; toIssue
 * uses it to fill the issue's publication.
 */
fun IssueUIModel.toPublication() = Publication(
    id = this.publicationId,
    publicationTypeId = this.publicationTypeId,
    urlFormattedTitle = this.publicationUrlFormattedTitle,
    mainLogoUrl = this.publicationMainLogoUrl,
    secondaryLogoUrl = this.publicationSecondaryLogoUrl,
    trimedLogoUrl = this.publicationSecondaryLogoUrl,
    title = this.publicationTitle,
    description = this.publicationDescription,
)

/**
 * A stored offline Article wins, so the mapping below runs only when articleForOfflineReading is
 * null. The image gets width and height 0 because only its URL is mapped. toIssue runs once for
 * the issue and again for the publication, and the built Publication is used only when there is no
 * issue. In that fallback, trimedLogoUrl uses publicationLogo when publicationTrimmedLogo is null:
 * a null trimmed logo with logo "a" gives trimedLogoUrl "a" and secondaryLogoUrl null.
 */
fun ArticleUIModel.toArticle() =
    this.articleForOfflineReading ?: Article(
        id = this.id,
        title = this.title,
        primeImage =
            ArticleImage(
                url = this.image,
                width = 0,
                height = 0,
            ),
        issue = this.issueUIModel?.toIssue(),
        releaseDate = this.releaseDate,
        preview = this.preview,
        formattedUrl = this.formattedUrl,
        readingTime = this.readingTime,
        publication =
            this.issueUIModel?.toIssue()?.publication ?: Publication(
                id = this.publicationId ?: 0, // Provide a default value if publicationId is null
                title = this.publicationName,
                mainLogoUrl = this.publicationLogo,
                trimedLogoUrl = this.publicationTrimmedLogo ?: this.publicationLogo,
                secondaryLogoUrl = this.publicationTrimmedLogo,
                urlFormattedTitle = null,
                publicationTypeId = null,
                description = null,
            ),
    )

/**
 * The publication is rebuilt from this same UI model by toPublication, so publicationId and
 * publication.id both come from this.publicationId.
 */
fun IssueUIModel.toIssue() = Issue(
    id = this.id,
    releaseDate = this.releaseDate,
    coverUrl = this.coverUrl,
    title = this.title,
    publicationId = this.publicationId,
    publication = this.toPublication(),
    issueNumber = this.issueNumber ?: 0, // Default to 0 if the number is null
)
