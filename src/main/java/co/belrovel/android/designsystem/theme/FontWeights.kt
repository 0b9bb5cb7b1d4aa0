package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.font.FontWeight

/**
 * All five weights are resolved once, on first access to FontWeights. Each getter then returns the
 * stored value.
 */
object FontWeights {
    private val extraWeightValue = FontWeight.f()
    private val regularValue = FontWeight.g()
    private val mediumValue = FontWeight.h()
    private val lightValue = FontWeight.i()
    private val boldValue = FontWeight.j()

    val boldWeight: FontWeight
        get() = boldValue

    val mediumWeight: FontWeight
        get() = mediumValue

    val regularWeight: FontWeight
        get() = regularValue

    val lightWeight: FontWeight
        get() = lightValue
}
