/*
 * Read-only analytics settings; user id, batch size and retry count may be null.
 */
package app.analytics3

interface AnalyticsSettings {
    val userId: String?
    val sessionId: String
    val maxBatchSize: Int?
    val retryCount: Int?
}
