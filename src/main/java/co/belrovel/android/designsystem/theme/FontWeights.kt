/*
 * Maps the weight names the design system uses onto Compose FontWeight constants, held privately
 * in a singleton and read back through getters.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.font.FontWeight

object FontWeights {
    private val extraWeightValue = FontWeight.ExtraBold
    private val regularValue = FontWeight.Normal
    private val mediumValue = FontWeight.Medium
    private val lightValue = FontWeight.Light
    private val boldValue = FontWeight.Bold

    /**
     * mediumWeight and lightWeight match the Medium and Light fonts that AppFontFamilies
     * registers.
     */
    val boldWeight: FontWeight
        get() = boldValue

    val mediumWeight: FontWeight
        get() = mediumValue

    val regularWeight: FontWeight
        get() = regularValue

    val lightWeight: FontWeight
        get() = lightValue
}
