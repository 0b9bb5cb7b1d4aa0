/*
 * Optional time-of-day items per weekday; isScheduledNow reads only today's list, and a null list
 * never counts as active.
 */
package co.belrovel.android.blocks.domain

data class Sequence(
    val monday: List<SequenceItem>? = null,
    val tuesday: List<SequenceItem>? = null,
    val wednesday: List<SequenceItem>? = null,
    val thursday: List<SequenceItem>? = null,
    val friday: List<SequenceItem>? = null,
    val saturday: List<SequenceItem>? = null,
    val sunday: List<SequenceItem>? = null
)
