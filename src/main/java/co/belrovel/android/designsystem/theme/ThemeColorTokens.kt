package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * A flavor's palette as colour tokens (ARGB longs), one getter a token, as the flavor palettes
 * (ThemeColorsAlternate, ThemeColorsDark, ThemeColorsHighContrast, ThemeColorsLight) fill them.
 * Its companion is how the older screens read the current theme: [current] and [colors] are the
 * colours AppTheme provides, [currentTypography] its text styles.
 */
interface ThemeColors {
    fun getColorToken01(): Long
    fun getColorToken02(): Long
    fun getColorToken03(): Long
    fun getColorToken04(): Long
    fun getColorToken05(): Long
    fun getColorToken06(): Long
    fun getColorToken07(): Long
    fun getColorToken08(): Long
    fun getColorToken09(): Long
    fun getColorToken10(): Long
    fun getColorToken11(): Long
    fun getColorToken12(): Long
    fun getColorToken13(): Long
    fun getColorToken14(): Long
    fun getColorToken15(): Long
    fun getColorToken16(): Long
    fun getColorToken17(): Long
    fun getColorToken18(): Long
    fun getColorToken19(): Long
    fun getColorToken20(): Long
    fun getColorToken21(): Long
    fun getColorToken22(): Long
    fun getColorToken23(): Long

    companion object {
        val current: ExtendedColors
            @Composable @ReadOnlyComposable get() = localExtendedColors.current

        val colors: ExtendedColors
            @Composable @ReadOnlyComposable get() = localExtendedColors.current

        val currentTypography: CustomTypography
            @Composable @ReadOnlyComposable get() = localExtendedTypography.current
    }
}

/** The app's theme under the name the older screens call it by: AppTheme with its defaults. */
@Composable
fun Theme(content: @Composable () -> Unit) {
    AppTheme(content = content)
}
