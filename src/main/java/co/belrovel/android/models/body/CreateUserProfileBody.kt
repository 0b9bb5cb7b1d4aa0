/*
 * Serializable request body with one required name string, encoded through kotlinx.serialization.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserProfileBody(
    val name: String
)
