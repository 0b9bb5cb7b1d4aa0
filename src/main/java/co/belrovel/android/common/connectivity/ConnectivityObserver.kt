package co.belrovel.android.common.connectivity

interface ConnectivityObserver {
  /**
   * Losing and Lost are separate values, so a when over Status must handle both.
   */
  enum class Status {
    Available,
    Unavailable,
    Losing,
    Lost,
  }
}
