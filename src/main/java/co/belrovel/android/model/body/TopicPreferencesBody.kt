/*
 * Serializable request body mapping string topic keys to integers, empty by default.
 */
package co.belrovel.android.model.body

import kotlinx.serialization.Serializable

@Serializable
data class TopicPreferencesBody(
    val topics: HashMap<String, Int> = HashMap()
)
