package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * A flavor's palette as colour tokens (ARGB longs), one getter a token, as the flavor palettes
 * (ThemeColorsAlternate, ThemeColorsDark, ThemeColorsHighContrast, ThemeColorsLight) fill them.
 * Its companion is how the older screens read the current theme: [current] and [colors] are the
 * colours AppTheme provides, [currentTypography] its text styles.
 */
interface ThemeColors : FlavorPalette {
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

    // The palette's roles as ThemeColors.kt reads them (FlavorPalette): token N is role N.
    override val primary: Color get() = Color(getColorToken01())
    override val brandLight: Color get() = Color(getColorToken02())
    override val onBrand: Color get() = Color(getColorToken03())
    override val secondary: Color get() = Color(getColorToken04())
    override val accent: Color get() = Color(getColorToken05())
    override val brand: Color get() = Color(getColorToken06())
    override val secondaryVariant: Color get() = Color(getColorToken07())
    override val brandDark: Color get() = Color(getColorToken08())
    override val neutral: Color get() = Color(getColorToken09())
    override val highlight: Color get() = Color(getColorToken10())
    override val brandVariant: Color get() = Color(getColorToken11())
    override val selection: Color get() = Color(getColorToken12())
    override val link: Color get() = Color(getColorToken13())
    override val badgeLight: Color get() = Color(getColorToken14())
    override val badge: Color get() = Color(getColorToken15())
    override val accentSubtle: Color get() = Color(getColorToken16())
    override val accentMuted: Color get() = Color(getColorToken17())
    override val accentStrong: Color get() = Color(getColorToken18())
    override val accentDeep: Color get() = Color(getColorToken19())
    override val chip: Color get() = Color(getColorToken20())
    override val tag: Color get() = Color(getColorToken21())
    override val brandDim: Color get() = Color(getColorToken22())
    override val linkDark: Color get() = Color(getColorToken23())

    companion object {
        val current: ExtendedColors
            @Composable @ReadOnlyComposable get() = localExtendedColors.current

        val colors: ExtendedColors
            @Composable @ReadOnlyComposable get() = localExtendedColors.current

        val currentTypography: CustomTypography
            @Composable @ReadOnlyComposable get() = localExtendedTypography.current

        // The palette LightColors and DarkColors (ThemeColorSlots) pick their tones from, as ARGB
        // longs: plain blue, green and red ramps (50 lightest), and the grays and black of
        // ThemeColors.kt's tokens (gray25 0xFFF5F5F5 ... gray500 0xFF121212).
        const val blue50: Long = 0xFFE3F2FD
        const val blue100: Long = 0xFFBBDEFB
        const val blue200: Long = 0xFF90CAF9
        const val blue300: Long = 0xFF64B5F6
        const val blue400: Long = 0xFF42A5F5
        const val blue500: Long = 0xFF2196F3
        const val blue600: Long = 0xFF1E88E5
        const val blue700: Long = 0xFF1976D2
        const val blue800: Long = 0xFF1565C0
        const val blue900: Long = 0xFF0D47A1
        const val green50: Long = 0xFFE8F5E9
        const val green100: Long = 0xFFC8E6C9
        const val green200: Long = 0xFFA5D6A7
        const val red50: Long = 0xFFFFEBEE
        const val red100: Long = 0xFFFFCDD2
        const val red200: Long = 0xFFEF9A9A
        const val red300: Long = 0xFFE57373
        const val red400: Long = 0xFFEF5350
        const val red500: Long = 0xFFF44336
        const val gray25: Long = 0xFFF5F5F5
        const val gray50: Long = 0xFFEBEBF0
        const val gray100: Long = 0xFFBCBCC0
        const val gray200: Long = 0xFF3A3A3C
        const val gray400: Long = 0xFF1C1C1E
        const val gray500: Long = 0xFF121212
        const val black: Long = 0xFF000000
    }
}

/** The app's theme under the name the older screens call it by: AppTheme with its defaults. */
@Composable
fun Theme(content: @Composable () -> Unit) {
    AppTheme(content = content)
}
