/*
 * Resolves a SkeletonType into a flow of PageEntity lists for a screen to render. Remote page and
 * category types look up a skeleton id in the templates cached in pageTemplates and then load that
 * skeleton's pages through PageRepository. Block types load pages by place, and local types build
 * pages with SkeletonBuilder and copy in the caller's parameters, emitted once via flowOf.
 * fetchPageTemplates must have emitted before template lookups can succeed; until then those
 * lookups find nothing and yield an empty flow.
 */
package co.belrovel.android.blocks

import co.belrovel.android.handlers.PageHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.LocalPage.GAME_DETAIL
import co.belrovel.android.models.LocalPage.ISSUES_CATEGORY
import co.belrovel.android.models.LocalPage.ISSUES_DOWNLOADED
import co.belrovel.android.models.LocalPage.ISSUES_REGION
import co.belrovel.android.models.LocalPage.MEDIA_PAGE
import co.belrovel.android.models.LocalPage.NEWSFEED
import co.belrovel.android.models.LocalPage.NEWSFEED_MEDIA
import co.belrovel.android.models.LocalPage.OPTINS_NEWSLETTERS
import co.belrovel.android.models.LocalPage.OPTINS_NOTIFICATIONS
import co.belrovel.android.models.LocalPage.SAVED_ARTICLES
import co.belrovel.android.models.LocalPage.USER_LIBRARY_ISSUES
import co.belrovel.android.models.OptInType
import co.belrovel.android.models.PageTemplate
import co.belrovel.android.models.Place
import co.belrovel.android.models.RemotePage
import co.belrovel.android.models.RemotePage.CATEGORY
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.models.SkeletonType.BlocksSkeletonType
import co.belrovel.android.models.SkeletonType.CategorySkeletonType
import co.belrovel.android.models.SkeletonType.CustomNotRefreshableSkeletonType
import co.belrovel.android.models.SkeletonType.CustomRefreshableSkeletonType
import co.belrovel.android.models.SkeletonType.EmptySkeletonType
import co.belrovel.android.models.SkeletonType.GameDetailSkeletonType
import co.belrovel.android.models.SkeletonType.IssuesCategoriesSkeletonType
import co.belrovel.android.models.SkeletonType.IssuesRegionSkeletonType
import co.belrovel.android.models.SkeletonType.LibraryArticlesSkeletonType
import co.belrovel.android.models.SkeletonType.LibraryDownloadsSkeletonType
import co.belrovel.android.models.SkeletonType.LibraryUserIssuesSkeletonType
import co.belrovel.android.models.SkeletonType.MediaPageSkeletonType
import co.belrovel.android.models.SkeletonType.NewsfeedMediaSkeletonType
import co.belrovel.android.models.SkeletonType.NewsfeedSkeletonType
import co.belrovel.android.models.SkeletonType.OptinsSkeletonType
import co.belrovel.android.models.SkeletonType.PageSkeletonType
import co.belrovel.android.networking.entity.LocalParamsDataEntity
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.networking.entity.ParamsDataEntity
import co.belrovel.android.networking.repository.PageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger
import mappers.toPageTemplate
import skeleton.SkeletonBuilder
import javax.inject.Inject

/**
 * Default implementation of [PageHandler].
 */
class PageHandlerImpl @Inject constructor(
    private val pageRepository: PageRepository,
    private val storesHandler: StoresHandler,
    private val skeletonBuilder: SkeletonBuilder,
) : PageHandler {

    /**
     * Holds the most recent template list and starts empty; findTemplateSkeletonId reads its
     * current value synchronously, so it sees only what fetchPageTemplates has already emitted.
     */
    private val pageTemplates: MutableStateFlow<List<PageTemplate>> = MutableStateFlow(emptyList())

    /**
     * Read-only view of the same state, so callers can observe templates without being able to
     * overwrite them.
     */
    override val pageTemplatesFlow: StateFlow<List<PageTemplate>> = pageTemplates

    /**
     * Loads the pages of the given skeleton.
     *
     * @param skeletonId The skeleton identifier to load the pages of.
     */
    private fun loadSkeletonPages(skeletonId: Int, cacheStrategy: CacheStrategy): Flow<List<PageEntity>> {
        // cacheStrategy is passed through unchanged, so the repository decides whether cached or
        // fresh pages are returned.
        return pageRepository.getSkeletonPages(skeletonId, cacheStrategy)
    }

    // Fetches the page templates of the current store and keeps them in [pageTemplates];
    // on error it logs and emits an empty list.
    override fun fetchPageTemplates(): Flow<List<PageTemplate>> {
        // The store is read when this function is called, not when the flow is collected, so a
        // flow built before a store change still requests the old store's templates.
        return pageRepository.getPageTemplates(
            storesHandler.getCurrentStore(),
        ).map { entityList ->
            entityList.map { it.toPageTemplate() }
        }.onEach { entities ->
            pageTemplates.emit(entities)
        }.catch {
            // The catch sits after onEach, so a failure never writes to pageTemplates; the cached
            // state keeps its previous templates while collectors receive the empty list.
            Logger.e(it)
            emit(emptyList())
        }
    }

    override fun fetchSkeletonPages(skeletonType: SkeletonType, cacheStrategy: CacheStrategy): Flow<List<PageEntity>> {
        // Used as an expression with no else branch, so every SkeletonType subtype must be
        // covered; adding a subtype requires a new branch here.
        return when (skeletonType) {
            // Load the skeleton pages for the given remote page type.
            is PageSkeletonType -> {
                // With pageTypeId null, any template with a matching page type qualifies and the
                // first one wins.
                findTemplateSkeletonId(
                    remotePage = skeletonType.remotePage,
                    pageTypeId = null,
                )?.let {
                    // When no template matches, emptyFlow completes without emitting anything, so
                    // collectors get no list at all rather than an empty one.
                    loadSkeletonPages(it, cacheStrategy)
                } ?: emptyFlow()
            }

            // Load the blocks page for the given place.
            is BlocksSkeletonType -> getPlacePages(
                place = skeletonType.place,
                skeletonTypeId = skeletonType.skeletonTypeId,
            )

            // Load the skeleton pages for the category.
            is CategorySkeletonType -> {
                // Unlike the remote page branch, the category id narrows the match to one template
                // among the category templates.
                findTemplateSkeletonId(
                    remotePage = CATEGORY,
                    pageTypeId = skeletonType.id,
                )?.let {
                    loadSkeletonPages(it, cacheStrategy)
                } ?: emptyFlow()
            }

            // Construct the page skeleton for the given publication.
            is MediaPageSkeletonType -> flowOf(
                skeletonBuilder.build(MEDIA_PAGE).map {
                    // Every page built for MEDIA_PAGE has its publicationId overwritten with the
                    // requested publication.
                    it.copy(
                        publicationId = skeletonType.publicationId,
                    )
                },
            )

            // Construct the saved articles skeleton.
            is LibraryArticlesSkeletonType -> flowOf(skeletonBuilder.build(SAVED_ARTICLES))

            // Construct the downloaded issues skeleton.
            is LibraryDownloadsSkeletonType -> flowOf(skeletonBuilder.build(ISSUES_DOWNLOADED))

            // Load the saved user library issues.
            is LibraryUserIssuesSkeletonType -> flowOf(skeletonBuilder.build(USER_LIBRARY_ISSUES))

            // Load the media newsfeed.
            is NewsfeedMediaSkeletonType -> flowOf(skeletonBuilder.build(NEWSFEED_MEDIA).map {
                // The whole paramsData is replaced, so any paramsData the builder set is
                // discarded; only the publication ids remain.
                it.copy(
                    paramsData = ParamsDataEntity(null, publicationIds = skeletonType.publicationIds),
                )
            })

            // Load the page skeleton for the issues categories.
            is IssuesCategoriesSkeletonType -> {
                flowOf(
                    skeletonBuilder.build(ISSUES_CATEGORY).map {
                        // The category id is carried in the publicationId field of each built
                        // page.
                        it.copy(
                            publicationId = skeletonType.categoryId,
                        )
                    },
                )
            }

            // Load the page skeleton for the issues regions.
            is IssuesRegionSkeletonType -> {
                flowOf(
                    skeletonBuilder.build(ISSUES_REGION).map {
                        // The region id is likewise carried in publicationId.
                        it.copy(
                            publicationId = skeletonType.regionId,
                        )
                    },
                )
            }

            // Load the newsfeed.
            is NewsfeedSkeletonType -> flowOf(
                skeletonBuilder.build(NEWSFEED).map {
                    // paramsData is replaced with one holding only the concept list, dropping
                    // whatever the builder provided.
                    it.copy(
                        paramsData = ParamsDataEntity(null, conceptListEntity = skeletonType.conceptList),
                    )
                },
            )

            is CustomRefreshableSkeletonType -> {
                // The built pages are emitted unchanged; this method treats this branch the same
                // as the non-refreshable one.
                flowOf(skeletonBuilder.build(skeletonType.localPage))
            }

            is CustomNotRefreshableSkeletonType -> {
                // Same output as the refreshable branch; the distinction between the two types is
                // not used here.
                flowOf(skeletonBuilder.build(skeletonType.localPage))
            }

            is GameDetailSkeletonType -> flowOf(
                skeletonBuilder.build(GAME_DETAIL).map {
                    // Sport and event ids replace the builder's localParamsData on every page of
                    // the game detail skeleton.
                    it.copy(
                        localParamsData = LocalParamsDataEntity.GameDetailParams(
                            sportId = skeletonType.sportId,
                            eventId = skeletonType.eventId,
                        ),
                    )
                },
            )

            is OptinsSkeletonType -> {
                // The opt-in type string selects which local page to build, and any type other
                // than the notifications one falls back to the newsletters page.
                flowOf(
                    skeletonBuilder.build(
                        when (skeletonType.type) {
                            // For example, a type equal to OptInType.NOTIFICATIONS.type selects
                            // OPTINS_NOTIFICATIONS, while an unrecognised type "x" selects
                            // OPTINS_NEWSLETTERS.
                            OptInType.NEWSLETTERS.type -> OPTINS_NEWSLETTERS
                            OptInType.NOTIFICATIONS.type -> OPTINS_NOTIFICATIONS
                            else -> OPTINS_NEWSLETTERS
                        },
                    ).map {
                        // Each page is rewritten according to the kind of its local params, so
                        // pages of different kinds in the same skeleton are handled separately.
                        when (it.localParamsData) {
                            is LocalParamsDataEntity.OptinsParams -> {
                                // The raw skeletonType.type is stored even when the page choice
                                // fell back, so an unrecognised type "x" yields a newsletters page
                                // carrying OptinsParams("x").
                                it.copy(
                                    localParamsData = LocalParamsDataEntity.OptinsParams(
                                        skeletonType.type,
                                    ),
                                )
                            }
                            is LocalParamsDataEntity.PushSolicitationParams -> {
                                // The text and checked values are read from the page's existing
                                // params and put into a new PushSolicitationParams of the same
                                // shape.
                                val publicationId =
                                    (it.localParamsData as LocalParamsDataEntity.PushSolicitationParams).text
                                val privacyText =
                                    (it.localParamsData as LocalParamsDataEntity.PushSolicitationParams).checked

                                it.copy(
                                    localParamsData = LocalParamsDataEntity.PushSolicitationParams(
                                        publicationId,
                                        privacyText,
                                    ),
                                )
                            }
                            else -> TODO("Nothing")
                        }
                    },
                )
            }

            is EmptySkeletonType -> emptyFlow()
        }
    }

    /**
     * Returns the skeletonId of the first template in list order that matches. For templates
     * [(type A, pageTypeId 3, skeleton 10), (A, 5, 12)], passing pageTypeId 5 gives 12 and passing
     * null gives 10. It returns null when nothing matches or templates have not been fetched.
     */
    override fun findTemplateSkeletonId(remotePage: RemotePage, pageTypeId: Int?): Int? {
        return pageTemplates.value.firstOrNull {
            it.pageType == remotePage.type && (pageTypeId == null || pageTypeId == it.pageTypeId)
        }?.skeletonId
    }

    /**
     * Unlike the template-based branches, this takes no cache strategy and does not depend on
     * pageTemplates; skeletonTypeId, which may be null, goes to the repository unchanged.
     */
    fun getPlacePages(place: Place, skeletonTypeId: String?): Flow<List<PageEntity>> =
        pageRepository.getBlocksPages(place, skeletonTypeId)
}
