/*
 * Renders one issue, or a group of issues, as a card. bind() reads issueState to fill the cover,
 * the date or count label, the new badge, reading progress and click handlers, then adjusts the
 * card to the view type and width. issueState and both listeners are read only inside bind(), so
 * they must be set before each call, and later changes show only on the next bind().
 */
package co.belrovel.android.widgets.issues

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import co.belrovel.android.dpToPx
import co.belrovel.android.setMargin
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetIssueCellBinding
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.IssueViewType
import coil.load
import issues.IssueState
import app.uimodels2.IssueGroup
import uimodels.isIssueReadable
import app.util.formatDayMonthYear
import java.util.Calendar
import java.util.concurrent.TimeUnit

class IssueCellWidget(context: Context) : LinearLayout(context) {
    /**
     * Must be assigned before bind(); because it is lateinit, reading it earlier throws.
     */
    lateinit var issueState: IssueState
    /**
     * When true, bind() hides the title label, which holds the date or issue count, after
     * bindCover has filled it.
     */
    var hideDescription = false
    /**
     * Set on the menu button and cover image in bindClickListeners, so assign both listeners
     * before bind().
     */
    var clickOnSettingsListener: OnClickListener? = null
    var clickOnIssueListener: OnClickListener? = null

    private val binding = WidgetIssueCellBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        // Drops the horizontal padding while keeping whatever top and bottom padding the view
        // already has.
        setPadding(0, paddingTop, 0, paddingBottom)
    }

    /**
     * A view has no layout params to edit until it is attached, so the change waits for the first
     * attach through a listener that removes itself and runs once. The width is issueCellSize in
     * pixels, or fills the parent when that is null. The height always wraps content.
     */
    private fun updateWidth() {
        if (isAttachedToWindow) {
            val layoutParams = this.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = issueState.issueCellSize ?: ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val layoutParams = layoutParams as ViewGroup.LayoutParams
                    layoutParams.width =
                        issueState.issueCellSize ?: ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    this@IssueCellWidget.layoutParams = layoutParams
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    // Grouped issues show their count, a single issue shows its release date.
    private fun updateDateLabel() {
        when (val item = issueState.issueItem) {
            is IssueGroup.IssuesGroupedByPublication -> {
                binding.thumbnailImage.visibility = View.VISIBLE
                // Groups get a visible thumbnail and an 8dp card margin.
                binding.cardView.setMargin(8.dpToPx())
                binding.titleView.text =
                    context.getString(R.string.issue_count, item.issues.size)
            }

            is IssueGroup.SingleIssue -> {
                // Resetting the thumbnail and margin undoes the group styling if this widget was
                // earlier bound to a group.
                binding.thumbnailImage.visibility = View.GONE
                binding.cardView.setMargin(0)
                binding.titleView.text = issueState.issueItem.issueUIModel.releaseDate?.formatDayMonthYear()
            }
        }
    }

    private fun applyViewType() {
        when (issueState.issueViewType) {
            IssueViewType.LATEST_FROM_PUBLICATION -> {
                binding.subtitleView.visibility = View.GONE
                binding.menuButton.visibility = View.GONE
                // The top padding of 20 is in raw pixels, not dp; the other sides keep their
                // values.
                setPadding(paddingLeft, 20, paddingRight, paddingBottom)
            }
            IssueViewType.HOMEPAGE -> {
                // Homepage cards lose elevation and compat padding so they sit flat.
                binding.cardView.cardElevation = 0f
                binding.cardView.useCompatPadding = false
            }
            else -> {
                // keep default behavior
            }
        }
    }

    private fun hideDescriptionIfNeeded() {
        if (hideDescription) {
            binding.titleView.visibility = View.GONE
        }
    }

    private fun bindCover() {
        val issue = issueState.issueItem.issueUIModel
        // Coil loads the cover asynchronously and fades it in over 500 ms.
        binding.coverImage.load(issue.coverUrl) {
            crossfade(500)
        }
        binding.subtitleView.text = issue.title
        updateDateLabel()
        // The new badge shows only for favorites released at most 3 whole days ago; 3 days 23
        // hours truncates to 3 and still counts. With no date, the badge is hidden.
        binding.issueCellNewBadgeLayout.visibility = View.GONE
        issue.releaseDate?.let {
            val isFavorite = issueState.issueType == IssueType.FAVORITES
            // Milliseconds since release. A future date gives a negative diff, which also passes
            // the three-day check.
            val diff = Calendar.getInstance().time.time - it.time
            val isRecent = TimeUnit.MILLISECONDS.toDays(diff) <= 3 && isFavorite
            binding.issueCellNewBadgeLayout.visibility = if (isRecent && issueState.issueType != IssueType.CATALOG) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun bindReadingUI() {
        // Readable issues show the badge and the progress bar; the others hide both.
        if (issueState.issueItem.issueUIModel.isIssueReadable(issueState.issueType)) {
            setVisibilityOfReadingUI(View.VISIBLE)
            bindProgress()
        } else {
            setVisibilityOfReadingUI(View.GONE)
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        binding.coverImage.setOnClickListener(clickOnIssueListener)
        binding.menuButton.setOnClickListener(clickOnSettingsListener)
    }

    private fun bindProgress() {
        val issue = issueState.issueItem.issueUIModel

        // A page count of zero skips the bar, which avoids dividing by zero and leaves its
        // visibility as it was.
        if (issue.pagesCount != 0) {
            // Integer percentage with a floor of 5, so a just-started issue still shows a sliver.
            // Page 3 of 120 gives 2, shown as 5; page 60 of 120 gives 50.
            val percentage = (issue.maxReadPage * 100) / issue.pagesCount
            binding.progressBar.progress = if (percentage < 5) 5 else percentage
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun setVisibilityOfReadingUI(visibility: Int) {
        binding.badgeImage.visibility = visibility
    }

    /**
     * Hiding the title runs after bindCover, so the label is filled first and then hidden when
     * hideDescription is set.
     */
    fun bind() {
        bindCover()
        bindReadingUI()
        bindClickListeners()
        applyViewType()
        updateWidth()
        hideDescriptionIfNeeded()
    }
}
