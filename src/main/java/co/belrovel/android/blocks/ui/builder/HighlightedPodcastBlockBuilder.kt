/*
 * Builds the single highlighted podcast widget for a podcasts block. buildModels accepts only
 * Block.Podcasts. An error shows nothing, and loading shows one placeholder tinted with the
 * block's background colour. A loaded state goes to highlightedModel, which yields a model only
 * for the HIGHLIGHTED format.
 */
package co.belrovel.android.blocks.ui.builder

import app.uimodels2.PodcastsState
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.uimodels.PodcastFormat
import co.belrovel.android.widgets.UIModelsPositionAndListener
import co.belrovel.android.widgets.podcasts.HighlightedPodcastWidgetModel
import co.belrovel.android.widgets.podcasts.LoadingHighlightedPodcastWidgetModel
import com.airbnb.epoxy.EpoxyModel

public class HighlightedPodcastBlockBuilder : EpoxyModelBuilder {

    /**
     * The id includes the block's model id, so several loading podcast blocks on one page get
     * distinct ids.
     */
    private fun loadingModel(params: EpoxyModelBuilderParams): LoadingHighlightedPodcastWidgetModel =
        LoadingHighlightedPodcastWidgetModel()
            .id("LoadingHighlightedPodcastWidgetModel_" + params.modelId)
            .setBackgroundColor(params.backgroundColor)

    private fun highlightedModel(
        podcastsState: PodcastsState.Loaded,
        params: EpoxyModelBuilderParams,
        format: PodcastFormat,
    ): HighlightedPodcastWidgetModel? = when (format) {
        PodcastFormat.HIGHLIGHTED -> {
            // Only the first podcast is shown. An empty list gives null, just as any format other
            // than HIGHLIGHTED does. The id is built from the podcast's string form. The listener
            // wrapper sees a one-item list at position 0.
            podcastsState.podcasts.firstOrNull()?.let { ui ->
                HighlightedPodcastWidgetModel()
                    .id("HighlightedPodcast$ui")
                    .setBackgroundColor(params.backgroundColor)
                    .setUiModels(
                        UIModelsPositionAndListener(
                            uiModels = listOf(ui),
                            position = 0,
                            listener = params.itemListener,
                        ),
                    )
            }
        }
        else -> null
    }

    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams
    ): List<EpoxyModel<*>> {
        val blockAsPodcast = this as? Block.Podcasts ?: return emptyList()

        return when (val uiModel = blockAsPodcast.uiModel) {
            is PodcastsState.PodcastsError -> emptyList()
            is PodcastsState.PodcastsLoading -> modelListOf(loadingModel(params = epoxyModelBuilderParams))
            is PodcastsState.Loaded -> modelListOf(
                highlightedModel(
                    podcastsState = uiModel,
                    params = epoxyModelBuilderParams,
                    format = blockAsPodcast.format,
                )
            )
        }
    }
}
