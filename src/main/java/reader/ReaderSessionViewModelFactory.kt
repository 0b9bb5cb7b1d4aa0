/*
 * ViewModel factory that passes the held ReaderSession into a ReaderTutorialViewModel.
 */
package reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evdarix.onereader.data.session.ReaderSession

import tutorial.ReaderTutorialViewModel

class ReaderSessionViewModelFactory(private val readerSession: ReaderSession) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A ReaderTutorialViewModel is built for any modelClass and cast to T.
        return ReaderTutorialViewModel(readerSession) as T
    }
}
