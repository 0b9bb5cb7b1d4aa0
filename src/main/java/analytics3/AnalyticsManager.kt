/*
 * Forwards analytics calls to a Segment Analytics instance held in a mutable field; every call
 * does nothing while that field is null. Issue and article events first flatten the model into
 * fixed keys, then add the caller's properties on top. Every property map becomes a JSON object
 * with null values dropped. Tracking pixels bypass Segment and go through a lazily built OkHttp
 * client.
 */
package analytics3

import app.analytics.AnalyticsTracker
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.models.Issue
import co.belrovel.android.models.LKArticleInterface
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.emptyJsonObject
import com.segment.analytics.kotlin.core.utilities.toJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The app-wide tracker reached without injection: named events and screens go to the Segment
 * instance that analytics setup hands over; before that, nothing is sent.
 */
object AnalyticsManager : AnalyticsTracker {

    /**
     * Assigned by AnalyticsSetup.setup at launch.
     */
    var analytics: Analytics? = null

    /**
     * Built on the first pixel request only.
     */
    private val httpClient by lazy { OkHttpClient() }

    override fun trackEvent(eventName: String, extraProperties: Map<String, Any?>?) {
        analytics?.track(eventName, extraProperties.toJson())
    }

    override fun trackIssueEvent(event: String, issue: Issue?, properties: Map<String, Any>?) {
        // Map plus lets the right side win: a caller's IdIssue replaces the issue's id.
        trackEvent(event, issueProperties(issue) + properties.orEmpty())
    }

    override fun trackArticleEvent(event: String, article: LKArticleInterface?, properties: Map<String, Any?>?) {
        // With no article, only the caller's properties are sent.
        val articleProperties = if (article == null) emptyMap() else mapOf(
            "IdArticle" to article.hashKey,
            "LabelArticle" to article.title,
            "IdPublication" to article.publicationId,
            "LabelPublication" to article.publicationTitle,
            "IdIssue" to article.issueId,
        )
        trackEvent(event, articleProperties + properties.orEmpty())
    }

    override fun trackScreen(screenName: AnalyticScreen, extraProperties: Map<String, Any?>?) {
        analytics?.screen(screenName.value, extraProperties.toJson())
    }

    fun trackScreenForIssue(screenName: AnalyticScreen, issue: Issue?, properties: Map<String, Any?>?) {
        trackScreen(screenName, issueProperties(issue) + properties.orEmpty())
    }

    /** Tracking pixels: each URL is requested once, in the background, its answer ignored. */
    override fun trackUrls(urls: List<String>) {
        urls.forEach { url ->
            val request = runCatching { Request.Builder().url(url).build() }.getOrNull() ?: return@forEach
            // enqueue runs the call on OkHttp's dispatcher threads, so the caller never blocks.
            httpClient.newCall(request).enqueue(object : Callback {
                // Failures are dropped and never retried.
                override fun onFailure(call: Call, e: IOException) {}
                // Closing releases the connection for reuse; the body is never read.
                override fun onResponse(call: Call, response: Response) = response.close()
            })
        }
    }

    override fun reset() {
        analytics?.reset()
    }

    override fun flush() {
        analytics?.flush()
    }

    private fun issueProperties(issue: Issue?): Map<String, Any?> =
        if (issue == null) emptyMap() else mapOf(
            "IdIssue" to issue.id,
            "LabelIssue" to issue.title,
            "IdPublication" to issue.publicationId,
            "LabelPublication" to issue.publication?.title,
        )

    /**
     * The unchecked cast only narrows the value type after nulls are filtered out.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>?.toJson(): JsonObject {
        // A null map gives an empty JSON object; {a=1, b=null} becomes {"a":1}.
        val present = this?.filterValues { it != null } as Map<String, Any>? ?: return emptyJsonObject
        return present.toJsonElement().jsonObject
    }
}
