package issues

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import fr.dratetro.R

/** The placeholder of one issue cell while its block loads: a grey cover. */
class IssueLoadingWidget(context: Context) : FrameLayout(context) {
    private val cover = View(context).apply { setBackgroundResource(R.drawable.placeholder_issue_cover) }

    init {
        addView(
            cover,
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.placeholder_issue_width),
                resources.getDimensionPixelSize(R.dimen.placeholder_issue_height),
            ),
        )
    }

    /** The cell's place in the row; the first one starts at the block's edge, the others after a gap. */
    fun setIndex(index: Int) {
        val spacing = resources.getDimensionPixelSize(R.dimen.block_spacing)
        setPadding(if (index == 0) spacing else spacing / 2, 0, 0, 0)
    }
}
