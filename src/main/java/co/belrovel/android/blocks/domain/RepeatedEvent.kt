/*
 * Weekly time items plus an optional date after which repeats never match.
 */
package co.belrovel.android.blocks.domain

import java.util.Date

data class RepeatedEvent(
    val sequence: Sequence? = null,
    val endingDate: Date? = null
)
