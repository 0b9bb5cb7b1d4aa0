/*
 * Computes pixel widths and span counts for grid cells from the device type, orientation and
 * screen width. Each SpanEnum entry holds three span counts: phone, tablet portrait and tablet
 * landscape. computeItemWidth picks one of the three and divides the screen width, after gaps and
 * padding, by it. createSpans runs that for the home page cell kinds and packs the results into a
 * HomePageSpans. Every method reads the Activity's current configuration, so results must be
 * recomputed after rotation or a resize.
 */
package co.belrovel.android.utils

import android.app.Activity
import android.content.res.Configuration
import co.belrovel.android.common.extensions.getScreenWidth
import co.belrovel.android.common.extensions.isSquareish
import fr.dratetro.R

object ItemSizeHelper {
    /**
     * Span counts may be fractional; computeItemWidth divides by them directly, so 2.3 yields
     * cells wider than a third and narrower than half of the usable width.
     */
    enum class SpanEnum(val span: SpanCount) {
        CELL_MEDIA(SpanCount(3.7f, 5.7f, 7.7f)),
        CELL_ISSUE_NORMAL(SpanCount(2.3f, 4.3f, 6.3f)),
        CELL_ISSUE_BIG(SpanCount(1.6f, 3.2f, 5.2f)),
        CELL_ISSUE_CATEGORY(SpanCount(2f, 3f, 5f)),
        NEWSTAND_COUNT(
            SpanCount(
                smartphoneSpanCount = 2f,
                tabletPortraitSpanCount = 3f,
                tabletLandscapeSpanCount = 5f,
            ),
        ),
        NEWSTAND_COUNT_ISSUES(
            SpanCount(
                smartphoneSpanCount = 2.2f,
                tabletPortraitSpanCount = 3.2f,
                tabletLandscapeSpanCount = 5.2f,
            ),
        ),
        NEWSTAND_COUNT_ISSUES_EDITO(
            SpanCount(
                smartphoneSpanCount = 1.7f,
                tabletPortraitSpanCount = 2.2f,
                tabletLandscapeSpanCount = 4.2f,
            ),
        ),
        NEWSTAND_COUNT_ARTICLE_CARDS(
            SpanCount(
                smartphoneSpanCount = 1.2f,
                tabletPortraitSpanCount = 2.2f,
                tabletLandscapeSpanCount = 3.2f,
            ),
        ),
    }

    data class SpanCount(
        val smartphoneSpanCount: Float,
        val tabletPortraitSpanCount: Float,
        val tabletLandscapeSpanCount: Float,
    )

    /**
     * Despite their names, topicSpanCount and videoSpanCount hold pixel widths in createSpans, and
     * they default to the normal and media cell widths.
     */
    data class HomePageSpans(
        val cellNormalWidth: Int,
        val cellBigWidth: Int,
        val cellMediaSize: Int,
        val spanCount: Float,
        val topicSpanCount: Int = cellNormalWidth,
        val videoSpanCount: Int = cellMediaSize,
    )

    /**
     * Returns the span count for the issue cell in the home page.
     */
    fun getIssueCellSpan(activity: Activity): Float {
        val configuration = activity.resources.configuration
        /**
         * Tablets choose by orientation. Phones use the tablet portrait count when isSquareish is
         * true, so a squarish phone gets 3 rather than 2.
         */
        return if (activity.resources.getBoolean(R.bool.is_tablet)) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                SpanEnum.CELL_ISSUE_CATEGORY.span.tabletLandscapeSpanCount
            } else {
                SpanEnum.CELL_ISSUE_CATEGORY.span.tabletPortraitSpanCount
            }
        } else {
            if (activity.isSquareish()) {
                SpanEnum.CELL_ISSUE_CATEGORY.span.tabletPortraitSpanCount
            } else {
                SpanEnum.CELL_ISSUE_CATEGORY.span.smartphoneSpanCount
            }
        }
    }

    fun computeItemWidth(
        activity: Activity,
        smartphoneSpanCount: Float,
        tabletPortraitSpanCount: Float,
        tabletLandscapeSpanCount: Float,
        paddingRes: Int,
    ): Float {
        val configuration = activity.resources.configuration
        // Starts at the phone count and is replaced only for tablets or squarish phones.
        var spanCount: Float = smartphoneSpanCount
        if (activity.resources.getBoolean(R.bool.is_tablet)) {
            spanCount =
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    tabletLandscapeSpanCount
                } else {
                    tabletPortraitSpanCount
                }
        } else {
            if (activity.isSquareish()) {
                spanCount = tabletPortraitSpanCount
            }
        }
        val screenWidth = activity.getScreenWidth()
        val padding = activity.resources.getDimensionPixelSize(paddingRes).toFloat()
        // Gaps between cells and the side padding both come from the same paddingRes dimension.
        val divider = activity.resources.getDimensionPixelSize(paddingRes).toFloat()
        // (width of screen - dividers - side paddings) / span count
        return (screenWidth - (divider * (spanCount - 1) + padding / 2 * 2)) / spanCount
    }

    fun computeCellWidth(
        activity: Activity,
        spansEnum: SpanEnum,
        paddingRes: Int,
    ): Float =
        computeItemWidth(
            activity,
            spansEnum.span.smartphoneSpanCount,
            spansEnum.span.tabletPortraitSpanCount,
            spansEnum.span.tabletLandscapeSpanCount,
            paddingRes,
        )

    fun createSpans(activity: Activity): HomePageSpans {
        // Each width is truncated to Int, so fractions of a pixel are dropped.
        val cellMediaSize = computeCellWidth(activity, SpanEnum.CELL_MEDIA, R.dimen.cell_media_padding).toInt()
        val cellNormalWidth = computeCellWidth(activity, SpanEnum.CELL_ISSUE_NORMAL, R.dimen.default_padding).toInt()
        val cellBigWidth = computeCellWidth(activity, SpanEnum.CELL_ISSUE_BIG, R.dimen.default_padding).toInt()
        // This is a span count, not a width; it comes from CELL_ISSUE_CATEGORY.
        val spanCount = getIssueCellSpan(activity)

        // Topic cards and short-video cells take the widths of the category and media cells.
        val topicCellWidth = computeCellWidth(activity, SpanEnum.CELL_ISSUE_CATEGORY, R.dimen.default_padding).toInt()
        // Worked example: a 1080px phone with 16px padding and span 2.3 gives (1080 - (16*1.3 +
        // 16)) / 2.3 = 453 for cellNormalWidth. The Int fields carry widths from computeCellWidth,
        // and spanCount carries the result of getIssueCellSpan.
        return HomePageSpans(cellNormalWidth, cellBigWidth, cellMediaSize, spanCount, topicCellWidth, cellMediaSize)
    }
}
