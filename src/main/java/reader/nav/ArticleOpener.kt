/*
 * Opens one article in the reader by id, first finishing the calling activity unless it is the
 * root or reader activity.
 */
package reader.nav

import androidx.fragment.app.FragmentActivity
import app.reader2.ReaderLauncher
import belvitia.ArticleNavigator
import com.evdarix.onereader.feature.OneReaderActivity
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject

class ArticleOpener @Inject constructor() : ArticleNavigator {
	override fun openArticle(activity: FragmentActivity, articleId: String) {
		if (activity !is RootActivity && activity !is OneReaderActivity) {
			//closes the calling activity unless it is the root or the reader activity
			activity.finish()
		}
		val sdk = HashMap<String, Any>()
		// Builds an article from the id alone and opens it as the only item, at index zero, with
		// an empty map.
		val article = createTemporaryArticle(articleId)
		ReaderLauncher.openArticles(activity, listOf(article), 0,  sdk)
	}

	private fun createTemporaryArticle(articleId: String) = LKArticle(articleId)
}
