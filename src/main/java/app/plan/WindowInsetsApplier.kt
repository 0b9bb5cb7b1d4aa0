/*
 * Spreads window insets over the reader's views as padding and margins: top pads the toolbar,
 * sides shift buttons and recyclers, and bottom lifts the PDF notice, floating button, article
 * list and mini summary. It also stores the insets as view tags.
 */
package app.plan

import binding.IssueReaderBinding

import fr.dratetro.R

import insets.Insets
import ui.applyMargins
import ui.applyPadding

/**
 * The bottom sheet value is bottom_sheet_height plus the bottom inset, for example 300 + 48 = 348
 * px passed to L0, or only 48 without a context.
 */
internal class WindowInsetsApplier(private val binding: IssueReaderBinding, private val fragment: IssueReaderFragment): (Insets) -> Unit { override fun invoke(insets: Insets) { binding.toolbar.root.applyPadding(top = insets.top); binding.toolbar.closeButton.applyMargins(left = insets.left); binding.toolbar.summaryButton.applyMargins(right = insets.right); binding.availableOnlyPdf.applyMargins(bottom = insets.bottom); binding.floatingButton.applyMargins(right = insets.right, bottom = insets.bottom); fragment.bottomSheetBehavior?.L0((fragment.context?.resources?.getDimensionPixelSize(R.dimen.bottom_sheet_height) ?: 0) + insets.bottom); binding.planLayout.flatPlanRecycler.applyPadding(left = insets.left, right = insets.right); binding.planLayout.miniSummaryRecycler.applyMargins(left = insets.left, right = insets.right); binding.planLayout.miniSummaryRecycler.applyPadding(bottom = insets.bottom); binding.availableArticles.setTag(R.id.bottom_inset_tag, insets.bottom); binding.availableArticles.applyMargins(bottom = insets.bottom); binding.planLayout.planContent.setTag(R.id.top_inset_tag, insets.top) } }
