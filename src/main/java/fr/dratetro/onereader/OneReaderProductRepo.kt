/*
 * Adapts an issue's download and its stored media to the reader's ProductRepository interface.
 * getProduct asks the issue download to load the issue, wraps it in an LKReaderDocument and builds
 * a Product whose pages come from that document, then caches it. Until document is set, the
 * page-resource methods report a "Document is null" error and getAllArticles can only yield an
 * empty list, so getProduct has to succeed first. Articles and column boxes come through
 * articleLoader, the listener handed to the download manager. Page images are downloaded on demand
 * only when MediaStorage does not already hold them.
 */
package fr.dratetro.onereader

import android.app.Activity
import android.net.Uri
import android.os.Looper
import co.belrovel.android.models.IssuePageDirectionType
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Box
import co.belrovel.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.ColumnBox
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.repository.ProductRepository
import com.evdarix.onereader.utils.runOnUiThread
import fr.dratetro.model.LKColumnBlock
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKPublication
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.reader.model.LKError
import fr.dratetro.reader.model.LKImageType
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.utils.toArticleNative
import app.selrotix.ArticlesInfo
import app.selrotix.ColumnsInfo
import app.selrotix.ImageInfo
import storage2.IssueStateStore
import storage2.MediaStorage
import downloadtasks.ArticlesTask
import downloadtasks.ColumnsTask
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The issue supplies issueId and the data for the lazy download. The activity is read only in
 * init, for the display density.
 */
class OneReaderProductRepo(
    issue: LKIssue,
    private val readerMode: LKReaderDocument.ReaderMode,
    private val isSmartCropEnabled: Boolean = false,
    activity: Activity
) : ProductRepository {

    val issueId: Int = issue.issueId
    /**
     * Listener passed to the download manager with this issue's download. The repo reads its
     * isDone, hasResult and columns state and registers callbacks on it.
     */
    private val articleLoader = IssueDownloadCallbacks()

    /**
     * Sets base sizes on the shared ArticleImageType values and passes the display density to
     * applyDensity. Each new repo overwrites these values for every user of them.
     */
    init {
        val density = activity.resources.displayMetrics.density

        ArticleImageType.MINI_SUMMARY.apply {
            width = 60
            height = 60
            applyDensity(density)
        }

        ArticleImageType.SUMMARY_SMALL.apply {
            width = 110
            height = 110
            applyDensity(density)
        }

        ArticleImageType.SUMMARY_BIG.apply {
            width = 245
            height = 375
            applyDensity(density)
        }
    }

    /**
     * Stays null until the load callback in getProduct sets it. The resource and article methods
     * check it before use.
     */
    var document: LKReaderDocument? = null
    /**
     * Set by buildProduct, so later getProduct calls answer from it without loading again.
     */
    var cachedProduct: Product? = null

    // if the issue has neither issueId nor publicationId, no download is created
    val issueDownload: LKIssueDownload? by lazy {
        if (issue.issueId == 0 && issue.publicationId == 0) {
            null
        } else {
            // articleLoader is passed here so that this download's task results reach it.
            val download = IssueDownloadManager.getInstance().getOrCreateDownload(issue.issueId, issue.publicationId, articleLoader)
            download.priority = LKIssueDownload.Priority.PRIORITY_FIRST
            download
        }
    }

    /**
     * If the media is already stored, callback(true) runs at once on the calling thread. Otherwise
     * a one-shot callback is registered under imageInfo and type and is removed on either outcome
     * before the caller is told. With no issue download, the callback is never invoked.
     */
    private fun downloadImage(imageInfo: ImageInfo, type: OneReaderImageType, callback: (Boolean) -> Unit) {
        if (MediaStorage.mediaExists(imageInfo)) {
            callback(true)
        } else {
            issueDownload?.putImageCallback(imageInfo, type, object : LKIssueDownload.ImageCallback {
                override fun onReady() {
                    issueDownload?.removeImageCallback(imageInfo, type)
                    callback(true)
                }

                override fun onError() {
                    issueDownload?.removeImageCallback(imageInfo, type)
                    callback(false)
                }
            })
        }
    }

    /**
     * The direction is RIGHT_TO_LEFT only when navigationDirection equals that enum's value; any
     * other value gives LEFT_TO_RIGHT. A null title becomes "". Pages come from document, so the
     * document must be set before this runs, as getProduct does.
     */
    private fun buildProduct(issue: LKIssue): Product {
        val product = Product(
            issue.title.orEmpty(),
            formatReleaseDate(issue),
            if (issue.navigationDirection == IssuePageDirectionType.RIGHT_TO_LEFT.value) {
                PageDirection.RIGHT_TO_LEFT
            } else {
                PageDirection.LEFT_TO_RIGHT
            },
            issue.publication?.logoUrl1,
            buildPages(issue),
            issue.hasArticles,
            issue.adPageNumber
        )
        this.cachedProduct = product
        return product
    }

    /**
     * A null releaseDate is logged and gives null. Otherwise the format depends on the publication
     * frequency's position in its enum. Frequencies declared at or after Monthly show month and
     * year only, and the rest use the locale's FULL date style. A missing publication or frequency
     * counts as Unknown.
     */
    private fun formatReleaseDate(issue: LKIssue): String? {
        return issue.releaseDate?.let { date ->
            val frequency = issue.publication?.frequency ?: LKPublication.LKPublicationFrequency.LKPublicationFrequencyUnknown
            val format: DateFormat = if (frequency.ordinal >= LKPublication.LKPublicationFrequency.LKPublicationFrequencyMonthly.ordinal) {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault())
            } else {
                DateFormat.getDateInstance(DateFormat.FULL)
            }

            var releaseDate = format.format(date)
            // Capitalises a lower-case first character, which month names often have in many
            // locales. The rest of the string is kept as is.
            if (releaseDate.isNotEmpty()) {
                val firstLetter = if (Character.isLowerCase(releaseDate[0])) {
                    releaseDate[0].uppercase(Locale.getDefault())
                } else {
                    releaseDate[0].toString()
                }
                releaseDate = firstLetter + releaseDate.substring(1)
            }
            releaseDate
        } ?: run {
            Logger.d("the release date is null")
            null
        }
    }

    /**
     * Runs the action synchronously when already on the main looper. Otherwise it posts the action
     * through runOnUiThread, so the caller returns before it runs.
     */
    private fun callOnUiThreadIfNeeded(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            runOnUiThread {
                action()
            }
        }
    }

    /**
     * Returns an empty list when there is no document. For each index, the document gives the page
     * number and its size. With ratio 0.75 and height 1000, the page gets 0.75, 750 and 1000.
     */
    private fun buildPages(issue: LKIssue): MutableList<Page> {
        val pages = mutableListOf<Page>()
        document?.let { doc ->
            for (i in 0 until doc.pageCount) {
                val page = doc.getPageNumber(i)
                pages.add(Page(page, issue.ratio.toFloat(), doc.getPageSize(page).y * issue.ratio.toFloat(), doc.getPageSize(page).y))
            }
        }
        return pages
    }

    /**
     * The columns map is keyed by zero-based page index, so page 3 reads key 2. A missing map or
     * key gives an empty list. Each block becomes a COLUMN box with its own left, top, width and
     * height.
     */
    private fun buildBoxes(columns: Map<Int, ArrayList<LKColumnBlock>>?, pageNumber: Int): MutableList<Box> {
        val pageIndex = pageNumber - 1
        val blocks = columns?.get(pageIndex) ?: return mutableListOf()

        val boxes = ArrayList<Box>(10)
        for (block in blocks) {
            boxes.add(
                ColumnBox(
                    block.left.toFloat(),
                    block.top.toFloat(),
                    block.width.toFloat(),
                    block.height.toFloat(),
                    BoxType.COLUMN
                )
            )
        }
        return boxes
    }

    /**
     * If the loaded issue says it has no articles, the call fails at once. If no document exists
     * yet, issue is null, this check is skipped and the later mapping yields an empty list.
     */
    override fun getAllArticles(
        onSuccessListener: (List<IArticle>) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        val issue = document?.issue
        // Captured when the call is made, before any download result. It is empty when no issue is
        // loaded.
        val freePages = issue?.freePages ?: IntArray(0)

        if (issue != null && !issue.hasArticles) {
            onErrorListener(ReaderError.IssueError.ArticlesError("Issue has no articles"))
            return
        }

        // When the loader is done, articles are mapped from the document synchronously. Otherwise
        // a listener is queued and answers once the articles task reports.
        if (articleLoader.isDone) {
            val articles = document?.articles?.map { it.toArticleNative(isSmartCropEnabled) } ?: emptyList()
            onSuccessListener(articles)
        } else {
            articleLoader.callbacks.add(object : ArticlesTask.Listener {
                override fun onFailed(articleDownload: ArticlesTask?, error: LKError?) {
                    // unregister this listener shortly after it has fired
                    val listener = this
                    // Removal runs on a new Timer thread 1000 ms after the callback fires, not
                    // inside it.
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            articleLoader.callbacks.remove(listener)
                        }
                    }, 1000)

                    onErrorListener(ReaderError.IssueError.ArticlesError("Failed to download articles", error))
                }

                override fun onSucceeded(articleDownload: ArticlesTask?, articlesInfo: ArticlesInfo?) {
                    val listener = this
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            articleLoader.callbacks.remove(listener)
                        }
                    }, 1000)

                    document?.let { document ->
                        // outside full reader mode, only keep articles whose pages are all free
                        val articles = if (readerMode != LKReaderDocument.ReaderMode.READER_MODE_FULL &&
                            freePages.isNotEmpty()) {
                            // With freePages [1, 2, 3], an article on pages [2, 3] is kept and one
                            // on [3, 4] is dropped. An empty freePages skips filtering and keeps
                            // every article.
                            articlesInfo?.articles?.filter { article ->
                                article.pages.all { it in freePages }
                            }?.let { ArrayList(it) }
                        } else {
                            articlesInfo?.articles
                        }
                        document.setArticles(articles)
                    }

                    // Reads back what the document now stores rather than the filtered list. With
                    // no document, the listener gets an empty list.
                    val articles = document?.articles?.map { it.toArticleNative(isSmartCropEnabled) } ?: emptyList()
                    onSuccessListener(articles)
                }
            })
        }
    }

    override fun getArticle(mid: String): IArticle? {
        return null
    }

    /**
     * Columns saved in IssueStateStore for this issue are copied into articleLoader and answered
     * at once. Failing that, columns the loader already holds are used. Otherwise a single
     * readerCallback slot is set, so a second call before the download ends replaces the first,
     * and only the later page is answered.
     */
    override fun getBoxes(
        pageNumber: Int,
        onSuccessListener: (List<Box>, Int) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        val lkSelroTix = IssueStateStore.getInstance().getIssue(issueDownload!!.issueId)
        // Reads articleLoader.columns when invoked, not when the lambda is created.
        val onBoxesLoaded: () -> Unit = { onSuccessListener(buildBoxes(articleLoader.columns, pageNumber), pageNumber) }

        val columnsInfo = lkSelroTix?.columnsInfo
        if (columnsInfo != null) {
            articleLoader.columns = columnsInfo.columns
            onBoxesLoaded()
        } else {
            if (articleLoader.hasResult) {
                onBoxesLoaded()
            } else {
                articleLoader.readerCallback = object : ColumnsTask.Listener {
                    override fun onFailed(columnDownload: ColumnsTask?, error: LKError?) {
                        onErrorListener(ReaderError.IssueError.PageEnrichmentRenderError("Failed to download boxes", error?.cause))
                    }

                    override fun onSucceeded(columnDownload: ColumnsTask?, columnsInfo: ColumnsInfo?) {
                        // Ignores the columnsInfo argument and builds boxes from
                        // articleLoader.columns.
                        onBoxesLoaded()
                    }
                }
            }
        }
    }

    override fun getProduct(
        onSuccessListener: (Product) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        // A cached product is delivered on the UI thread. Otherwise loadIssue is called, and both
        // of its callbacks do nothing if a product was cached meanwhile. With no issue download,
        // neither listener is called.
        if (cachedProduct != null) {
            callOnUiThreadIfNeeded { onSuccessListener(cachedProduct!!) }
        } else {
            issueDownload?.loadIssue({ issue ->
                if (cachedProduct == null) {
                    // The document is set before buildProduct, because buildPages reads it.
                    document = LKReaderDocument(issue, 1, readerMode)
                    callOnUiThreadIfNeeded { onSuccessListener(buildProduct(issue)) }
                }
            }, { error ->
                if (cachedProduct == null) {
                    // Falls back to "Unknown Error" when the error or its message is null.
                    callOnUiThreadIfNeeded { onErrorListener(ReaderError.ProductError.ProductCorruptedError(error?.localizedMessage ?: "Unknown Error", null)) }
                }
            })
        }
    }

    override fun getResourceLDUri(
        pageNumber: Int,
        onSuccessListener: (Uri) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        // Converts the page number to an index and fetches the Mini image under the LD type. On
        // success the listener gets a Uri parsed from the stored media path.
        document?.let { doc ->
            val imageInfo = doc.createImageInfo(doc.toIndex(pageNumber), LKImageType.Mini)!!
            downloadImage(imageInfo, OneReaderImageType.LD) { success ->
                if (success) {
                    onSuccessListener(Uri.parse(MediaStorage.getMediaPath(imageInfo)))
                } else {
                    onErrorListener(ReaderError.IssueError.PageImageRenderError("Failed to Download Image"))
                }
            }
        } ?: run {
            onErrorListener(ReaderError.IssueError.PageImageRenderError("Document is null "))
        }
    }

    override fun getResourcePDF(
        pageNumber: Int,
        onSuccessListener: (InputStream, Int) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        // Loads the whole Pdf media into memory and hands it over as a byte stream together with
        // the value 1. An LKError thrown while loading is reported as a PDF render error.
        document?.let { doc ->
            val imageInfo = doc.createImageInfo(doc.toIndex(pageNumber), LKImageType.Pdf)!!
            downloadImage(imageInfo, OneReaderImageType.THUMBNAIL) { success ->
                if (success) {
                    try {
                        val pdfBytes = MediaStorage.loadMedia(imageInfo)
                        val inputStream = ByteArrayInputStream(pdfBytes)
                        onSuccessListener(inputStream, 1)
                    } catch (e: LKError) {
                        onErrorListener(ReaderError.IssueError.PagePDFRenderError("Failed to read file", e))
                    }
                } else {
                    onErrorListener(ReaderError.IssueError.PagePDFRenderError("Failed to Download Image"))
                }
            }
        } ?: run {
            onErrorListener(ReaderError.IssueError.PagePDFRenderError("Document is null "))
        }
    }

    override fun getResourcePDFFileName(pageNumber: Int): String {
        // For example, issueId 42 and page 5 give "42.pdf#5".
        return "$issueId.pdf#$pageNumber"
    }

    override fun getResourceThumbnailUri(
        pageNumber: Int,
        onSuccessListener: (Uri) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        // Uses the same Mini image as getResourceLDUri, but registers its download callback under
        // the THUMBNAIL type instead of LD.
        document?.let { doc ->
            val imageInfo = doc.createImageInfo(doc.toIndex(pageNumber), LKImageType.Mini)!!
            downloadImage(imageInfo, OneReaderImageType.THUMBNAIL) { success ->
                if (success) {
                    onSuccessListener(Uri.parse(MediaStorage.getMediaPath(imageInfo)))
                } else {
                    onErrorListener(ReaderError.IssueError.PageThumbnailRenderError("Failed to Download Image"))
                }
            }
        } ?: run {
            onErrorListener(ReaderError.IssueError.PageThumbnailRenderError("Document is null "))
        }
    }

    /**
     * Forwards the page to the download. Nothing happens when there is no download, and any
     * exception thrown is swallowed.
     */
    fun prioritizePage(pageNumber: Int) {
        try {
            issueDownload?.setCurrentPage(pageNumber)
        } catch (e: Exception) {
        }
    }
}
