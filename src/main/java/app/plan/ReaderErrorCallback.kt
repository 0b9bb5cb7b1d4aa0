/*
 * Hands each ReaderError it receives to the fragment's showError for display.
 */
package app.plan

import com.evdarix.onereader.data.error.ReaderError

internal class ReaderErrorCallback(private val fragment: IssueReaderFragment): (ReaderError) -> Unit { override fun invoke(error: ReaderError) = fragment.showError(error) }
