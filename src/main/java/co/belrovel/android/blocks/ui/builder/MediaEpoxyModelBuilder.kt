/*
 * Renders a media block by load state: error and null give nothing, loading gives six placeholder
 * cells, and loaded gives one cell per media. Horizontal blocks wrap the cells in a fixed-size
 * carousel and size each cell from the home page spans, while vertical blocks leave the size unset
 * and let each cell span the full row. Each loaded cell gets the whole media list plus its own
 * position, the block position and the listener.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlockOrientation
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import com.airbnb.epoxy.EpoxyModel
import sydelio.MediaCellLoadingWidgetModel
import sydelio.MediaCellWidgetModel
import app.uimodels2.MediaLoadState

class MediaEpoxyModelBuilder : EpoxyModelBuilder {
    override fun Block.buildModels(epoxyModelBuilderParams: EpoxyModelBuilderParams): List<EpoxyModel<*>> {
        val mediasBlock = this as? Block.Medias ?: return emptyList()
        return when (val uiModel = mediasBlock.uiModel) {
            is MediaLoadState.Error -> emptyList()
            is MediaLoadState.Loaded -> buildMediaModels(
                uiModel,
                epoxyModelBuilderParams,
                mediasBlock.orientation
            ).toList()

            is MediaLoadState.Loading -> getLoadingMediaModels(
                epoxyModelBuilderParams,
                mediasBlock.orientation
            ).toList()

            null -> emptyList()
        }
    }

    private fun buildMediaModels(
        loaded: MediaLoadState.Loaded,
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
        blockOrientation: BlockOrientation
    ): List<EpoxyModel<*>> {
        val cellSize = if (blockOrientation == BlockOrientation.Vertical) {
            null
        } else epoxyModelBuilderParams.homePageSpans.cellMediaSize

        // Ids use only the position, e.g. media0 and media1, not the media content.
        val models = loaded.medias.mapIndexed { index, _ ->
            MediaCellWidgetModel()
                .id("media$index")
                .setUiModels(
                    UIModelsPositionsAndListener(
                        uiModels = loaded.medias,
                        position = index,
                        blockPosition = epoxyModelBuilderParams.indexBlock,
                        listener = epoxyModelBuilderParams.itemListener
                    )
                ).apply {
                    // setCellSize is called only for horizontal blocks; vertical cells keep the
                    // widget's own sizing.
                    cellSize?.let(::setCellSize)
                }
        }

        return when (blockOrientation) {
            BlockOrientation.Horizontal -> listOf(createCarousel(epoxyModelBuilderParams, models, hasFixedSize = true))
            BlockOrientation.Vertical -> models.withFullSpan()
        }
    }
}

/**
 * As a top-level function it takes everything from its parameters; the bound value 0 to 5 and the
 * matching ids give each of the six placeholders its own identity.
 */
private fun getLoadingMediaModels(
    epoxyModelBuilderParams: EpoxyModelBuilderParams,
    blockOrientation: BlockOrientation
): List<EpoxyModel<*>> {
    val cellSize = if (blockOrientation == BlockOrientation.Vertical) {
        null
    } else epoxyModelBuilderParams.homePageSpans.cellMediaSize
    val models = (0..5).map {
        MediaCellLoadingWidgetModel()
            .setBindValue(it)
            .id("loading_media_$it").apply {
                cellSize?.let(::setCellSize)
            }
    }
    return when (blockOrientation) {
        BlockOrientation.Horizontal -> listOf(createCarousel(epoxyModelBuilderParams, models, hasFixedSize = true))
        BlockOrientation.Vertical -> models.withFullSpan()
    }
}
