/*
 * Converts the app's Article models into LKArticle reader models. convertArticles maps each
 * article through convertArticle, which fills one LKArticle in a fixed order: hash key, prime
 * image, text fields, body blocks, layout, issue and publication, then branding. The order
 * matters. The prime image must exist before buildBlocks, which skips it in the body, and before
 * resolveArticleLayout, which checks for it. Branding must be set before the closing loop copies
 * its caption style onto single-image blocks. convertPrimeImage also records the image URL in the
 * article's mediaUrls.
 */
package app.mapper

import android.net.Uri

import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticleBranding
import co.belrovel.android.models.ArticleContentElement
import co.belrovel.android.models.ArticleElement
import co.belrovel.android.models.ArticleImageElement
import co.belrovel.android.models.ElementStyle
import co.belrovel.android.models.Publication
import co.belrovel.android.reader.branding.ArticleReaderBrandingHelper

import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKPublication
import fr.dratetro.model.LKPublicationType
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticleBranding
import fr.dratetro.model.article.LKArticleImage
import fr.dratetro.model.article.LKTextStyle
import fr.dratetro.model.articleBlock.LKArticleBlock
import fr.dratetro.model.articleBlock.LKArticleBlockLayout
import fr.dratetro.model.articleBlock.LKArticleBlockMosaic
import fr.dratetro.model.articleBlock.LKArticleBlockSingle
import fr.dratetro.model.articleBlock.LKArticleBlockType
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.AppUtils

import java.util.ArrayList

import javax.inject.Inject

/**
 * Holds no state, so one instance can convert any number of articles. Every helper works only on
 * its arguments and on the LKArticle under construction.
 */
class ArticleMapper @Inject constructor() {
    /**
     * Appends to lkArticle.blocks and returns that same list. If lkArticle or its blocks list is
     * null, every add is skipped and null is returned. Title, sub-title, sup-title, theme,
     * sub-theme and unknown element types fall through to the empty else branch and produce no
     * block.
     */
    private fun buildBlocks(
        elements: List<ArticleElement>,
        lkArticle: LKArticle?
    ): ArrayList<LKArticleBlock>? {
        var blocks = lkArticle?.blocks

        for (element in elements) {
            // The element's raw type string becomes the enum that selects the branch. Null or
            // unrecognised strings become Unknown and are dropped.
            val type = parseBlockType(element.type)
            when (type) {
                LKArticleBlockType.Author,
                LKArticleBlockType.Introduction,
                LKArticleBlockType.Lettrine,
                LKArticleBlockType.ParagrapheTitle,
                LKArticleBlockType.Lettrin,
                LKArticleBlockType.Paragraphe,
                LKArticleBlockType.Quote,
                LKArticleBlockType.QuoteAuthor,
                LKArticleBlockType.Question,
                LKArticleBlockType.Response -> {
                    // A text type on an element that is not an ArticleContentElement is skipped
                    // silently.
                    if (element is ArticleContentElement) {
                        if (type == LKArticleBlockType.Lettrin) {
                            // This writes the stripped text back into the caller's element, so the
                            // source Article is changed as well.
                            element.value = AppUtils.stripHtml(element.value)
                        }

                        val block = LKArticleBlock()
                        block.type = element.type
                        block.articleBlockType = type
                        // The CSS class reuses the raw element type string, for example
                        // "interviewAnswer", so branding CSS must be keyed by the server names.
                        block.cssClass = element.type
                        block.articleBlockLayout = LKArticleBlockLayout.LayoutNone
                        block.value = element.value
                        blocks?.add(block)
                    }
                }
                // Consecutive images merge into one block. Example: elements [image A, image B,
                // image C, paragraph, image D] yield [Mosaic(A,B,C), paragraph, Single(D)].
                LKArticleBlockType.ImageSingle -> {
                    if (element is ArticleImageElement) {
                        val imgElem = element
                        // Image elements without a URL are dropped.
                        if (imgElem.url != null) {
                            // Don't add prime image in the article's body.
                            if (lkArticle?.primeImage == null || lkArticle.primeImage.imageName == null ||
                                !imgElem.url!!.contains(lkArticle.primeImage.imageUrl)
                            ) {
                                var previousBlock: LKArticleBlock? = null

                                // Only the block directly before this one is checked, so any text
                                // block between two images keeps them in separate blocks.
                                if (blocks != null && blocks.size > 0) {
                                    previousBlock = blocks[blocks.size - 1]
                                }

                                // A lone image followed by another becomes a two-image mosaic that
                                // replaces the single block.
                                if (previousBlock != null && previousBlock is LKArticleBlockSingle) {
                                    val mosaicBlock = LKArticleBlockMosaic()
                                    mosaicBlock.type = imgElem.type
                                    mosaicBlock.articleBlockType = LKArticleBlockType.Mosaic
                                    mosaicBlock.articleBlockImages.add(
                                        previousBlock.articleBlockSingleImage
                                    )
                                    mosaicBlock.articleBlockImages.add(convertImageElement(imgElem))
                                    mosaicBlock.updateLayoutProperty()

                                    // The single is removed before the mosaic is added, so the run
                                    // of images keeps one slot in the list.
                                    blocks?.removeAt(blocks.size - 1)
                                    blocks?.add(mosaicBlock)
                                } else if ((previousBlock != null && previousBlock is LKArticleBlockMosaic)) {
                                    // The mosaic takes the type of the newest image and recomputes
                                    // its layout for the larger image count.
                                    previousBlock.type = imgElem.type
                                    previousBlock.articleBlockImages.add(convertImageElement(imgElem))
                                    previousBlock.updateLayoutProperty()
                                } else {
                                    // The first image of a run starts as a single block and may
                                    // become a mosaic if the next element is also an image.
                                    val block = LKArticleBlockSingle()
                                    block.type = imgElem.type
                                    block.articleBlockType = LKArticleBlockType.ImageSingle
                                    block.articleBlockSingleImage = convertImageElement(imgElem)
                                    block.updateLayoutProperty()

                                    blocks?.add(block)
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }

        return blocks
    }

    /**
     * Without a prime image the result is NoImage, unless templateId equals the Collections value.
     * Example: templateId 2 with no prime image gives NoImage, while templateId 2 with one gives
     * Template2. A null or unmapped id with a prime image gives TemplateDefault.
     */
    private fun resolveArticleLayout(lkArticle: LKArticle?, templateId: Int?): LKArticle.LKArticleLayout {
        if (lkArticle?.primeImage == null &&
            templateId != LKArticle.LKArticleLayout.Collections.value
        ) {
            return LKArticle.LKArticleLayout.NoImage
        }

        return when (templateId) {
            0 -> LKArticle.LKArticleLayout.NoImage
            1 -> LKArticle.LKArticleLayout.Template1
            2 -> LKArticle.LKArticleLayout.Template2
            3 -> LKArticle.LKArticleLayout.Template3
            4 -> LKArticle.LKArticleLayout.Template4
            5 -> LKArticle.LKArticleLayout.Collections
            else -> LKArticle.LKArticleLayout.TemplateDefault
        }
    }

    /**
     * The issue's publication takes precedence over the publication attached directly to the
     * article.
     */
    private fun resolvePublication(article: Article): Publication? {
        return article.issue?.publication ?: article.publication
    }

    /**
     * Copies field by field, so each style slot of the branding gets its own instance. Editing one
     * slot later does not change the default style or the other slots.
     */
    private fun copyTextStyle(textStyle: LKTextStyle): LKTextStyle {
        val copy = LKTextStyle()
        copy.fontName = textStyle.fontName
        copy.fontSize = textStyle.fontSize
        copy.letterSpacing = textStyle.letterSpacing
        copy.textColor = textStyle.textColor
        copy.bgColor = textStyle.bgColor
        copy.lineHeight = textStyle.lineHeight
        copy.bold = textStyle.bold
        copy.italic = textStyle.italic
        copy.underline = textStyle.underline
        copy.uppercase = textStyle.uppercase
        return copy
    }

    /**
     * Maps the server's element type strings to block types. Note that "dropcap" maps to Lettrin,
     * the one type buildBlocks strips of HTML.
     */
    private fun parseBlockType(blockType: String?): LKArticleBlockType {
        return when (blockType) {
            null -> LKArticleBlockType.Unknown
            "paragraph" -> LKArticleBlockType.Paragraphe
            "paragraphTitle" -> LKArticleBlockType.ParagrapheTitle
            "title" -> LKArticleBlockType.Title
            "subTitle" -> LKArticleBlockType.SubTitle
            "surTitle" -> LKArticleBlockType.SupTitle
            "image" -> LKArticleBlockType.ImageSingle
            "theme" -> LKArticleBlockType.Theme
            "subTheme" -> LKArticleBlockType.SubTheme
            "introduction" -> LKArticleBlockType.Introduction
            "dropcap" -> LKArticleBlockType.Lettrin
            "quote" -> LKArticleBlockType.Quote
            "quoteAuthor" -> LKArticleBlockType.QuoteAuthor
            "author" -> LKArticleBlockType.Author
            "interviewQuestion" -> LKArticleBlockType.Question
            "interviewAnswer" -> LKArticleBlockType.Response
            else -> LKArticleBlockType.Unknown
        }
    }

    /**
     * A null element gives an LKArticleImage with its defaults. Missing width or height leaves
     * that field at its default.
     */
    private fun convertImageElement(imageElement: ArticleImageElement?): LKArticleImage {
        val lKArticleImage = LKArticleImage()
        if (imageElement != null) {
            // The image name is the last path segment of the URL. For example, a URL ending in
            // "/img/photo.jpg" gives "photo.jpg".
            val uri = Uri.parse(imageElement.url)
            lKArticleImage.imageName = uri.lastPathSegment
            lKArticleImage.imageUrl = imageElement.url
            lKArticleImage.imageCaption = imageElement.caption

            imageElement.width?.let { lKArticleImage.imageWidth = it.toInt() }
            imageElement.height?.let { lKArticleImage.imageHeight = it.toInt() }

            // Float division, so 1200 by 800 gives a ratio of 1.5. A height of 0 gives Infinity or
            // NaN instead of throwing.
            lKArticleImage.imageRatio = lKArticleImage.imageWidth.toFloat() / lKArticleImage.imageHeight

            val screenWiddth = DeviceInfo.INSTANCE.screenSize.width

            // Compares the image width with the device screen width. On a 1080-wide screen, a
            // 1200-wide image is Big and a 900-wide image is Small.
            lKArticleImage.imageSize = if (lKArticleImage.imageWidth < screenWiddth) {
                LKArticleImage.LKArticleImageSize.Small
            } else {
                LKArticleImage.LKArticleImageSize.Big
            }
        }

        return lKArticleImage
    }

    /**
     * Any other value, including null, gives the Small summary layout.
     */
    private fun parseSummaryLayout(abstractLayoutString: String?): LKArticle.LKSummaryLayout {
        return when (abstractLayoutString) {
            "largeImage" -> LKArticle.LKSummaryLayout.BigImage
            "large" -> LKArticle.LKSummaryLayout.Big
            "middle" -> LKArticle.LKSummaryLayout.Medium
            else -> LKArticle.LKSummaryLayout.Small
        }
    }

    /**
     * Starts from a new LKTextStyle and overwrites only the fields present in elementStyle. A null
     * style therefore gives a plain LKTextStyle.
     */
    private fun convertElementStyle(elementStyle: ElementStyle?): LKTextStyle {
        val lkTextStyle = LKTextStyle()

        elementStyle?.typography?.let { lkTextStyle.fontName = it }
        elementStyle?.fontSize?.let { lkTextStyle.fontSize = it.toDouble().toFloat() }
        elementStyle?.letterSpacing?.let { lkTextStyle.letterSpacing = it.toDouble().toFloat() }
        elementStyle?.color?.let { lkTextStyle.textColor = it }
        elementStyle?.background?.let { lkTextStyle.bgColor = it }
        elementStyle?.lineHeight?.let { lkTextStyle.lineHeight = it.toDouble().toFloat() }
        elementStyle?.bold?.let { lkTextStyle.bold = it }
        elementStyle?.italic?.let { lkTextStyle.italic = it }
        elementStyle?.underline?.let { lkTextStyle.underline = it }
        elementStyle?.uppercase?.let { lkTextStyle.uppercase = it }

        return lkTextStyle
    }

    /**
     * Returns null unless the prime image has a URL, a width and a height. refArticle is the
     * LKArticle being built, whose mediaUrls list receives the URL.
     */
    private fun convertPrimeImage(cpImage: Article?, refArticle: LKArticle?): LKArticleImage? {
        var lKArticleImage: LKArticleImage? = null

        val primeImage = cpImage?.primeImage
        if (primeImage != null) {
            val url = primeImage.url
            if (url != null &&
                primeImage.height != null &&
                primeImage.width != null
            ) {
                lKArticleImage = LKArticleImage()

                val uri = Uri.parse(primeImage.url)
                lKArticleImage.imageName = uri.lastPathSegment
                lKArticleImage.imageUrl = primeImage.url
                lKArticleImage.imageCaption = primeImage.caption

                primeImage.width?.let { lKArticleImage.imageWidth = it.toInt() }
                primeImage.height?.let { lKArticleImage.imageHeight = it.toInt() }

                // Same ratio and size rules as convertImageElement. For example, 1600 by 900 gives
                // about 1.78, and that image is Big on a 1080-wide screen.
                lKArticleImage.imageRatio = lKArticleImage.imageWidth.toFloat() / lKArticleImage.imageHeight

                val screenWiddth = DeviceInfo.INSTANCE.screenSize.width

                lKArticleImage.imageSize = if (lKArticleImage.imageWidth < screenWiddth) {
                    LKArticleImage.LKArticleImageSize.Small
                } else {
                    LKArticleImage.LKArticleImageSize.Big
                }

                // Adds the URL only if it is not already listed, so converting twice does not
                // duplicate it. Nothing is recorded if mediaUrls is null.
                refArticle?.mediaUrls?.let { mediaUrls ->
                    if (!mediaUrls.contains(url)) {
                        mediaUrls.add(url)
                    }
                }
            }
        }

        return lKArticleImage
    }

    private fun convertIssue(article: Article?): LKIssue? {
        var lKIssue: LKIssue? = null
        if (article?.issue != null) {
            lKIssue = LKIssue()

            lKIssue.issueId = article.issue.id

            lKIssue.coverUrl = article.issue.coverUrl
            lKIssue.releaseDate = article.issue.releaseDate
            article.issue.issueNumber?.let { lKIssue.issueNumber = it.toInt() }
            article.issue.publication?.let { lKIssue.publicationId = it.id }
            article.issue.publication?.publicationTypeId?.let {
                lKIssue.publicationTypeId = LKPublicationType.LKPublicationTypeId.get(it.toInt())
            }
            article.issue.publication?.let { lKIssue.isArchived = it.archived }
            article.issue.assetInfo?.pdfEncryptionVersion?.let { lKIssue.pdfVersion = it.toInt() }
            article.issue.assetInfo?.ratio?.let { lKIssue.ratio = it.toDouble() }
            article.issue.assetInfo?.pageCount?.let { lKIssue.pagesCount = it.toInt() }

            if (article.issue.publication != null) {
                // Because issue.publication is non-null here, resolvePublication inside
                // convertPublication picks this same publication.
                lKIssue.publication = convertPublication(article)
            }

            // Doubled single quotes collapse to one: "A''B" becomes "A'B". The title stays null
            // when the issue has no publication or the publication has no title.
            lKIssue.title = article.issue.publication?.title?.replace("''", "'")
        }

        return lKIssue
    }

    /**
     * Returns null for a null article or when neither the issue nor the article carries a
     * publication.
     */
    private fun convertPublication(article: Article?): LKPublication? {
        var lkPublication: LKPublication? = null

        if (article != null) {
            val publication = resolvePublication(article)
            if (publication != null) {
                lkPublication = LKPublication()
                lkPublication.publicationId = publication.id
                // Assigned only when present, so a missing title leaves LKPublication's own
                // default in place.
                if (publication.title != null) {
                    lkPublication.title = publication.title
                }
                lkPublication.publicationDescription = publication.description
                publication.publicationTypeId?.let {
                    lkPublication.publicationTypeId = LKPublicationType.LKPublicationTypeId.get(it.toInt())
                }

                publication.releaseFrequency?.frequency?.let {
                    LKPublication.LKPublicationFrequency.get(it.toInt())
                }

                // convertArticle may later overwrite both logo URLs when the publication has a
                // main logo.
                lkPublication.logoUrl1 = publication.mainLogoUrl
                lkPublication.logoUrlFull = publication.secondaryLogoUrl
            }
        }

        return lkPublication
    }

    /**
     * Builds one text style per element role. Each role uses the style under its server key when
     * present, or else a copy of the default style. Note the keys that map to different names:
     * "surTitle" sets supTitle, "paragraphTitle" sets sectionTitle, "dropcap" sets lettrine,
     * "paragraph" sets section, and "quote" sets citation.
     */
    fun convertBranding(cnArticleBranding: ArticleBranding?): LKArticleBranding {
        val lkArticleBranding = LKArticleBranding()

        cnArticleBranding?.css?.let { lkArticleBranding.brandingCSS = it }

        // The branding's own default style is used when given; otherwise the library default is
        // used.
        val defaultTextStyle = if (cnArticleBranding?.defaultStyle != null) {
            convertElementStyle(cnArticleBranding.defaultStyle)
        } else {
            LKTextStyle.defaultTextStyle()
        }

        // When elementStyles is null, no role style is assigned and every role keeps
        // LKArticleBranding's initial value.
        cnArticleBranding?.elementStyles?.let {
            if (it.containsKey("body")) {
                // A key present with a null value still goes through convertElementStyle, which
                // gives a plain LKTextStyle, not the default.
                lkArticleBranding.bodyTextStyle = convertElementStyle(it["body"])
            } else {
                lkArticleBranding.bodyTextStyle = copyTextStyle(defaultTextStyle)
            }

            // The page background follows the body style's background only when it is a non-empty
            // string. Otherwise backgroundColor keeps its previous value.
            if (lkArticleBranding.bodyTextStyle.bgColor != null && lkArticleBranding.bodyTextStyle.bgColor?.isNotEmpty() == true) {
                lkArticleBranding.backgroundColor = lkArticleBranding.bodyTextStyle.bgColor
            }

            if (it.containsKey("theme")) {
                lkArticleBranding.categoryTextStyle = convertElementStyle(it["theme"])
            } else {
                lkArticleBranding.categoryTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("caption")) {
                lkArticleBranding.captionTextStyle = convertElementStyle(it["caption"])
            } else {
                lkArticleBranding.captionTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("surTitle")) {
                lkArticleBranding.supTitleTextStyle = convertElementStyle(it["surTitle"])
            } else {
                lkArticleBranding.supTitleTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("title")) {
                lkArticleBranding.titleTextStyle = convertElementStyle(it["title"])
            } else {
                lkArticleBranding.titleTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("subTitle")) {
                lkArticleBranding.subTitleTextStyle = convertElementStyle(it["subTitle"])
            } else {
                lkArticleBranding.subTitleTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("introduction")) {
                lkArticleBranding.introductionTextStyle = convertElementStyle(it["introduction"])
            } else {
                lkArticleBranding.introductionTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("paragraphTitle")) {
                lkArticleBranding.sectionTitleTextStyle = convertElementStyle(it["paragraphTitle"])
            } else {
                lkArticleBranding.sectionTitleTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("dropcap")) {
                lkArticleBranding.lettrineTextStyle = convertElementStyle(it["dropcap"])
            } else {
                lkArticleBranding.lettrineTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("paragraph")) {
                lkArticleBranding.sectionTextStyle = convertElementStyle(it["paragraph"])
            } else {
                lkArticleBranding.sectionTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("quote")) {
                // A quote style taken from the map always has its text color forced to black. The
                // fallback copy keeps the default color.
                lkArticleBranding.citationTextStyle = convertElementStyle(it["quote"]).apply {
                    textColor = "#000000"
                }
            } else {
                lkArticleBranding.citationTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("quoteAuthor")) {
                // Same rule as quotes: a quote author style from the map is forced to black text.
                lkArticleBranding.citationAuthorTextStyle = convertElementStyle(it["quoteAuthor"]).apply {
                    textColor = "#000000"
                }
            } else {
                lkArticleBranding.citationAuthorTextStyle = copyTextStyle(defaultTextStyle)
            }

            if (it.containsKey("author")) {
                lkArticleBranding.authorTextStyle = convertElementStyle(it["author"])
            } else {
                lkArticleBranding.authorTextStyle = copyTextStyle(defaultTextStyle)
            }
        }

        return lkArticleBranding
    }

    /**
     * A null article gives an empty LKArticle. The closing blocks loop still runs on whatever
     * blocks it holds.
     */
    fun convertArticle(article: Article?): LKArticle {
        val articleResult = LKArticle().apply {
            if (article != null) {
                // Set base infos to create the hash key.
                setHashKey(article.id)

                // The prime image must be set before buildBlocks and resolveArticleLayout, because
                // both read this.primeImage.
                article.primeImage?.run {
                    primeImage = convertPrimeImage(article, this@apply)
                }

                // Each text field is overwritten only when the source value is non-null, so
                // LKArticle's defaults remain otherwise.
                article.title?.let { title = it }
                article.surTitle?.let { supTitle = it }
                article.subTitle?.let { subTitle = it }
                article.author?.let { author = it }
                article.theme?.let { category = it }
                article.subTheme
                article.preview?.let { preview = it }

                article.formattedUrl?.let { formattedUrl = it }

                article.language

                article.elements?.let {
                    // buildBlocks appends to this.blocks, so this empty list gives it a target.
                    // The returned list is that same instance.
                    blocks = arrayListOf()
                    blocks = buildBlocks(it, this@apply)
                }

                article.readingTime?.let {
                    // The conversion truncates, so a reading time of 4.7 becomes 4.
                    readingTime = it.toDouble().toInt()
                }

                article.releaseDate?.let { releaseDate = it }

                // Assigned unconditionally, so a null isoReleaseDate clears the field.
                releaseDateTime = article.isoReleaseDate

                // Runs after primeImage is set. A missing or incomplete prime image therefore
                // forces NoImage unless the template is Collections.
                articleLayout = resolveArticleLayout(this@apply, article.templateId)

                article.abstractLayout?.let {
                    summaryLayout = parseSummaryLayout(it)
                }

                article.issueId?.let { issueId = it.toInt() }

                article.articleNumber?.toInt()

                // The start page is the first entry and the end page is the last. For example,
                // pages [12, 13, 15] give start 12 and end 15. An empty list leaves both at their
                // defaults.
                article.pages?.let {
                    pages = it
                    if (it.isNotEmpty()) {
                        startPage = it[0].toInt()
                        endPage = pages[pages.size - 1].toInt()
                    }
                }

                article.publicationId?.let { publicationId = it.toInt() }

                if (article.issue != null) {
                    // Only attempted when an issue exists, because convertIssue would return null
                    // otherwise.
                    setIssue(convertIssue(article))
                }

                // When the publication has a main logo, both logo URLs set by convertPublication
                // are replaced, and the full logo switches to the trimmed logo URL.
                resolvePublication(article)?.let { publication ->
                    setPublication(convertPublication(article))
                    if (publication.hasMainLogo) {
                        this.publication?.logoUrl1 = publication.mainLogoUrl
                        this.publication?.logoUrlFull = publication.trimedLogoUrl
                    }
                }

                // Branding always comes from the shared default branding, not from the article.
                // The prime image shares the branding's caption style instance, so a change to one
                // shows in the other.
                ArticleReaderBrandingHelper.defaultArticleBranding.run {
                    branding = convertBranding(this)
                    primeImage?.captionTextStyle = branding?.captionTextStyle
                }

                // Audio counts as available when either the track object or its id is present.
                audioAvailable = (article.mediaTrack != null || article.mediaTrackId != null)

                // The media id is read from the article's own publication, not from the issue's
                // publication that resolvePublication prefers.
                article.publication?.mediaPageId?.let {
                    idMedia = it.toInt()
                }
            }

            // Only single-image blocks get the branding caption style. Images inside mosaic blocks
            // keep whatever caption style they had. No style is applied when branding or its
            // caption style is null.
            blocks?.forEach {
                if (it is LKArticleBlockSingle) {
                    it.articleBlockSingleImage.let { img ->
                        this.branding?.captionTextStyle?.let { captionStyle ->
                            img.captionTextStyle = captionStyle
                        }
                    }
                }
            }
        }

        return articleResult
    }

    /**
     * A null list gives an empty list. Otherwise output order matches input order, one LKArticle
     * per Article.
     */
    fun convertArticles(articles: List<Article>?): List<LKArticle> {
        return articles?.map { convertArticle(it) } ?: emptyList()
    }
}
