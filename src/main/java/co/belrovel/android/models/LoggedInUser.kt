/*
 * Serializable user-plus-email record; @Keep stops code shrinking from removing it.
 */
package co.belrovel.android.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoggedInUser(
    val user: BrirorelUser,
    val email: String
)
