/*
 * Builds and keeps current the list of home-page blocks for the focused store. A skeleton of pages
 * is loaded through pageSkeletonHandler, and each block becomes a BlockItem whose issues or
 * articles are fetched in parallel; the non-empty items are emitted on blocks, while state reports
 * Idle, Loading or Error around that load. A change of focused store triggers a full network
 * refresh, and each current-reading change runs updateStates. updateStates re-reads favorites and
 * reading issues into the items already emitted. The blocks flow is the shared state: updateStates
 * reads its replayed list, replaces each item's block in place and emits the list again.
 */
package co.belrovel.android.blocks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.actionView.LKIssueActionViewContext
import co.belrovel.android.handlers.ArticlesSelectionHandler
import co.belrovel.android.handlers.CurrentReadingManager
import co.belrovel.android.handlers.FavoriteArticlesHandler
import co.belrovel.android.handlers.FavoritesPublicationsHandler
import co.belrovel.android.handlers.RecommendedArticleHandler
import co.belrovel.android.handlers.StoresHandler2
import co.belrovel.android.networking.cache.CacheStrategy
import co.belrovel.android.networking.entity.BlocksCollectionResponse
import co.belrovel.android.networking.entity.HomeBlockEntity
import co.belrovel.android.networking.entity.HomePageEntity
import co.belrovel.android.networking.entity.IssueGroupEntity
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.widgets.BlockActionListener
import states.ArticlesState
import states.IssuesState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger as LKLogger
import app.crashlytics.CrashlyticsLogger

class BlocksViewModel @Inject constructor(
    private val storesHandler: StoresHandler2,
    private val favoritesPublicationsHandler: FavoritesPublicationsHandler,
    private val currentReadingManager: CurrentReadingManager,
    private val recommendedArticleHandler: RecommendedArticleHandler,
    private val favoriteArticlesHandler: FavoriteArticlesHandler,
    private val pageSkeletonHandler: PageSkeletonHandler,
    private val articlesSelectionHandler: ArticlesSelectionHandler,
) : ViewModel() {

    /**
     * Starts Idle, is set to Idle again when each skeleton load starts, becomes Loading for each
     * skeleton received and becomes Error when the skeleton flow fails.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = mutableState
    /**
     * replay = 1 keeps the last list, so new collectors and updateStates' first() always get the
     * current blocks; extraBufferCapacity adds one more slot before emit has to wait for slow
     * collectors.
     */
    private val mutableBlocks = MutableSharedFlow<List<BlockItem>>(
        replay = 1,
        extraBufferCapacity = 1
    )

    val blocks: SharedFlow<List<BlockItem>> = mutableBlocks

    /**
     * Capacity 0 makes this a rendezvous channel: each send suspends until a receiver takes the
     * value, which is why updateRecyclerViewAlpha sends from a launched coroutine.
     */
    val alphaChannel = Channel<Float>(0)
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var blockListener: BlockActionListener

    private var updateJob: Job = Job().apply { complete() }

    init {
        viewModelScope.launch {
            // The key pairs the focused store id with the uuids of that store's collections. A
            // change to another store's collections keeps the key equal and causes no refresh. The
            // first emission always passes, so a refresh also runs at startup.
            storesHandler.storesFlow()
                .distinctUntilChangedBy { stores ->
                    // Refresh only when the focused store or the collections of the focused store change
                    stores.focusedStoreId to stores.allStores.find { it.id == stores.focusedStoreId }
                        ?.collections?.map { it.uuid }
                }
                .collect {
                    // forceRefresh clears the shown blocks before the skeleton is loaded again.
                    refresh(
                        cacheStrategy = CacheStrategy.NETWORK_ONLY,
                        forceRefresh = true
                    )
                }
        }
        viewModelScope.launch {
            // Every emission reruns updateStates, so reading progress and favorite flags follow
            // the reading manager without a network reload.
            currentReadingManager.currentReadingFlow().collect {
                updateStates()
            }
        }
    }

    sealed class UiState {
        data class Error(val errorType: Throwable) : UiState()
        object Loading : UiState()
        object Idle : UiState()
    }

    /**
     * Each call launches its own coroutine and collects its own skeleton flow; an earlier refresh
     * still running is not cancelled.
     */
    fun refresh(cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY, forceRefresh: Boolean = false) {
        viewModelScope.launch {
            if (forceRefresh) {
                // Emitting the empty list clears the screen at once, and any updateStates that
                // runs before the new skeleton arrives sees no items.
                mutableBlocks.emit(emptyList())
            }

            // collect() with no action only drives the chain; the block building happens in
            // getSkeleton's onEach.
            getSkeleton(cacheStrategy)
                .collect()
        }
    }

    /**
     * [updateTargetContent] can be provided to bypass it.
     */
    fun updateStates(updateTargetContent: BlockState? = null): Job = viewModelScope.launch {
        // updateJob starts completed, and this only waits while that job is still active.
        if (updateJob.isActive) {
            updateJob.join()
        }

        // Returns the replayed list, or suspends until the first list is emitted when nothing has
        // been loaded yet.
        val currentBlocksUIModel = mutableBlocks.first()

        // The block equal to updateTargetContent (compared with equals) is skipped and keeps its
        // current content.
        val jobs = currentBlocksUIModel.filter {
            it.block != updateTargetContent
        }.map { item ->
            async {
                // The block is replaced inside the existing BlockItem, so the list emitted below
                // holds the same item objects with new blocks.
                item.block = refreshBlockContent(item.block, item.tracking)
            }
        }

        withContext(Dispatchers.Main) {
            jobs.awaitAll()
        }

        jobs.awaitAll()

        // Items whose refreshed block became EmptyContent are dropped. For example, three items
        // with one refreshed to EmptyContent emit a list of two.
        mutableBlocks.emit(
            currentBlocksUIModel.filter {
                it.block != BlockState.EmptyContent
            }
        )
    }

    private suspend fun getArticleUIModel(
        blockContent: BlockState.ArticlesContent,
        tracking: HashMap<String, String>
    ): ArticlesState {
        // RECOMMENDED maps handler data directly, while SELECTION and HIGHLIGHTED_ARTICLE take the
        // first state of a loading flow, which is ArticlesError if that flow fails.
        return when (blockContent.type) {
            ArticlesType.RECOMMENDED -> {
                mapArticles(recommendedArticleHandler.recommendedArticles(), favoriteArticlesHandler, tracking)
            }

            ArticlesType.SELECTION -> {
                requireNotNull(blockContent.number)

                // The stored Number is truncated by toInt, so 12.0 selects list 12.
                fetchArticles(blockContent.number.toInt(), tracking).first()
            }

            ArticlesType.HIGHLIGHTED_ARTICLE -> {
                requireNotNull(blockContent.highlightedId)

                fetchHighlightedArticles(blockContent.highlightedId, tracking).first()
            }
        }
    }

    private suspend fun fetchIssues(
        type: IssueType,
        id: Int?,
        tracking: HashMap<String, String>
    ): IssuesState {
        // FAVORITES and CURRENT_READING map data held by local handlers; SELECTION and LATEST take
        // the first state of a loading flow whose errors arrive as IssuesState.Failure.
        return when (type) {
            IssueType.FAVORITES -> mapIssues(
                favoritesPublicationsHandler.favoritePublications(),
                LKIssueActionViewContext.Favorites,
                tracking
            )
            IssueType.SELECTION -> {
                // An id is required here; IssueGroupEntity blocks supply one, while
                // BlockEntityIssues blocks pass null.
                requireNotNull(id)

                fetchIssuesSelection(
                    id = id,
                    context = LKIssueActionViewContext.Newsstand,
                    tracking = tracking
                ).first()
            }

            IssueType.CURRENT_READING -> mapIssues(
                currentReadingManager.currentReadingIssues(),
                LKIssueActionViewContext.Readings,
                tracking
            )
            IssueType.LATEST -> fetchLatestIssues(LKIssueActionViewContext.Newsstand, tracking).first()
        }
    }

    /**
     * onStart sets Idle before loading. For each skeleton, onEach sets Loading and builds the
     * blocks. catch logs the error, records it and sets Error, then ends the flow without a
     * skeleton.
     */
    private suspend fun getSkeleton(cacheStrategy: CacheStrategy) = pageSkeletonHandler
        .loadHomePages(storesHandler.currentStoreId(), cacheStrategy)
        .catch {
            LKLogger.e(it, "Error fetching skeleton.")
            CrashlyticsLogger.recordThrowable(it)

            mutableState.emit(
                UiState.Error(
                    errorType = it
                )
            )
        }
        .onEach { skeleton ->
            mutableState.emit(UiState.Loading)
            // Suspends until every block of this skeleton is built and emitted, so the next
            // skeleton emission waits for it.
            handleSkeletonResponse(skeleton = skeleton)
        }
        .onStart {
            mutableState.emit(
                UiState.Idle
            )
        }

    private suspend fun handleSkeletonResponse(skeleton: List<HomePageEntity>) {
        // coroutineScope returns only when all async block builds finish; a failure in one cancels
        // the others and is rethrown.
        coroutineScope {
            suspend fun createBlockItem(block: HomeBlockEntity, pageTracking: HashMap<String, String>?): BlockItem {
                // A block without tracking gets a new empty map. BlockItem and BlockState share
                // this map, and later putAll calls change it in place.
                val blockTracking = block.tracking ?: hashMapOf()
                val blockContent = when (val content = block.content) {
                    is BlocksCollectionResponse ->
                        BlockState.CollectionsContent(
                            tracking = blockTracking
                        )

                    is HomeBlockEntity.BlockEntityContent.BlockEntityIssues -> {
                        // Issue blocks of this kind are fetched with a null id and their own issue
                        // type.
                        BlockState.IssuesContent(
                            id = null,
                            title = content.title,
                            issueType = content.issueType,
                            tracking = blockTracking,
                            state = fetchIssues(content.issueType, null, blockTracking)
                        )
                    }

                    is IssueGroupEntity ->
                        BlockState.IssuesContent(
                            id = content.id,
                            title = content.title,
                            issueType = IssueType.SELECTION,
                            tracking = blockTracking,
                            state = fetchIssues(IssueType.SELECTION, content.id, blockTracking)
                        )

                    is HomeBlockEntity.BlockEntityContent.HomeBlockEntityArticles -> {
                        // Only a Number is kept as number and only a String as highlightedId. Any
                        // other value becomes null, and requireNotNull then throws for SELECTION
                        // or HIGHLIGHTED_ARTICLE blocks. Its articles are fetched here, as the
                        // issues above are; a failed fetch makes the block EmptyContent.
                        BlockState.ArticlesContent(
                            number = when (val number = content.number) {
                                is Number -> number
                                else -> null
                            },
                            highlightedId = when (val highlight = content.highlight) {
                                is String -> highlight
                                else -> null
                            },
                            type = content.type,
                            title = content.title,
                            tracking = blockTracking
                        ).let { handleBlockUIModels(it, minElement = 0, rootTracking = blockTracking) }
                    }

                    is HomeBlockEntity.BlockEntityContent.HomeBlockGroup -> {
                        // Child blocks of a group are built one after another by recursion, each
                        // with the page's tracking.
                        BlockState.GroupContent(
                            content.entities.map {
                                createBlockItem(it, pageTracking)
                            }
                        )
                    }

                    // A block without content becomes EmptyContent and is filtered out before
                    // emission.
                    null -> BlockState.EmptyContent
                }

                return BlockItem(
                    block = blockContent,
                    tracking = blockTracking,
                    pageTracking = pageTracking
                )
            }

            // Pages are handled in order, and the blocks of one page are built concurrently;
            // awaitAll keeps block order. Example: pages with 3 and 2 blocks run 3 builds in
            // parallel, then 2, and flatten to 5 items in page order.
            val getBlockContents = skeleton.map { page ->
                page.blocks.map { block ->
                    async {
                        createBlockItem(block, page.tracking)
                    }
                }.awaitAll()
            }.flatten()

            // Emitted before updateStates so that its first() reads this new list.
            mutableBlocks.emit(
                getBlockContents.filter {
                    it.block != BlockState.EmptyContent
                }
            )
            // The returned Job is not awaited; the local-state refresh runs after this scope's own
            // work.
            updateStates()
        }
    }

    /**
     * Loads the content of one block and maps a failed load to EmptyContent. An ArticlesLoaded
     * result with fewer than minElement items also becomes EmptyContent.
     */
    private suspend fun handleBlockUIModels(
        blockContent: BlockState,
        minElement: Int,
        rootTracking: HashMap<String, String>
    ): BlockState {
        return when (blockContent) {
            is BlockState.ArticlesContent -> {
                val blockTracking = blockContent.tracking
                // rootTracking is merged into the block's own map in place; article blocks pass
                // their own map here, so the merge leaves it unchanged.
                blockTracking.putAll(rootTracking)

                val newState = getArticleUIModel(
                    blockContent,
                    blockTracking
                )

                // Example: with minElement 3, two loaded items give EmptyContent; with the 0
                // passed from handleSkeletonResponse only an error does.
                if (newState is ArticlesState.ArticlesError ||
                    (newState is ArticlesState.ArticlesLoaded && newState.items.size < minElement)
                ) {
                    BlockState.EmptyContent
                } else {
                    // The new content carries number, title, state and tracking; type and
                    // highlightedId are not passed here.
                    BlockState.ArticlesContent(
                        number = blockContent.number,
                        title = blockContent.title,
                        state = newState,
                        tracking = blockContent.tracking
                    )
                }
            }

            is BlockState.CollectionsContent -> blockContent
            BlockState.EmptyContent -> blockContent
            is BlockState.IssuesContent -> {
                val blockTracking = blockContent.tracking
                blockTracking.putAll(rootTracking)

                val newState = fetchIssues(
                    type = blockContent.issueType,
                    id = blockContent.id,
                    tracking = blockTracking
                )

                // Only IssuesState.Failure removes the block; every other state keeps it with the
                // new state.
                when (newState) {
                    is IssuesState.Failure -> BlockState.EmptyContent
                    else -> BlockState.IssuesContent(
                        id = blockContent.id,
                        title = blockContent.title,
                        state = newState,
                        issueType = blockContent.issueType,
                        tracking = blockContent.tracking
                    )
                }
            }

            is BlockState.GroupContent -> {
                // Only fetch first block
                val firstBlock = blockContent.items[0]

                // A group resolves to the content of its first child alone, and that result
                // replaces the group; items[0] throws IndexOutOfBoundsException for an empty
                // group.
                handleBlockUIModels(
                    firstBlock.block,
                    minElement = minElement,
                    rootTracking = firstBlock.tracking
                )
            }
        }
    }

    /**
     * Forwards the value to whoever receives on alphaChannel; the launch suspends until a receiver
     * takes it.
     */
    fun updateRecyclerViewAlpha(alpha: Float) {
        viewModelScope.launch {
            alphaChannel.send(alpha)
        }
    }

    /**
     * Non-suspending and without network calls: it refreshes favorite flags on loaded articles and
     * re-maps current-reading and favorite issues from local handlers, while other blocks keep
     * their content.
     */
    private fun refreshBlockContent(blockContent: BlockState, rootTracking: HashMap<String, String>): BlockState {
        return when (blockContent) {
            is BlockState.ArticlesContent -> {
                val state = blockContent.state

                if (state is ArticlesState.ArticlesLoaded) {
                    // Flags are set on the existing items, so the new ArticlesContent holds the
                    // same list object with updated flags.
                    state.items.forEach { item ->
                        item.isFavorite = favoriteArticlesHandler.isFavorite(item.article)
                    }

                    BlockState.ArticlesContent(
                        number = blockContent.number,
                        title = blockContent.title,
                        state = state,
                        tracking = blockContent.tracking
                    )
                } else {
                    blockContent
                }
            }

            is BlockState.IssuesContent -> {
                val blockTracking = blockContent.tracking
                blockTracking.putAll(rootTracking)

                val state = when (blockContent.issueType) {
                    IssueType.CURRENT_READING -> {
                        val items = currentReadingManager.currentReadingIssues()

                        val mappedItems = mapIssues(items, LKIssueActionViewContext.Readings, blockTracking)
                        // Keeps the existing state object when the hash codes match, otherwise
                        // takes the new mapping.
                        if (blockContent.state.hashCode() == mappedItems.hashCode()) blockContent.state else mappedItems
                    }

                    IssueType.FAVORITES -> {
                        val items = favoritesPublicationsHandler.favoritePublications()

                        if (items.isEmpty()) {
                            BlockState.EmptyContent
                        }

                        val mappedItems = mapIssues(items, LKIssueActionViewContext.Favorites, blockTracking)
                        if (blockContent.state.hashCode() == mappedItems.hashCode()) blockContent.state else mappedItems
                    }

                    // Selection and latest issues keep their current state
                    IssueType.SELECTION, IssueType.LATEST -> blockContent.state
                }

                BlockState.IssuesContent(
                    id = blockContent.id,
                    title = blockContent.title,
                    state = state,
                    issueType = blockContent.issueType,
                    tracking = blockContent.tracking
                )
            }

            is BlockState.GroupContent -> {
                // Only fetch first block
                val firstBlock = blockContent.items[0]

                // A group is replaced by the refreshed content of its first child.
                refreshBlockContent(firstBlock.block, firstBlock.tracking)
            }

            is BlockState.CollectionsContent -> blockContent
            BlockState.EmptyContent -> blockContent
        }
    }

    private fun BlockItem.getChildBlocks(): List<BlockItem>? {
        return (block as? BlockState.GroupContent)?.items
    }

    /*********************************************************************************
     *
     *
     * Fetch APIs
     *
     *
     ********************************************************************************/

    private fun fetchLatestIssues(actionViewContext: LKIssueActionViewContext, tracking: HashMap<String, String>): Flow<IssuesState> {
        // Each emitted issue list is mapped, and any error becomes a Failure state; fetchIssues
        // uses only the first value.
        return pageSkeletonHandler.getLatestIssues()
            .map { issues -> mapIssues(issues, actionViewContext, tracking) }
            .catch { emit(IssuesState.Failure(it)) }
    }

    private fun fetchIssuesSelection(id: Int, context: LKIssueActionViewContext, tracking: HashMap<String, String>): Flow<IssuesState> {
        return pageSkeletonHandler.loadIssueSelection(id)
            .map { issues -> mapIssues(issues, context, tracking) }
            .catch { emit(IssuesState.Failure(it)) }
    }

    /**
     * The single loaded article is wrapped in a one-element list, so a loaded state holds one
     * item.
     */
    private suspend fun fetchHighlightedArticles(id: String, tracking: HashMap<String, String>): Flow<ArticlesState> {
        return pageSkeletonHandler.loadArticle(articleId = id)
            .map { article -> mapArticles(listOf(article), favoriteArticlesHandler, tracking) }
            .catch { emit(ArticlesState.ArticlesError(it)) }
    }

    /**
     * id is the block's selection number; load errors become ArticlesError.
     */
    private fun fetchArticles(id: Int, tracking: HashMap<String, String>): Flow<ArticlesState> {
        return articlesSelectionHandler.loadArticles(id)
            .map { articles -> mapArticles(articles, favoriteArticlesHandler, tracking) }
            .catch { emit(ArticlesState.ArticlesError(it)) }
    }
}
