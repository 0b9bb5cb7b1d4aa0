/*
 * Shows a placeholder for an empty or failed summary search. A sealed set of states carries an
 * icon, a title, an optional description and a retry flag. Assigning one to state fills the
 * inflated icon, title, description and retry button, while assigning null hides the whole view.
 * Setting displayMode recolors those same children from the palette, and onRetry wires the
 * button's click. The children are looked up lazily, so they resolve on first use, after init has
 * inflated the layout into this view.
 */
package com.evdarix.onereader.feature.summary.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import fr.dratetro.R
import app.theme.DisplayModePalette
import app.ui.createRippleDrawable
import com.evdarix.onereader.data.DisplayMode

class SummarySearchEmptyView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Each child is found on first access rather than at construction, and the !! throws if the
     * inflated layout lacks the id.
     */
    private val iconView: ImageView by lazy { findViewById<ImageView>(R.id.summary_empty_icon)!! }
    private val titleView: TextView by lazy { findViewById<TextView>(R.id.summary_empty_title)!! }
    private val descriptionView: TextView by lazy { findViewById<TextView>(R.id.summary_empty_description)!! }
    private val retryButton: Button by lazy { findViewById<Button>(R.id.summary_empty_retry_button)!! }

    init {
        inflate(context, R.layout.summary_search_empty_view, this)
    }

    /**
     * Only the setter recolors the children; the initial LIGHT value is stored without applying
     * any colors, so colors appear after the first assignment.
     */
    var displayMode: DisplayMode = DisplayMode.LIGHT
        set(value) {
            field = value

            iconView.setImageTintList(DisplayModePalette.getSuccessTintList(displayMode, context))
            titleView.setTextColor(DisplayModePalette.getWarningTintList(displayMode, context))
            descriptionView.setTextColor(DisplayModePalette.getErrorTintList(displayMode, context))

            retryButton.background = createRippleDrawable(
                24,
                DisplayModePalette.getPressedTintList(displayMode, context),
                ColorStateList.valueOf(android.R.attr.colorControlHighlight),
                DisplayModePalette.getDisabledTintList(displayMode, context)
            )
            retryButton.setTextColor(DisplayModePalette.getFocusTintList(displayMode, context))
        }

    /**
     * Assigning null hides this view; any non-null state makes it visible and replaces all shown
     * content. For example, SearchResultEmpty("cat") formats the title string with "cat", shows
     * the description and hides the retry button, while ErrorState also shows retry.
     */
    var state: EmptyState? = null
        set(value) {
            field = value
            visibility = View.VISIBLE

            if (value == null) {
                visibility = View.GONE
            } else {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, value.iconRes))
                titleView.text = value.getTitle(context)
                descriptionView.text = value.descriptionRes?.let { context.getString(it) }
                descriptionView.visibility = if (value.descriptionRes == null) View.GONE else View.VISIBLE
                retryButton.visibility = if (value.retryVisible) View.VISIBLE else View.GONE
            }
        }

    /**
     * The button's click listener is installed by this setter, so until a value is assigned this
     * class attaches no listener to the button.
     */
    var onRetry: () -> Unit = {}
        set(value) {
            field = value
            retryButton.setOnClickListener { value.invoke() }
        }

    /**
     * Each state pairs drawable and string resources; a null descriptionRes means no description
     * line, and retryVisible controls the retry button.
     */
    sealed class EmptyState(
        val iconRes: Int,
        val titleRes: Int,
        val descriptionRes: Int? = null,
        val retryVisible: Boolean = false
    ) {
        open fun getTitle(context: Context): String = context.getString(titleRes)

        object NoDataState : EmptyState(
            iconRes = R.drawable.empty_state_icon,
            titleRes = R.string.no_data_title
        )

        data class SearchResultEmpty(val searchText: String) : EmptyState(
            iconRes = R.drawable.empty_state_icon,
            titleRes = R.string.search_result_empty_title,
            descriptionRes = R.string.search_result_empty_description
        ) {
            // Passes searchText as the format argument to the title string, so the query appears
            // in the title.
            override fun getTitle(context: Context): String = context.getString(titleRes, searchText)
        }

        object EmptyResultsState : EmptyState(
            iconRes = R.drawable.empty_state_icon,
            titleRes = R.string.empty_results_title
        )

        object ErrorState : EmptyState(
            iconRes = R.drawable.error_state_icon,
            titleRes = R.string.error_state_title,
            descriptionRes = R.string.error_state_description,
            retryVisible = true
        )

        object FailureState : EmptyState(
            iconRes = R.drawable.failure_state_icon,
            titleRes = R.string.failure_state_title,
            descriptionRes = R.string.failure_state_description,
            retryVisible = true
        )
    }
}
