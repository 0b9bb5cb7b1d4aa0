/*
 * Holds a sport configuration decoded with kotlinx.serialization, nesting the sport and background
 * settings.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Decoding fails if sport, competition or background is missing; rounds, season and offset become
 * null when absent.
 */
@Serializable
data class ConfigSportEntity(
    val sport: SportEntity,
    val competition: Int,
    val rounds: List<Int>? = null,
    val season: String? = null,
    val offset: Int? = null,
    val background: BackgroundCalendarEntity,
) {
    @Serializable
    data class SportEntity(
        val id: String,
        val name: String,
    )

    /**
     * Every property defaults to null, so an empty JSON object decodes successfully.
     */
    @Serializable
    data class BackgroundCalendarEntity(
        val colors: List<String>? = null,
        val liveImg: String? = null,
        val upcomingImg: String? = null,
        val overImg: String? = null,
    )
}
