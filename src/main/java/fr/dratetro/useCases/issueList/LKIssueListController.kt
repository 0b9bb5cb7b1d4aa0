/*
 * Epoxy controller that turns a map of list blocks into models: a product header, a title header,
 * issue cells and a load-more footer. For each item in the ISSUE_LIST block, the layout helper's
 * showSubtitle picks the renderer. When it is true, the item becomes an IssueCellModel wired to
 * lkIssueCellListener. When it is false, the item becomes an IssueWidgetModel wired to
 * issueCellListener. Each constructor fills only some listeners and leaves the rest null.
 */
package fr.dratetro.useCases.issueList

import co.belrovel.android.actionView.issue.IssueActionViewContext
import app.mapper.toIssue
import app.uimodels2.IssueGroup
import co.belrovel.android.blocks.domain.toIssueItem
import co.belrovel.android.models.Issue
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.IssueViewType
import co.belrovel.android.widgets.issues.IssueCellListener
import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKPublication
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.searchRoot.search.LoadingMoreModel
import fr.dratetro.views.LKIssueCellNew
import fr.dratetro.views.issue.view.CNIssueProductListener
import issueheader.IssueHeaderModel
import issues.IssueState
import issues.IssueWidgetModel
import titleheader.TitleHeaderModel

class LKIssueListController: TypedEpoxyController<Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>> {


    /**
     * Exceptions that Epoxy would otherwise report and ignore are rethrown, so they crash instead.
     */
    override fun onExceptionSwallowed(exception: RuntimeException) {
        throw exception
    }

    /**
     * Reset during each build from the first element of the issue list.
     */
    var typeObject : TypeObject? = null

    enum class TypeObject {
        Publication, Issue
    }
    private var issueCellListener: IssueCellListener? = null
    private var lkIssueCellListener: LKIssueCellNew.LKIssueCellNewListener? = null
    private var headerIssueListener: CNIssueProductListener? = null
    private var loadMoreContentDelegate : ArticleMoreContentListener? = null


    /**
     * Only the LKIssueCellNew listener is set, so widget cells built by loadIssueCellWidget get no
     * click handling.
     */
    constructor(issueCellListener: LKIssueCellNew.LKIssueCellNewListener?) {
        this.lkIssueCellListener = issueCellListener
    }

    /**
     * Only the widget listener is set, so IssueCellModel cells get a null listener.
     */
    constructor(issueCellListener: IssueCellListener?) {
        this.issueCellListener = issueCellListener
    }
    constructor(headerIssueListener: CNIssueProductListener?, issueCellListener: LKIssueCellNew.LKIssueCellNewListener?, loadMoreContentDelegate: ArticleMoreContentListener? = null) : super() {
        this.headerIssueListener = headerIssueListener
        this.lkIssueCellListener = issueCellListener
        this.loadMoreContentDelegate = loadMoreContentDelegate
    }

    constructor(headerIssueListener: CNIssueProductListener?, issueCellListener: IssueCellListener?, loadMoreContentDelegate: ArticleMoreContentListener? = null) : super() {
        this.headerIssueListener = headerIssueListener
        this.issueCellListener = issueCellListener
        this.loadMoreContentDelegate = loadMoreContentDelegate
    }


    /**
     * Adds a widget only when the helper and its actionViewContext are both non-null. Otherwise
     * the item produces no model at all.
     */
    private fun loadIssueCellWidget(issue: Issue, type:IssueViewType, lkIssueCellLayoutHelper: LKIssueCellLayoutHelper?) {

        lkIssueCellLayoutHelper?.actionViewContext?.let { ctx->
            val issueActions = issue.toIssueItem(IssueActionViewContext.Default, HashMap())
            // The built issue cell shows its reading progress for a readable issue; it has no
            // switch for the helper's showProgress.
            val w = IssueWidgetModel()
                .id("Issues" + issue)
                .setIssueState(IssueState(IssueGroup.SingleIssue(issueActions), IssueType.LATEST, null, type))
                .setOnIssueClick {
                    // Only the issue is forwarded; the other two arguments are always null.
                    issueCellListener?.onClickIssue(issue, null, null)
                }
                .setOnIssueViewed { view ->
                    view?.let { issueCellListener?.onClickSettings(issue, it, ctx) }
                }
            add(w)
        }
    }


    /**
     * Models are added in the map's iteration order, so the header and title appear before or
     * after the list depending on that order.
     */
    override fun buildModels(data: Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>?) {

        data?.let {
            for (entry in it.entries) {
                when(entry.key) {
                    CNIssueListBlock.IssueListBlockType.ISSUE_LIST -> {
                        entry.value.issueList?.let { list ->
                            for ((i, o) in list.withIndex()) {

                                // Each item gets its own copy of the block's helper, so changes to
                                // one cell's helper do not reach the shared one.
                                val copy = LKIssueCellLayoutHelper().apply { copyFrom(entry.value.issueCellHelper) }

                                // Runs only on the first item, and the first element alone decides
                                // the type, so a mixed list is classified by its head.
                                if (i == 0) entry.value.issueList?.let { firstList ->
                                    typeObject = when(firstList[0]) {
                                        is LKPublication -> TypeObject.Publication
                                        else -> TypeObject.Issue
                                    }
                                }

                                // The header block is looked up in the same data map to detect
                                // which list item it shows.
                                val bigCover = data[CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER]?.headerIssue

                                // Only Issue objects with a non-zero id can match. For example, an
                                // id of 42 matches a header issueId of 42. LKIssue and
                                // LKPublication items are never header cells.
                                val isHeaderIssue = o is Issue &&
                                        o.id != 0 &&
                                        bigCover != null &&
                                        o.id == bigCover.issueId

                                // Both issue types use LATEST_FROM_PUBLICATION. Publications and
                                // other types use DEFAULT.
                                val type = if (o is Issue || o is LKIssue) IssueViewType.LATEST_FROM_PUBLICATION else IssueViewType.DEFAULT

                                // A publication is shown through its latest issue by release date.
                                // Items of any other type map to null and are skipped.
                                val issue = when {
                                    o is Issue -> o
                                    o is LKIssue -> o.toIssue()
                                    o is LKPublication -> o.lastIssueByReleaseDate.toIssue()
                                    else -> null
                                }

                                issue?.let {
                                    // The IssueCellModel keeps the original object o, while the
                                    // widget path uses the converted issue.
                                    if (copy.showSubtitle) {
                                        IssueCellModel().let {
                                            it.item(o)
                                            it.isHeaderCell(isHeaderIssue)
                                            it.layoutHelper(copy)
                                            it.issueCellListener(lkIssueCellListener)
                                            it.fixedSize(entry.value.fixedSize)
                                            // The size is set only when fixedSizeParamValue is
                                            // present. Otherwise the model keeps its default of
                                            // 0f.
                                            entry.value.fixedSizeParamValue?.run { it.size(toFloat()) }
                                            // The index serves as both model id and position, so
                                            // ids follow list order, not item identity.
                                            it.id(i)
                                            it.position(i)
                                            add(it)
                                        }
                                    } else {
                                        loadIssueCellWidget(issue, type, copy)
                                    }
                                }
                            }
                        }
                        // The footer comes after the items only when loading has not failed and
                        // more items exist. Its fixed id "more" allows one footer per build.
                        if (!entry.value.errorLoading && entry.value.hasLoadMore) {
                            LoadingMoreModel().let {
                                it.id("more")
                                it.listener(loadMoreContentDelegate)
                                add(it)
                            }
                        }
                    }
                    // The header is built from the block's fields even if headerIssue is null.
                    CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER -> {
                        IssueHeaderModel().apply {
                            id("issue_header")
                            issue(entry.value.headerIssue)
                            purchaseInfo(entry.value.headerIssuePurchaseInfo)
                            bannerAffiliation(entry.value.headerIssueBannerAffiliation)
                            hasBottomSeparator(entry.value.hasBottomSeparator)
                            listener(headerIssueListener)
                            add(this)
                        }
                    }
                    // The title block only carries a string resource id.
                    CNIssueListBlock.IssueListBlockType.TITLE_HEADER -> {
                        TitleHeaderModel().apply {
                            id("title_header")
                            titleResId(entry.value.resId)
                            add(this)
                        }
                    }
                    else -> {}
                }
            }
        }
    }


}
