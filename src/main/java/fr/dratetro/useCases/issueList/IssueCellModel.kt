package fr.dratetro.useCases.issueList

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import fr.dratetro.R
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.views.LKIssueCellNew

/** The issue list's cell ([LKIssueCellViewModel] on an LKIssueCellNew), set up by chained calls. */
class IssueCellModel : LKIssueCellViewModel() {
    private var headerCell = false

    fun item(item: Any?) = apply { onMutation(); this.item = item }

    /** Whether this cell's issue is the one the list's header shows. */
    fun isHeaderCell(isHeaderCell: Boolean) = apply { onMutation(); headerCell = isHeaderCell }

    fun layoutHelper(layoutHelper: LKIssueCellLayoutHelper?) = apply { onMutation(); this.layoutHelper = layoutHelper }

    fun issueCellListener(listener: LKIssueCellNew.LKIssueCellNewListener?) = apply { onMutation(); issueCellListener = listener }

    fun fixedSize(fixedSize: FixedSize?) = apply { onMutation(); this.fixedSize = fixedSize }

    fun size(size: Float) = apply { onMutation(); this.size = size }

    fun position(position: Int) = apply { onMutation(); this.position = position }

    /** The cell's view type; the view itself is built in code. */
    override fun getDefaultLayout(): Int = R.layout.issue_cell_new

    override fun buildView(parent: ViewGroup): View = LKIssueCellNew(parent.context)

    override fun createNewHolder(parent: ViewParent) = LKIssueCellViewHolder()
}
