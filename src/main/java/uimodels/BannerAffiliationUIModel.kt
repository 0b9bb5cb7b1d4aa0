package uimodels

/** An affiliation banner: its id (what a tap reports), its image, its title, and which of its corners are rounded. */
data class BannerAffiliationUIModel(
    val id: String,
    val imageUrl: String?,
    val title: String?,
    val cornerType: CornerType,
)

/** Which corners of a view are rounded. */
enum class CornerType { ALL, TOP, BOTTOM, NONE }

/** Rounds the [cornerType] corners of a view by [radius] pixels. */
data class RoundedCornerTransformation(val cornerType: CornerType, val radius: Float)
