package co.belrovel.android.designsystem.theme

/**
 * Alpha fractions from 1 (opaque) down to 0 (transparent), falling as the name falls.
 */
data class Opacity(
    val opaque: Float = 1f,
    val veryHigh: Float = 0.95f,
    val high: Float = 0.75f,
    val medium: Float = 0.5f,
    val low: Float = 0.25f,
    val veryLow: Float = 0.1f,
    val transparent: Float = 0f
) {
    // The names the components read beside the tokens, each one a token's role.
    val overlay: Float
        get() = 0.4f
    val scrim: Float
        get() = 0.6f
    val selected: Float
        get() = 0.12f
}
