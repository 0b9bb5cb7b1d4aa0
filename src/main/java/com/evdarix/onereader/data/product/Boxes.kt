package com.evdarix.onereader.data.product

import android.net.Uri
import android.os.Parcelable
import co.belrovel.onereader.data.product.BoxType
import com.evdarix.onereader.data.article.IArticle
import kotlinx.parcelize.Parcelize

/** A text column of a page; only outlined, a touch does nothing. */
data class ColumnBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.COLUMN,
) : Box(x, y, width, height, type)

/** A zone that opens an article. */
data class ArticleBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val article: IArticle,
    override var type: BoxType = BoxType.ARTICLE,
) : Box(x, y, width, height, type)

/** A zone that turns to another page of the issue. */
data class InternalLinkBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val page: Int,
    override var type: BoxType = BoxType.INTERNAL_LINK,
) : Box(x, y, width, height, type)

/** A zone that opens a web page. */
data class ExternalLinkBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val url: String,
    override var type: BoxType = BoxType.LINK,
) : Box(x, y, width, height, type)

/** A zone that writes an e-mail. */
data class MailLinkBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val to: Array<String>? = null,
    val cc: Array<String>? = null,
    val bcc: Array<String>? = null,
    val subject: String? = null,
    val body: String? = null,
    override var type: BoxType = BoxType.MAIL_LINK,
) : Box(x, y, width, height, type)

/** A zone that plays a video. */
data class InternalVideoBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val videoUri: Uri,
    override var type: BoxType = BoxType.OTHER,
) : Box(x, y, width, height, type)

/** A zone that plays a sound. */
data class AudioBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val audioUri: Uri,
    override var type: BoxType = BoxType.OTHER,
) : Box(x, y, width, height, type)

/** A zone that shows an HTML page shipped with the issue. */
@Parcelize
data class HTMLBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val htmlFileName: String,
    override var type: BoxType = BoxType.OTHER,
) : Box(x, y, width, height, type), Parcelable

/** One image of a slide show. */
@Parcelize
data class SlideShowImage(
    val url: String,
    val caption: String? = null,
) : Parcelable

/** A zone that opens a slide show of images. */
data class SlideShowBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    val imageList: List<SlideShowImage>,
    val title: String? = null,
    val description: String? = null,
    override var type: BoxType = BoxType.OTHER,
) : Box(x, y, width, height, type)

/** An icon drawn over the page (its image file at iconUri, when it has one); a touch does nothing. */
data class IconBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.OTHER,
    val iconUri: Uri? = null,
) : Box(x, y, width, height, type)
