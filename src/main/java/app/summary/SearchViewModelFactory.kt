/*
 * Builds the summary view model with a reader session, assets repository, optional search
 * provider, preferences and filter settings passed in at construction.
 */
package app.summary

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.assets.AssetsRepository
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.feature.search.SearchProvider

class SearchViewModelFactory(
        private val readerSession: ReaderSession,
        private val assetsRepository: AssetsRepository,
        private val searchProvider: SearchProvider?,
        private val sharedPreferences: SharedPreferences,
        private val filterEnabled: Boolean,
        private val noFilterRubricTitle: String
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and a SummaryViewModel is always returned. A caller asking for another
     * class gets a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SummaryViewModel(
            readerSession,
            assetsRepository,
            searchProvider,
            sharedPreferences,
            filterEnabled,
            noFilterRubricTitle
        ) as T
    }
}
