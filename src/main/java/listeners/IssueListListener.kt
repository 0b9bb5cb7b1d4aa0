package listeners

/**
 * Told when a page shown over its host (the offers bottom sheet, CNOfferBottomSheetFragment) is
 * cancelled without a choice, so the host can close or reset (written from its callers).
 */
interface IssueListListener {
    fun onPageCancel()
}
