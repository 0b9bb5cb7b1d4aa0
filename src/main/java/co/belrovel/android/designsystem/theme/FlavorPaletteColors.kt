package co.belrovel.android.designsystem.theme

// The palette tones that the flavor palettes (ThemeColorsAlternate, ThemeColorsDark, ThemeColorsHighContrast,
// ThemeColorsLight) fill their tokens with, as ARGB longs. The sources give no values: plain stand-ins, each ramp
// from light (25) to dark (950), the brand a plain blue, so that text on a background of another ramp end stays
// readable.
const val Black: Long = 0xFF000000
const val White: Long = 0xFFFFFFFF

const val Gray25: Long = 0xFFFAFAFA
const val Gray50: Long = 0xFFF5F5F5
const val Gray100: Long = 0xFFEEEEEE
const val Gray200: Long = 0xFFE0E0E0
const val Gray500: Long = 0xFF9E9E9E
const val Gray600: Long = 0xFF757575
const val Gray700: Long = 0xFF616161
const val Gray800: Long = 0xFF424242
const val Gray900: Long = 0xFF212121

const val DarkGray25: Long = 0xFFD1D1D6
const val DarkGray50: Long = 0xFFC7C7CC
const val DarkGray75: Long = 0xFFAEAEB2
const val DarkGray100: Long = 0xFF8E8E93
const val DarkGray150: Long = 0xFF7C7C80
const val DarkGray200: Long = 0xFF636366
const val DarkGray300: Long = 0xFF48484A
const val DarkGray400: Long = 0xFF3A3A3C
const val DarkGray500: Long = 0xFF2C2C2E
const val DarkGray600: Long = 0xFF242426
const val DarkGray700: Long = 0xFF1C1C1E
const val DarkGray800: Long = 0xFF161618
const val DarkGray900: Long = 0xFF121212
const val DarkGray950: Long = 0xFF0A0A0A

const val BrandPrimary: Long = 0xFF1565C0
const val BrandLight100: Long = 0xFFBBDEFB
const val BrandLight200: Long = 0xFF90CAF9
const val BrandLight300: Long = 0xFF64B5F6
const val BrandLightWhite: Long = 0xFFFFFFFF
const val BrandConstant100: Long = 0xFF1E88E5
const val BrandConstant200: Long = 0xFF1565C0
const val BrandConstant300: Long = 0xFF0D47A1
const val BrandConstantWhite: Long = 0xFFFFFFFF

const val Red100: Long = 0xFFFFCDD2
const val Red300: Long = 0xFFE57373
const val Red400: Long = 0xFFEF5350
const val Red500: Long = 0xFFF44336
const val Red600: Long = 0xFFE53935
const val Red700: Long = 0xFFD32F2F
const val Red900: Long = 0xFFB71C1C
