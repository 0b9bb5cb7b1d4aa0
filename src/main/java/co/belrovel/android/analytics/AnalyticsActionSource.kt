package co.belrovel.android.analytics

/**
 * Where an action was started from, sent as an event's "ActionSource" property (written from its
 * callers: the countries selector opened from the profile, the older sign-up's steps).
 */
enum class AnalyticsActionSource(val value: String) {
    profile("Profile"),
    onboarding("Onboarding"),
}
