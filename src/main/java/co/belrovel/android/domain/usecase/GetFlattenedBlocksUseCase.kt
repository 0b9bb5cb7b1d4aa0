/*
 * Turns the blocks of a place into a flat list. Each block is replaced by its nested content, and
 * blocks without content are kept as they are.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.models.Place
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.networking.repository.PageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetFlattenedBlocksUseCase @Inject constructor(
    private val pageRepository: PageRepository,
) {
    fun getFlattenedBlocks(place: Place, skeletonTypeId: String?): Flow<List<PageEntity>> =
        pageRepository.getBlocksByPlace(place = place, skeletonTypeId = skeletonTypeId)
            .map {
                // Replace each block by its content, or keep the block itself when it has none
                it.flatMap { block ->
                    block.content.ifEmpty {
                        // Example: block A with content [A1, A2] and block B with none give [A1,
                        // A2, B]. Only one level of nesting is flattened.
                        listOf(block)
                    }
                }
            }
}
