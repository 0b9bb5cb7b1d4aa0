/*
 * Keeps a list of per-article action flags (article hash, action, enabled) in memory, writes it as
 * JSON to a file under the user storage path, and sends it on through the base manager's sendData.
 * updateArticleStates changes or appends entries, then saves the file, notifies observers and
 * sends the list, in that order. onDataReceived replaces the whole list from incoming JSON and
 * sends it back out, while onReset clears it and only saves. Assigning articleStates notifies
 * observers, but editing the list in place does not, so updateArticleStates posts its own
 * notification.
 */
package fr.dratetro.manager.articlesState

import co.belrovel.android.handlers.ArticlesStateManager
import co.belrovel.android.handlers.ArticlesStateManager.ACTION
import co.belrovel.android.models.LKArticleInterface
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import fr.dratetro.businessLayer.ArticleFileStore
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.businessLayer.LKServiceManager
import fr.dratetro.manager.LKBaseManager
import fr.dratetro.model.article.LKArticle
import java.io.File
import paths.StoragePaths
import java.io.Serializable

object LKArticlesStateManager : LKBaseManager(), ArticlesStateManager {

    /**
     * One entry per (articleHash, action) pair; enable is mutable so a matching entry can be
     * updated in place without replacing the list.
     */
    data class LKArticleActionState(
        val articleHash: String?,
        val action: ArticlesStateManager.ACTION?,
        var enable: Boolean?
    ) : Serializable

    private const val STATE_FILENAME = "ArticleStates.json"

    /**
     * The assigned list must be a mutable ArrayList, because updateArticleStates casts it to
     * append new entries.
     */
    var articleStates: List<LKArticleActionState> = ArrayList()
        set(articlesStateList) {
            field = articlesStateList
            LKArticlesStateManagerObserver.notifyArticleStates(articlesStateList)
        }

    private val stateStore = ArticleFileStore(this)

    private fun getStateFilePath(): String {
        return StoragePaths.rootPath() + File.separator + StoragePaths.userPath() + File.separator + STATE_FILENAME
    }

    private fun saveStates() {
        val gson = GsonBuilder().create()
        // The TypeToken keeps the generic element type, which Gson otherwise loses through
        // erasure.
        val type = object : TypeToken<List<LKArticleActionState?>>() {}.type
        val jsonString = gson.toJson(articleStates, type)
        stateStore.writeFile(jsonString, getStateFilePath())
    }

    private fun persistStates(storedStates: List<LKArticleActionState>?) {
        // A null or empty list is never sent, so a reset writes the empty file but does not send
        // anything.
        if (!storedStates.isNullOrEmpty()) {
            var gson = GsonBuilder().create()
            val type = object : TypeToken<List<LKArticleActionState>>() {}.type
            storedStates.let {
                val jsonString = gson.toJson(storedStates, type)
                sendData(jsonString)
            }
        }
    }

    override fun getServiceType(): LKServiceManager.LKService =
        LKServiceManager.LKService.LKServiceArticleState

    override fun onReset(any: Any?) {
        articleStates = ArrayList()
        saveStates()
    }

    /**
     * Delete the state file
     */
    fun deleteStateFile() {
        stateStore.deleteFile(getStateFilePath())
    }

    /**
     * Update the state of the given articles in the states list
     * @param states  List<LKArticle>?   the articles to update
     * *
     * @param action  please see "LKArticleActionState"
     * *
     * @param newValue item value
     */
    fun updateArticleStates(states: List<LKArticle>?, action: ACTION, newValue: Boolean = false) {

        var articleHash: String = ""
        var exists: Boolean
        var currentState: LKArticleActionState?
        states?.let {
            for (article in it) {
                // Articles without a state object are skipped entirely and get no entry.
                if (article.articleState == null) continue
                // For open and ignore, the article is skipped when its own flag already equals
                // newValue (for example, open with true on an article whose isOpened is true).
                // Other actions always go on to update.
                when (action) {
                    ACTION.open ->
                        if (article.articleState!!.isOpened == newValue) continue
                    ACTION.ignore ->
                        if (article.articleState!!.isIgnored == newValue) continue
                    else -> {}
                }
                articleHash = article.hashKey
                exists = false
                // Linear search for the first entry with the same hash and action; only that
                // entry's enable is changed.
                for (jdx in articleStates.indices) {
                    currentState = articleStates[jdx]
                    if (currentState.articleHash != articleHash) continue
                    if (currentState.action != action) continue
                    currentState.enable = newValue
                    exists = true
                    break
                }
                // With no match, a new entry is appended, so each pair appears at most once when
                // the list is built only here.
                if (!exists) {
                    (articleStates as ArrayList<LKArticleActionState>).add(
                        LKArticleActionState(article.hashKey, action, newValue)
                    )
                }
            }
        }

        saveStates()
        // An explicit notification is needed because the in-place edits above bypass the property
        // setter.
        LKArticlesStateManagerObserver.notifyArticleStates(articleStates)
        persistStates(articleStates)
    }

    override fun setArticleState(
        article: LKArticleInterface?,
        action: ACTION,
        value: Boolean
    ) {
        if (article == null) return
        // Throws IllegalArgumentException for any other LKArticleInterface implementation.
        require(article is LKArticle)
        if (article.articleState != null)
            updateArticleStates(listOf(article), action, value)
    }

    override fun onDataReceived(json: String?) {
        super.onDataReceived(json)
        val type = object : TypeToken<List<LKArticleActionState?>?>() {}.type

        // A null or "null" JSON payload deserializes to null and falls back to an empty list; the
        // setter then notifies observers.
        articleStates = GsonBuilder().create().fromJson<List<LKArticleActionState>?>(json, type) ?: ArrayList()
        persistStates(articleStates)
    }

    /**
     * Network errors are ignored, and the current list stays unchanged.
     */
    override fun onError(error: LKNetworkError) {
    }
}
