/*
 * Bundles a block's optional header, online flag, content, style, minimum element count, tracking
 * map, experience, schedule and feedback flag. Only content is reassignable.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.blocks.domain.Scheduled
import co.belrovel.android.models.Experience
import java.util.HashMap

data class BlockUIModel(
    val header: BlockHeader?,
    val isOnline: Boolean,
    var content: Block,
    val style: BlockStyle,
    val minElement: Int,
    val tracking: HashMap<String, Any>,
    val experience: Experience?,
    val scheduled: Scheduled?,
    val explicitFeedback: Boolean
)
