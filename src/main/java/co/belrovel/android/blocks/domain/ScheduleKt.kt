/*
 * Converts network schedule entities into domain Scheduled values and decides whether a schedule
 * is active now. Mapping keeps nulls as nulls and parses time-of-day strings into LocalTime.
 * isScheduledNow reads the clock once, then checks a one-time date window or, failing that, a
 * repeated event's ending date and today's time items through isTimeInSequence.
 */
package co.belrovel.android.blocks.domain

import app.util.dayOfWeek
import co.belrovel.android.networking.entity.OneTimeEventEntity
import co.belrovel.android.networking.entity.RepeatedEventEntity
import co.belrovel.android.networking.entity.ScheduledEntity
import co.belrovel.android.networking.entity.SequenceEntity
import co.belrovel.android.networking.entity.SequenceItemEntity
import java.time.LocalTime
import java.util.Calendar

fun ScheduledEntity.toScheduled(): Scheduled = Scheduled(
    repeatedEvent = repeatedEvent?.toRepeatedEvent(),
    oneTimeEvent = oneTimeEvent?.toOneTimeEvent()
)

fun RepeatedEventEntity.toRepeatedEvent(): RepeatedEvent = RepeatedEvent(
    sequence = sequence?.toSequence(),
    endingDate = endingDate
)

fun OneTimeEventEntity.toOneTimeEvent(): OneTimeEvent = OneTimeEvent(
    startingDate = startingDate,
    endingDate = endingDate
)

fun SequenceEntity.toSequence(): Sequence = Sequence(
    monday = monday?.toSequenceItems(),
    tuesday = tuesday?.toSequenceItems(),
    wednesday = wednesday?.toSequenceItems(),
    thursday = thursday?.toSequenceItems(),
    friday = friday?.toSequenceItems(),
    saturday = saturday?.toSequenceItems(),
    sunday = sunday?.toSequenceItems()
)

fun List<SequenceItemEntity>.toSequenceItems(): List<SequenceItem> = map {
    // A time string that fails to parse becomes null instead of throwing, and such an item then
    // never matches in isTimeInSequence.
    SequenceItem(
        startingTime = try { LocalTime.parse(it.startingTime) } catch (e: Exception) { null },
        endingTime = try { LocalTime.parse(it.endingTime) } catch (e: Exception) { null }
    )
}

/**
 * Both bounds are exclusive: for an item from 09:00 to 17:00, the times 09:00 and 17:00 give false
 * and 12:00 gives true. An item whose end comes before its start, such as 22:00 to 02:00, never
 * matches.
 */
fun isTimeInSequence(sequenceItems: List<SequenceItem>?, currentLocalDateTime: LocalTime): Boolean {
    if (sequenceItems.isNullOrEmpty()) return false
    return sequenceItems.any { item ->
        item.endingTime != null && item.startingTime != null &&
                currentLocalDateTime.isAfter(item.startingTime) &&
                currentLocalDateTime.isBefore(item.endingTime)
    }
}

// Without a one-time or repeated event, the schedule is always active.
fun Scheduled.isScheduledNow(): Boolean {
    val calendar = Calendar.getInstance()
    val currentTime = calendar.time
    val currentLocalDateTime = LocalTime.now()
    val currentDayOfWeek = calendar.dayOfWeek()

    // A one-time event takes precedence, so when both events are set the repeated one is never
    // checked. Date bounds are exclusive.
    return if (oneTimeEvent != null) {
        val startingDate = oneTimeEvent.startingDate
        val endingDate = oneTimeEvent.endingDate
        if (startingDate != null && endingDate != null) {
            return currentTime.after(startingDate) && currentTime.before(endingDate)
        } else if (startingDate == null && endingDate != null) {
            return currentTime.before(endingDate)
        } else if (startingDate != null && endingDate == null) {
            return currentTime.after(startingDate)
        }
        // Reached only when both dates are null, so such an event counts as inactive.
        false
    } else if (repeatedEvent != null) {
        val endingDate = repeatedEvent.endingDate
        val sequenceItems = repeatedEvent.sequence?.run {
            // A null sequence, or a day value outside the Calendar weekday constants, gives null
            // items and therefore false.
            when (currentDayOfWeek) {
                Calendar.MONDAY -> monday
                Calendar.TUESDAY -> tuesday
                Calendar.WEDNESDAY -> wednesday
                Calendar.THURSDAY -> thursday
                Calendar.FRIDAY -> friday
                Calendar.SATURDAY -> saturday
                Calendar.SUNDAY -> sunday
                else -> null
            }
        }
        val isTheSequence = isTimeInSequence(sequenceItems, currentLocalDateTime)
        // The ending date must still lie ahead; without one, only today's times decide.
        if (endingDate != null) {
            currentTime.before(endingDate) && isTheSequence
        } else isTheSequence
    } else true
}
