/*
 * Drives the root top app bar. It keeps a writable base state holding the destination and the
 * notifications-sheet flag, and merges it with the profile stream and the unread count into
 * uiState. Events only write to the base state. Title, actions, drop shadow and profile name are
 * derived again each time any source emits. The home title is read from the clock, so it changes
 * only when something makes the state emit again.
 */
package co.belrovel.android.features.root

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.features.root.models.RootAppBarEvent
import co.belrovel.android.features.root.models.RootAppBarUIState
import co.belrovel.android.features.root.models.RootNavEntry
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.ui.uimodels.RootTopAppBarActionType
import app.repository.BadgeCountSource
import java.time.LocalTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import fr.dratetro.R
import app.uimodels.RootTopAppBarActionUIModel

@HiltViewModel
class RootAppBarViewModel @Inject constructor(
    profileHandler: ProfileHandler,
    contentCardsRepository: BadgeCountSource,
) : FlowViewModel<RootAppBarUIState, Unit, RootAppBarEvent>() {
    /**
     * Internal buckets that getGreetingResId maps to one greeting string resource each.
     */
    enum class TimePeriod { MORNING, AFTERNOON, EVENING, NIGHT }

    /**
     * Default actions without a badge, used when the unread count is zero or below.
     */
    private val actions = listOf(
        RootTopAppBarActionUIModel(
            type = RootTopAppBarActionType.SEARCH,
            contentDescription = "Search",
        ),
        RootTopAppBarActionUIModel(
            type = RootTopAppBarActionType.NOTIFICATIONS,
            contentDescription = "Notifications",
        ),
        RootTopAppBarActionUIModel(
            type = RootTopAppBarActionType.MENU,
            contentDescription = "Menu",
        ),
    )

    /**
     * Shown until all three combined flows have emitted; the greeting is read from the clock once,
     * at construction.
     */
    private val initialState = RootAppBarUIState(
        currentNavEntry = RootNavEntry.HOME,
        title = RawStringOrStringRes.StringRes(getGreetingResId()),
        actions = actions,
    )
    private val state = MutableStateFlow(initialState)

    /**
     * combine emits only after each source has emitted once, then on every later emission. Title,
     * actions and drop shadow are recomputed here over the stored values, while currentNavEntry
     * and isNotificationsSheetVisible pass through unchanged; a null profile gives a null
     * profileName.
     */
    override val uiState: StateFlow<RootAppBarUIState> =
        combine(
            state,
            profileHandler.observeProfile(),
            contentCardsRepository.observeCount(),
        ) { s, profile, unreadCount ->
            s.copy(
                title = titleFor(s.currentNavEntry),
                actions = if (unreadCount > 0) buildActions(unreadCount) else actions,
                displayDropShadow = s.currentNavEntry.displayDropShadow,
                profileName = profile?.nickname,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = initialState,
        )

    private fun hideNotificationsSheet() {
        state.update { it.copy(isNotificationsSheetVisible = false) }
    }

    private fun showNotificationsSheet() {
        state.update { it.copy(isNotificationsSheetVisible = true) }
    }

    /**
     * Only the destination is stored; its title and drop shadow are derived from it in uiState.
     */
    private fun navigateTo(destination: RootNavEntry) {
        state.update { currentState ->
            currentState.copy(
                currentNavEntry = destination,
            )
        }
    }

    /**
     * Called only with a positive count, so the notifications entry always carries a badge here.
     */
    private fun buildActions(unreadNotificationCount: Int): List<RootTopAppBarActionUIModel> {
        return listOf(
            RootTopAppBarActionUIModel(
                type = RootTopAppBarActionType.SEARCH,
                contentDescription = "Search",
            ),
            RootTopAppBarActionUIModel(
                type = RootTopAppBarActionType.NOTIFICATIONS,
                contentDescription = "Notifications",
                showBadge = unreadNotificationCount > 0,
            ),
            RootTopAppBarActionUIModel(
                type = RootTopAppBarActionType.MENU,
                contentDescription = "Menu",
            ),
        ).sortedWith(ActionOrdinalComparator())
    }

    /**
     * Orders actions by RootTopAppBarActionType declaration order, so the built list follows that
     * enum, not the order written in buildActions.
     */
    private class ActionOrdinalComparator : Comparator<RootTopAppBarActionUIModel> {
        override fun compare(a: RootTopAppBarActionUIModel, b: RootTopAppBarActionUIModel): Int =
            compareValues(a.type.ordinal, b.type.ordinal)
    }

    /**
     * HOME reads the clock on every call; other destinations use their fixed baseTitle, for
     * example EXPLORE gives explore_title.
     */
    private fun titleFor(destination: RootNavEntry): RawStringOrStringRes {
        return when (destination) {
            RootNavEntry.HOME -> RawStringOrStringRes.StringRes(getGreetingResId())
            else -> RawStringOrStringRes.StringRes(destination.baseTitle)
        }
    }

    /**
     * Only NOTIFICATIONS reacts, by routing through onEvent to show the sheet; other action types
     * are ignored here.
     */
    fun onActionClicked(type: RootTopAppBarActionType) {
        when (type) {
            RootTopAppBarActionType.NOTIFICATIONS -> onEvent(RootAppBarEvent.OpenNotificationsBottomSheet)
            else -> {}
        }
    }

    /**
     * Tests run in order and the first match wins, so the open-ended evening test relies on night
     * times having matched earlier. Each end is moved one minute later so the whole last minute
     * counts: 11:59:40 is before 12:00 and stays MORNING. At 14:30 the first test holds, giving
     * greeting_afternoon; at 20:10 the first three fail and EVENING is chosen.
     */
    private fun getGreetingResId(): Int {
        val currentTime = LocalTime.now()
        // Night: 00:00 to 03:59
        // Morning: 04:00 to 11:59
        // Afternoon: 12:00 to 17:59
        // Evening: 18:00 to 23:59
        val nightStart = LocalTime.MIDNIGHT
        val nightEnd = LocalTime.of(3, 59)
        val morningStart = LocalTime.of(4, 0)
        val morningEnd = LocalTime.of(11, 59)
        val eveningStart = LocalTime.of(18, 0)
        val eveningEnd = LocalTime.of(23, 59)
        val afternoonStart = LocalTime.of(12, 0)
        val afternoonEnd = LocalTime.of(17, 59)
        val timePeriod =
            if (currentTime.isAfter(afternoonStart) && currentTime.isBefore(afternoonEnd.plusMinutes(1))) {
                TimePeriod.AFTERNOON
            } else if (currentTime == nightStart || (currentTime.isAfter(nightStart) && currentTime.isBefore(nightEnd.plusMinutes(1)))) {
                TimePeriod.NIGHT
            } else if (currentTime.isAfter(morningStart) && currentTime.isBefore(morningEnd.plusMinutes(1))) {
                TimePeriod.MORNING
            } else if (currentTime.isAfter(eveningStart)) {
                TimePeriod.EVENING
            } else {
                // Times outside the ranges above fall back to morning
                TimePeriod.MORNING
            }
        val greetingResId = when (timePeriod) {
            TimePeriod.MORNING -> R.string.greeting_morning
            TimePeriod.AFTERNOON -> R.string.greeting_afternoon
            TimePeriod.EVENING -> R.string.greeting_evening
            TimePeriod.NIGHT -> R.string.greeting_night
        }
        return greetingResId
    }

    /**
     * Does nothing unless home is showing. When the greeting has changed, the copied state
     * differs, so state emits and combine runs titleFor again, publishing the new greeting.
     */
    private fun refreshHomeTitle() {
        val currentEntry = state.value.currentNavEntry
        if (currentEntry == RootNavEntry.HOME) {
            state.update { currentState ->
                currentState.copy(
                    title = RawStringOrStringRes.StringRes(getGreetingResId()),
                )
            }
        }
    }

    /**
     * Each event maps to one state write, except OnSearchTap, which leaves state untouched.
     */
    override fun onEvent(event: RootAppBarEvent) =
        when (event) {
            is RootAppBarEvent.UpdateTimePeriodForTitle -> {
                refreshHomeTitle()
            }
            is RootAppBarEvent.DismissNotificationsBottomSheet -> {
                hideNotificationsSheet()
            }
            is RootAppBarEvent.OpenNotificationsBottomSheet -> {
                showNotificationsSheet()
            }
            is RootAppBarEvent.OnSearchTap -> {}
            is RootAppBarEvent.OnChangedScreen ->
                navigateTo(
                    event.destination,
                )
        }
}
