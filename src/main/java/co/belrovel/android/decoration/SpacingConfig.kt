package co.belrovel.android.decoration

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The [Spacing] that decorations keep, and save with their state. */
@Parcelize
data class SpacingConfig(
    override val verticalSpacing: Int = 0,
    override val horizontalSpacing: Int = 0,
    override val edges: Rect = Rect(),
) : Spacing, Parcelable {

    /** The spacing between two items side by side. */
    val spacingPx: Int
        get() = horizontalSpacing
}
