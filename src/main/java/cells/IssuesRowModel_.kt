package cells

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.databinding.IssueListHorizontalScrollviewNewsstandBinding
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKNewsstandBlock
import fr.dratetro.useCases.issueList.LKIssueListAdapter
import fr.dratetro.views.LKIssueCellNew

/**
 * A titled row of issue cells scrolled sideways (issue_list_horizontal_scrollview_newsstand), as the
 * older library's reading history shows it (LKLibraryController), written by hand (Epoxy's processor
 * output is missing): its issues through LKIssueListAdapter at the given cell width (or height),
 * each cell's taps to the listener, the reading progress on request, "see all" only when asked, the
 * subtitle under the title when there is one, and no separator under the last section.
 */
class IssuesRowModel_ : EpoxyModel<View>() {
    private var issues: List<LKIssue> = emptyList()
    private var title: String? = null
    private var subtitle: String? = null
    private var showSeeAll = false
    private var showProgress = false
    private var issueCellListener: LKIssueCellNew.LKIssueCellNewListener? = null
    private var isLastSection = false
    private var context: Context? = null
    private var cellWidth = 0f
    private var cellHeight = 0f

    /** The newsstand block the row shows (the reading history); part of the model's identity. */
    private var blockType: LKNewsstandBlock.LKNewsstandBlockType? = null

    override fun id(vararg ids: Number?): IssuesRowModel_ = apply { super.id(*ids) }

    fun issues(issues: List<LKIssue>) = apply { onMutation(); this.issues = issues }

    fun title(title: String?) = apply { onMutation(); this.title = title }

    fun subtitle(subtitle: String?) = apply { onMutation(); this.subtitle = subtitle }

    fun showSeeAll(showSeeAll: Boolean) = apply { onMutation(); this.showSeeAll = showSeeAll }

    fun showProgress(showProgress: Boolean) = apply { onMutation(); this.showProgress = showProgress }

    fun issueCellListener(listener: LKIssueCellNew.LKIssueCellNewListener?) = apply { onMutation(); issueCellListener = listener }

    fun isLastSection(isLastSection: Boolean) = apply { onMutation(); this.isLastSection = isLastSection }

    fun context(context: Context?) = apply { onMutation(); this.context = context }

    fun cellWidth(cellWidth: Float) = apply { onMutation(); this.cellWidth = cellWidth }

    fun cellHeight(cellHeight: Float) = apply { onMutation(); this.cellHeight = cellHeight }

    fun blockType(blockType: LKNewsstandBlock.LKNewsstandBlockType?) = apply { onMutation(); this.blockType = blockType }

    override fun getDefaultLayout(): Int = R.layout.issue_list_horizontal_scrollview_newsstand

    override fun bind(view: View) {
        super.bind(view)
        val binding = IssueListHorizontalScrollviewNewsstandBinding.bind(view)
        val context = context ?: view.context
        binding.title.text = title
        binding.headerCategoryTitle.text = subtitle
        binding.headerCategoryTitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.allButton.visibility = if (showSeeAll) View.VISIBLE else View.GONE
        binding.separator.visibility = if (isLastSection) View.GONE else View.VISIBLE
        val helper = LKIssueCellLayoutHelper().apply {
            showCover = true
            showTitle = true
            showProgress = this@IssuesRowModel_.showProgress
        }
        // A cell width fixes the cells' width; without one, their height.
        val fixedWidth = cellWidth > 0f
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = LKIssueListAdapter(
            ArrayList<Any>(issues), 0, issueCellListener, context, helper,
            if (fixedWidth) LKIssueListAdapter.FixedSize.FIXED_WIDTH else LKIssueListAdapter.FixedSize.FIXED_HEIGHT,
            if (fixedWidth) cellWidth else cellHeight,
        )
    }

    override fun equals(other: Any?): Boolean =
        other is IssuesRowModel_ && super.equals(other) && issues == other.issues && title == other.title &&
            subtitle == other.subtitle && showSeeAll == other.showSeeAll && showProgress == other.showProgress &&
            isLastSection == other.isLastSection && cellWidth == other.cellWidth && cellHeight == other.cellHeight &&
            blockType == other.blockType

    override fun hashCode(): Int =
        listOf(super.hashCode(), issues, title, subtitle, showSeeAll, showProgress, isLastSection, cellWidth, cellHeight, blockType).hashCode()
}
