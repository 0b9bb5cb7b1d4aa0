/*
 * Immutable partner record for Java serialization; only partnerId and name need values.
 */
package co.belrovel.android.models

import java.io.Serializable

/**
 * Absent lists default to null, not empty.
 */
data class Partner(
    val partnerId: Int,
    val alias: String? = null,
    val hasSpecificTerm: Boolean = false,
    val name: String,
    val welcomeLogoUrl: String? = null,
    val storeIds: List<Int>? = null,
    val liveFeed: List<Int>? = null,
    val askForCGV: Boolean = false,
    val authenticationExpiration: Int = 0,
) : Serializable
