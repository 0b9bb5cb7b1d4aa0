package app.assets

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import com.evdarix.onereader.data.article.ArticleImage
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener

/**
 * Loads what the issue reader draws: the PDF of a page, its low-definition image and thumbnail,
 * article images and the boxes of a page. Results come back through the listener or task given.
 */
interface AssetsRepository {
    fun loadPdfFile(pageIndex: Int, baseListener: BaseListener<Any>)

    fun loadArticleImage(articleImage: ArticleImage, context: Context, uiCancellableTask: UiCancellableTask)

    fun loadLdPage(context: Context, pageIndex: Int, screenSize: Size?, uiCancellableTask: UiCancellableTask)

    fun loadThumbnail(context: Context, pageIndex: Int, screenSize: Size?, uiCancellableTask: UiCancellableTask)

    fun getBoxes(issueId: Int, onSuccessListener: (Any?, Any?) -> Unit, onErrorListener: (ReaderError) -> Unit)

    fun release()

    fun isDebugBoxes(): Boolean

    fun renderPageBitmap(filename: String, pageNumber: Int): Bitmap?
}
