/*
 * Defines a sealed hierarchy of reader exceptions. Each one carries a technical message and
 * optional cause for Exception, plus Android resource ids for what the user sees. ProductError
 * branches always supply message, icon and title resources, while IssueError branches supply at
 * most a message resource and leave the icon null. Most leaf classes fix their resources, so only
 * message and cause differ between instances; the two Client classes take resources from the
 * caller.
 */
package com.evdarix.onereader.data.error

import fr.dratetro.R

/**
 * Resource ids are open and nullable here, so ProductError can override them as non-null Int while
 * IssueError leaves them optional.
 */
sealed class ReaderError(
    message: String,
    cause: Throwable? = null,
    open val messageStringRes: Int?,
    open val drawableRes: Int? = null,
) : Exception(message, cause) {

    /**
     * The title defaults to product_error_title, and the same non-null values are forwarded to the
     * base.
     */
    sealed class ProductError(
        message: String,
        cause: Throwable? = null,
        override val messageStringRes: Int,
        override val drawableRes: Int,
        open val titleStringRes: Int = R.string.product_error_title,
    ) : ReaderError(
        message,
        cause,
        messageStringRes = messageStringRes,
        drawableRes = drawableRes
    ) {

        class ProductCorruptedError(
            message: String,
            cause: Throwable? = null,
        ) : ProductError(
            message,
            cause,
            R.string.product_corrupted_error_message,
            R.drawable.product_corrupted_error_icon
        )

        /**
         * Overrides titleStringRes and also forwards it to the parent, so both hold the same
         * caller-given id.
         */
        class ClientProductError(
            message: String,
            cause: Throwable? = null,
            override val titleStringRes: Int,
            messageStringRes: Int,
            drawableRes: Int
        ) : ProductError(
            message,
            cause,
            messageStringRes,
            drawableRes,
            titleStringRes
        )
    }

    /**
     * Never passes drawableRes, so issue errors keep the base default of null for the icon.
     */
    sealed class IssueError(
        message: String,
        cause: Throwable? = null,
        messageStringRes: Int?,
    ) : ReaderError(
        message,
        cause,
        messageStringRes = messageStringRes
    ) {

        /**
         * The message resource defaults to null, so this error may carry no user-facing string at
         * all.
         */
        class ClientIssueError(
            message: String,
            cause: Throwable? = null,
            messageStringRes: Int? = null,
        ) : IssueError(
            message,
            cause,
            messageStringRes = messageStringRes
        )

        /**
         * Like every class below it, this one binds one fixed message resource; only the message
         * text and cause vary per instance.
         */
        class ArticleImageRenderError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.article_image_render_error_message
        )

        class PageRenderError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.page_render_error_message
        )

        class PageImageRenderError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.page_image_render_error_message
        )

        class ArticleBookmarkError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.article_bookmark_error_message
        )

        class PagePDFRenderError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.page_pdf_render_error_message
        )

        class PageEnrichmentRenderError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.page_enrichment_render_error_message
        )

        class PageThumbnailRenderError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.page_thumbnail_render_error_message
        )

        class ArticlesError(
            message: String,
            cause: Throwable? = null
        ) : IssueError(
            message,
            cause,
            R.string.articles_error_message
        )
    }
}
