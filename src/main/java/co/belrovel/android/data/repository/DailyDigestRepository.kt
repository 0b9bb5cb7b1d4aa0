package co.belrovel.android.data.repository


/**
 * What DailyDigestRepositoryImpl serves; written from that implementation.
 */
interface DailyDigestRepository {
    suspend fun isCompleted(): Boolean
    suspend fun markCompleted()
}
