/*
 * Models each kind of block a page can show as one case of a sealed hierarchy, so a `when` over
 * Block can cover every case without an else branch. Most cases hold their loaded state in a
 * mutable uiModel next to a tracking map. They get their EpoxyModelBuilder members by delegating
 * to a builder object created with each instance. The placeholder, empty and section cases
 * implement no builder. Because uiModel is a var constructor property in most data classes,
 * reassigning it changes that block's equals and hashCode.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.blocks.ui.builder.ArticlesToEpoxyModel
import co.belrovel.android.blocks.ui.builder.BannerEpoxyModelBuilder
import co.belrovel.android.blocks.ui.builder.CategoryCarouselBlockBuilder
import co.belrovel.android.blocks.ui.builder.DailyDigestBannerBlockBuilder
import co.belrovel.android.blocks.ui.builder.EpoxyModelBuilder
import co.belrovel.android.blocks.ui.builder.HighlightedPodcastBlockBuilder
import co.belrovel.android.blocks.ui.builder.IssueEpoxyModelBuilder
import co.belrovel.android.blocks.ui.builder.MediaEpoxyModelBuilder
import co.belrovel.android.blocks.ui.builder.OptInsBlockBuilder
import co.belrovel.android.blocks.ui.builder.PushSolicitationBlockBuilder
import co.belrovel.android.blocks.ui.builder.SeparatorBlockBuilder
import co.belrovel.android.blocks.ui.builder.VideoCarouselBlockBuilder
import co.belrovel.android.model.EntrySwitchUIModel
import co.belrovel.android.models.OptInType
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.uimodels.ArticleFormat
import co.belrovel.android.uimodels.ArticlesType
import co.belrovel.android.uimodels.IssueFormat
import co.belrovel.android.uimodels.IssueType
import co.belrovel.android.uimodels.MediaType
import co.belrovel.android.uimodels.PodcastFormat
import co.belrovel.android.uimodels.PodcastType
import co.belrovel.android.uimodels.PushSolicitationSource
import co.belrovel.android.uimodels.SpaceType
import co.belrovel.android.uimodels.VideoFormat
import co.belrovel.android.uimodels.VideoType
import app.uimodels2.ArticlesState
import app.uimodels2.BannerUIModel
import app.uimodels2.CardsState
import app.uimodels2.IssueListState
import app.uimodels2.MediaLoadState
import app.uimodels2.PodcastsState
import app.uimodels2.PushSolicitationState
import app.uimodels2.ReviewsState
import app.uimodels2.VideosState

sealed class Block {

    /**
     * Banner has no default values, so callers must pass both the model and the tracking map.
     */
    data class Banner(
        var uiModel: BannerUIModel,
        val tracking: HashMap<String, Any>,
    ) : Block(), EpoxyModelBuilder by BannerEpoxyModelBuilder()

    /**
     * Issues is the only case whose id is typed Any?, so equality on id depends on the runtime
     * type a caller passes. Omitted values give a horizontal selection block in normal format.
     */
    data class Issues(
        val id: Any? = null,
        val contentIdentifier: String? = null,
        val format: IssueFormat = IssueFormat.NORMAL,
        var uiModel: IssueListState,
        val type: IssueType = IssueType.SELECTION,
        val orientation: BlockOrientation = BlockOrientation.Horizontal,
        val tracking: HashMap<String, Any> = hashMapOf(),
    ) : Block(), EpoxyModelBuilder by IssueEpoxyModelBuilder()

    /**
     * Only uiModel is required here; every other property falls back to its default.
     */
    data class Spaces(
        val id: Int? = null,
        val contentIdentifier: String? = null,
        val orientation: BlockOrientation = BlockOrientation.Horizontal,
        var uiModel: CardsState,
        val type: SpaceType = SpaceType.DEFAULT,
        val tracking: HashMap<String, Any> = hashMapOf(),
    ) : Block(), EpoxyModelBuilder by CategoryCarouselBlockBuilder()

    /**
     * Each defaulted tracking map is a fresh empty HashMap per construction, so two blocks share
     * one map only when a caller passes the same instance.
     */
    data class Articles(
        val id: Int? = null,
        val hash: String? = null,
        val format: ArticleFormat = ArticleFormat.MEDIUM,
        var uiModel: ArticlesState,
        val type: ArticlesType = ArticlesType.SELECTION,
        val orientation: BlockOrientation = BlockOrientation.Horizontal,
        val paramsData: ParamsData? = null,
        val conceptId: String? = null,
        val contentIdentifier: String? = null,
        val tracking: HashMap<String, Any> = hashMapOf(),
        val numberOfElements: Int? = null,
    ) : Block(), EpoxyModelBuilder by ArticlesToEpoxyModel()

    /**
     * Media blocks default to a horizontal orientation and the default media type.
     */
    data class Medias(
        val id: Int? = null,
        val contentIdentifier: String? = null,
        var uiModel: MediaLoadState,
        val type: MediaType = MediaType.DEFAULT,
        val orientation: BlockOrientation = BlockOrientation.Horizontal,
        val tracking: HashMap<String, Any> = hashMapOf(),
    ) : Block(), EpoxyModelBuilder by MediaEpoxyModelBuilder()

    /**
     * A single shared instance with no state and no builder; as a data object it compares equal
     * only to itself and prints its own name.
     */
    data object PlaceHolderIssues : Block()

    /**
     * Groups child models under an optional marker and builds no Epoxy models itself. Its list is
     * a var, so replacing it changes the section's equality.
     */
    data class Section(
        val sectionConfig: BlockUiMarker?,
        var uiModels: List<BlockUIModel>,
    ) : Block()

    /**
     * Unlike most cases, uiModel is a val here, so new review state needs copy(). The banner and
     * the showIsNewBadge flag have no defaults.
     */
    data class Reviews(
        val uiModel: ReviewsState,
        val banner: PageEntity.Banner,
        val showIsNewBadge: Boolean,
        val contentIdentifier: String? = null,
        val tracking: HashMap<String, Any> = hashMapOf(),
    ) : Block(), EpoxyModelBuilder by DailyDigestBannerBlockBuilder()

    /**
     * format has no default although id before it does, so callers must supply format, usually by
     * name.
     */
    data class Videos(
        val id: Int? = null,
        val format: VideoFormat,
        val type: VideoType = VideoType.DATA_VIDEO,
        val contentIdentifier: String? = null,
        var uiModel: VideosState,
        val orientation: BlockOrientation = BlockOrientation.Horizontal,
        val tracking: HashMap<String, Any> = hashMapOf(),
    ) : Block(), EpoxyModelBuilder by VideoCarouselBlockBuilder()

    /**
     * Another stateless singleton without a builder, distinct from PlaceHolderIssues in any when
     * branch.
     */
    data object EmptyBlock : Block()

    /**
     * id and hash are Strings here, where Articles uses an Int id, so the two cases cannot share
     * id handling by type.
     */
    data class Podcasts(
        val id: String? = null,
        val hash: String? = null,
        val format: PodcastFormat = PodcastFormat.HIGHLIGHTED,
        val type: PodcastType = PodcastType.HIGHLIGHTED_PODCAST,
        var uiModel: PodcastsState,
        val tracking: HashMap<String, Any> = hashMapOf(),
    ) : Block(), EpoxyModelBuilder by HighlightedPodcastBlockBuilder()

    /**
     * canDismiss is nullable, so a builder reading it must handle three states: true, false and
     * null.
     */
    data class PushSolicitation(
        var uiModel: PushSolicitationState,
        val source: PushSolicitationSource,
        val canDismiss: Boolean?,
    ) : Block(), EpoxyModelBuilder by PushSolicitationBlockBuilder()

    /**
     * The opt-in switches of one opt-in type (the settings' newsletters or notifications page):
     * a row per opt-in key of the reader, checked by e-mail or by push.
     */
    data class OptIns(
        val type: OptInType,
        var uiModel: List<EntrySwitchUIModel> = emptyList(),
    ) : Block(), EpoxyModelBuilder by OptInsBlockBuilder() {
        /** What a switch does, set by the view model that loads the block: the key and its new state. */
        var onToggle: (key: String, isChecked: Boolean) -> Unit = { _, _ -> }
    }

    /**
     * A plain object rather than a data object, so toString shows the default class name and hash.
     * Its single delegated builder is shared by every use.
     */
    object FallbackBlock : Block(), EpoxyModelBuilder by SeparatorBlockBuilder()
}
