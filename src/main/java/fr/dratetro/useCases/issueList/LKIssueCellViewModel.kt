/*
 * Epoxy model that shows one list item in an LKIssueCellNew view. bindView captures the view in
 * the holder, and bind then pushes the item, sizing, layout helper and listener onto it. The
 * controller fills the public fields before adding the model, and bind reads them on every bind.
 */
package fr.dratetro.useCases.issueList

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKPublication
import fr.dratetro.views.LKIssueCellNew

abstract class LKIssueCellViewModel : EpoxyModelWithHolder<LKIssueCellViewModel.LKIssueCellViewHolder>() {
    var item: Any? = null
    var layoutHelper: LKIssueCellLayoutHelper? = null
    var fixedSize: FixedSize? = null
    var size = 0f
    var position = 0
    var enabled = false
    var issueCellListener: LKIssueCellNew.LKIssueCellNewListener? = null

    enum class FixedSize {
        FixedWidth, FixedHeight
    }

    override fun bind(holder: LKIssueCellViewHolder) {
        super.bind(holder)
        // LKPublication is checked first. An item of any other type sets no content.
        if (item is LKPublication) {
            holder.cellView?.setPublication(item as LKPublication)
        }
        else if (item is LKIssue) {
            holder.cellView?.setIssue(item as LKIssue)
        }

        // The size is truncated by toInt, so 120.7f becomes 120. A null fixedSize applies no size.
        if (fixedSize == FixedSize.FixedHeight) {
            holder.cellView?.setFixedHeight(size.toInt())
        } else if (fixedSize == FixedSize.FixedWidth) {
            holder.cellView?.setFixedWidth(size.toInt())
        }
        // The values are copied into locals because mutable properties cannot be smart-cast to
        // non-null.
        val helper = layoutHelper
        if (helper != null) {
            holder.cellView?.setLayoutHelper(helper)
        }
        val listener = issueCellListener
        if (listener != null) {
            holder.cellView?.setIssueCellNewListener(listener)
        }
    }

    class LKIssueCellViewHolder() : EpoxyHolder() {
        var cellView: LKIssueCellNew? = null
        override fun bindView(itemView: View) {
            // This is a safe cast. If the inflated view is not an LKIssueCellNew, cellView stays
            // null and every call in bind is skipped.
            cellView = itemView as? LKIssueCellNew
        }

    }
}
