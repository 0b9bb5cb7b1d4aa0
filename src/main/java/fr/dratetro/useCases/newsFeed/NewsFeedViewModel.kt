/*
 * Holds state for a news feed: a list of selectable concept items, the selected store id, login
 * state, and a chosen concept persisted in shared preferences. fetchConcepts collects the
 * handler's concept flow in viewModelScope through ConceptCollector, which overwrites
 * conceptsState on each emission. resetConcepts writes the same state with only the default entry,
 * and concepts exposes it read-only.
 */
package fr.dratetro.useCases.newsFeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.handlers.ConceptItem
import co.belrovel.android.handlers.RecommendationsConceptsHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.preferences.TypedSharedPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.dratetro.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class NewsFeedViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val conceptsHandler: RecommendationsConceptsHandler,
    private val userSharedPreferences: TypedSharedPreferences,
    private val storesHandler: StoresHandler,
) : ViewModel() {
    /**
     * Internal and mutable so ConceptCollector can assign it; stays empty until a fetch emits or
     * resetConcepts runs.
     */
    internal val conceptsState = MutableStateFlow<List<ConceptItem>>(emptyList())
    val concepts: StateFlow<List<ConceptItem>> = conceptsState.asStateFlow()
    val loggedIn = userHandler.loggedInStream

    // Default entry, always placed first in the concept list
    internal val myFeedConcept = ConceptItem.Concept(
        displayName = RawStringOrStringRes.StringRes(R.string.news_feed_my_feed_concept),
        id = null,
        rawDisplayName = null,
    )

    /**
     * Upstream runs only while collected, and the value is 1 until the first store arrives.
     */
    val storeId: StateFlow<Int> = storesHandler.getSelectedStoreFlow()
        .map { it.id }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    val userId: String? get() = userHandler.getUserId2()?.toString()

    val savedConceptId: String?
        get() = userSharedPreferences.getString("newsFeedConceptId")

    val savedConceptName: String?
        get() = userSharedPreferences.getString("newsFeedConceptName")

    /**
     * A null id removes both keys, matching the default entry whose id is null; otherwise both
     * keys are written, with the name passed as given.
     */
    fun saveNewsFeedConcept(id: String?, name: String?) {
        if (id != null) {
            userSharedPreferences.putString("newsFeedConceptId", id)
            userSharedPreferences.putString("newsFeedConceptName", name)
        } else {
            userSharedPreferences.remove("newsFeedConceptId")
            userSharedPreferences.remove("newsFeedConceptName")
        }
    }

    fun canShowNewsFeed(): Boolean {
        return userHandler.isLoggedIn() && userHandler.isSubscribed()
    }

    fun fetchConcepts() {
        // Each call starts a separate collection that runs until the flow completes or
        // viewModelScope is cancelled.
        viewModelScope.launch {
            conceptsHandler
                .fetchConcepts()
                .collect(ConceptCollector(this@NewsFeedViewModel))
        }
    }

    fun resetConcepts() {
        // Drops any fetched concepts and leaves only the default entry.
        conceptsState.value = listOf(myFeedConcept)
    }
}
