/*
 * Passes each clicked Box straight to the fragment's onEnrichmentClicked handler.
 */
package app.plan

import com.evdarix.onereader.data.product.Box

internal class EnrichmentClickHandler(private val fragment: IssueReaderFragment): (Box) -> Unit { override fun invoke(box: Box) = fragment.onEnrichmentClicked(box) }
