/*
 * Routes issue download events to task-style listeners. Article results or failures go to every
 * listener in callbacks and then to the single callback, and column results go only to
 * readerCallback. The isDone and hasResult flags record that the article or column stage has
 * finished, and columns keeps the column result once the event has passed. Progress, state, issue
 * and page events are ignored.
 */
package fr.dratetro.onereader

import app.selrotix.ArticlesInfo
import app.selrotix.ColumnsInfo
import app.selrotix.ImageInfo
import fr.dratetro.model.LKColumnBlock
import fr.dratetro.model.LKIssue
import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.reader.manager.issueDownload.LKIssueDownloadState
import fr.dratetro.reader.model.LKError
import downloadtasks.ArticlesTask
import downloadtasks.ColumnsTask

open class IssueDownloadCallbacks : LKIssueDownload.IssueDownloadListener {
    /**
     * Receives only the column outcome; article outcomes go to callback and callbacks instead.
     */
    var readerCallback: ColumnsTask.Listener? = null
    var callback: ArticlesTask.Listener? = null
    var callbacks: ArrayList<ArticlesTask.Listener> = ArrayList()
    /**
     * Set by either column event, success or failure; isDone plays the same role for the two
     * article events.
     */
    var hasResult = false
    var isDone = false
    var columns: Map<Int, ArrayList<LKColumnBlock>>? = null
    override fun onProgress(download: LKIssueDownload?, progress: Float) {}
    override fun onStateChanged(
        download: LKIssueDownload?,
        state: LKIssueDownloadState?,
        issue: LKIssue?,
    ) {
    }

    override fun onCompleted(download: LKIssueDownload?) {}
    override fun onFailed(download: LKIssueDownload?, exception: LKError?) {}
    override fun onIssueLoaded(download: LKIssueDownload?, issue: LKIssue?) {}
    /**
     * Each listener gets its own ArticlesInfo wrapping the same article list, and the task
     * argument is always passed as null.
     */
    override fun onArticlesLoaded(download: LKIssueDownload?, articles: ArrayList<LKArticle>?, issue: LKIssue?) {
        isDone = true

        // The loop variable shadows the callback property, so inside this loop it names a list
        // entry; after the loop, callback again means the single property.
        for (callback in callbacks) {
            val articlesInfo = ArticlesInfo()
            articlesInfo.articles = articles
            callback.onSucceeded(null, articlesInfo)
        }

        // The single listener is notified last, after every listener in the list.
        if (callback != null) {
            val articlesInfo = ArticlesInfo()
            articlesInfo.articles = articles
            callback!!.onSucceeded(null, articlesInfo)
        }
    }

    override fun onArticlesFailed(download: LKIssueDownload?, exception: LKError?) {
        isDone = true

        for (callback in callbacks) {
            callback.onFailed(null, exception)
        }

        if (callback != null) {
            callback!!.onFailed(null, exception)
        }
    }

    override fun onColumnsLoaded(download: LKIssueDownload?, columns: Map<Int, ArrayList<LKColumnBlock>>?) {
        // Stored before notifying, so the columns are kept even when readerCallback is null.
        this.columns = columns
        hasResult = true
        if (readerCallback != null) {
            val columnsInfo = ColumnsInfo()
            columnsInfo.columns = columns
            readerCallback!!.onSucceeded(null, columnsInfo)
        }
    }

    /**
     * A failure still sets hasResult, and columns keeps whatever value it already had.
     */
    override fun onColumnsFailed(download: LKIssueDownload?, exception: LKError?) {
        hasResult = true
        if (readerCallback != null) {
            readerCallback!!.onFailed(null, exception)
        }
    }

    override fun onPageLoaded(
        download: LKIssueDownload?,
        imageInfo: ImageInfo?,
        issue: LKIssue?,
    ) {
    }

    override fun onPageFailed(
        download: LKIssueDownload?,
        imageInfo: ImageInfo?,
        exception: LKError?,
    ) {
    }
}
