/*
 * Holds a session that may be null for a view model store. It closes the session once the store
 * clears the model, so the session is not closed on configuration changes.
 */
package app.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdarix.onereader.data.session.ReaderSession

class ReaderSessionViewModel(val session: ReaderSession?) : ViewModel() {
    override fun onCleared() { super.onCleared().also { closeSession() } }
    fun closeSession() = session?.close()

    companion object ViewModelFactory {
        fun createFactory(session: ReaderSession?): ViewModelProvider.Factory = SessionFactory(session)
        class SessionFactory(private val session: ReaderSession?) : ViewModelProvider.Factory {
            // Returns the same view model type whatever class is asked for.
            override fun <T : ViewModel> create(modelClass: Class<T>) = ReaderSessionViewModel(session) as T
        }
    }
}
