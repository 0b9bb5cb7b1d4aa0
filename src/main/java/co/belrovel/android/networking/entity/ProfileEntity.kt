/*
 * Holds a serializable profile; only profileId must be present, and every other field falls back
 * to its default.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Null defaults keep a missing supervision flag, birth year or gender apart from real values.
 */
@Serializable
data class ProfileEntity constructor(
    val profileId: Int,
    val nickname: String = "",
    val isAdmin: Boolean = false,
    val isSupervised: Boolean? = null,
    val birthYear: Int? = null,
    val gender: Int? = null,
    val localeIds: List<String> = emptyList(),
    val conceptPreferences: Map<String, Int> = emptyMap(),
    val onBoardingCompleted: Boolean = false
)
