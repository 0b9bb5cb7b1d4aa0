/*
 * Draws a vertical stack of two grey bars, the second one shorter, to stand in for a text row.
 */
package loading

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import fr.dratetro.R

/** The placeholder of a minimal article row while its block loads: two grey text bars. */
class LoadingMinimalArticleWidget(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.block_spacing)
        // Full spacing on the sides, half above and below; a block_spacing of 16px gives 16, 8,
        // 16, 8.
        setPadding(padding, padding / 2, padding, padding / 2)
        val barHeight = resources.getDimensionPixelSize(R.dimen.placeholder_text_height)
        addView(View(context).apply { setBackgroundResource(R.drawable.placeholder_issue_cover) }, LayoutParams(LayoutParams.MATCH_PARENT, barHeight))
        // Its end margin of four paddings makes it shorter; 16px spacing leaves 64px empty at the
        // end.
        addView(
            View(context).apply { setBackgroundResource(R.drawable.placeholder_issue_cover) },
            LayoutParams(LayoutParams.MATCH_PARENT, barHeight).apply { topMargin = padding / 2; marginEnd = padding * 4 },
        )
    }
}
