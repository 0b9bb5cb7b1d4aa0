/*
 * Builds the light and dark AppColors for a build flavor. A private list of ARGB tokens holds the
 * fixed colors, and some of them are also exposed through public top-level getters. lightColors
 * and darkColors first ask themeColorsFor for the flavor's FlavorPalette. They then fill each
 * AppColors slot either from a palette field, which varies by flavor, or from a token or literal,
 * which is the same for every flavor.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Each token is a Color built from a 0xAARRGGBB literal whose top byte is alpha. So token03, with
 * alpha 00, is fully transparent, and token04, with alpha 66, is partly see-through.
 */
private val token01 = Color(0x0D211712)
/**
 * Several tokens repeat another's value: token01 and token02, token03 and token19, token07 and
 * token54, and token70, token81 and token92. They are separate vals, so editing one never changes
 * its twin.
 */
private val token02 = Color(0x0D211712)
private val token03 = Color(0x00FFFFFF)
private val token04 = Color(0x66FFFFFF)
private val token05 = Color(0x99FFFFFF)
private val token06 = Color(0xB3FFFFFF)
private val token07 = Color(0xFF7C7C7C)
private val token08 = Color(0xFFFFFFFF)
private val token09 = Color(0xFFF5F5F5)
private val token10 = Color(0xFFEBEBF0)
private val token11 = Color(0xFFD8D8DC)
private val token12 = Color(0xFFBCBCC0)
private val token13 = Color(0xFF3A3A3C)
private val token14 = Color(0xFF2C2C2E)
private val token15 = Color(0xFF1C1C1E)
private val token16 = Color(0xFF121212)
private val token17 = Color(0xFF000000)
private val token18 = Color(0x99121212)
private val token19 = Color(0x00FFFFFF)
/**
 * token20 and token35 share the value 0x66211712, which lightColors also writes as its own
 * literal, so changing either token does not reach that slot.
 */
private val token20 = Color(0x66211712)
private val token21 = Color(0x33211712)
/**
 * token22 is token23's RGB at zero alpha, and lightColors uses it for its last slot.
 */
private val token22 = Color(0x00FFFDF9)
private val token23 = Color(0xFFFFFDF9)
private val token24 = Color(0xFFF9F7F3)
private val token25 = Color(0xFFF2ECE2)
private val token26 = Color(0xFFDED0B9)
private val token27 = Color(0xFFD2BD9F)
private val token28 = Color(0xFFBF9E78)
private val token29 = Color(0xFFB1875E)
private val token30 = Color(0xFFA47552)
private val token31 = Color(0xFF885F46)
private val token32 = Color(0xFF6F4D3D)
private val token33 = Color(0xFF5A4034)
private val token34 = Color(0xFF211712)
private val token35 = Color(0x66211712)
private val token36 = Color(0x33110B09)
private val token37 = Color(0x00FFFDF9)
private val token38 = Color(0xFFFFF2E0)
private val token39 = Color(0xFFF0E9E0)
private val token40 = Color(0xFFEADFD1)
private val token41 = Color(0xFFD6C1A8)
private val token42 = Color(0xFFC9AB8C)
private val token43 = Color(0xFFB78B67)
private val token44 = Color(0xFFA57350)
private val token45 = Color(0xFF926349)
private val token46 = Color(0xFF764E3D)
private val token47 = Color(0xFF5F3E34)
private val token48 = Color(0xFF4A322B)
private val token49 = Color(0xFF110B09)
private val token50 = Color(0xFFEFEFEF)
private val token51 = Color(0xFFDCDCDC)
private val token52 = Color(0xFFBDBDBD)
private val token53 = Color(0xFF989898)
private val token54 = Color(0xFF7C7C7C)
private val token55 = Color(0xFF656565)
private val token56 = Color(0xFF525252)
private val token57 = Color(0xFF3D3D3D)
private val token58 = Color(0xFF292929)
private val token59 = Color(0x00EFEFEF)
private val token60 = Color(0xFFEFEFEF)
private val token61 = Color(0xFFCFCFCF)
private val token62 = Color(0xFFB0B0B0)
private val token63 = Color(0xFF8C8C8C)
private val token64 = Color(0xFF707070)
private val token65 = Color(0xFF595959)
private val token66 = Color(0xFF454545)
private val token67 = Color(0xFF303030)
private val token68 = Color(0xFF1C1C1C)
private val token69 = Color(0x00EFEFEF)
private val token70 = Color(0xFFF6F4F4)
private val token71 = Color(0xFFFFEDEE)
private val token72 = Color(0xFFFFC7CE)
private val token73 = Color(0xFFFFA1B0)
private val token74 = Color(0xFFFF7A94)
private val token75 = Color(0xFFFF527A)
private val token76 = Color(0xFFFF1060)
private val token77 = Color(0xFFE90051)
private val token78 = Color(0xFFCB0040)
private val token79 = Color(0xFFA80031)
private val token80 = Color(0xFF810025)
private val token81 = Color(0xFFF6F4F4)
private val token82 = Color(0xFFFED2D5)
private val token83 = Color(0xFFFDAFB9)
private val token84 = Color(0xFFFC8D9E)
private val token85 = Color(0xFFFB6582)
private val token86 = Color(0xFFFA3D69)
private val token87 = Color(0xFFEF0654)
private val token88 = Color(0xFFCC054A)
private val token89 = Color(0xFFAE043A)
private val token90 = Color(0xFF8B042B)
private val token91 = Color(0xFF660025)
private val token92 = Color(0xFFF6F4F4)
private val token93 = Color(0xFFFDEBD8)
private val token94 = Color(0xFFFBD7B1)
private val token95 = Color(0xFFF9C48B)
private val token96 = Color(0xFFF7B064)
private val token97 = Color(0xFFF59C3D)
private val token98 = Color(0xFFF38816)
private val token99 = Color(0xFFD5740B)
private val token100 = Color(0xFFAE5F09)
private val token101 = Color(0xFF884A07)
private val token102 = Color(0xFFEAE6E6)
private val token103 = Color(0xFFFCDCC5)
private val token104 = Color(0xFFFAC199)
private val token105 = Color(0xFFF8AC72)
private val token106 = Color(0xFFF6954C)
private val token107 = Color(0xFFF47E25)
private val token108 = Color(0xFFE4690C)
private val token109 = Color(0xFFBD580A)
private val token110 = Color(0xFF964608)
private val token111 = Color(0xFF703406)
private val token112 = Color(0xFFABA599)
private val token113 = Color(0xFF746A60)
private val token114 = Color(0xFF9C9891)
private val token115 = Color(0xFF625E5B)
/**
 * token116 and token118 fill the same two AppColors slots in lightColors that token122 and
 * token125 fill in darkColors.
 */
private val token116 = Color(0xFFE5F5ED)
private val token117 = Color(0xFF089E68)
private val token118 = Color(0xFFFFEAED)
private val token119 = Color(0xFFE83326)
private val token120 = Color(0xFFD4ECE0)
private val token121 = Color(0xFF0B8458)
private val token122 = Color(0xFF024029)
private val token123 = Color(0xFFFED2D8)
private val token124 = Color(0xFFD72A1D)
private val token125 = Color(0xFF9D0F0C)

/**
 * Public getters expose tokens under matching numbers; for example, color72 returns token72.
 * Having only a getter, each has no backing field and returns the same private Color on every
 * read.
 */
val color72: Color get() = token72

val color75: Color get() = token75

val color71: Color get() = token71

val color77: Color get() = token77

val color23: Color get() = token23

val color25: Color get() = token25

val color26: Color get() = token26

val color28: Color get() = token28

val color31: Color get() = token31

val color34: Color get() = token34

val color112: Color get() = token112

val color113: Color get() = token113

val color92: Color get() = token92

val color93: Color get() = token93

val color94: Color get() = token94

val color98: Color get() = token98

val color99: Color get() = token99

val color08: Color get() = token08

/**
 * The gray and black names do not follow token numbers. gray25, gray50, gray100, gray200, gray400
 * and gray500 map to token09, token10, token12, token13, token15 and token16, and black maps to
 * token17.
 */
val gray50: Color get() = token10

val gray100: Color get() = token12

val gray25: Color get() = token09

val gray200: Color get() = token13

val gray400: Color get() = token15

val gray500: Color get() = token16

val black: Color get() = token17

val color61: Color get() = token61

val color65: Color get() = token65

val color124: Color get() = token124

val color121: Color get() = token121

val color81: Color get() = token81

val color83: Color get() = token83

val color86: Color get() = token86

val color82: Color get() = token82

val color88: Color get() = token88

val color38: Color get() = token38

val color40: Color get() = token40

val color41: Color get() = token41

val color43: Color get() = token43

val color49: Color get() = token49

val color114: Color get() = token114

val color115: Color get() = token115

val color102: Color get() = token102

val color103: Color get() = token103

val color104: Color get() = token104

val color108: Color get() = token108

val color109: Color get() = token109

val color51: Color get() = token51

val color55: Color get() = token55

val color119: Color get() = token119

val color117: Color get() = token117

val color70: Color get() = token70

/**
 * Fills AppColors purely by position, so each argument's place in the list decides which AppColors
 * parameter it becomes. Inserting, removing or swapping one shifts every later slot, and
 * darkColors must be kept in step with the same order.
 */
fun lightColors(flavor: String): AppColors {
    // Passes false so the flavor's light palette is chosen; for example, a flavor starting with
    // "ePresse" yields LightColors here.
    val lightColors = themeColorsFor(flavor, false)
    // One palette field feeds many slots here; onBrand and primary, for instance, each appear
    // repeatedly. Changing a field in a flavor's palette therefore recolors all of those slots
    // together, while token slots stay fixed across flavors.
    return AppColors(
        lightColors.primary,
        token02,
        lightColors.brandLight,
        lightColors.onBrand,
        lightColors.onBrand,
        token07,
        token07,
        Color(0x66211712),
        token06,
        lightColors.secondary,
        lightColors.accent,
        lightColors.brand,
        lightColors.secondaryVariant,
        lightColors.primary,
        lightColors.primary,
        lightColors.brandDark,
        lightColors.neutral,
        lightColors.primary,
        lightColors.onBrand,
        lightColors.onBrand,
        token33,
        token56,
        token19,
        token24,
        token50,
        token02,
        token08,
        token17,
        lightColors.primary,
        lightColors.brand,
        lightColors.highlight,
        lightColors.brand,
        token51,
        token11,
        Color(0x66D8D8DC),
        lightColors.onBrand,
        lightColors.onBrand,
        lightColors.brandVariant,
        lightColors.brandVariant,
        lightColors.brand,
        lightColors.selection,
        lightColors.neutral,
        lightColors.secondaryVariant,
        lightColors.secondary,
        lightColors.accent,
        lightColors.brandDark,
        token54,
        lightColors.brandDark,
        token06,
        token52,
        lightColors.primary,
        lightColors.primary,
        lightColors.link,
        lightColors.primary,
        lightColors.primary,
        token08,
        lightColors.brandLight,
        lightColors.brandLight,
        lightColors.onBrand,
        lightColors.onBrand,
        lightColors.badgeLight,
        lightColors.badge,
        lightColors.brand,
        lightColors.badge,
        lightColors.brand,
        lightColors.badge,
        token18,
        token116,
        token05,
        token05,
        token03,
        token18,
        token118,
        lightColors.accentSubtle,
        lightColors.highlight,
        lightColors.accentMuted,
        lightColors.accentStrong,
        lightColors.accentDeep,
        lightColors.chip,
        lightColors.tag,
        lightColors.tag,
        lightColors.selection,
        lightColors.selection,
        lightColors.brand,
        lightColors.secondary,
        lightColors.accent,
        token07,
        token50,
        lightColors.onBrand,
        lightColors.onBrand,
        token08,
        token10,
        token58,
        token10,
        token22,
    )
}

/**
 * Mirrors lightColors with the dark palette and must list the same arguments in the same order.
 * More slots here take fixed tokens instead of palette fields. For example, the first slot is
 * token15 for every flavor, where lightColors uses the palette's primary.
 */
fun darkColors(flavor: String): AppColors {
    // Passing true picks the dark palette; for example, a flavor starting with "brirorel" yields
    // ThemeColorsDark.
    val darkColors = themeColorsFor(flavor, true)
    // brandDim and linkDark are read only here, and accentSubtle, accentMuted and badgeLight only
    // in lightColors. A palette's values for these fields therefore affect just one mode.
    return AppColors(
        token15,
        Color(0x1A000000),
        token14,
        darkColors.onBrand,
        darkColors.primary,
        darkColors.brandVariant,
        token62,
        Color(0x66FFFFFF),
        Color(0xB3211712),
        darkColors.secondary,
        darkColors.accent,
        darkColors.brand,
        darkColors.secondaryVariant,
        darkColors.primary,
        darkColors.brandDim,
        darkColors.brand,
        darkColors.neutral,
        darkColors.neutral,
        darkColors.onBrand,
        darkColors.brand,
        darkColors.primary,
        token61,
        token19,
        darkColors.onBrand,
        token67,
        token02,
        darkColors.brandDim,
        darkColors.primary,
        darkColors.primary,
        darkColors.brand,
        darkColors.highlight,
        darkColors.brand,
        token64,
        token11,
        Color(0x66D8D8DC),
        darkColors.primary,
        darkColors.onBrand,
        token53,
        token62,
        darkColors.brand,
        darkColors.selection,
        darkColors.neutral,
        darkColors.secondaryVariant,
        darkColors.secondary,
        darkColors.accent,
        darkColors.linkDark,
        darkColors.primary,
        darkColors.brandDark,
        token06,
        token62,
        darkColors.primary,
        darkColors.neutral,
        darkColors.link,
        darkColors.onBrand,
        darkColors.primary,
        token15,
        darkColors.brandLight,
        token16,
        darkColors.onBrand,
        darkColors.brand,
        token14,
        token16,
        darkColors.brand,
        darkColors.badge,
        token16,
        darkColors.brandDark,
        token18,
        token122,
        token05,
        Color(0x99211712),
        token03,
        token18,
        token125,
        token16,
        darkColors.highlight,
        token16,
        darkColors.accentStrong,
        darkColors.accentDeep,
        darkColors.chip,
        darkColors.tag,
        token13,
        darkColors.selection,
        darkColors.brandVariant,
        darkColors.brand,
        darkColors.secondary,
        darkColors.accent,
        darkColors.brandVariant,
        token57,
        darkColors.onBrand,
        token08,
        token08,
        token13,
        darkColors.primary,
        token13,
        darkColors.primary,
    )
}

/**
 * Prefixes are case-sensitive and checked top to bottom, so a flavor starting with "brirorel" never
 * reaches the "ePresse" branch.
 */
private fun themeColorsFor(flavor: String, isDarkMode: Boolean): FlavorPalette =
    when {
        // isDarkMode chooses between the two palettes of each flavor family; for example,
        // themeColorsFor("brirorelX", false) returns ThemeColorsLight.
        flavor.startsWith("brirorel") -> if (isDarkMode) ThemeColorsDark else ThemeColorsLight
        // A flavor that matches neither prefix, including a differently cased "epresse", falls to
        // the else branch. It gets ThemeColorsHighContrast in dark mode or ThemeColorsAlternate in
        // light mode, so every flavor string yields some palette rather than failing.
        flavor.startsWith("ePresse") -> if (isDarkMode) DarkColors else LightColors
        else -> if (isDarkMode) ThemeColorsHighContrast else ThemeColorsAlternate
    }
