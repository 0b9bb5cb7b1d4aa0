/*
 * Refreshes the fragment's fallback view, then asks pVm, when set, to loadProduct.
 */
package app.plan

internal class DismissPlanAction(private val fragment: IssueReaderFragment): () -> Unit { override fun invoke() { fragment.refreshFallbackView(); fragment.pVm?.loadProduct() } }
