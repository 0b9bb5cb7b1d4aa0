/*
 * Passes the session, first article, optional preset list and preferences to a new
 * ProductArticleViewModel, whatever class is requested. A null list makes that view model load its
 * articles from the repository.
 */
package app.reader.article

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.session.ReaderSession

class ProductArticleViewModelFactory(
    private val readerSession: ReaderSession,
    private val article: IArticle?,
    private val articles: List<IArticle>?,
    private val sharedPreferences: SharedPreferences
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProductArticleViewModel(readerSession, article, articles, sharedPreferences) as T
    }
}
