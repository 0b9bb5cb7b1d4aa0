package co.belrovel.android.models

import java.io.Serializable

/**
 * Tracking data for a newsstand item: the ranking of its block among all blocks,
 * the item's ranking inside that block, and the block's label.
 * Unset values default to -1.
 */
data class LKNewsstandItemTracking(
    var blockRanking: Int = -1,
    var totalBlock: Int = -1,
    var itemRankingInBlock: Int = -1,
    var totalItem: Int = -1,
    var labelBlock: String = ""
) : Serializable
