/*
 * Shows a list of issue actions in a bottom sheet that opens fully expanded and closes as soon as
 * the user drags it down, taps around it, or the host pauses. Everything it shows comes from
 * arguments bundled by newInstance and unpacked in onCreate. setupDialog runs after that: it
 * inflates the layout, hooks the sheet's behavior to a drag callback and feeds those arguments to
 * an LKIssueActionView. onStart then forces the expanded state through the behavior captured in
 * setupDialog.
 */
package fr.dratetro.useCases.issueActionView

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf

import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.models.Article
import co.belrovel.android.uimodels.IssueType

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.dratetro.R
import fr.dratetro.model.LKIssue

class LKIssueActionViewBottomSheetDialog : BottomSheetDialogFragment() {

    private var issues: List<LKIssue>? = null
    private var article: Article? = null
    private var actionViewContext: IssueActionViewContext? = null
    private var issueType: IssueType? = null
    /**
     * Set in setupDialog and used by onStart and the drag callback to force the sheet's state.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var parentBehavior: CoordinatorLayout.Behavior<*>? = null
    private var issueActionView: LKIssueActionView? = null
    private var actionsListener: LKIssueActionTypeListener? = null
    private var internalLocation: String? = null
    private var explicitFeedback = false
    private var properties: HashMap<String, Any>? = null

    override fun getTheme(): Int =
        R.style.LKTheme_BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            issues = it.getParcelableArrayList<LKIssue>(ARG_ISSUES)
            article = it.getParcelable(ARG_ARTICLE)
            // Unlike the other reads, this cast is a plain as, not as?, so the arguments must hold
            // an IssueActionViewContext; the launcher always passes one.
            actionViewContext = it.getSerializable(ARG_ACTION_VIEW_CONTEXT) as IssueActionViewContext
            issueType = it.getSerializable(ARG_ISSUE_TYPE) as? IssueType
            actionsListener = it.getSerializable(ARG_ACTIONS_LISTENER) as? LKIssueActionTypeListener
            internalLocation = it.getString(ARG_INTERNAL_LOCATION)
            explicitFeedback = it.getBoolean(ARG_EXPLICIT_FEEDBACK)
            properties = it.getSerializable(ARG_PROPERTIES) as? HashMap<String, Any>
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the view reference so the fragment does not keep it after destruction.
        issueActionView = null
    }

    override fun onPause() {
        super.onPause()

        // Pausing closes the sheet, so it is already gone when the user comes back to the screen.
        dismiss()
    }

    override fun onStart() {
        super.onStart()

        // The sheet opens fully expanded; with collapsing skipped and a zero peek height, a
        // downward move can only end hidden, never half shown.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior?.setSkipCollapsed(true)
        bottomSheetBehavior?.setPeekHeight(0)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val view = View.inflate(context, R.layout.fragment_issue_actions_view, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.let {
            it.setDimAmount(0.3f)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // The inflated view is wrapped by the sheet container, whose CoordinatorLayout params
        // carry the behavior; from() reads that same behavior, so both fields refer to one object
        // and the callback is registered on it.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        parentBehavior = (view.parent as View).layoutParams.let {
            (it as CoordinatorLayout.LayoutParams).behavior
        }
        (parentBehavior as? BottomSheetBehavior<*>)?.let {
            it.setBottomSheetCallback(bottomSheetCallback)
        }

        // The layout must hold an LKIssueActionView under this id or the cast throws; every
        // argument passed below was already unpacked in onCreate.
        issueActionView = view.findViewById<View>(R.id.issue_action_view) as LKIssueActionView
        issueActionView?.setActionTypeListener(actionsListener)
        issueActionView?.setContent(actionViewContext, issueType, issues, article, internalLocation, explicitFeedback, properties)
        issueActionView?.setDismissListener(object : LKIssueActionView.IssueActionViewListener {
            override fun onDismiss() {
                dismiss()
            }
        })

        // A tap on the surrounding container dismisses too, alongside touch outside; the !!
        // requires the layout to contain it.
        view.findViewById<RelativeLayout>(R.id.issue_action_view_container)!!.setOnClickListener {
            dismiss()
        }

    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // True while the sheet is being dragged downwards
        private var isCollapsing = false
        // Starts at 1, the fully expanded offset the sheet opens with.
        private var lastSlideOffset = 1f

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Any state change during a downward drag, such as settling, is overridden to hidden,
            // and the resulting HIDDEN state then reaches the check below and dismisses.
            if (isCollapsing) bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // A drag counts as downward when the offset did not grow and the sheet is not fully
            // open. For example, 1.0 then 0.8 gives true, so the sheet will hide; 0.8 then 0.9
            // gives false, so it may settle back; an offset of exactly 1 always gives false.
            isCollapsing = lastSlideOffset >= slideOffset && slideOffset != 1f
            lastSlideOffset = slideOffset
        }
    }

    companion object {

        private const val ARG_ISSUES = "issues"
        private const val ARG_ARTICLE = "article"
        private const val ARG_ACTION_VIEW_CONTEXT = "actionViewContext"
        private const val ARG_ISSUE_TYPE = "issueType"
        private const val ARG_ACTIONS_LISTENER = "actionsListener"
        private const val ARG_INTERNAL_LOCATION = "internalLocation"
        private const val ARG_EXPLICIT_FEEDBACK = "explicitFeedback"
        private const val ARG_PROPERTIES = "properties"

        fun newInstance(
            issueActionTypeListener: LKIssueActionTypeListener?,
            issues: List<LKIssue>?,
            actionViewContext: IssueActionViewContext?,
            fromIssueType: IssueType?,
            article: Article? = null,
            internalLocation: String? = null,
            explicitFeedback: Boolean = false,
            properties: HashMap<String, Any>? = null
        ): LKIssueActionViewBottomSheetDialog {
            val dialog = LKIssueActionViewBottomSheetDialog()
            dialog.arguments = bundleOf(
                ARG_ISSUES to issues?.let { mis -> mis.let { ArrayList(it) } },
                ARG_ARTICLE to article,
                ARG_ACTION_VIEW_CONTEXT to actionViewContext,
                ARG_ISSUE_TYPE to fromIssueType,
                ARG_ACTIONS_LISTENER to issueActionTypeListener,
                ARG_INTERNAL_LOCATION to internalLocation,
                ARG_EXPLICIT_FEEDBACK to explicitFeedback,
                ARG_PROPERTIES to properties,
            )
            return dialog
        }
    }
}
