/*
 * Passes each new zoom scale to the fragment's onZoomChanged handler.
 */
package app.plan

internal class ZoomChangeHandler(private val fragment: IssueReaderFragment): (Float) -> Unit { override fun invoke(scale: Float) = fragment.onZoomChanged(scale) }
