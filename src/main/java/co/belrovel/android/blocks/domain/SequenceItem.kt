/*
 * Holds an optional start and end time for one sequence entry.
 */
package co.belrovel.android.blocks.domain

import java.time.LocalTime

data class SequenceItem (
    val startingTime: LocalTime? = null,
    val endingTime: LocalTime? = null,
)
