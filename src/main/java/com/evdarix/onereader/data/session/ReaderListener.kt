package com.evdarix.onereader.data.session

import android.app.Activity
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.article.TextToPlayState
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import com.evdarix.onereader.repository.BaseListener

/**
 * What the reader tells the host app: pages and articles shown, read and left, and the user's
 * actions the app handles itself (bookmark, share, links, ads). Every call defaults to doing
 * nothing, so the app overrides only those it needs.
 */
interface ReaderListener {
    fun onIssueRead() {}
    fun onIssuePageRead(pageNumber: Int, isCalledFromArticles: Boolean) {}
    fun onIssuePageReadAfter(pageNumber: Int, isCalledFromArticles: Boolean) {}
    fun onIssuePageResumed(pageNumber: Int) {}
    fun onIssuePagePaused(pageNumber: Int) {}
    fun onEnrichmentClicked(box: Box) {}
    fun onMiniSummaryOpened() {}
    fun onSummaryOpened(isOpenedFromArticles: Boolean) {}
    fun onTutorialOpened() {}
    fun canOpenTutorials(): Boolean = true
    fun canOpenAdvert(): Boolean = true
    fun onCloseButtonClickListener() {}

    /** Asked before the issue reader opens an article; false leaves it to the app. */
    fun shouldOpenArticle(activity: Activity, article: IArticle): Boolean = true
    fun onArticlesOpened(article: IArticle) {}
    fun onArticlesClosed(article: IArticle) {}
    fun onArticleResumed(article: IArticle) {}
    fun onArticlePaused(article: IArticle) {}
    fun onArticleChange(article: IArticle) {}
    fun onArticleBookMarkClicked(article: IArticle, isFromArticleView: Boolean, bookmarkListener: BaseListener<Boolean>) {}
    fun onShareClicked(article: IArticle) {}
    fun onArticleReaderTitleOrLogoClicked(article: IArticle) {}
    fun onOpenIssue(articleParentIssueModel: ArticleParentIssueModel) {}
    fun onTextToPlayStateChanged(article: IArticle, state: TextToPlayState) {}
    fun externalLinkClicked(url: String) {}
    fun articleReaderSettingUpdated(displayMode: DisplayMode, textSize: Int, lineSpacing: Int) {}
}
