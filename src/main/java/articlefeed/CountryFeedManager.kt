package articlefeed

import co.belrovel.android.models.StatusCode
import co.belrovel.android.networking.entity.ArticleEntity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import fr.dratetro.application.AppConfigurator
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.LKArticlesFeedManager.LKArticlesFeedManagerObserver
import fr.dratetro.model.LKArticlesFeed
import fr.dratetro.model.LKArticlesFeedItem
import fr.dratetro.model.LKCountry
import http.MediaTypes
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import network.ApiService
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

/**
 * The older country feed (written from LKFeedCountryFragment's calls): a country's feed is the live articles of its
 * store (`stores/{id}/articles/live`, as NewsFeedRepositoryImpl asks them), newest first, a page at a time, read into
 * [currentFeed] as the older model (LKArticlesFeedItem's own parser, which reads no body). Each load is told through
 * LKArticlesFeedManagerObserver: the first page as a load, a further page as an update (or none when it brought
 * nothing), a failure of either, and a new feed when the newest article is newer than the last feed's.
 */
class CountryFeedManager private constructor() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun apiService(): ApiService
    }

    @JvmField
    var currentFeed: LKArticlesFeed? = null

    private var loading: Job? = null

    fun loadFeed(country: LKCountry) = load(country, 0)

    fun loadMoreFeed(country: LKCountry) = load(country, currentFeed?.articlesFeedItems?.size ?: 0)

    private fun load(country: LKCountry, from: Int) {
        loading?.cancel()
        loading = MainScope().launch {
            val items = try {
                val api = EntryPointAccessors.fromApplication(AppConfigurator.getInstance(), Dependencies::class.java).apiService()
                val entities = api.postArticlesRaw(
                    "stores/${country.countryId}/articles/live?size=$PAGE_SIZE&from=$from",
                    "[]".toRequestBody(MediaTypes.contentType())
                )
                // The feed's cards need no body (the reader reads each article itself), nor does the older parser read it.
                val json = JSONArray(Json.encodeToString(ListSerializer(ArticleEntity.serializer()), entities.map { it.copy(elements = emptyList()) }))
                (0 until json.length()).mapNotNull { LKArticlesFeedItem.articlesFeedItemFromJSONObject(json.optJSONObject(it)) }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val status = if (e is IOException) StatusCode.InternetConnectionErrror else StatusCode.Unknown
                val error = LKNetworkError(status, e.message, null)
                if (from == 0) LKArticlesFeedManagerObserver.notifyLoadFailed(error) else LKArticlesFeedManagerObserver.notifyUpdateFailed(error)
                return@launch
            }
            if (from == 0) {
                val previousDate = currentFeed?.feedDate
                currentFeed = LKArticlesFeed().apply {
                    articlesFeedItems = ArrayList(items)
                    feedDate = items.firstOrNull()?.releaseDate ?: Date()
                }
                LKArticlesFeedManagerObserver.notifyLoadSuccess()
                if (previousDate != null && previousDate.before(currentFeed!!.feedDate)) LKArticlesFeedManagerObserver.notifyHasNewFeed()
            } else if (items.isEmpty()) {
                LKArticlesFeedManagerObserver.notifyUpdateSuccessWithoutChange()
            } else {
                currentFeed?.articlesFeedItems?.addAll(items)
                LKArticlesFeedManagerObserver.notifyUpdateSuccess()
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        @JvmField
        val instance = CountryFeedManager()
    }
}
