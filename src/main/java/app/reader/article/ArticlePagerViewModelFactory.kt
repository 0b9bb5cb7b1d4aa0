/*
 * Builds an ArticlePagerViewModel from the stored session, start position and preferences,
 * whatever class is requested. The cast to T holds when that class is ArticlePagerViewModel or a
 * supertype.
 */
package app.reader.article

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdarix.onereader.data.session.ReaderSession

class ArticlePagerViewModelFactory(
        private val readerSession: ReaderSession,
        private val position: Int,
        private val sharedPreferences: SharedPreferences
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ArticlePagerViewModel(readerSession, position, sharedPreferences) as T
    }
}
