/*
 * Builds a share Intent from an article's nullable title and URL details.
 */
package share

import android.content.Intent

interface ShareIntentFactory {
    fun createArticleIntent(
        articleTitle: String?,
        publicationTitle: String?,
        articleFormattedUrl: String?
    ): Intent
}
