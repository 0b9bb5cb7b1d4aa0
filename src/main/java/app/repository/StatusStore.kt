/*
 * Suspending completion flag that can be queried or marked completed.
 */
package app.repository

interface StatusStore {
    suspend fun isCompleted(): Boolean

    suspend fun markCompleted()
}
