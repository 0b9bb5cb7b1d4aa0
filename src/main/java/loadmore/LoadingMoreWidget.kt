package loadmore

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import fr.dratetro.R

/** A progress indicator at the end of a paged block; a tap asks for the next page. */
class LoadingMoreWidget(context: Context) : FrameLayout(context) {
    init {
        val padding = resources.getDimensionPixelSize(R.dimen.block_spacing)
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnClick(onClick: (() -> Unit)?) {
        if (onClick == null) setOnClickListener(null) else setOnClickListener { onClick() }
    }
}
