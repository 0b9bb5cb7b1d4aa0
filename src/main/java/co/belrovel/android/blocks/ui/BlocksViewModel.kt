/*
 * Turns one screen's page skeleton into a list of blocks and fills each block with its content.
 * refresh cancels any running load, collects the pages from PageSource, maps each page to a
 * BlockUIModel holding a placeholder, and hands the non-empty skeleton to loadSkeletonResponse.
 * loadBlockContent is the one dispatcher that turns a block's placeholder into loaded state by
 * calling the matching handler, repository or data source. publishSkeletonBlocks stores the list
 * in _blocks and sets uiState; updateBlock later reloads blocks of the current list and emits them
 * again on blocksFlow. A fragment must call attach for skeleton hiding and block actions to reach
 * it, and both listeners are dropped when that fragment is destroyed.
 */
package co.belrovel.android.blocks.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.uimodels2.ArticlesState
import app.uimodels2.BannerUIModel
import app.uimodels2.PodcastsState
import app.uimodels2.VideosState
import app.uimodels2.parseVideoFormat
import app.uimodels2.PushSolicitationState
import app.uimodels2.PushSolicitationUIModel
import app.uimodels2.ReviewsState
import co.belrovel.android.blocks.domain.toScheduled
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.blocks.domain.toArticleItem
import co.belrovel.android.blocks.domain.toIssuesBlock
import co.belrovel.android.blocks.domain.toIssuesByPublicationBlock
import co.belrovel.android.uimodels.ArticleFormat
import kotlinx.coroutines.flow.merge
import co.belrovel.android.handlers.ArticlesSelectionHandler
import co.belrovel.android.domain.handlers.impl.IssuesLoadMoreHandler as IssuesPagination
import co.belrovel.android.handlers.NewsfeedMediaHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.domain.handlers.MediaPageHandler
import co.belrovel.android.domain.handlers.impl.MediaPageHandlerImpl
import co.belrovel.android.blocks.domain.toLinkedItems
import co.belrovel.android.handlers.PageSource
import co.belrovel.android.handlers.DataContentSource
import co.belrovel.android.networking.repository.CategoryIssuesRepositoryImpl
import co.belrovel.android.uimodels.MediaType
import co.belrovel.android.uimodels.SpaceType
import app.uimodels2.CardsState
import app.uimodels2.MediaLoadState
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.repository.IssuesRepository
import co.belrovel.android.uimodels.ArticlesType
import data.remote.ArticleDataSource
import co.belrovel.android.uimodels.IssueType
import app.uimodels2.IssueListState
import app.uimodels2.LoadMoreUiModel
import co.belrovel.android.models.paging.LoadMoreState
import entitymapper.toIssue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import co.belrovel.android.models.BlockRoute
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.models.OptInType
import co.belrovel.android.model.LoadState
import co.belrovel.android.model.EntryType
import co.belrovel.android.model.EntrySwitchUIModel
import co.belrovel.android.networking.entity.LocalParamsDataEntity
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.permissions.NotificationPermissionChecker
import co.belrovel.android.uimodels.PushSolicitationSource
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.LoadMoreAction
import dagger.hilt.android.lifecycle.HiltViewModel
import entitymapper.toExperience
import java.util.HashMap
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The blocks of one BlocksFragment. The skeleton type comes from the fragment's arguments (key
 * "skeletonType", as newInstance writes it); its pages come from [PageSource] and become one
 * [BlockUIModel] each, shown first as placeholders, then with their loaded content.
 */
@HiltViewModel
class BlocksViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val pageSource: PageSource,
    val subscriptionState: UserHandler,
    val mediaArticlesPaginationUseCase: NewsfeedMediaHandler,
    val issuesPaginationUseCase: IssuesPagination,
    private val storesHandler: StoreProvider,
    private val issuesRepository: IssuesRepository,
    private val articlesSelectionHandler: ArticlesSelectionHandler,
    private val articleDataSource: ArticleDataSource,
    /** The saved articles: the article mappers read each card's bookmark from it. */
    val contentType: FavoritesArticlesHandler,
    private val optInHandler: OptInHandler,
    private val notificationPermissionChecker: NotificationPermissionChecker,
    private val dataContentSource: DataContentSource,
    private val categoryIssuesRepository: CategoryIssuesRepositoryImpl,
    /** The reader's library: its issues, and those of them stored on the device. */
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val readingsHandler: ReadingsHandler,
    private val favoritesHandler: FavoritesHandler,
    private val mediaPageHandler: MediaPageHandler,
) : ViewModel() {

    /**
     * The screen's state: Loading from construction and on each refresh, Empty with the skeleton
     * type when the skeleton fails or has no blocks, and Loaded once blocks are published or
     * setLoading(false) follows a Loading.
     */
    sealed class UiState {
        data class Empty(val skeletonType: SkeletonType?) : UiState()
        data object Loaded : UiState()
        data object Loading : UiState()
    }

    /**
     * A null type makes refresh return at once, so nothing loads and uiState stays Loading until
     * setSkeletonType supplies a type.
     */
    private var skeletonType: SkeletonType? = savedStateHandle.get<SkeletonType>("skeletonType")

    private val uiState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Only updateFlag writes this, and the screen reads it through the read-only refreshEnabled().
     */
    private val refreshEnabled = MutableStateFlow(true)

    /** Each published list of blocks; the first entry is the one on screen. */
    internal val _blocks = MutableStateFlow<List<List<BlockUIModel>>>(emptyList())
    /**
     * replay = 1 lets a collector that subscribes later, such as a recreated fragment, still get
     * the last published list at once; the one extra buffer slot lets a single emit go through
     * while a collector is still busy with the previous list.
     */
    val blocksFlow = MutableSharedFlow<List<BlockUIModel>>(replay = 1, extraBufferCapacity = 1)

    /**
     * Set for the time updateBlock reloads blocks; only this class can change it.
     */
    var isUpdating: Boolean = false
        private set

    /**
     * Both listeners point at the attached fragment and are cleared in its onDestroy, so the
     * ViewModel does not keep a destroyed fragment.
     */
    private var listener: BlocksFragmentListenerCompat? = null
    private var blockListener: BlockActionListener? = null
    /**
     * The running skeleton load; each refresh cancels it first, so only one skeleton load runs at
     * a time.
     */
    private var loadJob: Job? = null

    /**
     * The first load starts when the ViewModel is built, using the type read from the saved state.
     */
    init {
        refresh()
    }

    /**
     * Each observer clears a listener only if that listener is still the fragment it was
     * registered for. If a recreated fragment attaches before the old one's onDestroy, the old
     * destroy leaves the new fragment in place.
     */
    fun attach(fragment: BlocksFragment) {
        listener = fragment
        blockListener = fragment
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (listener === fragment) listener = null
                if (blockListener === fragment) blockListener = null
            }
        })
    }

    /**
     * Each call returns a new object. Block actions go to whichever fragment is attached at the
     * time and are dropped when none is attached; load-more requests stay in this ViewModel.
     */
    fun blockActionListener(): BlockActionListener = object : BlockActionListener {
        override fun onBlockAction(action: BlockAction) {
            blockListener?.onBlockAction(action)
        }

        override fun loadMoreBlocks(loadMore: LoadMoreAction) {
            this@BlocksViewModel.loadMore(loadMore)
        }
    }

    /**
     * The shared flow is exposed as a plain Flow, so callers can collect it but not emit into it.
     */
    fun blocks(): Flow<List<BlockUIModel>> = blocksFlow

    /** The saved articles, for the article mappers' bookmarks (the curated and highlighted blocks). */
    fun articlesContext(): FavoritesArticlesHandler = contentType

    fun uiState(): StateFlow<UiState> = uiState.asStateFlow()

    fun refreshEnabled(): StateFlow<Boolean> = refreshEnabled.asStateFlow()

    fun latestIssuesState(): Flow<Any> = issuesPaginationUseCase.state

    /**
     * Merging the two library flows makes any change to the whole library or to the downloaded
     * issues emit.
     */
    fun issuesByPublication(): Flow<Any> =
        merge(userIssuesLibraryHandler.issuesByPublication, userIssuesLibraryHandler.downloadedIssuesByPublication)

    fun issuesByCategory(): Flow<Any> = emptyFlow()

    fun mediaPageState(): Flow<Any> = mediaArticlesPaginationUseCase.state

    /** The notifications opt-in: each change reloads the push solicitation block. */
    fun pushSolicitation(): Flow<Any> = optInHandler.observeOptIn()

    /**
     * The new type replaces the old one, and refresh cancels any load still running for the old
     * type before loading the new skeleton.
     */
    fun setSkeletonType(type: SkeletonType) {
        skeletonType = type
        refresh()
    }

    /**
     * Passing null reloads every block of the list on screen when the screen comes back.
     */
    fun onScreenResumed() {
        updateBlock(null)
    }

    fun trackScreen() {
        Logger.log.d("Blocks screen shown: $skeletonType")
    }

    /**
     * A retry is a full reload: it cancels the running load and fetches the skeleton again.
     */
    fun retry() = refresh()

    /**
     * NETWORK_ONLY fetches the skeleton from the server and not from a cache. The catch operator
     * sits upstream of collect, so it handles only failures of getPages' flow: it logs them and
     * shows Empty. Each emitted list of pages is mapped in order, and coroutineScope makes
     * collection wait for loadSkeletonResponse's children before it takes the next list.
     */
    fun refresh() {
        val type = skeletonType ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            setLoading(true)
            pageSource.getPages(type, CacheStrategy.NETWORK_ONLY)
                .catch {
                    Logger.log.error(it, "Error fetching the blocks skeleton.")
                    uiState.value = UiState.Empty(type)
                }
                .collect { pages ->
                    val skeleton = pages.map { it.toBlockUIModel() }
                    if (skeleton.isEmpty()) {
                        uiState.value = UiState.Empty(type)
                    } else {
                        coroutineScope { loadSkeletonResponse(this, skeleton) }
                    }
                }
        }
    }

    /**
     * The request runs in viewModelScope and is not stored in loadJob, so a refresh does not
     * cancel it.
     */
    fun loadMore(loadMore: LoadMoreAction) {
        viewModelScope.launch { onLoadMore(loadMore) }
    }

    /**
     * Asks the media newsfeed's paging handler for its next page of articles.
     */
    suspend fun loadMoreArticles() = mediaArticlesPaginationUseCase.loadMoreItems()

    /**
     * Asks the media page's issues paging handler for its next page of issues.
     */
    suspend fun loadMoreIssues() = issuesPaginationUseCase.loadMoreItems()

    /**
     * Same as updateBlock with a kind that is never null, so every block of the list is never
     * reloaded through this call.
     */
    fun dispatch(klass: KClass<out Block>) = updateBlock(klass)

    /** Reloads the blocks of the given kind (every block when null) and publishes the list again. */
    fun updateBlock(klass: KClass<out Block>?) {
        // Nothing happens before a first list has been published, since there is no current list
        // yet.
        viewModelScope.launch {
            val current = _blocks.value.firstOrNull() ?: return@launch
            isUpdating = true
            coroutineScope {
                // The blocks reload concurrently, and awaitAll waits for all of them; inside
                // coroutineScope, a failure in one cancels the others.
                current.map { async { updateBlockStates(it, klass) } }.awaitAll()
            }
            isUpdating = false
            // toList emits a new list object that holds the same block objects, each updated in
            // place by the reloads.
            blocksFlow.emit(current.toList())
        }
    }

    fun updateFlag(flag: Boolean) {
        refreshEnabled.value = flag
    }

    /**
     * true always shows Loading. false moves to Loaded only from Loading, so an Empty set after a
     * failed skeleton stays on screen.
     */
    suspend fun setLoading(loading: Boolean) {
        if (loading) {
            uiState.value = UiState.Loading
        } else if (uiState.value == UiState.Loading) {
            uiState.value = UiState.Loaded
        }
    }

    /**
     * Returns null for any block whose content is not a Section, and the section's own blocks
     * otherwise.
     */
    fun sectionItems(blockUIModel: BlockUIModel): List<BlockUIModel>? =
        (blockUIModel.content as? Block.Section)?.uiModels

    fun resultForSectionBlock(blockUIModel: BlockUIModel): List<BlockUIModel>? = sectionItems(blockUIModel)

    /** The block's content brought up to date; content read from the skeleton stays as it is. */
    suspend fun uiModelBySlotNumber(content: Block, tracking: HashMap<String, Any>): Block =
        loadBlockContent(content, 1, tracking)

    /**
     * Loads a block's content. Banners, separators and sections come whole with the skeleton; the
     * latest issues come from the store's latest issues, an articles or issues selection from its
     * selection, curated articles from the articles of the block's data type and concepts, a category's issues
     * from the selected store's catalogue, a data block (topics, media pages, issues, articles) from the server's
     * content list of its type (a videos block: its short videos), the library's blocks from the reader's library (its issues by publication, or one
     * publication's; for downloads those stored on the device) and saved articles, the reader's ongoing readings,
     * followed titles' latest issues and media pages from their handlers, a media page's publication's issues and its
     * newsfeed's articles from their paging handlers, the daily digest's banner from the server's reviews, a highlighted podcast from the article it names, a push solicitation from the notification permission; a block whose content has
     * no loader in the build yet becomes EmptyBlock, which the list leaves out.
     */
    suspend fun loadBlockContent(content: Block, minElement: Int, tracking: HashMap<String, Any>): Block =
        when (content) {
            is Block.Banner, is Block.Section, Block.FallbackBlock, Block.EmptyBlock -> content
            is Block.Articles -> if (content.type == ArticlesType.SELECTION && content.id != null) {
                // apply changes the block that was passed in and returns that same object. first()
                // takes the first state the flow emits, and catch turns a failure into the state
                // built by handleFetchArticlesError.
                content.apply {
                    uiModel = ArticlesSelectionFlow(
                        articlesSelectionHandler.fetchArticlesSelection(content.id),
                        this@BlocksViewModel,
                        tracking,
                    ).catch { handleFetchArticlesError(it) }.first()
                }
            } else if (content.type == ArticlesType.DATA) {
                // A missing paramsData asks for type 0 with no concepts. A null article list
                // becomes an empty list, and the tracking values are turned into strings in a new
                // map.
                content.apply {
                    // The curated articles of the block's data type and concepts, in the selected store.
                    uiModel = CuratedArticlesMapFlow(
                        articleDataSource.getArticlesByConcepts(
                            storesHandler.getStoreCount(),
                            content.paramsData?.type ?: 0,
                            content.paramsData?.concepts.orEmpty(),
                            CacheStrategy.NETWORK_ONLY,
                        ).map { it.orEmpty() },
                        this@BlocksViewModel,
                        HashMap(tracking.mapValues { it.value.toString() }),
                    ).catch { handleFetchArticlesError(it) }.first()
                }
            } else if (content.type == ArticlesType.SAVED) {
                // Reads the saved articles as they are at load time; a later change shows only
                // when this block is loaded again.
                content.apply { uiModel = ArticlesState.Loaded(contentType.getArticles().value.map { it.toArticleItem(contentType, ArticlesType.SAVED, tracking) }) }
            } else if (content.type == ArticlesType.DATA_ARTICLE) {
                // dataContent returns either the loaded state or the ArticlesState.Error passed
                // in, so the cast holds in both cases.
                content.apply { uiModel = dataContent(PageEntity.ContentType.DATA_ARTICLES, contentIdentifier, tracking, ArticlesState.Error) as ArticlesState }
            } else if (content.type == ArticlesType.FEED_MEDIA) {
                // The first page is requested only while the block still holds its Loading
                // placeholder. Later loads read the handler's current state, which includes any
                // pages load-more has added since.
                content.apply {
                    // A media page's newsfeed: its titles' articles, paged as a media page's issues are (below).
                    if (uiModel == ArticlesState.Loading) {
                        mediaArticlesPaginationUseCase.setPublicationIds(paramsData?.ids.orEmpty())
                        mediaArticlesPaginationUseCase.loadFirstItems()
                    }
                    // Any handler state other than Loaded, for example one still loading, shows as
                    // Error.
                    uiModel = when (val state = mediaArticlesPaginationUseCase.state.value) {
                        is LoadMoreState.Loaded -> ArticlesState.Loaded(
                            state.items.map { it.toArticleItem(contentType, ArticlesType.FEED_MEDIA, tracking) },
                            LoadMoreUiModel(state.canShowMore, state.errorLoadingMore),
                        )
                        else -> ArticlesState.Error
                    }
                }
            } else {
                // Every other articles type reaches this branch, and so does a selection without
                // an id: toBlockUIModel sets a null id when the page's id is not an Int.
                Logger.log.d("No loader for block $content")
                Block.EmptyBlock
            }
            // The daily digest's banner: the server's reviews (its val state is replaced by a copy).
            is Block.Reviews -> content.copy(uiModel = dataContent(PageEntity.ContentType.REVIEWS, content.contentIdentifier, tracking, ReviewsState.Error) as ReviewsState)
            is Block.Videos -> content.apply { uiModel = dataContent(PageEntity.ContentType.DATA_VIDEOS, contentIdentifier, tracking, VideosState.Error) as VideosState }
            is Block.Spaces -> content.apply { uiModel = dataContent(PageEntity.ContentType.DATA_SPACES, contentIdentifier, tracking, CardsState.Error) as CardsState }
            is Block.Medias -> content.apply {
                // Only DATA_MEDIA reads the server's content list; every other Medias type goes to
                // the followed titles' media pages.
                uiModel = if (type == MediaType.DATA_MEDIA) {
                    dataContent(PageEntity.ContentType.DATA_MEDIAS, contentIdentifier, tracking, MediaLoadState.Error) as MediaLoadState
                } else {
                    // My medias: the media pages of the titles the reader follows.
                    mediaPageHandler.fetchFavoritesMedia()
                    (mediaPageHandler.getState().value as? MediaPageHandlerImpl.MediaPageState.Loaded)?.medias?.toLinkedItems(tracking) ?: MediaLoadState.Error
                }
            }
            is Block.Issues -> if (content.type == IssueType.DATA_ISSUE) {
                content.apply { uiModel = dataContent(PageEntity.ContentType.DATA_ISSUES, contentIdentifier, tracking, IssueListState.Error) as IssueListState }
            } else if (content.type == IssueType.CATALOG && content.id is Int) {
                content.apply {
                    // getStoreCount() scopes the category's issues to the selected store, and each
                    // returned entity is mapped to an issue before the flow is turned into a block
                    // state.
                    uiModel = IssuesCatalogMapFlow(
                        categoryIssuesRepository.getIssuesForCategory(storesHandler.getStoreCount(), content.id)
                            .map { issues -> issues.map { it.toIssue() } },
                        IssueActionViewContext.Newsstand,
                        tracking,
                    ).catch { LatestIssuesErrorHandler()(this, it) }.first()
                }
            } else if (content.type == IssueType.SELECTION && content.id is Int) {
                content.apply {
                    // The selection is fetched from the server with NETWORK_ONLY, and a failure is
                    // turned into a state by IssuesSelectionErrorHandler.
                    uiModel = IssuesSelectionMapFlow(
                        issuesRepository.getIssuesSelection(content.id, CacheStrategy.NETWORK_ONLY),
                        tracking,
                        IssueActionViewContext.Newsstand,
                    ).catch { IssuesSelectionErrorHandler()(this, it) }.first()
                }
            } else if (content.type == IssueType.USER_LIBRARY || content.type == IssueType.DOWNLOADS) {
                // DOWNLOADS reads only the issues stored on the device, and USER_LIBRARY reads the
                // whole library; libraryIssues chooses between them.
                content.apply { uiModel = libraryIssues(type).toIssuesByPublicationBlock(IssueActionViewContext.Library, tracking) }
            } else if (content.type == IssueType.USER_LIBRARY_PUBLICATION || content.type == IssueType.DOWNLOADS_FOR_PUBLICATION) {
                // The Int id is the key of the publication in the library map. A missing id or an
                // unknown publication gives an empty list of size 0.
                content.apply { uiModel = (id as? Int)?.let { libraryIssues(type)[it] }.orEmpty().let { it.toIssuesBlock(IssueActionViewContext.Library, tracking, it.size) } }
            } else if (content.type == IssueType.MEDIA_PAGE && content.id is Int) {
                content.apply {
                    // A media page's publication: its issues from the server, a page at a time. The block's first load
                    // asks the first page; its load-more cell asks the next (onLoadMore), whose state comes back here.
                    if (uiModel == IssueListState.Loading) {
                        // The publication is set only on the first load, so the pages already
                        // loaded for it are kept on later loads.
                        issuesPaginationUseCase.setPublicationId(content.id)
                        issuesPaginationUseCase.loadFirstItems()
                    }
                    uiModel = when (val state = issuesPaginationUseCase.state.value) {
                        is LoadMoreState.Loaded -> state.items.toIssuesBlock(IssueActionViewContext.MediaPage, tracking, state.items.size)
                            .also { (it as IssueListState.Loaded).loadMore = LoadMoreUiModel(state.canShowMore, state.errorLoadingMore) }
                        else -> IssueListState.Error
                    }
                }
            } else if (content.type == IssueType.FAVORITES) {
                content.apply {
                    // My issues: the latest issues of the titles the reader follows. The handler's Empty (no
                    // subscription, or none to show) is an empty list, which the list leaves out.
                    favoritesHandler.refresh()
                    // replayCache is read without waiting for a new value: no replayed state, or
                    // one that is not Loaded, gives an empty list.
                    val latest = (favoritesHandler.state.replayCache.lastOrNull() as? FavoritesHandler.LatestIssuesState.Loaded)?.latestIssues.orEmpty()
                    uiModel = latest.map { it.issue }.let { it.toIssuesBlock(IssueActionViewContext.Favorites, tracking, it.size) }
                }
            } else if (content.type == IssueType.CURRENT_READING) {
                content.apply {
                    // The reader's ongoing readings, as the server lists them.
                    readingsHandler.fetchReadings()
                    // readings.value is read once fetchReadings returns, and each reading is
                    // reduced to its issue.
                    uiModel = readingsHandler.readings.value.map { it.issue }.let { it.toIssuesBlock(IssueActionViewContext.Readings, tracking, it.size) }
                }
            } else if (content.type == IssueType.LATEST) {
                content.apply {
                    // getStoreCount() is the selected store's id (1 without one), as PageSkeletonHandler asks for it.
                    uiModel = LatestIssuesMapFlow(
                        issuesRepository.getLatestIssues(storesHandler.getStoreCount(), CacheStrategy.NETWORK_ONLY)
                            .map { issues -> issues.map { it.toIssue() } },
                        IssueActionViewContext.Newsstand,
                        tracking,
                    ).catch { LatestIssuesErrorHandler()(this, it) }.first()
                }
            } else {
                Logger.log.d("No loader for block $content")
                Block.EmptyBlock
            }
            // A highlighted podcast: the article the block names, with its audio track.
            is Block.Podcasts -> content.id?.let { articleId ->
                content.apply {
                    // Tracking values are passed as strings in a new map; a failure is turned into
                    // a state by FetchHighlightedPodcastErrorHandler.
                    uiModel = HighlightedPodcastMapFlow(
                        articleDataSource.getArticle(articleId),
                        HashMap(tracking.mapValues { it.value.toString() }),
                    ).catch { FetchHighlightedPodcastErrorHandler().run { this@catch(it) } }.first()
                }
            } ?: Block.EmptyBlock
            // The solicitation shows while the app may not post notifications (read again on each load).
            is Block.PushSolicitation -> content.apply {
                uiModel = if (notificationPermissionChecker.isNotificationAllowed()) {
                    // While notifications are allowed, the block keeps the same error state it was
                    // built with in toBlockUIModel.
                    PushSolicitationState.PushSolicitationError
                } else {
                    // Otherwise it shows with the source and dismiss flag read from the skeleton's
                    // local parameters.
                    PushSolicitationState.Loaded(PushSolicitationUIModel(source, canDismiss))
                }
            }
            // The reader's opt-ins, each by e-mail (newsletters) or by push (notifications); a switch
            // changes the stored user's opt-in and marks the opt-ins as changed, which the opt-in
            // pages send to the server when they are left.
            is Block.OptIns -> content.apply {
                // No user, or no opt-ins, gives an empty list. The switches are sorted by key so
                // their order does not change between loads, and the NOTIFICATIONS type reads
                // byPush while every other type reads byEmail.
                uiModel = subscriptionState.getUser()?.optIn.orEmpty().map { (key, optIn) ->
                    EntrySwitchUIModel(
                        key = key,
                        title = LoadState.createTitle(optinKey = key, optInType = type),
                        description = LoadState.createSubtitle(optinKey = key, optInType = type),
                        isChecked = if (type == OptInType.NOTIFICATIONS) optIn.byPush else optIn.byEmail,
                        entryType = EntryType.OptInSwitch(type),
                    )
                }.sortedBy { it.key }
                // The sync runs in viewModelScope, so it is not tied to the view that called the
                // toggle.
                onToggle = { key, isChecked ->
                    optInHandler.setOptIn(key = key, value = isChecked, optInType = type)
                    viewModelScope.launch { optInHandler.syncOptIns(haveOptinsChanged = true) }
                }
            }
            else -> {
                Logger.log.d("No loader for block $content")
                Block.EmptyBlock
            }
        }

    /** The reader's library issues by publication; for the downloads, those stored on the device. */
    private fun libraryIssues(type: IssueType) =
        if (type == IssueType.DOWNLOADS || type == IssueType.DOWNLOADS_FOR_PUBLICATION) {
            // .value reads the library as it is when the block loads; a later change shows only
            // after a reload.
            userIssuesLibraryHandler.downloadedIssuesByPublication.value
        } else {
            userIssuesLibraryHandler.issuesByPublication.value
        }

    /** The first page of the server's content list of [type] for [identifier] ("all" without one), as its block's state ([error] when it fails). */
    private suspend fun dataContent(type: PageEntity.ContentType, identifier: String?, tracking: HashMap<String, Any>, error: Any): Any =
        DataContentFlow(
            dataContentSource.getDataContent(type.type, identifier ?: "all", CacheStrategy.NETWORK_ONLY),
            this,
            tracking,
        ).catch {
            // The log names the content type that failed; the error is emitted so that first()
            // below receives it as the block's state and does not throw.
            Logger.log.error(it, "Error fetching the ${type.type} of a block.")
            emit(error)
        }.first().let { state -> if (state is List<*>) error else state } // an empty page shows nothing, as an error does

    suspend fun loadSkeletonPlaceholders(skeleton: List<BlockUIModel>) {
        // Builds an EmitSkeleton for this ViewModel and the skeleton and runs it at once.
        EmitSkeleton(this, skeleton)()
    }

    suspend fun loadSkeletonListJob(skeleton: List<BlockUIModel>) {
        // coroutineScope makes this call return only after every child coroutine started in that
        // scope has finished.
        coroutineScope {
            with(SkeletonListJob(skeleton, this@BlocksViewModel)) { invoke() }
        }
    }

    suspend fun publishSkeletonBlocks(blocks: List<BlockUIModel>) {
        // The stored list is replaced by a one-entry list, so updateBlock works on these blocks
        // from now on. The order matters: blocks are stored first, then emitted, then uiState is
        // set, and last the fragment's skeleton is hidden.
        _blocks.value = listOf(blocks)
        EmitSkeletonToSend(this, blocks)()
        uiState.value = if (blocks.isEmpty()) UiState.Empty(skeletonType) else UiState.Loaded
        listener?.hideSkeleton()
    }

    private fun PageEntity.toBlockUIModel(): BlockUIModel {
        // Entries with a null key or a null value are dropped: tracking {"a": 1, "b": null}
        // becomes {"a": 1}.
        val blockTracking = HashMap<String, Any>().apply {
            tracking.forEach { (key, value) -> if (key != null && value != null) put(key, value) }
        }
        // Any orientation other than HORIZONTAL's type, null included, becomes Vertical.
        val orientation = if (orientation == PageEntity.Orientation.HORIZONTAL.type) {
            BlockOrientation.Horizontal
        } else {
            BlockOrientation.Vertical
        }
        // A data block names its content list by contentIdentifier, a "see all" page by its id.
        val dataIdentifier = contentIdentifier ?: id as? String
        // A type that fromType does not map to any case below becomes EmptyBlock, which
        // loadBlockContent returns unchanged.
        val block: Block = when (PageEntity.fromType(type)) {
            // A section maps its own pages with this same function, so nested blocks get the same
            // placeholders and tracking rules.
            PageEntity.ContentType.SECTION -> Block.Section(null, content.map { it.toBlockUIModel() })
            // A separator becomes FallbackBlock, which loadBlockContent returns unchanged.
            PageEntity.ContentType.SEPARATOR -> Block.FallbackBlock
            // The latest issues keep the page's id whatever its type; their load uses only the
            // selected store.
            PageEntity.ContentType.LATEST_ISSUES -> Block.Issues(
                id = id,
                contentIdentifier = contentIdentifier,
                uiModel = IssueListState.Loading,
                type = IssueType.LATEST,
                orientation = orientation,
                tracking = blockTracking,
            )
            // A non-Int id becomes null, and loadBlockContent then turns the selection into
            // EmptyBlock.
            PageEntity.ContentType.ARTICLE_SELECTION -> Block.Articles(
                id = id as? Int,
                contentIdentifier = contentIdentifier,
                uiModel = ArticlesState.Loading,
                type = ArticlesType.SELECTION,
                orientation = orientation,
                tracking = blockTracking,
            )
            // paramsData's type, concepts and ids are copied for the curated articles request.
            PageEntity.ContentType.DATA_CURATED_ARTICLES -> Block.Articles(
                uiModel = ArticlesState.Loading,
                type = ArticlesType.DATA,
                orientation = orientation,
                paramsData = paramsData?.let { ParamsData(it.type, it.concepts, it.ids) },
                contentIdentifier = contentIdentifier,
                tracking = blockTracking,
            )
            // CATEGORIES becomes the CATALOG type and DATA_ISSUES the DATA_ISSUE type; both get
            // dataIdentifier, and the page's id is kept for the catalogue's Int check.
            PageEntity.ContentType.DATA_ISSUES, PageEntity.ContentType.CATEGORIES -> Block.Issues(
                id = id,
                contentIdentifier = dataIdentifier,
                uiModel = IssueListState.Loading,
                type = if (type == PageEntity.ContentType.CATEGORIES.type) IssueType.CATALOG else IssueType.DATA_ISSUE,
                orientation = orientation,
                tracking = blockTracking,
            )
            PageEntity.ContentType.DATA_ARTICLES -> Block.Articles(
                uiModel = ArticlesState.Loading,
                type = ArticlesType.DATA_ARTICLE,
                orientation = orientation,
                contentIdentifier = dataIdentifier,
                tracking = blockTracking,
            )
            // Spaces take their content list by dataIdentifier, and every Spaces block gets a "see
            // all" route below.
            PageEntity.ContentType.DATA_SPACES -> Block.Spaces(
                contentIdentifier = dataIdentifier,
                orientation = orientation,
                uiModel = CardsState.Loading,
                type = SpaceType.DATA_SPACE,
                tracking = blockTracking,
            )
            // The format string is parsed into a video format, and a non-Int id becomes null.
            PageEntity.ContentType.DATA_VIDEOS -> Block.Videos(
                id = id as? Int,
                format = format.parseVideoFormat(),
                contentIdentifier = dataIdentifier,
                uiModel = VideosState.Loading,
                orientation = orientation,
                tracking = blockTracking,
            )
            // DATA_MEDIA sends this block to the server's content list; the FAVORITES_MEDIA case
            // below passes no type.
            PageEntity.ContentType.DATA_MEDIAS -> Block.Medias(
                contentIdentifier = dataIdentifier,
                uiModel = MediaLoadState.Loading,
                type = MediaType.DATA_MEDIA,
                orientation = orientation,
                tracking = blockTracking,
            )
            // No id is passed: my issues come from the followed titles, not from a single
            // publication.
            PageEntity.ContentType.FAVORITES_PUBLICATION -> Block.Issues(
                uiModel = IssueListState.Loading,
                type = IssueType.FAVORITES,
                orientation = orientation,
                tracking = blockTracking,
            )
            // No type is passed here; loadBlockContent sends every Medias block whose type is not
            // DATA_MEDIA to the followed titles' media pages.
            PageEntity.ContentType.FAVORITES_MEDIA -> Block.Medias(
                uiModel = MediaLoadState.Loading,
                orientation = orientation,
                tracking = blockTracking,
            )
            // Current readings need no id or parameters, since fetchReadings returns the reader's
            // own readings.
            PageEntity.ContentType.CURRENT_READING -> Block.Issues(
                uiModel = IssueListState.Loading,
                type = IssueType.CURRENT_READING,
                orientation = orientation,
                tracking = blockTracking,
            )
            // The selection's id is checked to be an Int only when the block loads; any other id
            // leads there to EmptyBlock.
            PageEntity.ContentType.ISSUE_SELECTION -> Block.Issues(
                id = id,
                contentIdentifier = contentIdentifier,
                uiModel = IssueListState.Loading,
                type = IssueType.SELECTION,
                orientation = orientation,
                tracking = blockTracking,
            )
            // A page without paramsData ids gets a null id, which the publication branches turn
            // into an empty block (library) or EmptyBlock (media page).
            PageEntity.ContentType.ISSUES_LIBRARY_USER, PageEntity.ContentType.ISSUES_DOWNLOADED,
            PageEntity.ContentType.ISSUES_LIBRARY_PUBLICATION, PageEntity.ContentType.ISSUES_DOWNLOADED_PUBLICATION,
            PageEntity.ContentType.ISSUES_PUBLICATION -> Block.Issues(
                // A publication's page (the library's, or a media page's) names its publication in paramsData's ids.
                id = paramsData?.ids?.firstOrNull(),
                uiModel = IssueListState.Loading,
                type = when (PageEntity.fromType(type)) {
                    PageEntity.ContentType.ISSUES_LIBRARY_USER -> IssueType.USER_LIBRARY
                    PageEntity.ContentType.ISSUES_DOWNLOADED -> IssueType.DOWNLOADS
                    PageEntity.ContentType.ISSUES_LIBRARY_PUBLICATION -> IssueType.USER_LIBRARY_PUBLICATION
                    PageEntity.ContentType.ISSUES_PUBLICATION -> IssueType.MEDIA_PAGE
                    else -> IssueType.DOWNLOADS_FOR_PUBLICATION
                },
                orientation = orientation,
                tracking = blockTracking,
            )
            // The saved articles are shown in the FULL format and have no id, since they come from
            // the saved articles handler.
            PageEntity.ContentType.SAVED_ARTICLES -> Block.Articles(
                format = ArticleFormat.FULL,
                uiModel = ArticlesState.Loading,
                type = ArticlesType.SAVED,
                orientation = orientation,
                tracking = blockTracking,
            )
            // The banner's image is the page's id when that id is a String and empty otherwise.
            PageEntity.ContentType.BANNER -> Block.Banner(
                BannerUIModel(
                    image = (id as? String).orEmpty(),
                    title = payload?.banner?.titleKey,
                    subtitle = payload?.banner?.subtitleKey,
                    deeplink = deeplink,
                    properties = blockTracking,
                ),
                blockTracking,
            )
            // paramsData's ids are the publications whose articles the newsfeed pager loads on the
            // first load.
            PageEntity.ContentType.FEED_MEDIA -> Block.Articles(
                format = ArticleFormat.MINIMAL,
                uiModel = ArticlesState.Loading,
                type = ArticlesType.FEED_MEDIA,
                orientation = orientation,
                paramsData = paramsData?.let { ParamsData(it.type, it.concepts, it.ids) },
                tracking = blockTracking,
            )
            // A page without a banner payload gets a default PageEntity.Banner(), and the "new"
            // badge is always off here.
            PageEntity.ContentType.REVIEWS -> Block.Reviews(
                uiModel = ReviewsState.Loading,
                banner = payload?.banner ?: PageEntity.Banner(),
                showIsNewBadge = false,
                contentIdentifier = contentIdentifier,
                tracking = blockTracking,
            )
            // A non-String id becomes null, and loadBlockContent then turns the block into
            // EmptyBlock.
            PageEntity.ContentType.HIGHLIGHTED_PODCAST -> Block.Podcasts(
                id = id as? String,
                uiModel = PodcastsState.PodcastsLoading,
                tracking = blockTracking,
            )
            // Without push parameters both the source and canDismiss come from null; the block
            // holds the error state until it is loaded.
            PageEntity.ContentType.PUSH_SOLICITATION -> (localParamsData as? LocalParamsDataEntity.PushSolicitationParams).let {
                Block.PushSolicitation(PushSolicitationState.PushSolicitationError, PushSolicitationSource.fromSource(it?.source), it?.canDismiss)
            }
            // Without opt-in parameters the type is read from an empty string.
            PageEntity.ContentType.OPTINS -> Block.OptIns(
                OptInType.fromString((localParamsData as? LocalParamsDataEntity.OptinsParams)?.type.orEmpty()),
            )
            else -> Block.EmptyBlock
        }
        // A data block's "see all" opens the whole content list of its type (VerticalBlocksActivity).
        val seeAll = BlockRoute.SeeAll(dataIdentifier, type, paramsData?.type, blockTracking)
            .takeIf { block is Block.Spaces || block is Block.Medias || (block as? Block.Issues)?.type == IssueType.DATA_ISSUE ||
                (block as? Block.Articles)?.type == ArticlesType.DATA_ARTICLE }
        // minElement, online flag, experience, schedule and feedback come from the page unchanged;
        // the style pairs the page's colour with the orientation worked out above.
        return BlockUIModel(
            header = header?.toBlockHeader(seeAll),
            isOnline = isOnline,
            content = block,
            style = BlockStyle(style?.argbHex, orientation),
            minElement = minElement,
            tracking = blockTracking,
            experience = experience?.toExperience(),
            scheduled = scheduled?.toScheduled(),
            explicitFeedback = explicitFeedback,
        )
    }

    /**
     * Only "minimal" gives the MINIMAL header; any other value, null included, gives BIG. A route
     * from the server wins over the "see all" route, which is used only when there is no route.
     */
    private fun PageEntity.Header.toBlockHeader(seeAll: BlockRoute.SeeAll?) = BlockHeader(
        type = if (type == "minimal") HeaderType.MINIMAL else HeaderType.BIG,
        tag = stringKey(tag, tagKey),
        title = stringKey(title, titleKey),
        dynamicTitleParamKey = null,
        dynamicTitleParamValue = null,
        description = stringKey(subtitle, subtitleKey),
        route = route?.let { BlockRoute.Deeplink(it) } ?: seeAll,
        hasAudio = hasAudio == true,
        tagColor = argbHexTag,
        moreDeeplink = moreDeeplink,
    )

    /**
     * Null only when both are null; otherwise a missing raw text becomes "", so (null, "k") gives
     * StringKey(rawString = "", key = "k").
     */
    private fun stringKey(raw: String?, key: String?): RawStringOrStringRes.StringKey? =
        if (raw == null && key == null) null else RawStringOrStringRes.StringKey(rawString = raw.orEmpty(), key = key)
}
