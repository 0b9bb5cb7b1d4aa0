/*
 * Email and push opt-in flags. @EncodeDefault makes kotlinx.serialization write them even when
 * false.
 */
package co.belrovel.android.models

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class OptIn(
    @EncodeDefault
    var byEmail: Boolean = false,
    @EncodeDefault
    var byPush: Boolean = false,
)
