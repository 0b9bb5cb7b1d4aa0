/*
 * Epoxy model for one issue cell built in code: setters store an IssueState and two click
 * callbacks, bind copies them onto an IssueCellWidget and then calls its bind(), and unbind clears
 * the listeners before the view is recycled. Only the state decides equality.
 */
package issues

import android.view.View
import android.view.ViewGroup
import co.belrovel.android.widgets.issues.IssueCellWidget
import com.airbnb.epoxy.EpoxyModel

/**
 * Epoxy model of an issue cell (IssueCellWidget) built in code: a tap on the cover calls
 * onIssueClick, the cell's menu button calls onIssueViewed.
 */
class IssueWidgetModel : EpoxyModel<IssueCellWidget>() {
    private var issueState: IssueState? = null
    private var onIssueClick: ((View) -> Unit)? = null
    private var onIssueViewed: ((View?) -> Unit)? = null

    fun setIssueState(issueState: IssueState) = apply {
        onMutation()
        this.issueState = issueState
    }

    fun setOnIssueClick(onIssueClick: (View) -> Unit) = apply {
        onMutation()
        this.onIssueClick = onIssueClick
    }

    fun setOnIssueViewed(onIssueViewed: (View?) -> Unit) = apply {
        onMutation()
        this.onIssueViewed = onIssueViewed
    }

    override fun id(key: CharSequence?): IssueWidgetModel = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = IssueCellWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun bind(view: IssueCellWidget) {
        super.bind(view)
        // With no state set, bind stops here and the view keeps its previous state and listeners.
        val state = issueState ?: return
        view.issueState = state
        // Each lambda is wrapped in a View.OnClickListener; a callback that was never set gives a
        // null listener.
        view.clickOnIssueListener = onIssueClick?.let { click -> View.OnClickListener { click(it) } }
        view.clickOnSettingsListener = onIssueViewed?.let { viewed -> View.OnClickListener { viewed(it) } }
        // Called last, so the widget's own bind sees the new state and both listeners.
        view.bind()
    }

    override fun unbind(view: IssueCellWidget) {
        // Cleared first so a recycled cell does not call back into this model.
        view.clickOnIssueListener = null
        view.clickOnSettingsListener = null
        super.unbind(view)
    }

    override fun equals(other: Any?): Boolean =
        other is IssueWidgetModel && super.equals(other) && issueState == other.issueState

    override fun hashCode(): Int = 31 * super.hashCode() + (issueState?.hashCode() ?: 0)
}
