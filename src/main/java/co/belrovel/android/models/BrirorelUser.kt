/*
 * Holds a user's id; serializable with kotlinx.serialization and kept during code shrinking.
 */
package co.belrovel.android.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BrirorelUser (
   val id: String
)
