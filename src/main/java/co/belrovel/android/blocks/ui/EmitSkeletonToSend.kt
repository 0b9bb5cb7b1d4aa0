/*
 * Turns off loading on the model, then emits the skeletonToSend list on blocksFlow.
 */
package co.belrovel.android.blocks.ui

internal class EmitSkeletonToSend (
    private val model: BlocksViewModel,
    private val skeletonToSend: List<BlockUIModel>,
) {
    suspend operator fun invoke() {
        model.setLoading(false)
        model.blocksFlow.emit(skeletonToSend)
    }
}
