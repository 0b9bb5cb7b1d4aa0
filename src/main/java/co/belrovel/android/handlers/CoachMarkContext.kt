/*
 * Lists the coach marks the app knows, each paired with the fixed preferencesKey string it is
 * looked up by.
 */
package co.belrovel.android.handlers

enum class CoachMarkContext(val preferencesKey: String) {
    Audio("COACHMARK_AUDIO"),
    FollowMedia("COACHMARK_FOLLOW_MEDIA"),
    FollowPublication("COACHMARK_FAVORITES"),
    Offline("COACHMARK_OFFLINE"),
    MyHomeTab("COACHMARK_MY_HOME_TAB"),
    ExploreTab("COACHMARK_EXPLORE_TAB"),
    LibraryTab("COACHMARK_LIBRARY_TAB")
}
