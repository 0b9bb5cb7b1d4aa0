/*
 * Forwards a no-argument click to the fragment's onPagesViewClicked handler.
 */
package app.plan

internal class PagesViewClickHandler(private val fragment: IssueReaderFragment): () -> Unit { override fun invoke() = fragment.onPagesViewClicked() }
