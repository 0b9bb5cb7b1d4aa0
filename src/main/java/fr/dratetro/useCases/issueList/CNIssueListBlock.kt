/*
 * Holds the data for one section of an issue list screen, and the constructor used decides which
 * group of fields is filled: a resource id for a title header, a header issue with its purchase
 * info and banner affiliation, or an item list with cell layout and paging flags. Fields left out
 * of the chosen group stay null or false, so readers must check which group is set.
 */
package fr.dratetro.useCases.issueList

import co.belrovel.android.models.PublisherAffiliation
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKIssuePurchaseInfo

class CNIssueListBlock {

    /**
     * Kinds of block; the fragment receives blocks in a Map keyed by this type, so it holds at
     * most one block of each kind.
     */
    enum class IssueListBlockType {
        ISSUE_PRODUCT_HEADER,
        TITLE_HEADER,
        ISSUE_LIST
    }

    // title header
    var resId: Int? = null

    // issue header
    var headerIssue: LKIssue? = null
    var headerIssuePurchaseInfo: LKIssuePurchaseInfo? = null
    var headerIssueBannerAffiliation: PublisherAffiliation? = null
    var hasBottomSeparator: Boolean = false

    // issue list
    var issueList: List<Any>? = null
    var issueCellHelper: LKIssueCellLayoutHelper? = null
    var fixedSize: LKIssueCellViewModel.FixedSize? = null
    var fixedSizeParamValue: Float? = null
    var hasLoadMore: Boolean = false
    var errorLoading = false

    /**
     * Leaves every field at its default: null for the nullable ones and false for the flags.
     */
    constructor()

    constructor(resId: Int) {
        this.resId = resId
    }

    constructor(
        headerIssue: LKIssue?,
        headerIssuePurchaseInfo: LKIssuePurchaseInfo?,
        headerIssueBannerAffiliation: PublisherAffiliation?,
        hasBottomSeparator: Boolean
    ) {
        this.headerIssue = headerIssue
        this.headerIssuePurchaseInfo = headerIssuePurchaseInfo
        this.headerIssueBannerAffiliation = headerIssueBannerAffiliation
        this.hasBottomSeparator = hasBottomSeparator
    }

    /**
     * The defaults let callers pass only the list and cell helper, leaving fixed sizing unset and
     * both flags false.
     */
    constructor(
        issueList: List<Any>?,
        issueCellHelper: LKIssueCellLayoutHelper?,
        fixedSize: LKIssueCellViewModel.FixedSize? = null,
        fixedSizeParamValue: Float? = null,
        hasLoadMore: Boolean = false,
        errorLoading: Boolean = false
    ) {
        this.issueList = issueList
        this.issueCellHelper = issueCellHelper
        this.fixedSize = fixedSize
        this.fixedSizeParamValue = fixedSizeParamValue
        this.hasLoadMore = hasLoadMore
        this.errorLoading = errorLoading
    }

}
