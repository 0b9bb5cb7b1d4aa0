/*
 * Serves as a card base for article widgets. It uses the theme's selectableItemBackground as the
 * foreground for touch feedback, and it fits a description into the lines that a title leaves
 * free. It also sets the save button's favorite icon and tint. Subclasses call bindMediumCard with
 * their own views: the title text is set at once, and the description is sized later by a posted
 * runnable that runs after layout.
 */
package co.belrovel.android.widgets.articles

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import fr.dratetro.R

import kotlin.math.max

open class BaseArticleWidget : CardView {

    var clickOnSettingsListener: View.OnClickListener? = null

    /**
     * Both values are read once at construction from dimension resources, and toInt truncates them
     * to whole pixels.
     */
    protected val intendedWidth: Int = resources.getDimension(R.dimen.intended_width).toInt()
    protected val intendedHeight: Int = resources.getDimension(R.dimen.intended_height).toInt()

    constructor(context: Context) : super(context) {
        val outValue = TypedValue()
        // Resolving with resolveRefs set to true yields the drawable's resource id, which
        // getDrawable then loads as the foreground.
        getContext().theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        this.foreground = ContextCompat.getDrawable(getContext(), outValue.resourceId)
    }

    /**
     * Sets up the same foreground as the one-argument constructor, for inflation from XML with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val outValue = TypedValue()
        getContext().theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        this.foreground = ContextCompat.getDrawable(getContext(), outValue.resourceId)
    }

    private fun updateDescriptionLayout(
        mediumCardTitle: TextView,
        mediumCardDesc: TextView,
        maxLines: Int,
        description: String?,
        widget: BaseArticleWidget
    ) {
        // For example, maxLines 4 with a two-line title leaves 2 description lines, and a title
        // longer than maxLines clamps to 0 instead of going negative.
        mediumCardDesc.maxLines = max(maxLines - mediumCardTitle.lineCount, 0)
        mediumCardDesc.text = description
        widget.requestLayout()
    }

    protected fun bindMediumCard(
        mediumCardTitle: TextView,
        mediumCardDesc: TextView,
        maxLines: Int,
        title: String?,
        description: String?
    ) {
        // The title's line count is only known after layout, so the description is sized afterwards
        mediumCardTitle.post {
            updateDescriptionLayout(mediumCardTitle, mediumCardDesc, maxLines, description, this)
        }
        // The text is set right after posting, so when the queued runnable reads lineCount the
        // title already holds this text.
        mediumCardTitle.text = title
    }

    protected fun setSaveButtonIcon(articleSaveButton: ImageView, isFav: Boolean) {
        articleSaveButton.setImageResource(if (isFav) R.drawable.favorite else R.drawable.not_favorite)
    }

    protected fun setSaveButtonTint(articleSaveButton: ImageView, isFav: Boolean) {

        val tintColor = (
                if (isFav)
                    ContextCompat.getColor(context, R.color.favorite)
                else
                    ContextCompat.getColor(context, R.color.not_favorite)
                )
        // ColorStateList.valueOf applies one color to every state of the button.
        articleSaveButton.imageTintList = ColorStateList.valueOf(tintColor)
    }

}
