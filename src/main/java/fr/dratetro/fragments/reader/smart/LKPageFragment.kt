/*
 * Provides a base for reader page fragments that records whether the page is visible to the user
 * and makes subclasses release their resources when destroyed. The companion factories build
 * either an issue reader page or an article page. Each factory fills the arguments bundle with
 * keys from LKArticlePageViewModel, which reads them back through its SavedStateHandle. The
 * article factories also store the following article, so a page knows what comes next.
 */
package fr.dratetro.fragments.reader.smart

import androidx.core.os.bundleOf

import app.plan.IssueReaderFragment
import co.belrovel.android.BaseFragment

import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.model.LKReaderDocument

abstract class LKPageFragment : BaseFragment() {

    /**
     * Load flag for subclasses to set and check; this class never changes it.
     */
    protected var hasLoaded: Boolean = false
    var userVisible: Boolean = false

    override fun onDestroy() {
        // Subclass cleanup runs before the base fragment's own destruction.
        releaseResources()
        super.onDestroy()
    }

    abstract fun releaseResources()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility is recorded before delegating, so userVisible already holds the new value
        // during the super call.
        userVisible = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {

        /**
         * Factory method for reader view.
         * @param document a [LKReaderDocument].
         */
        @JvmStatic
        fun newInstance(
            document: LKReaderDocument,
            isPageSaved: Boolean
        ): IssueReaderFragment {
            // Issue pages get the issue and the saved flag, with attribution off.
            return IssueReaderFragment().apply {
                arguments = bundleOf(
                    "issue_key" to document.issue,
                    LKArticlePageViewModel.KEY_SHOW_ATTRIBUTION to false,
                    "is_page_saved_key" to isPageSaved
                )
            }
        }

        @JvmStatic
        fun newInstance(
            document: LKReaderDocument,
            position: Int,
            isPageSaved: Boolean
        ): LKArticlePageFragment {
            // position must be a valid index or document.articles[position] throws
            // IndexOutOfBoundsException. The next article is null on the last page; for example,
            // with 3 articles, position 2 stores null.
            return LKArticlePageFragment().apply {
                arguments = bundleOf(
                    LKArticlePageViewModel.KEY_ARTICLE to document.articles[position],
                    LKArticlePageViewModel.KEY_NEXT_ARTICLE to document.articles.getOrNull(
                        position + 1
                    ),
                    LKArticlePageViewModel.KEY_SHOW_ATTRIBUTION to false,
                    "is_page_saved_key" to isPageSaved
                )
            }
        }

        /**
         * Factory method for an article page taken from a list of articles.
         * @param articles a non-empty [List] of [LKArticle] instances.
         */
        @JvmStatic
        fun newInstance(
            articles: List<LKArticle>,
            position: Int,
            overrideTemplate: LKArticle.LKArticleLayout? = null,
            categoryColor: Int? = null
        ): LKArticlePageFragment {
            // Attribution is on here. A null overrideTemplate or categoryColor is stored as null,
            // which the view model reads as no template and no category color.
            return LKArticlePageFragment().apply {
                arguments = bundleOf(
                    LKArticlePageViewModel.KEY_ARTICLE to articles[position],
                    LKArticlePageViewModel.KEY_NEXT_ARTICLE to articles.getOrNull(
                        position + 1
                    ),
                    LKArticlePageViewModel.KEY_SHOW_ATTRIBUTION to true,
                    LKArticlePageViewModel.KEY_OVERRIDE_TEMPLATE to overrideTemplate,
                    LKArticlePageViewModel.KEY_CATEGORY_COLOR to categoryColor
                )
            }
        }
    }
}
