/*
 * Backs the newsletter settings screen. It loads the user's opt-ins once at creation, turns them
 * into a key-sorted list of switch entries and exposes that list as a ListState through uiState.
 * Screen events arrive through onEvent. A toggle writes the opt-in through OptInHandler, starts a
 * background sync and patches the matching entry in the shown list. The other events send tracking
 * calls, or refresh the user and sync opt-ins.
 */
package co.belrovel.android.features.settings.newsletters

import analytics.optin.OptInTracker
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.GetUserOptInsUIModelUseCase
import co.belrovel.android.model.EntryType
import co.belrovel.android.model.EntrySwitchUIModel
import co.belrovel.android.model.LoadState
import co.belrovel.android.models.OptIn
import co.belrovel.android.models.OptInType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.optin.OptInAction
import ui.state.ListState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewslettersViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val optInsHandler: OptInHandler,
    private val eventsTracker: OptInTracker,
    private val getUserOptInsUIModelUseCase: GetUserOptInsUIModelUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : FlowViewModel<ListState, Unit, OptInAction>() {
    /**
     * Starts as Loading, so the screen shows that state until the load in init completes.
     */
    private var uiStateMutable = MutableStateFlow<ListState>(ListState.Loading)
    override val uiState: StateFlow<ListState> = uiStateMutable.asStateFlow()

    init {
        // Only the first emission of the use case is taken, so later emissions never rebuild the
        // list.
        viewModelScope.launch {
            getUserOptInsUIModelUseCase(Unit)
                .first()
                .toOptInsResult()
                .toUiStateFrom()
                .let { listState -> uiStateMutable.update { listState } }
        }
    }

    private fun trackAndApplyOptIns(optIns: Map<String, OptIn>) {
        eventsTracker.sendOptInUpdate(optIns)
    }

    private fun trackScreenView() {
        eventsTracker.sendNewsletterUpdate()
    }

    /**
     * Does nothing unless OptInHandler reports opt-ins and a user exists; the tracked map comes
     * from the user fetched before refreshUser.
     */
    private fun updateAndTrackUserOptInsIfNeeded() {
        viewModelScope.launch {
            if (optInsHandler.hasOptIns()) {
                userHandler.getUser()?.let { user ->
                    userHandler.refreshUser(user)
                    // Passes false here, while a toggle passes true.
                    optInsHandler.syncOptIns(haveOptinsChanged = false)
                    trackAndApplyOptIns(user.optIn)
                }
            }
        }
    }

    private fun updateOptInPref(
        key: String,
        isChecked: Boolean,
        type: OptInType,
    ) {
        // The opt-in is set before the sync coroutine is launched; the sync runs on ioDispatcher
        // and onEvent does not wait for it.
        optInsHandler.setOptIn(key = key, value = isChecked, optInType = type)
        viewModelScope.launch(ioDispatcher) { optInsHandler.syncOptIns(haveOptinsChanged = true) }
    }

    /**
     * Acts only on a loaded list, so a toggle during Loading or Error reaches OptInHandler but
     * leaves the shown state unchanged.
     */
    private fun updateEntry(event: OptInAction.OptInToggled) {
        (uiStateMutable.value as? ListState.Success)?.let {
            uiStateMutable.update { _ ->
                ListState.Success(
                    options =
                        it.options.map { entry ->
                            if (entry.key == event.key) {
                                entry.copy(isChecked = event.isChecked)
                            } else {
                                entry
                            }
                        },
                )
            }
        }
    }

    /**
     * A failed Result maps to Error, while an empty map gives Loaded with no entries. isChecked
     * comes from byEmail, and every entry is enabled and typed as a newsletters switch. For
     * example, keys "b" and "a" come out ordered "a", "b".
     */
    private fun Result<Map<String, OptIn>>.toOptInsResult(): LoadState =
        getOrNull()
            ?.map { (optInKey, optIn) ->
                EntrySwitchUIModel(
                    key = optInKey,
                    title =
                        LoadState.createTitle(
                            optinKey = optInKey,
                            optInType = OptInType.NEWSLETTERS,
                        ),
                    description =
                        LoadState.createSubtitle(
                            optinKey = optInKey,
                            optInType = OptInType.NEWSLETTERS,
                        ),
                    isChecked = optIn.byEmail,
                    isEnable = true,
                    entryType = EntryType.OptInSwitch(OptInType.NEWSLETTERS),
                )
            }?.toList()
            ?.sortedWith(KeyComparator())
            ?.let { LoadState.Loaded(it) }
            ?: LoadState.Error

    /**
     * Error and Loading carry over unchanged.
     */
    private fun LoadState.toUiStateFrom(): ListState =
        when (this) {
            is LoadState.Error -> ListState.Error
            is LoadState.Loaded -> ListState.Success(this.entries)
            LoadState.Loading -> ListState.Loading
        }

    override fun onEvent(event: OptInAction) {
        when (event) {
            OptInAction.TrackScreen -> trackScreenView()
            is OptInAction.OptInToggled -> {
                // event.type must be an EntryType.OptInSwitch; any other type throws here.
                updateOptInPref(
                    key = event.key,
                    isChecked = event.isChecked,
                    type = (event.type as EntryType.OptInSwitch).type,
                )
                updateEntry(event)
            }
            OptInAction.UpdateUserOptIns -> updateAndTrackUserOptInsIfNeeded()
        }
    }

    /**
     * Keys are compared with String's natural order, which is case-sensitive: "Zeta" sorts before
     * "alpha" because uppercase letters come first.
     */
    internal class KeyComparator : Comparator<EntrySwitchUIModel> {
        override fun compare(
            o1: EntrySwitchUIModel,
            o2: EntrySwitchUIModel,
        ) = compareValues(o1.key, o2.key)
    }
}
