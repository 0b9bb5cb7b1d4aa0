/*
 * Tracks the article shown in a paged reader and sends open, read and close analytics events as
 * pages change. setArticles must come first: it fills both the LiveData seen by the UI and a
 * private copy that updateArticle overwrites and onPageScrolled indexes. onPageScrolled records
 * the current position and, on a real move between valid pages, fires close for the old page and
 * open/read for the new one if it has a publication. Otherwise updateArticle fires open/read
 * later, once, for the current page.
 */
package fr.dratetro.fragments.reader.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belrovel.android.analytics.ArticlesAnalytics
import co.belrovel.android.analytics.ReaderAnalytics

import fr.dratetro.model.article.LKArticle

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class LKArticleReaderViewModel @Inject constructor(
  private val articlesAnalytics: ArticlesAnalytics,
  private val readerAnalytics: ReaderAnalytics
): ViewModel() {

  private val articlesLiveData = MutableLiveData<List<LKArticle>>()
  private var articles = arrayListOf<LKArticle>()
  private var analyticsParams: Map<String, Any?>? = null

  /**
   * Set on every onPageScrolled call, even out-of-range ones; updateArticle compares against it.
   */
  private var currentPosition = -1

  private var lastNotifiedPosition: Int = -1
  /**
   * True once open/read went out for the current page, so updateArticle cannot repeat them.
   */
  private var articleNotified = false

  fun getArticlesLiveData(): LiveData<List<LKArticle>> {
    return articlesLiveData
  }

  private fun notifyArticleRead(article: LKArticle, position: Int) {
    viewModelScope.launch {
      // Pager size is the size of the list given to setArticles, or 0 before it.
      val pagerSize = articlesLiveData.value?.size ?: 0
      readerAnalytics.trackArticleRead(article, position, pagerSize, analyticsParams)
      lastNotifiedPosition = position
    }
  }

  fun getAnalyticsParams(): Map<String, Any?>? {
    return analyticsParams
  }

  fun onArticleLeft(position: Int) {
    val articles = articlesLiveData.value;
    // Reads the LiveData list, which keeps the entries from setArticles rather than those replaced
    // by updateArticle.
    if (articles != null && articles.size > position) {
      articlesAnalytics.trackArticleClosed(articles[position], analyticsParams)
    }
  }

  fun onPageChanged(position: Int, shouldNotify: Boolean, analyticsParams: Map<String, Any?>?) {
    this.analyticsParams = analyticsParams

    if (shouldNotify) {
      val articles = articlesLiveData.value;
      if (articles != null && articles.size > position) {
        articlesAnalytics.trackArticleClosed(articles[position], this.analyticsParams)
      }
    }
  }

  fun updateArticle(article: LKArticle, position: Int) {

    if (position >= articles.size) {
      return
    }

    articles.set(position, article)

    // Example: onPageScrolled(0, 2) onto a page with null publication leaves articleNotified
    // false, so updateArticle(loaded, 2) then fires open and read.
    if (currentPosition == position && !articleNotified) {
      articleNotified = true
      notifyArticleRead(article, position)
      articlesAnalytics.trackArticleOpened(article, analyticsParams)
    }
  }

  fun onPageScrolled(previousPage: Int, position: Int) {
    currentPosition = position

    if (previousPage < 0 || previousPage >= articles.size || position < 0 || position >= articles.size){
      return
    }

    if (previousPage == position) {
      return
    }

    // Reset on each real page change so the new page can be notified.
    articleNotified = false

    if (articles[previousPage].publication != null) {
      articlesAnalytics.trackArticleClosed(articles[previousPage], analyticsParams)
    }

    if (articles[position].publication != null) {
      articleNotified = true
      notifyArticleRead(articles[position], position)
      articlesAnalytics.trackArticleOpened(articles[position], analyticsParams)
    }
  }

  fun setArticles(articles: List<LKArticle>) {
    articlesLiveData.value = articles
    // Copied so updateArticle can replace entries without touching the list held by the LiveData.
    this.articles = ArrayList(articles)
  }

  fun setAnalyticsParams(analyticsParams: Map<String, Any?>?){
    this.analyticsParams = analyticsParams
  }
}
