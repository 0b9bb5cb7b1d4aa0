package co.belrovel.android.widgets.articles

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.uimodels2.ArticleUIModel
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import com.airbnb.epoxy.Carousel

/**
 * The highlighted article of a block: one full card stretched over the row, inside the block's
 * padding (Carousel.Padding in dp, as the builders pass it).
 */
class HighlightedWidget(context: Context) : FrameLayout(context) {
    private val card = FullCardWidget(context)
    private var clickOnSettingsListener: View.OnClickListener? = null

    init {
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setPadding(padding: Carousel.Padding?) {
        if (padding == null) {
            setPadding(0, 0, 0, 0)
            return
        }
        val density = resources.displayMetrics.density
        // The builders make this padding with Carousel.Padding.dp (its type is not readable here).
        fun px(value: Int) = (value * density).toInt()
        setPadding(px(padding.left), px(padding.top), px(padding.right), px(padding.bottom))
    }

    fun bind(pair: Pair<UIModelsPositionsAndListener<ArticleUIModel>, Boolean>) {
        card.bind(pair.first to true)
    }

    fun setClickOnSettingsListener(listener: View.OnClickListener?) {
        clickOnSettingsListener = listener
        card.clickOnSettingsListener = listener
    }

    fun applySettingsClickListener() {
        card.setSettingsButtonClickListener(clickOnSettingsListener)
    }
}
