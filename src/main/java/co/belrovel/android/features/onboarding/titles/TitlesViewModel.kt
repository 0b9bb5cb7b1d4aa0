/*
 * Drives the onboarding screen where a user picks titles to favorite, merging a concept-tab feed,
 * a search feed and a second search-handler feed into one TitlesState. Local choices (query,
 * selected titles, tabs, search flag) live in mutableUiState, while the load states come from
 * flows owned by TitlesSelectionHandler and TitlesSearchHandler, and uiState combines them all.
 * Picking a tab writes selectedSection, which the init collector turns into a new items feed. A
 * debounced watcher on the query starts or resets searches. On ResetSearch the selected titles are
 * diffed against current favorites and saved, then a Next or ShowError one-time event is sent.
 */
package co.belrovel.android.features.onboarding.titles

import analytics5.TitlesSelectionAnalytics
import androidx.lifecycle.viewModelScope
import app.results.TopicsResult
import app.uimodels.toTopicCardUIModel
import app.uimodels2.LoadMoreUiModel
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TitlesSearchHandler
import co.belrovel.android.domain.handlers.TitlesSelectionHandler
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.toIssueMinimal
import co.belrovel.android.models.paging.LoadMoreState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import uievents.SearchEvent
import uievents.StepEvent

@HiltViewModel(assistedFactory = TitlesViewModel.Factory::class)
class TitlesViewModel @AssistedInject constructor(
    @Assisted val context: TitlesSelectionScreenContext,
    @Assisted private val authenticationContext: AuthenticationContext,
    private val titlesSelectionHandler: TitlesSelectionHandler,
    private val titlesSearchHandler: TitlesSearchHandler,
    private val favoritesPublicationsHandler: FavoritesHandler,
    private val topicsHandler: TopicsHandler,
    private val profileHandler: ProfileHandler,
    private val onBoardingAnalytics: TitlesSelectionAnalytics,
    private val trackingHandler: TrackingHandler
) : FlowViewModel<TitlesState, StepEvent, SearchEvent>() {

    /**
     * Supplies the two per-screen values that are passed in at creation, while the rest of the
     * constructor comes from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            context: TitlesSelectionScreenContext,
            authenticationContext: AuthenticationContext
        ): TitlesViewModel
    }

    /**
     * Currently chosen concept tab. It is null until initConcepts publishes tabs, and any change
     * restarts the items feed in init.
     */
    private val selectedSection: MutableStateFlow<ConceptTab?> = MutableStateFlow(null)

    /**
     * Latest state of the concept-tab items feed, written only by the init collector.
     */
    private val loadMoreState: MutableStateFlow<LoadMoreState<IssueMinimal>> =
        MutableStateFlow(LoadMoreState.Loading)
    private val searchResults: StateFlow<LoadMoreState<IssueMinimal>> =
        titlesSearchHandler.state
    /**
     * Its values end up in mostPopularState of uiState, as the fourth source of the combine below.
     */
    private val searchStatus: MutableStateFlow<LoadMoreState<IssueMinimal>> = titlesSearchHandler.getLoadMoreState()

    /**
     * Holds the user-driven fields. The combine replaces its titlesState, mostPopularState,
     * searchIssuesResultState and selectedConcept, so values set here for those fields are never
     * seen.
     */
    private val mutableUiState = MutableStateFlow(TitlesState(titlesContext = context))
    /**
     * Translates a paging state into the screen's load state, one case to one case. Only Loaded
     * carries data: its items plus a LoadMoreUiModel built from canShowMore and errorLoadingMore.
     */
    private fun mapLoadState(state: LoadMoreState<IssueMinimal>): TitlesLoadState =
        when (state) {
            is LoadMoreState.Loaded -> {
                TitlesLoadState.Loaded(
                    titles = state.items,
                    loadMore = LoadMoreUiModel(
                        state.canShowMore,
                        state.errorLoadingMore
                    )
                )
            }

            LoadMoreState.Loading -> TitlesLoadState.Initial
            LoadMoreState.Error -> TitlesLoadState.Loading
            LoadMoreState.None -> TitlesLoadState.Unloaded
        }
    /**
     * Re-emits whenever any of the five sources changes. With WhileSubscribed, the sources are
     * collected only while something collects uiState, and the query watcher in
     * searchAfterDebounce is such a collector for the life of viewModelScope.
     */
    override val uiState: StateFlow<TitlesState> = combine(
        mutableUiState,
        loadMoreState,
        searchResults,
        searchStatus,
        selectedSection
    ) { uiState, infoLoadMoreState, searchResultState, mostPopularState, selectedSection ->
        uiState.copy(
            titlesState = mapLoadState(infoLoadMoreState),
            mostPopularState = mapLoadState(mostPopularState),
            searchIssuesResultState = mapLoadState(searchResultState),
            selectedConcept = selectedSection
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        TitlesState(titlesContext = context)
    )

    init {
        onBoardingAnalytics.trackScreen(context.screen)
        // flatMapLatest cancels the previous tab's feed when the tab changes, so loadMoreState
        // reflects only the current tab. All requests the feed with no concept filter, Concept
        // with one id, and Others with every id in its list. Null or any other tab yields a single
        // None, which is shown as Unloaded.
        viewModelScope.launch {
            selectedSection.flatMapLatest { selectedConcept ->
                when (selectedConcept) {
                    ConceptTab.All -> titlesSelectionHandler.itemsFeed(null)
                    is ConceptTab.Concept ->
                        titlesSelectionHandler.itemsFeed(listOf(selectedConcept.concept.id))

                    is ConceptTab.Others -> titlesSelectionHandler.itemsFeed(
                        selectedConcept.concepts.map { it.id }
                    )

                    else -> flowOf(LoadMoreState.None)
                }
            }.collect {
                loadMoreState.value = it
            }
        }
        // Each of these starts its own work. initConcepts is what eventually sets selectedSection
        // and so triggers the first real feed.
        getMostPopularTitles()
        searchAfterDebounce()
        initConcepts()
        updateFavoriteIssues()
    }

    /**
     * Diffs by publicationId between the current favorites and the selection. For favorites [A, B]
     * and selected [B, C], C is added and A is removed. Selected titles without a publicationId
     * are dropped. With nothing to add or remove, it advances straight away without calling the
     * handler.
     */
    private fun addIssuesToFavorite() {
        viewModelScope.launch {
            val latestPublicationIds =
                favoritesPublicationsHandler.latestIssues.map { issue -> issue.issue.publicationId }
            val selectedPublicationIds = uiState.value.selectedTitles.mapNotNull {
                it.publicationId
            }
            val issuesToAdd = selectedPublicationIds.filter {
                !latestPublicationIds.contains(it)
            }
            val issuesToRemove = latestPublicationIds.filter {
                !selectedPublicationIds.contains(it)
            }
            if (issuesToAdd.isEmpty() && issuesToRemove.isEmpty()) {
                resetSelection()
                return@launch
            }
            withContext(Dispatchers.IO) {
                val addMutation = if (issuesToAdd.isNotEmpty())
                    favoritesPublicationsHandler.addFavoritePublications(issuesToAdd)
                else
                    null
                val removeMutation = if (issuesToRemove.isNotEmpty())
                    favoritesPublicationsHandler.removeFavoritePublications(issuesToRemove)
                else
                    null
                // A mutation counts as failed when it was attempted and returned anything other
                // than the matching Added or Removed change. Either failure emits ShowError
                // instead of advancing.
                if ((addMutation != null && addMutation !is FavoritesHandler.FavoriteChange.Added) ||
                    (removeMutation != null && removeMutation !is FavoritesHandler.FavoriteChange.Removed)
                ) {
                    emitOneTime(StepEvent.ShowError)
                } else {
                    resetSelection()
                }
            }
        }
    }

    private suspend fun resetSelection() {
        emitOneTime(StepEvent.Next)
    }

    private fun getMostPopularTitles() {
        viewModelScope.launch {
            titlesSearchHandler.getMostPopularTitles()
        }
    }

    private fun initConcepts() {
        viewModelScope.launch {
            // Outside STANDALONE, the profile's current value is read once as a snapshot, so later
            // profile changes do not refilter the tabs.
            val currentConceptPreferences = if (context != TitlesSelectionScreenContext.STANDALONE) {
                profileHandler.observeProfile().value?.conceptPreferences
            } else {
                null
            }
            topicsHandler.getTopics().collect {
                if (it is TopicsResult.Success) {
                    it.topics?.let { topicList ->
                        val topics = if (currentConceptPreferences?.isNotEmpty() == true) {
                            topicList.filter { topic ->
                                currentConceptPreferences.keys
                                    .map { it.uppercase() }.contains(
                                        topic.id.uppercase()
                                    )
                            }
                        } else {
                            topicList
                        }
                        val fixedTabs = topics.map {
                            ConceptTab.Concept(it.toTopicCardUIModel())
                        }.toMutableList<ConceptTab>()
                        // With preferences, the tabs are one Concept per preferred topic followed
                        // by a single Others tab holding every remaining topic: topics [NEWS,
                        // SPORT] with key "news" give [Concept(NEWS), Others([SPORT])]. Without
                        // preferences, All goes first: [All, Concept(NEWS), Concept(SPORT)].
                        if (currentConceptPreferences?.isNotEmpty() == true) {
                            fixedTabs.add(
                                ConceptTab.Others(
                                    topicList.filter { topic ->
                                        !currentConceptPreferences.keys.map { it.uppercase() }
                                            .contains(
                                                topic.id.uppercase()
                                            )
                                    }.map {
                                        it.toTopicCardUIModel()
                                    }
                                )
                            )
                        } else {
                            fixedTabs.add(0, ConceptTab.All)
                        }
                        mutableUiState.update { state -> state.copy(conceptsTabs = fixedTabs) }
                        // Every successful topics emission resets the selection to the first tab,
                        // replacing any tab the user picked earlier.
                        selectedSection.value = fixedTabs.firstOrNull()
                    }
                }
            }
        }
    }

    /**
     * Seeds selectedTitles once from the current favorites, so titles already favorited start
     * selected. This is the baseline that addIssuesToFavorite diffs against.
     */
    private fun updateFavoriteIssues() {
        mutableUiState.update {
            it.copy(selectedTitles = favoritesPublicationsHandler.latestIssues.map {
                it.issue.toIssueMinimal()
            })
        }
    }

    /**
     * The query is read from uiState, debounced by 1000 ms and deduplicated, so typing "abc"
     * quickly leads to one search for "abc". collectLatest cancels handling of an older query when
     * a newer one arrives, and a blank query resets the search handler instead of searching.
     */
    private fun searchAfterDebounce() {
        viewModelScope.launch {
            uiState
                .map { it.searchQuery }
                .debounce(1000)
                .distinctUntilChanged()
                .collectLatest {
                    if (it.isBlank()) {
                        titlesSearchHandler.reset()
                    } else {
                        searchIssues(it)
                    }
                }
        }
    }

    /**
     * search is called synchronously before the first page of 40 is requested in a new coroutine.
     */
    private fun searchIssues(query: String) {
        titlesSearchHandler.search(query, context.screen)
        viewModelScope.launch {
            titlesSearchHandler.loadFirstItems(40)
        }
    }

    override fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.ChangeQuery -> {
                mutableUiState.update {
                    it.copy(searchQuery = event.query)
                }
            }

            is SearchEvent.SelectConcept -> {
                // A null tab is ignored. Setting a tab equal to the current one does not re-emit
                // from the StateFlow, so the feed is not restarted. Only Concept tabs are tracked.
                event.conceptTab?.run {
                    selectedSection.update { this }
                    if (this is ConceptTab.Concept) {
                        trackingHandler.trackConceptClicked(concept.id, context.screen)
                    }
                }
            }

            is SearchEvent.SelectTitle -> {
                mutableUiState.update {
                    // Toggles by id. If the title is already selected, every entry with that id is
                    // removed; otherwise it is appended and its publication, when present, is
                    // tracked. Selecting X on [A] gives [A, X], and selecting it again gives [A].
                    val futureState = buildList {
                        addAll(it.selectedTitles)
                        if (it.selectedTitles.any { issue -> issue.id == event.title.id }) {
                            removeAll { issue -> issue.id == event.title.id }
                        } else {
                            add(event.title)
                            event.title.publicationId?.let { onBoardingAnalytics.trackPublication(it) }
                        }
                    }
                    it.copy(selectedTitles = futureState)
                }
            }

            is SearchEvent.ActivateSearch -> {
                mutableUiState.update { it.copy(searchActive = event.isActive) }
                // Tracked on every ActivateSearch, whether isActive is true or false.
                onBoardingAnalytics.trackTitlesSelection(
                    context = context
                )
            }

            is SearchEvent.Search -> {
                // Runs immediately, without the debounce used for typed queries.
                searchIssues(event.request)
            }

            is SearchEvent.OpenSearch -> {
                viewModelScope.launch {
                    titlesSearchHandler.loadMoreItems()
                }
            }

            is SearchEvent.CloseSearch -> {
                viewModelScope.launch {
                    // Asks for the next page of the current tab's feed, using the same concept ids
                    // per tab as the init collector.
                    when (val selected = selectedSection.value) {
                        ConceptTab.All -> titlesSelectionHandler.loadMoreItems(null)

                        is ConceptTab.Concept ->
                            titlesSelectionHandler.loadMoreItems(
                                listOf(selected.concept.id)
                            )

                        is ConceptTab.Others ->
                            titlesSelectionHandler.loadMoreItems(
                                selected.concepts.map { it.id }
                            )

                        else -> flowOf(LoadMoreState.None)
                    }
                }
            }

            // Saves the selection as favorites, then emits Next or ShowError.
            SearchEvent.ResetSearch -> addIssuesToFavorite()
            is SearchEvent.ClearSearch -> {
                // The cleared query also reaches the debounce watcher, which resets again after
                // 1000 ms unless the last value it handled was already blank.
                viewModelScope.launch { titlesSearchHandler.reset() }
                mutableUiState.update { it.copy(searchQuery = "") }
            }
        }
    }
}
