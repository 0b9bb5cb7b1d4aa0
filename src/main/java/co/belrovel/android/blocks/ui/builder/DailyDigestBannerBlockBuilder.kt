/*
 * Builds the daily digest banner for a reviews block and sends taps on it to the item listener.
 * buildModels accepts only Block.Reviews. Loading shows one placeholder, error shows nothing, and
 * a loaded state shows one banner. The banner's title and subtitle come from the block's banner
 * keys, or fall back to bundled string resources. bannerModels formats the release date once. That
 * same text is shown on the banner and passed to onBannerClick, which sends an OpenDailyDigest
 * action carrying the reviews and the block index.
 */
package co.belrovel.android.blocks.ui.builder

import android.view.View
import reviews.ReviewsBannerState
import app.reviews.ReviewsLoadingWidgetModel
import app.reviews.ReviewsWidgetModel
import app.uimodels2.ReviewsState
import app.util.DateTimeUtils
import app.util.formatDate
import app.util.formatNow
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.common.RawStringOrStringRes
import fr.dratetro.R
import co.belrovel.android.widgets.BlockAction
import com.airbnb.epoxy.EpoxyModel

public class DailyDigestBannerBlockBuilder : EpoxyModelBuilder {

    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams,
    ): List<EpoxyModel<*>> {
        val reviewsBlock = this as? Block.Reviews ?: return emptyList()

        return when (val state = reviewsBlock.uiModel) {
            is ReviewsState.Loaded ->
                bannerModels(
                    reviewState = state,
                    params = epoxyModelBuilderParams,
                    bannerTitleKey =
                    reviewsBlock.banner.titleKey?.let {
                        // The banner's keys are used only when present. A null key falls back to
                        // the bundled default resource, so both title and subtitle always have a
                        // value.
                        RawStringOrStringRes.StringKey(key = it)
                    } ?: RawStringOrStringRes.StringRes(R.string.daily_digest_title),
                    bannerSubtitleKey =
                    reviewsBlock.banner.subtitleKey?.let {
                        RawStringOrStringRes.StringKey(key = it)
                    } ?: RawStringOrStringRes.StringRes(R.string.daily_digest_subtitle),
                    releaseDate = reviewsBlock.banner.releaseDate,
                    showIsNewBadge = reviewsBlock.showIsNewBadge,
                )

            is ReviewsState.Loading -> loadingModels(state)

            ReviewsState.Error -> emptyList()
        }
    }

    /**
     * The loading state is not read. One placeholder with a fixed id is shown whatever the state
     * holds.
     */
    private fun loadingModels(
        state: ReviewsState.Loading,
    ): List<EpoxyModel<*>> = modelListOf(
        ReviewsLoadingWidgetModel()
            .id("daily_digest_banner_loading"),
    )

    private fun bannerModels(
        reviewState: ReviewsState.Loaded,
        params: EpoxyModelBuilderParams,
        bannerTitleKey: RawStringOrStringRes,
        bannerSubtitleKey: RawStringOrStringRes,
        releaseDate: String?,
        showIsNewBadge: Boolean,
    ): List<EpoxyModel<*>> {
        // A parsed release date is shown as day plus short month, for example "5 Mar" in an
        // English locale.
        var releaseDateFomatted = DateTimeUtils.parseDate(releaseDate)?.formatDate("d MMM")

        // When parseDate gives null, today's date is used in the same format. This way the banner
        // and the click action both get non-null text.
        if (releaseDateFomatted == null) {
            releaseDateFomatted = formatNow("d MMM")
        }

        return modelListOf(
            ReviewsWidgetModel()
                .id("daily_digest_banner")
                .setReviewsBannerState(
                    ReviewsBannerState(
                        bannerTitleKey = bannerTitleKey,
                        bannerSubtitleKey = bannerSubtitleKey,
                        showNewBadge = showIsNewBadge,
                        releaseDate = releaseDateFomatted
                    )
                ).setClickOnBannerListener { view: View? ->
                    onBannerClick(
                        params = params,
                        reviewState = reviewState,
                        bannerTitleKey = bannerTitleKey,
                        subtitleTitleKey = bannerSubtitleKey,
                        releaseDateFormatted = releaseDateFomatted,
                        view = view
                    )
                },
        )
    }

    private fun onBannerClick(
        params: EpoxyModelBuilderParams,
        reviewState: ReviewsState.Loaded,
        bannerTitleKey: RawStringOrStringRes,
        subtitleTitleKey: RawStringOrStringRes,
        releaseDateFormatted: String,
        view: View?
    ) {
        // The bundle carries only the block's position under "BlockRanking". The title, subtitle
        // and date are the same values the banner displays.
        params.itemListener.onBlockAction(
            action = BlockAction.OpenDailyDigest(
                reviews = reviewState.reviews,
                bannerTitleKey = bannerTitleKey,
                subtitleTitleKey = subtitleTitleKey,
                releaseDate = releaseDateFormatted,
                bundle = buildMap {
                    put("BlockRanking", params.indexBlock)
                },
            )
        )
    }
}
