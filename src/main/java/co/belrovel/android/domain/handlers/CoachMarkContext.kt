/*
 * Enumerates the coach mark contexts, pairing each with a fixed preferences key string.
 */
package co.belrovel.android.domain.handlers

enum class CoachMarkContext(val preferencesKey: String) {
    Audio("COACHMARK_AUDIO"),
    FollowMedia("COACHMARK_FOLLOW_MEDIA"),
    /**
     * This key does not follow the entry's name: it is stored under COACHMARK_FAVORITES.
     */
    FollowPublication("COACHMARK_FAVORITES"),
    Offline("COACHMARK_OFFLINE"),
    MyHomeTab("COACHMARK_MY_HOME_TAB"),
    ExploreTab("COACHMARK_EXPLORE_TAB"),
    LibraryTab("COACHMARK_LIBRARY_TAB"),
    Newsfeed("COACHMARK_NEWSFEED"),
}
