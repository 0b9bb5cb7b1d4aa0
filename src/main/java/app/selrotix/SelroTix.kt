/*
 * Tracks which page images and article files of one issue are stored locally, and turns that into
 * progress figures. An instance is built either from a live LKIssue or from JSON written by
 * toJson. Only the first keeps the issue, so free-page, purchase and PDF checks fall back to
 * stored counts after a restore. Image keys build up in pages through addImage or setPagesInfo.
 * The counting helpers look up ImageInfo.keyFor keys in that list and feed migrationProgress,
 * downloadProgress, missingImages and toString.
 */
package app.selrotix

import co.belrovel.android.domain.usecase.IssueAccessParams
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.model.LKImageType
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min

class SelroTix {
    /**
     * Set only by the LKIssue constructor; stays null for instances restored from JSON.
     */
    private var issue: LKIssue? = null
    val issueId: Int
    val publicationId: Int
    /**
     * Stored image keys, used as a set since addImage never appends a key twice; each lookup scans
     * the list.
     */
    var pages = ArrayList<String>()
    val pagesCount: Int
    val columnsUrl: String
    var isArticlesMedias: Boolean
    var pagesVersion: Int = 0
    var columnsFilePath: String? = null
    var hasArticles: Boolean
    var articlesFilePath: String? = null
    /**
     * Assigning this also copies its file path into columnsFilePath, or clears it on null, so that
     * path is what toJson persists.
     */
    var columnsInfo: ColumnsInfo? = null
        set(value) {
            field = value
            columnsFilePath = value?.filePath
        }

    /**
     * Assigning this updates articlesFilePath and sets isArticlesMedias to true when cleared or
     * when the info has medias, false otherwise.
     */
    var articlesInfo: ArticlesInfo? = null
        set(value) {
            field = value
            articlesFilePath = value?.filePath
            isArticlesMedias = value == null || value.hasMedias
        }

    constructor(issue: LKIssue) {
        this.issue = issue
        issueId = issue.issueId
        publicationId = issue.publicationId
        hasArticles = issue.hasArticles
        pagesCount = issue.pagesCount
        columnsUrl = issue.columnsUrl
        // Starts false here, whereas a JSON restore defaults it to true when the key is absent.
        isArticlesMedias = false
    }

    constructor(jsonObject: JSONObject) {
        issueId = jsonObject.optInt(KEY_ISSUE_ID)
        publicationId = jsonObject.optInt(KEY_PUBLICATION_ID)
        pagesCount = jsonObject.optInt(KEY_PAGES_COUNT)
        columnsUrl = jsonObject.optString(KEY_COLUMNS_URL)
        // Pages are stored as JSON array text inside a string field; a missing or malformed value
        // is logged by parsePages and gives an empty list.
        pages = parsePages(jsonObject.optString(KEY_CACHED_PAGES_ARRAY))
        pagesVersion = jsonObject.optInt(KEY_CACHED_PAGES_VERSION)
        // isNull is true for a missing key as well as JSON null, and org.json drops a key put with
        // null, so a null path survives the round trip.
        columnsFilePath = if (jsonObject.isNull(KEY_COLUMNS_FILE_PATH)) null else jsonObject.optString(KEY_COLUMNS_FILE_PATH)
        hasArticles = jsonObject.optBoolean(KEY_ISSUE_HAS_ARTICLES_KEY)
        articlesFilePath = if (jsonObject.isNull(KEY_ARTICLES_FILE_PATH)) null else jsonObject.optString(KEY_ARTICLES_FILE_PATH)
        isArticlesMedias = jsonObject.optBoolean(KEY_ARTICLES_MEDIAS, true)
    }

    /**
     * Counts pages having a Pdf or HighRes key, each page at most once. Access is asked of the use
     * case on every call, and a failed result counts as no access. Example: no access, free pages
     * 1 and 3, with the HighRes key of 1 and both keys of 3 stored, gives 2.
     */
    private fun countDownloadedPages(): Int {
        if (this.pages.isEmpty()) {
            return 0
        }

        var nbFree = 0
        // Without access, only the free pages of a known issue are counted
        val anyHasAccess = EntryPointAccessors.fromApplication(AppConfigurator.applicationContext, DomainModule.UseCaseProvider::class.java)
            .getUseCase().invoke(IssueAccessParams(issueId, publicationId)).getOrDefault(false)
        if (!anyHasAccess && issue != null) {
            for (number in issue!!.freePages) {
                val pdfKey = ImageInfo.keyFor(issueId, number, LKImageType.Pdf)
                val highResKey = ImageInfo.keyFor(issueId, number, LKImageType.HighRes)

                if (this.pages.contains(pdfKey) || this.pages.contains(highResKey)) {
                    nbFree++
                }
            }
            return nbFree
        }

        // With access, or with no issue to read free pages from, every page from 1 to pagesCount
        // is checked.
        var index = 1
        while (index <= pagesCount) {
            val pdfKey = ImageInfo.keyFor(issueId, index, LKImageType.Pdf)
            val highResKey = ImageInfo.keyFor(issueId, index, LKImageType.HighRes)

            if (this.pages.contains(pdfKey) || this.pages.contains(highResKey)) {
                nbFree++
            }
            index++
        }
        return nbFree
    }

    /**
     * Counts stored Mini keys for pages 1 to pagesCount regardless of access; only toString
     * reports it.
     */
    private fun countDownloadedMiniPages(): Int {
        if (this.pages.isEmpty()) {
            return 0
        }

        var nb = 0
        var index = 1
        while (index <= this.pagesCount) {
            val miniKey = ImageInfo.keyFor(issueId, index, LKImageType.Mini)
            if (this.pages.contains(miniKey)) {
                nb++
            }
            index++
        }
        return nb
    }

    /**
     * Denominator for migrationProgress: all pages of a purchased issue, only its free pages
     * otherwise, or the stored pagesCount when no issue is held.
     */
    private fun totalPagesCount(): Int {
        return issue?.let {
            if (it.isPurchased) {
                it.pagesCount
            } else {
                it.freePages.size
            }
        } ?: pagesCount
    }

    /**
     * Returns true only when the key was new and got appended.
     */
    fun addImage(imageInfo: ImageInfo): Boolean {
        val imageKey = imageInfo.key

        if (!this.pages.contains(imageKey)) {
            this.pages.add(imageKey)
            return true
        }
        return false
    }

    fun containsImage(imageInfo: ImageInfo): Boolean {
        return this.pages.contains(imageInfo.key)
    }

    fun setPagesInfo(pagesInfo: IssueMediaInfo) {
        pages = pagesInfo.pagesArray
        pagesVersion = pagesInfo.pagesVersion
    }

    fun toJson(): JSONObject? {
        try {
            // Copies pages while holding the list's monitor, then serializes the copy.
            val immutableList: List<String> = synchronized(pages) {
                ArrayList(pages)
            }
            val json = JSONObject()
            json.put(KEY_ISSUE_ID, issueId)
            json.put(KEY_PUBLICATION_ID, publicationId)
            json.put(KEY_PAGES_COUNT, pagesCount)
            json.put(KEY_COLUMNS_URL, columnsUrl)
            // Stored as JSON text rather than a nested array, which is the form parsePages reads
            // back.
            json.put(KEY_CACHED_PAGES_ARRAY, JSONArray(immutableList).toString())
            json.put(KEY_CACHED_PAGES_VERSION, pagesVersion)
            json.put(KEY_COLUMNS_FILE_PATH, columnsFilePath)
            json.put(KEY_ISSUE_HAS_ARTICLES_KEY, hasArticles)
            json.put(KEY_ARTICLES_FILE_PATH, articlesFilePath)
            json.put(KEY_ARTICLES_MEDIAS, isArticlesMedias)
            return json
        } catch (e: JSONException) {
            Logger.log.error(e)
            return null
        }
    }

    /**
     * When hasArticles, articles weigh a third of the pages, rounded down, plus one. A stored
     * articles file adds one plus that third scaled by articlesInfo progress, truncated. Example:
     * 10 pages with articles gives max 10 + 4 = 14; 10 pages downloaded, a file present and
     * progress 0.5 add 1 + 1, so 12/14 ≈ 0.86. The result is capped at 1, and is 0 when max is 0.
     */
    val migrationProgress: Float
        get() {
            val totalPages = totalPagesCount()
            val ratioHighRes = totalPages / 3
            val nbArticles = if (hasArticles) ratioHighRes + 1 else 0
            val max = totalPages + nbArticles
            var progress = countDownloadedPages()
            if (articlesFilePath != null) progress += 1 + (ratioHighRes * (articlesInfo?.progress ?: 0f)).toInt()
            val migrationProgress = if (max > 0) progress.toFloat() / max else 0f
            Logger.log.debug("migration : %s", min(1.0f, migrationProgress))
            return min(1.0f, migrationProgress)
        }

    val downloadProgress: Float
        get() {
            // Parsed as pagesCount plus (2, else 0 + 0). Example: 20 pages, all downloaded,
            // articles file present, no medias gives 21/22.
            val max: Int = pagesCount + if (hasArticles) 2 else 0 + 0
            val progress: Int = countDownloadedPages() + if (hasArticles) { (if (articlesFilePath != null) 1 else 0) + (if (isArticlesMedias) 1 else 0) } else 0
            return min(1.0f, if (max > 0) progress.toFloat() / max else 0f)
        }

    /**
     * Lists ImageInfo entries whose key is not in pages: Pdf when pdfVersion is positive, else
     * HighRes. A purchased issue checks every page, others only free pages; with no issue held the
     * list is empty.
     */
    val missingImages: ArrayList<ImageInfo>
        get() {
            val missingImages = ArrayList<ImageInfo>()
            val pdfVersion = issue?.pdfVersion ?: 0
            val imageType: LKImageType = if (pdfVersion > 0) LKImageType.Pdf else LKImageType.HighRes

            if (issue?.isPurchased == true) {
                val pagesCount = issue?.pagesCount ?: pagesCount
                for (page in 1..pagesCount) {
                    val imageInfo = ImageInfo(issue, page, imageType)
                    if (!containsImage(imageInfo)) {
                        missingImages.add(imageInfo)
                    }
                }
            } else {
                val freePages: IntArray = issue?.freePages ?: intArrayOf()
                for (freePage in freePages) {
                    val imageInfo = ImageInfo(issue, freePage, imageType)
                    if (!containsImage(imageInfo)) {
                        missingImages.add(imageInfo)
                    }
                }
            }
            return missingImages
        }

    /**
     * Parses the JSON array of cached page keys.
     */
    private fun parsePages(cachedPagesArray: String?): ArrayList<String> {
        val pages = ArrayList<String>()

        if (cachedPagesArray == null) {
            return pages
        }

        try {
            val jsonArray = JSONArray(cachedPagesArray)

            var i = 0
            val count = jsonArray.length()
            while (i < count) {
                pages.add(jsonArray.getString(i))
                i++
            }
        } catch (e: JSONException) {
            Logger.log.error(e)
        }
        return pages
    }

    override fun toString(): String {
        val nbArticles = (if (articlesFilePath != null) 1 else 0) + if (isArticlesMedias) 1 else 0
        val nbArticlesMax = if (hasArticles) 2 else 0
        return "selroTix " +
            "[pages:${countDownloadedPages()}|${countDownloadedMiniPages()}/${pagesCount}]" +
            "[col:${if (columnsFilePath != null) 1 else 0}/${if (columnsUrl != null) 1 else 0}]" +
            "[art:$nbArticles/$nbArticlesMax (${articlesInfo?.progress ?: 0})]"
    }

    /**
     * These strings are the persisted JSON field names; changing one stops previously saved
     * objects from supplying that field.
     */
    companion object {
        private const val KEY_ISSUE_ID = "issueId"
        private const val KEY_PUBLICATION_ID = "publicationId"
        private const val KEY_PAGES_COUNT = "pagesCount"
        private const val KEY_COLUMNS_URL = "columnsUrl"

        private const val KEY_ISSUE_HAS_ARTICLES_KEY = "issueHasArticlesKey"
        private const val KEY_CACHED_PAGES_ARRAY = "cachedPagesArray"
        private const val KEY_CACHED_PAGES_VERSION = "cachedPagesVersion"
        private const val KEY_COLUMNS_FILE_PATH = "cachedColumnsUrl"
        private const val KEY_ARTICLES_FILE_PATH = "cachedArticlesFilePath"
        private const val KEY_ARTICLES_MEDIAS = "cachedArticlesMedias"
    }
}
