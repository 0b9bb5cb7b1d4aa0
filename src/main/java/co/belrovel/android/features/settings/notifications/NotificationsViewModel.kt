/*
 * Drives the notification settings screen by combining the system notification flag from the
 * opt-in handler with the stored opt-ins into a NewsletterSettingsState, held in a
 * MutableStateFlow and exposed read-only through uiState. UI events arrive through onEvent, which
 * writes opt-in changes to the handler, starts syncs and patches the current Success state in
 * place. A later emission of the combined flow replaces those patches. Permission answers come in
 * two ways: a dialog result is handled at once, while a trip to system settings sets
 * awaitingPermissionResult, which a later UpdateNotificationPermissionState event reads and
 * clears.
 */
package co.belrovel.android.features.settings.notifications

import androidx.lifecycle.viewModelScope
import app.newsletter.state.NewsletterSettingsState
import app.notifications.analytics.NotificationSettingsAnalytics
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.GetUserOptInsUIModelUseCase
import co.belrovel.android.model.EntrySwitchUIModel
import co.belrovel.android.model.EntryType
import co.belrovel.android.model.LoadState
import co.belrovel.android.models.OptIn
import co.belrovel.android.models.OptInType
import co.belrovel.android.permissions.NotificationPermissionChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notifications.optin.OptInEvent
import notifications.optin.PermissionPromptEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val optInsHandler: OptInHandler,
    private val eventsTracker: NotificationSettingsAnalytics,
    private val getUserOptInsUIModelUseCase: GetUserOptInsUIModelUseCase,
    private val notificationPermissionChecker: NotificationPermissionChecker,
    private val ioDispatcher: CoroutineDispatcher
) : FlowViewModel<NewsletterSettingsState, PermissionPromptEvent, OptInEvent>() {
    /**
     * Starts as Loading until the combined flow first emits; each later emission overwrites the
     * whole value, including edits made by onOptInToggled or setAllOptInsChecked.
     */
    private val mutableState = MutableStateFlow<NewsletterSettingsState>(NewsletterSettingsState.Loading)
    private val stateFlow: StateFlow<NewsletterSettingsState> = mutableState.asStateFlow()
    /**
     * Set only by UserRedirectedToSettings and cleared in autoEnableOptInsIfNeeded, so the
     * permission answer after one settings visit is tracked and acted on once.
     */
    private var awaitingPermissionResult = false

    init {
        viewModelScope.launch {
            // combine waits until both flows have emitted, then recomputes on every emission of
            // either; the system flag drives both each switch's isEnable and the banner decision.
            combine(
                optInsHandler.observeOptIn(),
                getUserOptInsUIModelUseCase(Unit),
            ) { areSystemNotificationsEnabled, latestOptInsFromStorage ->
                computeViewState(
                    areSystemNotificationsEnabled = areSystemNotificationsEnabled,
                    latestOptInsFromStorage = mapToOptIns(areSystemNotificationsEnabled, latestOptInsFromStorage)
                )
            }.collect { viewState ->
                mutableState.value = viewState
            }
        }
    }

    override val uiState: StateFlow<NewsletterSettingsState>
        get() = stateFlow

    override fun onEvent(event: OptInEvent) {
        when (event) {
            is OptInEvent.OptInToggled -> {
                // OptInToggled events must carry an EntryType.OptInSwitch; any other type
                // makes this cast throw ClassCastException.
                val type = (event.type as EntryType.OptInSwitch).type
                // The handler is updated and a sync started before the visible switch is flipped.
                updateOptInPref(event.key, event.isChecked, type)
                onOptInToggled(event)
            }
            OptInEvent.TrackScreen -> trackNotificationsScreen()
            OptInEvent.SaveUserOptIns -> saveAndTrackUserOptInsIfNeeded()
            OptInEvent.ActivatePushNotificationSolicitation -> onActivatePushNotificationSolicitation()
            is OptInEvent.PermissionRequestedFromDialog -> {
                // Opt-ins are saved before the answer is tracked; only on acceptance are they
                // fetched again and every switch shown as checked, while a refusal leaves the
                // state as it was.
                viewModelScope.launch {
                    optInsHandler.saveOptIns()
                    eventsTracker.trackPermissionAnswer(event.notificationPermissionAccepted)
                    if (event.notificationPermissionAccepted) {
                        optInsHandler.fetchOptIns()
                        setAllOptInsChecked()
                    }
                }
            }

            OptInEvent.UpdateNotificationPermissionState -> {
                viewModelScope.launch {
                    // The permission is read and opt-ins saved on every such event, but nothing is
                    // tracked or enabled unless the user was sent to settings first.
                    val isAllowed = notificationPermissionChecker.isNotificationAllowed()
                    optInsHandler.saveOptIns()
                    autoEnableOptInsIfNeeded(isAllowed)
                }
            }
            OptInEvent.UserRedirectedToSettings -> awaitingPermissionResult = true
        }
    }

    /**
     * Error and Loading pass straight through; Loaded becomes Success, e.g. notifications off and
     * user not subscribed gives showNotificationsBanner = true.
     */
    private fun computeViewState(
        areSystemNotificationsEnabled: Boolean,
        latestOptInsFromStorage: LoadState
    ): NewsletterSettingsState = when (latestOptInsFromStorage) {
        is LoadState.Error -> NewsletterSettingsState.Error
        is LoadState.Loaded -> NewsletterSettingsState.Success(
            options = latestOptInsFromStorage.entries,
            showNotificationsBanner = shouldPromptForOptIns(areSystemNotificationsEnabled)
        )

        LoadState.Loading -> NewsletterSettingsState.Loading
    }

    /**
     * Maps the fetched opt-ins to [LoadState]:
     * [LoadState.Loaded] with the entries sorted by key, or [LoadState.Error] on failure
     */
    private fun mapToOptIns(
        areSystemNotificationsEnabled: Boolean,
        result: Result<Map<String, OptIn>>
    ): LoadState {
        // A failed Result becomes LoadState.Error, while an empty map still gives Loaded with an
        // empty list.
        return result.getOrNull()?.let {
            val optionsList: MutableList<EntrySwitchUIModel> = mutableListOf()

            it.forEach { entry ->
                val type = OptInType.NOTIFICATIONS
                // Every entry gets type NOTIFICATIONS, is checked from its byPush value and is
                // enabled only when system notifications are on.
                optionsList.add(
                    EntrySwitchUIModel(
                        key = entry.key,
                        title = LoadState.createTitle(entry.key, type),
                        description = LoadState.createSubtitle(entry.key, type),
                        isChecked = entry.value.byPush,
                        isEnable = areSystemNotificationsEnabled,
                        entryType = EntryType.OptInSwitch(type)
                    )
                )
            }

            // Sorted ascending by key, so keys "sports" and "news" come out as "news", "sports".
            LoadState.Loaded(optionsList.sortedWith(OptInKeyComparator()))
        } ?: LoadState.Error
    }

    private fun onActivatePushNotificationSolicitation() {
        eventsTracker.trackEnableEvnoNo()
        viewModelScope.launch {
            // The tracking call runs first; the prompt event is sent from a coroutine in
            // viewModelScope.
            emitOneTime(PermissionPromptEvent.ShowNotificationsPermissionPrompt)
        }
    }

    private fun saveAndTrackUserOptInsIfNeeded() {
        viewModelScope.launch {
            // Nothing is refreshed, synced or tracked when the handler holds no opt-ins or getUser
            // returns null.
            if (optInsHandler.hasOptIns()) {
                userHandler.getUser()?.let { user ->
                    userHandler.refreshUser(user)
                    // Synced with haveOptinsChanged = false, unlike the true passed after a
                    // toggle.
                    optInsHandler.syncOptIns(false)
                    trackOptIns(user.optIn)
                }
            }
        }
    }

    private fun trackOptIns(optIns: HashMap<String, OptIn>) {
        eventsTracker.trackOptInChanges(optIns = optIns)
    }

    private fun shouldPromptForOptIns(areSystemNotificationsEnabled: Boolean): Boolean {
        // True only when system notifications are off and the user is not subscribed; with
        // notifications on the banner stays hidden.
        return !areSystemNotificationsEnabled && !userHandler.isSubscribed()
    }

    /**
     * Acts only on Success, so in Loading or Error it does nothing; the banner is always hidden
     * afterwards.
     */
    private fun setAllOptInsChecked(areChecked: Boolean = true) {
        val currentState = mutableState.value
        if (currentState is NewsletterSettingsState.Success) {
            val updatedOptions = currentState.options.map { opt ->
                opt.copy(isChecked = areChecked)
            }
            mutableState.update {
                NewsletterSettingsState.Success(
                    updatedOptions,
                    showNotificationsBanner = false
                )
            }
        }
    }

    private fun trackNotificationsScreen() {
        eventsTracker.trackNotificationsViewed()
    }

    private fun updateOptInPref(key: String, isChecked: Boolean, type: OptInType) {
        optInsHandler.setOptIn(key, isChecked, type)
        // setOptIn runs on the caller's thread, while the sync runs on ioDispatcher.
        viewModelScope.launch(ioDispatcher) {
            optInsHandler.syncOptIns(haveOptinsChanged = true)
        }
    }

    private fun onOptInToggled(event: OptInEvent.OptInToggled) {
        val currentState = mutableState.value
        if (currentState is NewsletterSettingsState.Success) {
            // Only the entry whose key matches changes; with no match the list is unchanged, yet
            // the banner is still hidden.
            val updatedOptions = currentState.options.map { opt ->
                if (opt.key == event.key) opt.copy(isChecked = event.isChecked) else opt
            }
            mutableState.update {
                NewsletterSettingsState.Success(
                    updatedOptions,
                    showNotificationsBanner = false
                )
            }
        }
    }

    private suspend fun autoEnableOptInsIfNeeded(isPermissionGranted: Boolean) {
        // The flag is cleared before fetching, so a second event without a new redirect does
        // nothing.
        if (awaitingPermissionResult) {
            eventsTracker.trackPermissionAnswer(isPermissionGranted)
            awaitingPermissionResult = false
            if (isPermissionGranted) {
                optInsHandler.fetchOptIns()
                setAllOptInsChecked()
            }
        }
    }

    private class OptInKeyComparator : Comparator<EntrySwitchUIModel> {
        override fun compare(o1: EntrySwitchUIModel?, o2: EntrySwitchUIModel?): Int {
            // compareValues orders a null key before any non-null key and equal keys as 0.
            return compareValues(o1?.key, o2?.key)
        }
    }
}
