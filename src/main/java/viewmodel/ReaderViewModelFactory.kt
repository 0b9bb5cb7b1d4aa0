package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.session.ReaderSession
import viewer.PageViewModel

/**
 * Makes the issue page reader's view model (viewer.PageViewModel) for a session and the display
 * mode the reader opens in.
 */
class ReaderViewModelFactory(
    private val readerSession: ReaderSession,
    private val displayMode: DisplayMode,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(PageViewModel::class.java)) { "Unknown view model: ${modelClass.name}" }
        return PageViewModel(readerSession, displayMode) as T
    }
}
