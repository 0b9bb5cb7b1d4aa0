/*
 * Serializable configuration whose text fields are all optional and decode as null when absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationEntity(
    val imgUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val defaultConfig: String? = null
)
