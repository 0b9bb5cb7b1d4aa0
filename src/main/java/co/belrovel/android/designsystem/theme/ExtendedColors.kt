/*
 * Holds the theme's semantic colour roles. The constructor takes the 95 palette slots by position,
 * and each role is a val bound once to one slot. Many roles share a slot, so a palette change
 * moves all of them together. Instances reach components through localExtendedColors; reading that
 * local with no provider above yields the light set of the "belrovel" flavor.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The theme's colours under the name ThemeColors.kt builds them by: its lightColors/darkColors(flavor) pass the 95
 * colour slots of a flavor's palette, by position, and AppTheme provides the set.
 */
typealias AppColors = ExtendedColors

/**
 * The semantic colours the components read through AppTheme.extendedColors, one member a role, under the names the
 * components use, each taken from one of the 95 slots ThemeColors.kt fills from the flavor's palette. The slots' roles
 * are named nowhere: each role takes the slot whose light and dark values (the default flavor's palette) are nearest
 * to the role's own colours (backgrounds slot 0, text slot 92, secondary text slot 6, accents slot 9, borders and
 * dividers slot 91, ...).
 */
@Immutable
class ExtendedColors(
    slot0: Color, slot1: Color, slot2: Color, slot3: Color, slot4: Color, slot5: Color, slot6: Color, slot7: Color,
    slot8: Color, slot9: Color, slot10: Color, slot11: Color, slot12: Color, slot13: Color, slot14: Color,
    slot15: Color, slot16: Color, slot17: Color, slot18: Color, slot19: Color, slot20: Color, slot21: Color,
    slot22: Color, slot23: Color, slot24: Color, slot25: Color, slot26: Color, slot27: Color, slot28: Color,
    slot29: Color, slot30: Color, slot31: Color, slot32: Color, slot33: Color, slot34: Color, slot35: Color,
    slot36: Color, slot37: Color, slot38: Color, slot39: Color, slot40: Color, slot41: Color, slot42: Color,
    slot43: Color, slot44: Color, slot45: Color, slot46: Color, slot47: Color, slot48: Color, slot49: Color,
    slot50: Color, slot51: Color, slot52: Color, slot53: Color, slot54: Color, slot55: Color, slot56: Color,
    slot57: Color, slot58: Color, slot59: Color, slot60: Color, slot61: Color, slot62: Color, slot63: Color,
    slot64: Color, slot65: Color, slot66: Color, slot67: Color, slot68: Color, slot69: Color, slot70: Color,
    slot71: Color, slot72: Color, slot73: Color, slot74: Color, slot75: Color, slot76: Color, slot77: Color,
    slot78: Color, slot79: Color, slot80: Color, slot81: Color, slot82: Color, slot83: Color, slot84: Color,
    slot85: Color, slot86: Color, slot87: Color, slot88: Color, slot89: Color, slot90: Color, slot91: Color,
    slot92: Color, slot93: Color, slot94: Color,
) {
    /**
     * Slot 9 carries the strongest colour: accent, primary, links, errors, loaders and primary
     * button fills all read it. As a result, errors and brand accents draw the same colour under
     * any palette.
     */
    val accent: Color = slot9
    /**
     * Slot 24 is the second surface. Nested backgrounds, plain and round buttons, surfaceVariant
     * and review cards read it.
     */
    val altBackground: Color = slot24
    /**
     * Slot 0 is the base surface. Screens, cards, sheets, dialogs and top and bottom bars all read
     * it, so these surfaces share one fill.
     */
    val background: Color = slot0
    val backgroundApp: Color = slot0
    val backgroundAppIconColor: Color = slot24
    val backgroundDrawerItemSelectedColor: Color = slot0
    /**
     * Slot 66 feeds the darkening roles: header background, contrastDark, scrim, selected overlay
     * and shadow.
     */
    val backgroundHeader: Color = slot66
    val backgroundLight: Color = slot0
    val backgroundLighter: Color = slot0
    val backgroundLightest: Color = slot0
    val backgroundNested: Color = slot24
    val backgroundPrimary: Color = slot9
    val backgroundSecondary: Color = slot24
    val backgroundVariation: Color = slot24
    val badgeBackground: Color = slot0
    /**
     * Slot 13 is the on-colour for most slot 9 fills. Examples are buttonPrimaryContent over
     * buttonPrimaryBackground, fabContent over fabContainer and checkTint over checkBackground.
     * badgeContent also reads it, while badgeBackground is slot 0.
     */
    val badgeContent: Color = slot13
    val betaTagBackground: Color = slot9
    val betaTagText: Color = slot13
    /**
     * Slot 92 is the main foreground. Body, title and header text, most icons and the top bar
     * content read it.
     */
    val bodyColor: Color = slot92
    val bodyText: Color = slot92
    val border: Color = slot91
    val borderDefault: Color = slot91
    val borderError: Color = slot9
    val borderFocused: Color = slot92
    /**
     * Slot 80 is the valid state, shared by borderValid, iconValid and textValid.
     */
    val borderValid: Color = slot80
    val bottomBarBackground: Color = slot0
    val bottomSheetBackground: Color = slot0
    val buttonDisabledBackground: Color = slot91
    /**
     * Slot 32 marks disabled content: button content, icons, outlines, text and the disabled radio
     * button.
     */
    val buttonDisabledContent: Color = slot32
    val buttonOutline: Color = slot91
    val buttonPlainBackground: Color = slot24
    val buttonPlainPressedBackground: Color = slot91
    val buttonPrimaryBackground: Color = slot9
    val buttonPrimaryContent: Color = slot13
    /**
     * Slot 37 is read by this role alone, so changing it affects only the variant button fill.
     */
    val buttonPrimaryVariantBackground: Color = slot37
    val buttonPrimaryVariantContent: Color = slot13
    val buttonRoundBackground: Color = slot24
    val buttonRoundBorder: Color = slot91
    val cardBackground: Color = slot0
    val cardBorder: Color = slot91
    val cardSelectedBackground: Color = slot9
    val checkBackground: Color = slot9
    val checkTint: Color = slot13
    val contentPrimary: Color = slot9
    val contentTypeIcon: Color = slot92
    val contrastDark: Color = slot66
    val contrastLight: Color = slot13
    val dialogBackground: Color = slot0
    val disabledColor: Color = slot32
    val disabledIcon: Color = slot32
    val disabledOutline: Color = slot32
    val disabledText: Color = slot32
    /**
     * Slot 91 is the line colour. Borders, dividers, outlines, inactive icons and indicators,
     * progress tracks and disabled button fills read it.
     */
    val divider: Color = slot91
    val dotInactive: Color = slot91
    /**
     * Slot 6 is the secondary foreground. Secondary text, secondary labels, neutral roles and
     * content on subtle surfaces read it.
     */
    val durationIcon: Color = slot6
    val error: Color = slot9
    val f: Color = slot92
    val fabContainer: Color = slot9
    val fabContent: Color = slot13
    val generalBackgroundSecondary: Color = slot24
    val generalSwitchOn: Color = slot92
    val grey600: Color = slot6
    val h0: Color = slot92
    val headerBackground: Color = slot0
    val headerText: Color = slot92
    val highlightBackground: Color = slot9
    val highlightedCTAText: Color = slot9
    val i0: Color = slot92
    val icon: Color = slot92
    val iconAccent: Color = slot9
    val iconColor: Color = slot92
    val iconActive: Color = slot92
    val iconDefault: Color = slot92
    val iconDisabled: Color = slot32
    val iconError: Color = slot9
    val iconInactive: Color = slot91
    val iconOnPrimary: Color = slot13
    val iconOnPrimaryVariant: Color = slot13
    val iconPrimary: Color = slot92
    val iconTint: Color = slot92
    val iconTintSelected: Color = slot92
    val iconTintUnselected: Color = slot91
    val iconValid: Color = slot80
    val identityMarket: Color = slot9
    val imagePlaceholder: Color = slot92
    val indicatorActive: Color = slot9
    val indicatorInactive: Color = slot91
    val indicatorLastPageColor: Color = slot92
    val indicatorSelectedColor: Color = slot92
    val indicatorUnselectedColor: Color = slot91
    /**
     * Slot 87 is read only by this tag container; the tag's content reads slot 9.
     */
    val keywordTagContainer: Color = slot87
    val keywordTagContent: Color = slot9
    val labelAccent: Color = slot9
    val labelPrimary: Color = slot9
    val labelSecondary: Color = slot6
    val lastPageIndicator: Color = slot92
    val link: Color = slot9
    val loader: Color = slot9
    val locked: Color = slot13
    val neutral: Color = slot6
    val neutralBackground: Color = slot0
    val onAccent: Color = slot13
    val onBackgroundSecondary: Color = slot92
    val onHighlight: Color = slot13
    val onPrimary: Color = slot13
    val onSecondary: Color = slot13
    val onSubtleSurface: Color = slot6
    val onSurface: Color = slot92
    val onSurfaceVariant: Color = slot6
    val onboardingBackground: Color = slot0
    val outline: Color = slot91
    val placeholder: Color = slot92
    val primary: Color = slot9
    val primaryColor: Color = slot9
    val primarySubtle: Color = slot6
    val primaryText: Color = slot92
    val progressIndicator: Color = slot9
    val progressTrack: Color = slot91
    val radioButton: Color = slot9
    val radioButtonDisabled: Color = slot32
    val reviewCardContainer: Color = slot24
    val reviewCardIndicator: Color = slot9
    val reviewCardTagContainer: Color = slot24
    val reviewCardTagText: Color = slot0
    /**
     * Review card text and tags read slot 0 over the slot 24 container. Their contrast therefore
     * depends on how far those two slots differ in a given palette.
     */
    val reviewCardText: Color = slot0
    val screenBackground: Color = slot0
    val scrim: Color = slot66
    val secondary: Color = slot6
    val secondaryColor: Color = slot6
    val secondaryText: Color = slot6
    val selectedIndicator: Color = slot92
    val selectedOverlay: Color = slot66
    val shadow: Color = slot66
    val sheetBackground: Color = slot0
    val sheetContainer: Color = slot0
    val skeletonBg: Color = slot92
    val snackbarContentColor: Color = slot92
    val specialPromoBackground: Color = slot0
    val surface: Color = slot0
    val surfaceHighlight: Color = slot9
    val surfaceVariant: Color = slot24
    val text: Color = slot92
    val textAccent: Color = slot92
    val textColor: Color = slot92
    val textDisabled: Color = slot32
    val textError: Color = slot9
    val textNormal: Color = slot92
    val textOnBadge: Color = slot92
    val textOnHighlight: Color = slot92
    val textPrimary: Color = slot92
    val textSecondary: Color = slot6
    val textValid: Color = slot80
    val titleColor: Color = slot92
    val titleText: Color = slot92
    val topBarAction: Color = slot92
    /**
     * Top bar roles pair a slot 0 fill with slot 92 content, the same pair used for the screen
     * background and body text.
     */
    val topBarBackground: Color = slot0
    val topBarContainer: Color = slot0
    val topBarContent: Color = slot92
    val topBarIcon: Color = slot92
    val topBarTitle: Color = slot92
    val uiPrimary: Color = slot9
    val unselectedIndicator: Color = slot91
    val widgetBackground: Color = slot0
}

/**
 * With staticCompositionLocalOf, providing a different set recomposes everything under the
 * provider, because reads are not tracked per reader. The lambda runs only when the local is read
 * with no provider above, for example in a preview without AppTheme. In that case it returns the
 * light set for the "belrovel" flavor.
 */
val localExtendedColors = staticCompositionLocalOf { lightColors("belrovel") }
