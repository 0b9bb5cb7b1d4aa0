/*
 * Clears the model's loading flag, then emits the held skeleton list on blocksFlow.
 */
package co.belrovel.android.blocks.ui

internal class EmitSkeleton(
    private val model: BlocksViewModel,
    private val skeletonUIModel: List<BlockUIModel>,
) {
    suspend operator fun invoke() {
        model.setLoading(false)
        model.blocksFlow.emit(skeletonUIModel)
    }
}
