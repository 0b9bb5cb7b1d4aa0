/*
 * Process-wide holder for UTM tracking parameters, plus an enum of their string keys.
 */
package co.belrovel.android.networking

object UtmManager {
  /**
   * Callers can change the map's contents, but only this object can replace the map.
   */
  var utmParams = mutableMapOf<String, String>()
    private set

  enum class TrackingUtmPattern(val value: String) {
    UTM_UNKNOWN("unKnow"),
    UTM_SOURCE("utmSource"),
    UTM_CAMPAIGN("utm_campaign"),
    UTM_MEDIUM("utm_medium"),
    UTM_CONTENT("utm_content"),
    UTM_TERM("utm_term")
  }
}
