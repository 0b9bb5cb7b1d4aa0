/*
 * Declares the navigation entry points for opening an issue, a publication, an offer, an article
 * or a media page from a given Context.
 */
package navigation2

import android.content.Context
import co.belrovel.android.model.IssuesSource
import co.belrovel.android.model.OfferContextType

interface Navigator {

    fun openIssue(context: Context, issueId: Int, publicationId: Int)
    /**
     * The title and the issues source are nullable, so a caller can open a publication with only
     * its id.
     */
    fun openPublication(context: Context, publicationId: Int, publicationTitle: String?, issuesSource: IssuesSource?)
    fun openOffer(context: Context, contextType: OfferContextType)
    fun openArticle(context: Context, articleId: String)
    fun openMediaPage(context: Context, mediaPageId: Int)

}
