/*
 * Tracks in the user's typed shared preferences whether each coach mark should still appear.
 * markDismissed writes false under a mark's key, and shouldShowCoachMark reads that key with a
 * default of true, so a mark shows until it is dismissed. Audio and Offline also wait until at
 * least 24 hours after the timestamp that markDismissed stores for Newsfeed and FollowPublication
 * respectively. Each of those two marks therefore stays hidden until the mark it depends on has
 * been dismissed and a day has passed.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.preferences.TypedSharedPreferences
import app.util.hoursSince
import java.util.Date
import javax.inject.Inject

class CoachMarkPreferences
    @Inject
    constructor(
        private val userSharedPreferences: TypedSharedPreferences,
    ) {
        // Audio, FollowPublication, Offline, FollowMedia and Newsfeed use literal keys; every
        // other context falls through to its own preferencesKey.
        fun markDismissed(coachMarkContext: CoachMarkContext) {
            when (coachMarkContext) {
                CoachMarkContext.Audio -> userSharedPreferences.putBoolean("COACHMARK_AUDIO", false)
                CoachMarkContext.FollowPublication -> {
                    userSharedPreferences.putBoolean("COACHMARK_FAVORITES", false)
                    // Stores the current epoch milliseconds, which the Offline branch of
                    // shouldShowCoachMark measures from.
                    userSharedPreferences.putLong("COACHMARK_FAVORITES_DATE", Date().time)
                }
                CoachMarkContext.Offline -> userSharedPreferences.putBoolean("COACHMARK_OFFLINE", false)
                CoachMarkContext.FollowMedia -> userSharedPreferences.putBoolean("COACHMARK_FOLLOW_MEDIA", false)
                CoachMarkContext.Newsfeed -> {
                    userSharedPreferences.putBoolean("COACHMARK_NEWSFEED", false)
                    // The time it was shown is what the Audio mark waits on.
                    userSharedPreferences.putLong("COACHMARK_NEWSFEED_DATE", Date().time)
                }
                else -> userSharedPreferences.putBoolean(coachMarkContext.preferencesKey, false)
            }
        }

        // A missing key reads as true, so a mark never dismissed is shown. The two date-gated
        // branches return directly from inside the when.
        fun shouldShowCoachMark(coachMarkContext: CoachMarkContext): Boolean {
            return when (coachMarkContext) {
                CoachMarkContext.Audio -> {
                    if (userSharedPreferences.getBoolean("COACHMARK_AUDIO", true)) {
                        // With the current time as the fallback, a Newsfeed date that was never
                        // written counts as "just now". The 24-hour check then fails, so Audio
                        // stays hidden until Newsfeed has been dismissed.
                        val newsFeedCoachMarkAppearanceDate = userSharedPreferences.getLong("COACHMARK_NEWSFEED_DATE", Date().time)
                        val diff = Date().hoursSince(newsFeedCoachMarkAppearanceDate)
                        // For example, if hoursSince yields 23 the mark stays hidden, and once it
                        // yields 24 or more it shows.
                        return diff >= 24
                    } else {
                        false
                    }
                }
                CoachMarkContext.FollowMedia -> userSharedPreferences.getBoolean("COACHMARK_FOLLOW_MEDIA", true)
                CoachMarkContext.FollowPublication -> userSharedPreferences.getBoolean("COACHMARK_FAVORITES", true)
                CoachMarkContext.Offline -> {
                    if (userSharedPreferences.getBoolean("COACHMARK_OFFLINE", true)) {
                        // This works the same way as the Audio branch, but measures from the
                        // FollowPublication dismissal time written by markDismissed.
                        val favoritesCoachMarkAppearanceDate = userSharedPreferences.getLong("COACHMARK_FAVORITES_DATE", Date().time)
                        val diff = Date().hoursSince(favoritesCoachMarkAppearanceDate)
                        return diff >= 24
                    } else {
                        false
                    }
                }
                else -> userSharedPreferences.getBoolean(coachMarkContext.preferencesKey, true)
            }
        }

        companion object {}
    }
