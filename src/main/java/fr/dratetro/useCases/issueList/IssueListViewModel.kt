/*
 * Holds a list of issues and sort and layout settings, and on refresh filters and sorts them
 * through LKIssueFilterHelper, then publishes the result as a single ISSUE_LIST block on a
 * StateFlow. Call the setters before refresh, because refresh and emitIssueList read their current
 * values. When sortByPurchaseDate is set the block takes the helper's publications; otherwise it
 * takes sortedIssues.
 */
package fr.dratetro.useCases.issueList

import androidx.lifecycle.ViewModel
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKIssueFilterHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IssueListViewModel : ViewModel() {

    /**
     * Starts as an empty map, so collectors receive an empty value before the first refresh.
     */
    private var _blocks = MutableStateFlow<Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>>(mapOf())
    val blocks: StateFlow<Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>> = _blocks

    private val displayItems = mutableListOf<Any>()
    private var sortByPurchaseDate = false
    private var layoutHelper: LKIssueCellLayoutHelper? = null
    private lateinit var filterHelper: LKIssueFilterHelper
    private var cellWidth = 0f
    private var issues : List<LKIssue> = mutableListOf()



    //DAnger mutable map
    private fun emitIssueList(list: List<Any>) {
        // Replaces the whole map on each call and only ever sets ISSUE_LIST. The block is given
        // the cellWidth and layoutHelper current at emit time, with fixed width as the sizing
        // mode.
        _blocks.value = mutableMapOf(CNIssueListBlock.IssueListBlockType.ISSUE_LIST to
                CNIssueListBlock(
                        list,
                        layoutHelper,
                        LKIssueCellViewModel.FixedSize.FixedWidth,
                        cellWidth,
                        false,
                        false
                ))
    }

    init {
        filterHelper = LKIssueFilterHelper()
    }

    fun setCellWidth (width : Float){
        cellWidth = width
    }

    fun setSortByPurchaseDate(sortByPurchaseDate: Boolean) {
        this.sortByPurchaseDate = sortByPurchaseDate
    }

    fun setLayoutHelper(issueCellLayoutHelper: LKIssueCellLayoutHelper) {
        this.layoutHelper = issueCellLayoutHelper
    }

    fun setIssues(issues: List<LKIssue>?) {
        if (issues != null) {
            // A null argument keeps the previous list. A non-null list is copied into a new
            // ArrayList.
            this.issues = ArrayList(issues)
        }
    }

    fun refresh() {
        displayItems.clear()
        // Both branches run the same filter chain and differ only in sort key and in which
        // property they read.
        val list = if (sortByPurchaseDate) {
            filterHelper.replaceIssues(issues).applyFilters().sortBy(LKIssueFilterHelper.LKIssueFilterSort.PurchaseDate).publications

        } else {
            filterHelper.replaceIssues(issues).applyFilters().sortBy(LKIssueFilterHelper.LKIssueFilterSort.ReleaseDate).sortedIssues
        }

        // When the helper yields null nothing is emitted, and blocks keeps its previous value.
        if(list != null) {

            displayItems.addAll(list)
            emitIssueList(displayItems)

        }

    }
}
