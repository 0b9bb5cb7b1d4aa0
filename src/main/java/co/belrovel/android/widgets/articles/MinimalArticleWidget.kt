/*
 * Builds one article row in code: a vertical text column that takes the width left beside a menu
 * button. setUiModels picks the article at position from the block's shared list, fills the title
 * and a "publication · date" subtitle, and makes a tap send OpenArticle with the whole list. The
 * settings listener is both set on the button and kept, so applySettingsClickListener can put the
 * same one back later.
 */
package co.belrovel.android.widgets.articles

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.uimodels2.ArticleUIModel
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import fr.dratetro.R
import java.text.SimpleDateFormat

/**
 * One article as a text row: its title, then its publication and date, and the settings button.
 * A tap opens the article among its block's articles.
 */
class MinimalArticleWidget(context: Context) : LinearLayout(context) {
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val settingsButton = ImageButton(context)
    /**
     * This is the listener that applySettingsClickListener reattaches.
     */
    private var clickOnSettingsListener: View.OnClickListener? = null

    init {
        orientation = HORIZONTAL
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }
        // With zero width and weight 1, the texts take all the space the button leaves.
        addView(texts, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        settingsButton.setImageResource(R.drawable.ic_menu)
        addView(settingsButton)
        val padding = resources.getDimensionPixelSize(R.dimen.block_spacing)
        // Vertical padding is half the horizontal one: a block_spacing of 16 px gives 16, 8, 16,
        // 8.
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun setUiModels(uiModels: UIModelsPositionsAndListener<ArticleUIModel>) {
        with(uiModels) {
            // Position must index into uiModels, or this throws.
            val uiModel = this.uiModels[position]
            titleView.text = uiModel.title
            // Null parts are dropped before joining, so a row with only a publication shows just
            // its name, and a row with neither part shows empty text. The date uses the default
            // locale.
            subtitleView.text = listOfNotNull(
                uiModel.publicationName,
                uiModel.releaseDate?.let { SimpleDateFormat("d MMM yyyy").format(it) },
            ).joinToString(" · ")
            setOnClickListener {
                // The whole list and this row's position go out, not just the article. With no
                // listener a tap does nothing.
                listener?.onBlockAction(BlockAction.OpenArticle(this.uiModels, position, uiModel.properties, blockPosition))
            }
        }
    }

    /**
     * This applies only once the parent has given margin layout params. Null resets the margin to
     * 0, and reassigning the params makes the change take effect.
     */
    fun setMarginTop(marginTop: Int?) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = marginTop ?: 0
            layoutParams = it
        }
    }

    fun setClickOnSettingsListener(listener: View.OnClickListener?) {
        clickOnSettingsListener = listener
        settingsButton.setOnClickListener(listener)
    }

    fun applySettingsClickListener() {
        settingsButton.setOnClickListener(clickOnSettingsListener)
    }
}
