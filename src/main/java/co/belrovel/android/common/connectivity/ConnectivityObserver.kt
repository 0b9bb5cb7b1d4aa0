/*
 * Declares a contract that reports network connectivity as a stream of status values and as a
 * connected flag.
 */
package co.belrovel.android.common.connectivity

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
  enum class Status {
    Available,
    Unavailable,
    Losing,
    Lost,
  }

  fun observeStatus(): Flow<Status>

  fun isConnected(): Flow<Boolean>
}
