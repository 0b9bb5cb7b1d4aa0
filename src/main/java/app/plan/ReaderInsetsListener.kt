package app.plan

import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.ReaderFragmentBinding
import fr.dratetro.R
import views.updateMargins

/**
 * Keeps the reader's controls clear of the system bars: each inset goes only to the views on its
 * edge. The sheet's peek height is bottom_sheet_height plus the bottom inset. The available-articles
 * label keeps its margins in tags for the fragment's animations: its own margin
 * (available_articles_margin_tag) and what it rises by when the sheet is hidden, the bottom inset
 * (available_articles_extra_margin_tag); the sheet keeps in flat_plan_margin_tag the right margin
 * it reaches when fully open, the right inset.
 */
internal class ReaderInsetsListener(
    private val binding: ReaderFragmentBinding,
    private val fragment: IssueReaderFragment,
) : (Insets) -> Unit {

    init {
        // The fragment's sheet animations read the label's margin tags, which may come before the first insets do.
        invoke(Insets.NONE)
    }

    override fun invoke(insets: Insets) {
        val resources = fragment.context?.resources

        binding.orToolbar.root.updatePadding(top = insets.top)
        updateMargins(binding.orToolbar.closeButton, left = insets.left)
        updateMargins(binding.orToolbar.summaryButton, right = insets.right)

        val margin = resources?.getDimensionPixelSize(R.dimen.available_articles_offset_end) ?: 0
        updateMargins(binding.availableOnlyPdf, bottom = margin + insets.bottom)
        updateMargins(binding.printButton, right = margin + insets.right, bottom = margin + insets.bottom)

        val peekHeight = (resources?.getDimensionPixelSize(R.dimen.bottom_sheet_height) ?: 0) + insets.bottom
        BottomSheetBehavior.from(binding.flatPlan.flatPlanConstraint).setPeekHeight(peekHeight)
        binding.flatPlan.flatPlanRecycler.updatePadding(left = insets.left, right = insets.right)
        updateMargins(binding.flatPlan.miniSummaryRecycler, left = insets.left, right = insets.right)
        binding.flatPlan.miniSummaryRecycler.updatePadding(bottom = insets.bottom)
        binding.flatPlan.flatPlanConstraint.setTag(R.id.flat_plan_margin_tag, insets.right)

        binding.availableArticles.setTag(R.id.available_articles_margin_tag, margin)
        binding.availableArticles.setTag(R.id.available_articles_extra_margin_tag, insets.bottom)
        updateMargins(binding.availableArticles, bottom = margin)
        updateMargins(binding.availableArticlesArrow, bottom = margin)
    }
}
