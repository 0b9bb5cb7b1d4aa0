/*
 * Bundle with a required id; absent publication and locale id lists decode as empty.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class BundleEntity(
    val id: Int,
    val publicationIds: List<Int> = emptyList(),
    val localeIds: List<String> = emptyList()
)
