/*
 * Shows one issue as a cell with a cover image, a title, a settings button and a "new" badge.
 * Views are looked up once at construction, and the issue, publication and layout helper are
 * stored in fields. Only bindIssue pushes that state into the views, and setLayoutHelper is what
 * triggers it, so setIssue or setPublication must come before setLayoutHelper for the cell to show
 * that issue. A tap on the settings button is passed to the listener with the stored issue and the
 * helper's actionViewContext.
 */
package fr.dratetro.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import co.belrovel.android.actionView.issue.IssueActionViewContext

import coil.Coil
import coil.request.ImageRequest

import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKPublication

class LKIssueCellNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    companion object

    /**
     * Renames the generated setter on the JVM so it does not share a signature with the explicit
     * setLayoutHelper function below.
     */
    @set:JvmName("assignLayoutHelper")
    private var layoutHelper: LKIssueCellLayoutHelper? = null
    private var issue: LKIssue? = null
    private var publication: LKPublication? = null

    private lateinit var coverContainer: CardView
    private lateinit var coverImageView: ImageView
    private lateinit var infoTitle: TextView
    private lateinit var settingsButton: AppCompatImageButton
    private lateinit var newIssueRelativeLayout: FrameLayout
    private lateinit var newIssueTextview: TextView

    var listener: LKIssueCellNewListener? = null

    /**
     * Within this class, only the issue overload of onClickSettings is ever called.
     */
    interface LKIssueCellNewListener {
        fun onClickIssue(
            issue: LKIssue,
            actionViewContext: IssueActionViewContext,
            imageView: ImageView
        )

        fun onClickSettings(
            issue: LKIssue,
            sourceView: View,
            actionViewContext: IssueActionViewContext
        )

        fun onClickSettings(
            publication: LKPublication,
            sourceView: View,
            actionViewContext: IssueActionViewContext
        )

        fun onClickPublication(
            publication: LKPublication,
            actionViewContext: IssueActionViewContext
        )

        fun selectPublication(publication: LKPublication, selected: Boolean)
        fun selectIssue(issue: LKIssue, selected: Boolean)
        fun onLongClick()
    }

    init {
        initViews()
    }

    private fun updateNewBadge() {
        // The badge shows only when both values are true; a missing issue or helper hides it.
        if (issue?.isNew == true && layoutHelper?.showIssueCount == true) {
            newIssueRelativeLayout.visibility = VISIBLE
            newIssueTextview.text = context.getString(R.string.newText)
        } else {
            hideNewBadge()
        }
    }

    private fun hideNewBadge() {
        newIssueRelativeLayout.visibility = GONE
    }

    fun initViews() {
        inflate(context, R.layout.issue_cell_new, this)

        // The !! makes construction throw if the inflated layout lacks any of these ids.
        coverContainer = findViewById<CardView>(R.id.issue_cell_cover_image_container_layout)!!
        coverImageView = findViewById<ImageView>(R.id.issue_cell_cover_image_view)!!
        infoTitle = findViewById<TextView>(R.id.issue_cell_info_title)!!
        settingsButton = findViewById<AppCompatImageButton>(R.id.issue_cell_info_settings_button)!!
        newIssueRelativeLayout = findViewById<FrameLayout>(R.id.issue_cell_new_badge_layout)!!
        newIssueTextview = findViewById<TextView>(R.id.issue_cell_new_badge_textview)!!

        // Only the settings button uses this view as its click listener, so onClick sees no other
        // view.
        settingsButton.setOnClickListener(this)
    }

    fun bindIssue() {
        // A cover load is enqueued on every bind, even when no issue has been set yet.
        Coil.imageLoader(coverImageView.context).enqueue(
            ImageRequest.Builder(coverImageView.context)
                .data(issue?.coverUrl)
                .target(coverImageView)
                .build()
        )
        // An issue whose title is null or "" shows its publication's title instead. With no issue
        // set, the previous text stays.
        issue?.let { currentIssue ->
            if (currentIssue.title.isNullOrEmpty()) {
                infoTitle.text = currentIssue.publication?.title
            } else {
                infoTitle.text = currentIssue.title
            }
        }

        // Title visibility follows the helper's showPrice flag, and a null helper hides the title.
        infoTitle.isVisible = layoutHelper?.showPrice ?: false
        // INVISIBLE keeps the button's space in the layout, so the cell's size does not change
        // when it is hidden.
        settingsButton.visibility =
            if (layoutHelper?.showCover == true && layoutHelper?.showDivider == true) VISIBLE else INVISIBLE

        if (layoutHelper?.showIssueCount == true) {
            updateNewBadge()
        } else {
            hideNewBadge()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Assumes the issue and the layout helper were both set before the tap; if either is
            // null, the click throws.
            R.id.issue_cell_info_settings_button -> listener?.onClickSettings(
                issue!!,
                view,
                layoutHelper!!.actionViewContext
            )
        }
    }

    fun setFixedHeight(height: Int) {
        // Requires cover_layout to sit in a LinearLayout, since its params are cast to that type.
        val params =
            findViewById<View>(R.id.cover_layout)!!.layoutParams as LinearLayout.LayoutParams
        params.height = height
        findViewById<View>(R.id.cover_layout)!!.layoutParams = params
    }

    fun setFixedWidth(width: Int) {

    }

    fun setLayoutHelper(issueCellLayoutHelper: LKIssueCellLayoutHelper) {
        layoutHelper = issueCellLayoutHelper
        bindIssue()
    }

    /**
     * Only stores the issue and does not redraw; the views update on the next setLayoutHelper.
     */
    fun setIssue(issue: LKIssue) {
        this.issue = issue
    }

    fun setPublication(issuePublication: LKPublication?) {
        // A null publication is ignored, so the previous publication and issue stay in place.
        if (issuePublication == null) {
            return
        }
        publication = issuePublication
        // Rebinds the cell to the publication's latest issue by release date, again without
        // redrawing.
        setIssue(issuePublication.lastIssueByReleaseDate)
    }

    fun setIssueCellNewListener(listener: LKIssueCellNewListener) {
        this.listener = listener
    }
}
