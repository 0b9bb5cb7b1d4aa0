/*
 * Two serializable parameter shapes under one sealed type, which kotlinx serialization encodes
 * polymorphically by recording each value's subclass.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class LocalParamsDataEntity {
    @Serializable
    data class PushSolicitationParams(val source: String, val canDismiss: Boolean?) : LocalParamsDataEntity()

    @Serializable
    data class OptinsParams(val type: String) : LocalParamsDataEntity()
}
