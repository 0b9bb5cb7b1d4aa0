package loadmore

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import fr.dratetro.R

/** The end of a paged block whose next page failed to load; a tap asks for it again. */
class LoadingMoreErrorWidget(context: Context) : FrameLayout(context) {
    init {
        val padding = resources.getDimensionPixelSize(R.dimen.block_spacing)
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { setText(R.string.block_load_more_retry) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnClick(onClick: (() -> Unit)?) {
        if (onClick == null) setOnClickListener(null) else setOnClickListener { onClick() }
    }
}
