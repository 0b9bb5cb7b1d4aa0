package app.skeleton

import app.skeleton2.SkeletonPageProvider
import co.belrovel.android.domain.usecase.GetFlattenedBlocksUseCase
import co.belrovel.android.handlers.PageSource
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.LocalPage
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.networking.entity.LocalParamsDataEntity
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.networking.entity.ParamsDataEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Maps each SkeletonType to a flow of page entities. Only the blocks type goes through the use
 * case; every other type emits one locally built list.
 */
class SkeletonPageSource @Inject constructor(
    private val skeletonBuilder: SkeletonPageProvider,
    private val getFlattenedBlocksUseCase: GetFlattenedBlocksUseCase
) : PageSource {

    override fun getPages(
        skeletonType: SkeletonType, cacheStrategy: CacheStrategy
    ): Flow<List<PageEntity>> {

        // Wraps a single vertical "see all" page inside a section page
        fun buildSeeAllFlow(
            type: String,
            contentIdentifier: String?,
            paramsDataType: Int?
        ): Flow<List<PageEntity>> {

            // The inner vertical page. paramsData stays null unless a paramsDataType is given.
            // (Page number 1 and empty extras of the older page entity have no field in the built one.)
            fun buildSkeletonPageEntity(): List<PageEntity> {
                return listOf(
                    PageEntity(
                        type = type,
                        id = contentIdentifier,
                        paramsData = paramsDataType?.let { ParamsDataEntity(type = it) },
                        orientation = PageEntity.Orientation.VERTICAL.type
                    )
                )
            }

            // A single section page wraps the one inner page. (The page entity this was written
            // against also flagged it as cached and numbered it page 1; the built one has neither.)
            val sectionEntity = listOf(
                PageEntity(
                    type = PageEntity.ContentType.SECTION.type,
                    content = buildSkeletonPageEntity()
                )
            )
            // flowOf emits this list once and then completes.
            return flowOf(sectionEntity)
        }


        // A page for one publication carries its id in paramsData's ids, as the newsfeed pages
        // carry theirs.
        // Used as an expression with no else branch, so a new SkeletonType subtype will not
        // compile until a branch is added here. EmptySkeletonType completes without emitting
        // anything, so collectors receive no list at all, not an empty one.
        return when (skeletonType) {
            is SkeletonType.BlocksSkeletonType -> getFlattenedBlocksUseCase.getFlattenedBlocks(
                skeletonType.place,
                skeletonType.skeletonTypeId
            )
            is SkeletonType.EmptySkeletonType -> emptyFlow()
            // No page of the app holds a game's blocks (the server serves no sports events): the
            // detail screen shows its own header only.
            is SkeletonType.GameDetailSkeletonType -> emptyFlow()
            is SkeletonType.MediaPageSkeletonType -> flowOf(
                skeletonBuilder.getPagesFor(LocalPage.MEDIA_PAGE).map { page ->
                    page.copy(paramsData = ParamsDataEntity(ids = listOf(skeletonType.publicationId)))
                }
            )
            is SkeletonType.LibraryArticlesSkeletonType -> flowOf(
                skeletonBuilder
                    .getPagesFor(LocalPage.SAVED_ARTICLES)
            )
            is SkeletonType.LibraryDownloadsSkeletonType -> flowOf(
                skeletonBuilder
                    .getPagesFor(LocalPage.ISSUES_DOWNLOADED)
            )
            is SkeletonType.LibraryUserIssuesSkeletonType -> flowOf(
                skeletonBuilder
                    .getPagesFor(LocalPage.USER_LIBRARY_ISSUES)
            )
            is SkeletonType.NewsfeedMediaSkeletonType -> flowOf(
                skeletonBuilder.getPagesFor(LocalPage.NEWSFEED_MEDIA).map { page ->
                    page.copy(paramsData = ParamsDataEntity(type = null, ids = skeletonType.publicationIds))
                }
            )
            is SkeletonType.IssuesLibraryPublicationSkeletonType -> flowOf(
                skeletonBuilder.getPagesFor(LocalPage.ISSUES_LIBRARY_PUBLICATION).map { page ->
                    page.copy(paramsData = ParamsDataEntity(ids = listOf(skeletonType.publicationId)))
                }
            )
            is SkeletonType.IssuesDownloadsForPublicationSkeletonType -> flowOf(
                skeletonBuilder.getPagesFor(LocalPage.ISSUES_DOWNLOADS_FOR_PUBLICATION).map {
                    // Each provider page gets this publication's id, replacing whatever id it
                    // carried.
                    it.copy(paramsData = ParamsDataEntity(ids = listOf(skeletonType.publicationId)))
                }
            )
            is SkeletonType.CustomRefreshableSkeletonType -> flowOf(
                skeletonBuilder.getPagesFor(skeletonType.localPage)
            )
            // One opt-ins block, of the page's type, carried in its local params as the older
            // opt-in pages carried it.
            is SkeletonType.OptinsSkeletonType -> flowOf(
                listOf(
                    PageEntity(
                        type = PageEntity.ContentType.OPTINS.type,
                        localParamsData = LocalParamsDataEntity.OptinsParams(skeletonType.type),
                    )
                )
            )
            is SkeletonType.SeeAllSkeletonType -> buildSeeAllFlow(
                skeletonType.type,
                skeletonType.contentIdentifier,
                skeletonType.paramsDataType
            )
        }
    }

}
