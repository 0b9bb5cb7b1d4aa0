package issues

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import fr.dratetro.R

/** A row of issue-cover placeholders, shown in place of a block of issues that is loading. */
class PlaceholderIssuesWidget(context: Context) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        val width = resources.getDimensionPixelSize(R.dimen.placeholder_issue_width)
        val height = resources.getDimensionPixelSize(R.dimen.placeholder_issue_height)
        val spacing = resources.getDimensionPixelSize(R.dimen.block_spacing)
        repeat(3) {
            addView(
                View(context).apply { setBackgroundResource(R.drawable.placeholder_issue_cover) },
                LayoutParams(width, height).apply { marginStart = spacing },
            )
        }
    }
}
