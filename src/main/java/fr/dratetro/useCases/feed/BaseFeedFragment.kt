package fr.dratetro.useCases.feed

import android.content.Intent
import android.content.res.Configuration

/**
 * A feed tab of the older root screen (the news feed or the country feed): what the root asks of whichever one it
 * shows. The feed fragments already hold these members; the Fragment ones (results, configuration) are theirs as
 * fragments.
 */
interface BaseFeedFragment {
    fun openArticle(articleId: String?)
    fun setupActionBar()
    fun refreshFeed()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onConfigurationChanged(newConfig: Configuration)
}
