/*
 * Implements AnalyticsSettings for injection: sessionId returns a constant, while userId,
 * retryCount and maxBatchSize are custom getters that read CurrentUserProvider again on every
 * access instead of storing values.
 */
package app.analytics4

import app.analytics3.AnalyticsSettings
import co.belrovel.android.networking.cache.CurrentUserProvider
import javax.inject.Inject

class UserAnalyticsParams @Inject constructor(
    private val currentUserProvider: CurrentUserProvider,
) : AnalyticsSettings {
    override val sessionId: String
        get() = "Belrovel"
    override val userId: String?
        get() = currentUserProvider.sessionId
    override val retryCount: Int?
        get() = currentUserProvider.userId
    override val maxBatchSize: Int?
        get() = currentUserProvider.profileId
}
