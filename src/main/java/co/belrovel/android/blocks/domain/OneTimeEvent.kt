/*
 * A one-time date window; a missing bound leaves that side open when scheduling is checked.
 */
package co.belrovel.android.blocks.domain

import java.util.Date

data class OneTimeEvent(
    val startingDate: Date? = null,
    val endingDate: Date? = null
)
