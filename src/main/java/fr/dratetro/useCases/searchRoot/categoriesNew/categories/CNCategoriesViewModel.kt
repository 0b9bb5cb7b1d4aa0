/*
 * Builds the list shown on the categories screen: a header followed by one card per topic from
 * topicsHandler, exposed as LiveData through RefreshableLiveData. Two collectors launched in init
 * refresh that list. Store changes refresh it with the cache, and user state changes refresh it
 * without.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.results.TopicsResult
import app.uimodels2.TopicCardUIModel
import co.belrovel.android.RefreshableLiveData
import co.belrovel.android.blocks.domain.toTopicCardUIModel
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.models.Store
import fr.dratetro.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class CNCategoriesViewModel @Inject constructor(
    private val storesHandler: StoreProvider,
    private val userHandler: UserHandlerImpl,
    private val topicsHandler: TopicsHandler,
) : ViewModel() {

    private var pendingRefresh = false

    private val commonTopicsHeader = ListItem.Header(R.string.common_topics)

    private val headers = listOf(commonTopicsHeader)
    /**
     * The lambda calls itemsFlow() again each time it runs, so each LiveData it builds starts from
     * a new topics flow.
     */
    private val items = RefreshableLiveData { itemsFlow().asLiveData() }

    fun getItems(): LiveData<List<ListItem>> = items

    init {
        viewModelScope.launch {
            // Deduplicating by id means store emissions that keep the same id, including
            // consecutive nulls, trigger no refresh.
            storesHandler.observeStore().distinctUntilChangedBy { it?.id }.collect(StoreChangeCollector())
        }
        viewModelScope.launch {
            userHandler.observeUserState().collect(UserChangeCollector())
        }
    }

    sealed class ListItem {
        data class Header(val text: Int) : ListItem()

        data class Topic(val uiModel: TopicCardUIModel) : ListItem()
    }
    /**
     * Any result that is not Success becomes an empty list, so a failed load shows no items at
     * all.
     */
    private fun topicsFlow(): Flow<List<TopicCardUIModel>> =
        topicsHandler.getTopics().map { topicsResult ->
            (topicsResult as? TopicsResult.Success)?.topics
                ?.map { it.toTopicCardUIModel() } ?: emptyList()
        }

    fun itemsFlow(): Flow<List<ListItem>> =
        topicsFlow().map { model ->
            val items = mutableListOf<ListItem>()
            // The header appears only alongside at least one topic. For example, three topics give
            // four entries: the header plus three cards. Zero topics give an empty list.
            if (model.isNotEmpty()) {
                items += commonTopicsHeader
                items += model.map { ListItem.Topic(it) }
            }
            items.toList()
        }.onStart {
            // Until the first topics result arrives, observers see the header on its own. That
            // result then replaces it.
            emit(headers)
        }

    fun refreshItems(useCache: Boolean) {
        items.refresh(useCache)
    }

    private inner class StoreChangeCollector : FlowCollector<Store?> {
        override suspend fun emit(value: Store?) {
            pendingRefresh = false
            refreshItems(useCache = true)
        }
    }

    private inner class UserChangeCollector : FlowCollector<UserHandlerImpl.UserState> {
        override suspend fun emit(value: UserHandlerImpl.UserState) {
            // The emitted user state is ignored. Any change forces a refresh that bypasses the
            // cache.
            refreshItems(useCache = false)
        }
    }

}
