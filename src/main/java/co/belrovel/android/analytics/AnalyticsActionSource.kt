package co.belrovel.android.analytics

/**
 * Where an action was started from, sent as an event's "ActionSource" property (written from its
 * caller: the countries selector opened from the profile).
 */
enum class AnalyticsActionSource(val value: String) {
    profile("Profile"),
}
