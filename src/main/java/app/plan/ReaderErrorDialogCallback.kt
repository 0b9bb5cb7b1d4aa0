/*
 * Hands each ReaderError to the fragment's showError, the same path as ReaderErrorCallback.
 */
package app.plan

import com.evdarix.onereader.data.error.ReaderError

internal class ReaderErrorDialogCallback(private val fragment: IssueReaderFragment): (ReaderError) -> Unit { override fun invoke(error: ReaderError) = fragment.showError(error) }
