package offer

/** Told when the offer page it opened was left without a purchase. */
interface IssueListListener {
    fun onPageCancel()
}
