/*
 * Serializable password-update body in which logoutFromAllDevices stays true unless a caller
 * passes false.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePasswordBody(
    val email: String? = null,
    val logoutFromAllDevices: Boolean = true,
    val password: String? = null,
)
