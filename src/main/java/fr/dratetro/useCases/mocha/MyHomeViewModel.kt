/*
 * Keeps the home screen's tab list and selection in a StateFlow, and sends analytics events for
 * tab clicks, pull-to-refresh and screen tracking. The init block rebuilds the tabs on the
 * injected dispatcher when profile concept preferences, selected locales or connectivity change,
 * but only while connected. The rebuild lists the followed tab, then one tab per followed concept
 * found in the topic catalog, then an extra tab. currentTab is shared by the rebuild and the event
 * handlers, so the chosen tab survives a rebuild and is reported by later events.
 */
package fr.dratetro.useCases.mocha

import analytics3.AnalyticsManager
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import app.results.TopicsResult
import app.screen.events.ScreenEvent
import app.screen.events.ScrollCommand
import co.belrovel.android.common.connectivity.ConnectivityObserver
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.di.IoDispatcher
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.TopicsLevel
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.dratetro.R
import home.HomeTab
import home.UiState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
internal class MyHomeViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val profileHandler: ProfileHandler,
    private val topicsHandler: TopicsHandler,
    private val segmentTracker: AnalyticsTracker,
    private val localesHandler: LocaleHandler,
    private val connectivityObserver: ConnectivityObserver,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowViewModel<UiState, ScrollCommand, ScreenEvent>() {
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    private val state = mutableState.asStateFlow()
    /**
     * Starts as the first tab of the initial state, or null when it has none; each rebuild sets it
     * to a tab of the new list.
     */
    private var currentTab: HomeTab? = state.value.tabs.firstOrNull()

    init {
        // Rebuild the tabs whenever followed concepts, locales or connectivity change, while online
        viewModelScope.launch(dispatcher) {
            // combine waits until every source has emitted once; the values are ignored and only
            // trigger a rebuild, and each trigger launches its own rebuild coroutine.
            combine(
                profileHandler.observeProfile().map { it?.conceptPreferences },
                localesHandler.observeSelectedLocales(),
                connectivityObserver.isConnected().distinctUntilChanged(),
            ) { _, _, isConnected ->
                if (isConnected) setupHomeUIState()
            }.collect()
        }
    }

    override val uiState = state

    override fun onEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.OnTabClick -> {
                // Only topic and followed tabs become current; clicking ExtraTab sends its own
                // event without changing currentTab or the selection, and any other tab type does
                // nothing.
                if (event.tab is HomeTab.TopicTab || event.tab is HomeTab.FollowedTab) {
                    currentTab = event.tab
                    // A null index keeps the current selection while currentTab still changes.
                    event.index?.let { index ->
                        mutableState.update { state -> state.copy(selectedIndex = index) }
                    }
                    trackSectionOpened(event.tab)
                } else if (event.tab == HomeTab.ExtraTab) {
                    trackSectionView(event.tab)
                }
            }

            is ScreenEvent.OnPullToRefresh -> {
                // Pull-to-refresh only logs a refresh event for the current tab and does not
                // rebuild the tabs here.
                trackTabViewed(currentTab)
            }

            is ScreenEvent.TrackScreen -> {
                onSectionReselected()
            }
        }
    }

    private fun trackTabViewed(tab: HomeTab?) {
        val params = HashMap<String, String>().apply {
            // Tab params go in first, so the partner and location entries below replace any
            // same-named keys; a null partner alias is sent as an empty string.
            tab?.params?.let { putAll(it) }
            put("IdPartner", userHandler.getPartnerAlias().orEmpty())
            put("InternalLocation", AnalyticScreens.myHomeScreen.value)
        }
        AnalyticsManager.trackEvent(AnalyticsEventNames.refresh, params)
    }

    private fun setupHomeUIState() {
        viewModelScope.launch(dispatcher) {
            mutableState.update { state ->
                state.copy(isLoading = true)
            }

            // Only the first emission is used; an error is logged and ends the flow, so
            // firstOrNull yields null and the catalog becomes empty, as does any non-success
            // result.
            val allConcepts = topicsHandler.getTopics(topicsLevel = TopicsLevel.ALL_FLATTEN)
                .catch { Logger.e(it) }
                .map { (it as? TopicsResult.Success)?.topics ?: emptyList() }
                .firstOrNull() ?: emptyList()

            // Ids are lowercased here and compared with lowercased topic ids. For example, keys
            // "Art" and "X" with a catalog holding only id "art" give one topic tab.
            val conceptIds = profileHandler.observeProfile().value?.conceptPreferences?.keys
                ?.map { it.lowercase() } ?: emptyList()

            val topicTabs = conceptIds
                .mapNotNull {
                    allConcepts.firstOrNull { topic -> topic.id.lowercase() == it }
                }
                .map { topic ->
                    HomeTab.TopicTab(
                        topic = topic,
                        params = mapOf(
                            "SectionLocation" to topic.name.raw.orEmpty(),
                            "IdConceptLocation" to topic.id,
                        ),
                    )
                }

            val tabs = buildList {
                add(
                    HomeTab.FollowedTab(
                        R.string.tab_item_followed,
                        mapOf(
                            "SectionLocation" to AnalyticSections.allSection.value,
                        ),
                    ),
                )
                addAll(topicTabs)

                // ExtraTab is added only when the catalog loaded at least one topic.
                if (allConcepts.isEmpty().not()) {
                    add(HomeTab.ExtraTab)
                }
            }

            // indexOf relies on tab equality. A null or no longer present tab gives -1, which
            // becomes 0, so selection falls back to the followed tab. The list always holds that
            // tab, so index 0 exists.
            val newSelectedIndex = tabs.indexOf(currentTab).coerceAtLeast(0)
            currentTab = tabs[newSelectedIndex]

            mutableState.update { state ->
                state.copy(
                    tabs = tabs,
                    isLoading = false,
                    selectedIndex = newSelectedIndex,
                )
            }
        }
    }

    private fun trackSectionView(tab: HomeTab) {
        val params = mutableMapOf<String, Any>().apply {
            putAll(tab.params)
            put("InternalLocation", AnalyticScreens.myHomeScreen.value)
            // Overrides the clicked tab's SectionLocation with the current topic tab's name, or
            // the all-section value when the current tab is not a topic tab.
            put(
                "SectionLocation",
                (currentTab as? HomeTab.TopicTab)?.topic?.name?.raw ?: AnalyticSections.allSection.value,
            )
        }
        segmentTracker.trackEvent(AnalyticsEventNames.addButtonClicked, params)
    }

    private fun onSectionReselected() {
        // Reselection is tracked only when at least one topic tab exists.
        if (state.value.tabs.any { it is HomeTab.TopicTab }) {
            trackSectionOpened(currentTab)
        }
    }

    private fun trackSectionOpened(tab: HomeTab?) {
        val params = mutableMapOf<String, String>().apply {
            // A null tab gives empty params; otherwise SectionLocation is renamed to Section
            // before the screen is tracked.
            tab?.let { putAll(it.params) }
            get("SectionLocation")?.let { put("Section", it) }
            remove("SectionLocation")
        }
        segmentTracker.trackScreen(AnalyticScreens.myHomeScreen, params)
    }

    fun onScrollToTop() {
        // Runs on viewModelScope's default dispatcher, not the injected one.
        viewModelScope.launch {
            emitOneTime(ScrollCommand.ScrollToTop)
        }
    }
}
