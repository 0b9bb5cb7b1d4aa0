/*
 * Builds short video cells for a videos block. They appear either as one horizontal carousel or as
 * full span cells in the list, depending on the block's orientation. buildModels accepts only
 * Block.Videos. Error and unsupported format states show nothing, loading shows six placeholders,
 * and a loaded state shows one cell per video ui model. A tap on a cell goes through onVideoClick.
 * It reorders the raw videos so the tapped one comes first, then sends an OpenShortVideo action
 * with ranking data in its bundle.
 */
package co.belrovel.android.blocks.ui.builder

import android.view.View
import app.uimodels2.VideoUIModel
import app.uimodels2.VideosState
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlockOrientation
import co.belrovel.android.model.Video
import co.belrovel.android.widgets.BlockAction
import com.airbnb.epoxy.EpoxyModel
import shortvideo.ShortVideoCellLoadingWidgetModel
import shortvideo.ShortVideoCellWidgetModel
import shortvideo.ShortVideoState

public class VideoCarouselBlockBuilder : EpoxyModelBuilder {

    private fun loadingModels(
        params: EpoxyModelBuilderParams,
        blockOrientation: BlockOrientation,
    ): List<EpoxyModel<*>> {
        // The range 0..5 is inclusive, giving six placeholders. Each one's index is both bound
        // into the model and used in its id.
        val loadingCell = (0..5).map {
            ShortVideoCellLoadingWidgetModel()
                .setBindInt(it)
                .id("loading_$it")
        }

        return when (blockOrientation) {
            BlockOrientation.Horizontal -> {
                listOf(createCarousel(params, loadingCell, true))
            }
            BlockOrientation.Vertical -> {
                loadingCell.withFullSpan()
            }
        }
    }

    private fun videoModels(
        videosState: VideosState.Loaded,
        params: EpoxyModelBuilderParams,
        blockOrientation: BlockOrientation,
    ): List<EpoxyModel<*>> {
        // Only horizontal cells get a size, taken from the video span count. Vertical cells get
        // null and are laid out with withFullSpan instead.
        val spanCount = when (blockOrientation) {
            BlockOrientation.Vertical -> null
            BlockOrientation.Horizontal -> params.homePageSpans.videoSpanCount
        }

        val videoModels = videosState.videoUIModels
            .map { video ->
                ShortVideoCellWidgetModel()
                    .id(video.id.toString())
                    .setShortVideoState(ShortVideoState(videoItem = video, videoCellSize = spanCount))
                    .setClickOnVideoListener { view: View? ->
                        onVideoClick(
                            params = params,
                            videosState = videosState,
                            video = video,
                            view = view,
                        )
                    }
            }

        return when (blockOrientation) {
            BlockOrientation.Horizontal -> {
                listOf(createCarousel(params, videoModels, true))
            }
            BlockOrientation.Vertical -> {
                videoModels.withFullSpan()
            }
        }
    }

    private fun onVideoClick(
        params: EpoxyModelBuilderParams,
        videosState: VideosState.Loaded,
        video: VideoUIModel,
        view: View?
    ) {
        params.itemListener.onBlockAction(
            action = BlockAction.OpenShortVideo(
                videos = reorderVideos(videosState.videoUIModels.indexOf(video), videosState.videos),
                bundle = buildMap {
                    // The video's own properties are added first. The three ranking keys written
                    // after them replace any entries with the same names.
                    putAll(video.properties.orEmpty())
                    put("BlockRanking", params.indexBlock)
                    put("ItemBlockRanking", videosState.videoUIModels.indexOf(video))
                    put("TotalItemBlockNumber", videosState.videoUIModels.size)
                }
            ),
        )
    }

    // Puts the selected video first, followed by the videos after it, then the ones before it.
    private fun reorderVideos(selectedVideoIndex: Int, videos: List<Video>): List<Video> {
        // For videos A, B, C, D and index 2, the result is C, D, A, B. An empty list or an
        // out-of-range index such as -1 returns the list as it is.
        return if (videos.isNotEmpty() && selectedVideoIndex in videos.indices) {
            val selectedVideo = videos[selectedVideoIndex]
            val part1 = videos.subList(selectedVideoIndex + 1, videos.size)
            val part2 = videos.subList(0, selectedVideoIndex)
            listOf(selectedVideo) + part1 + part2
        } else {
            videos
        }
    }

    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams
    ): List<EpoxyModel<*>> {
        val blockAsVideos = this as? Block.Videos ?: return emptyList()

        return when (val uiModel = blockAsVideos.uiModel) {
            is VideosState.Error, is VideosState.UnsupportedVideoFormat -> emptyList()
            is VideosState.Loading -> loadingModels(
                params = epoxyModelBuilderParams,
                blockOrientation = blockAsVideos.orientation,
            )
            is VideosState.Loaded -> videoModels(
                videosState = uiModel,
                params = epoxyModelBuilderParams,
                blockOrientation = blockAsVideos.orientation,
            )
        }.toList()
    }
}
