/*
 * A vertical LinearLayout that shows one issue: its cover, subtitle, date title, a menu button, a
 * New badge and reading progress. bind takes the issue at the given position in a list, starts
 * loading its cover, fills the texts, and wires both click targets to send BlockAction events to
 * the list's listener. updateProgress is a separate call that toggles the progress bar, divider
 * and secondary image and sets the reading percentage. With a null listener, clicks do nothing.
 */
package co.belrovel.android.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.belrovel.android.ui.databinding.WidgetIssueBinding
import co.belrovel.android.uimodels.IssueType
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import dates.AppDateFormatter
import issues.IssueItem
import java.util.Calendar
import java.util.concurrent.TimeUnit

class IssueWidget(context: Context) : LinearLayout(context) {

    private val binding = WidgetIssueBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // Keep only the vertical padding
        setPadding(0, paddingTop, 0, paddingBottom)
    }

    private fun onIssueClick(listener: BlockActionListener?, issue: IssueItem, issueList: List<IssueItem>, position: Int, type: IssueType, it: View?) {
        listener?.onBlockAction(
            BlockAction.IssueClick(
                issue.id,
                issueList,
                position,
                issue.publicationId,
                type,
                issue.publicationTitle
            )
        )
    }

    private fun onIssueActionClick(listener: BlockActionListener?, issue: IssueItem, it: View) {
        listener?.onBlockAction(BlockAction.IssueActionClick(issue, it))
    }

    fun bind(uiModelAndType: Triple<ItemListPosition<IssueItem>, IssueType, Boolean>) {
        val (uiModel, type, isBadgeActivated) = uiModelAndType
        val issueList = uiModel.items
        val position = uiModel.position
        val listener = uiModel.listener
        // Throws IndexOutOfBoundsException when position falls outside items.
        val issue = issueList[position]
        val coverImageView = binding.image
        val imageLoader: ImageLoader = Coil.imageLoader(coverImageView.context)
        val requestBuilder = ImageRequest.Builder(coverImageView.context)
        // The cover fades in over 500 ms, and enqueue loads it asynchronously and returns at once.
        requestBuilder.crossfade(500)
        imageLoader.enqueue(requestBuilder.data(issue.coverUrl).target(coverImageView).build())
        binding.subtitleText.text = issue.subtitle
        // The title shows the formatted publication date, or is set to null when the issue has no
        // date.
        binding.titleText.text =
            issue.publicationDate?.let {
                AppDateFormatter.dateToDateMediumAtOyyiyString(it)
            }
        binding.image.setOnClickListener {
            onIssueClick(listener, issue, issueList, position, type, it)
        }
        binding.menuButton.setOnClickListener {
            onIssueActionClick(listener, issue, it)
        }
        // With no date, the badge is hidden.
        binding.issueCellNewBadgeLayout.isVisible = false
        // Whole days are truncated, so 3 days 20 hours gives 3 and keeps the badge, while 4 days
        // hides it. A future date gives a negative difference, which also passes the check.
        issue.publicationDate?.let { date ->
            val diff = Calendar.getInstance().time.time - date.time
            // Show the New badge for at most 3 days
            val showNewBadge = TimeUnit.MILLISECONDS.toDays(diff) <= 3L && isBadgeActivated
            binding.issueCellNewBadgeLayout.isVisible = showNewBadge
        }
    }

    /**
     * Needs layoutParams to be set already, for example by a parent; assigning it back requests a
     * new layout.
     */
    fun setFixedWidth(width: Int) {
        layoutParams = layoutParams.apply {
            this.width = width
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun updateProgress(uiModelAndProgress: Pair<Boolean, IssueItem>) {
        uiModelAndProgress.let { (isBadgeActivated, issue) ->
            binding.progressBar.isVisible = isBadgeActivated && issue.pageCount != 0
            binding.divider.isVisible = isBadgeActivated
            binding.secondaryImage.isVisible = isBadgeActivated
            // The guard prevents a division by zero; in that case the bar keeps whatever progress
            // it had.
            if (issue.pageCount != 0) {
                var percentage = (issue.currentPage * 100) / issue.pageCount
                // The integer percentage has a floor of 5: page 3 of 100 gives 3, shown as 5, and
                // page 50 of 200 gives 25.
                if (percentage < 5) {
                    percentage = 5
                }
                binding.progressBar.setProgress(percentage)
            }
        }
    }
}
