/*
 * Serializable update notice: an upgrade string plus whether the update is mandatory.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateEntity(val mandatory: Boolean, val upgrade: String)
