/*
 * Declares callback-style access to a product and its per-page resources: PDF streams, LD and
 * thumbnail URIs, boxes and articles. The loading methods hand results to a success lambda, or
 * hand a ReaderError to an error lambda, instead of returning them. Implementations may override
 * mode, which defaults to ONE_PDF_PER_PAGE. They may also override getIssueID, whose value
 * getResourcePDFFileName uses to build file names.
 */
package com.evdarix.onereader.repository

import android.net.Uri
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.Product
import java.io.InputStream

interface ProductRepository {

    val mode: ReleaseMode
        get() = ReleaseMode.ONE_PDF_PER_PAGE

    fun getProduct(onSuccessListener: (product: Product) -> Unit,
                   onErrorListener: (error: ReaderError) -> Unit)

    @Deprecated("Deprecated")
    fun getIssueID(): String? = null
    /**
     * With issue ID "abc" and page 3 this gives "abc_3.pdf#". With a null ID it falls back to
     * "file.pdf#3", so the page number moves after the hash.
     */
    fun getResourcePDFFileName(pageNumber: Int): String {
        return getIssueID()?.let {
           "${it}_$pageNumber.pdf#"
        } ?: run { "file.pdf#$pageNumber" }
    }

    fun getResourcePDF(pageNumber: Int,
                       onSuccessListener: (pdfInputStream: InputStream, contentLength: Int) -> Unit,
                       onErrorListener: (error: ReaderError) -> Unit)

    fun getResourceLDUri(pageNumber: Int,
                         onSuccessListener: (ldUri: Uri) -> Unit,
                         onErrorListener: (error: ReaderError) -> Unit)

    fun getResourceThumbnailUri(pageNumber: Int,
                                onSuccessListener: (thumbnailUri: Uri) -> Unit,
                                onErrorListener: (error: ReaderError) -> Unit)

    /**
     * Returns directly rather than through callbacks, and may yield null.
     */
    fun getArticle(mid: String): IArticle?

    fun getAllArticles(onSuccessListener: (articles: List<IArticle>) -> Unit,
                       onErrorListener: (error: ReaderError) -> Unit)

    fun getBoxes(pageNumber: Int,
                 onSuccessListener: (boxes: List<Box>, contentLength: Int) -> Unit,
                 onErrorListener: (error: ReaderError) -> Unit)

    @Deprecated(
        message = "This value is not relevant anymore",
        replaceWith = ReplaceWith("MULTI_PDF_MULTI_PAGE")
    )
    fun isSinglePDF(): Boolean = false

    enum class ReleaseMode {
        SINGLE_PDF,
        ONE_PDF_PER_PAGE,
        MULTI_PDF_MULTI_PAGE
    }
}
