/*
 * Holds the spacing and size scale as a data class of Dp tokens with defaults, so a caller can
 * override only some tokens through named arguments or copy. Most role getters return fixed
 * literals and ignore the constructor tokens. contentMaxWidthPortrait, contentMaxWidth and
 * cornerRadius instead read dimens448, dimens600 and dimens16, so overriding those tokens moves
 * them too.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * equals, hashCode and copy cover only the constructor tokens. The role getters are not part of
 * them and are evaluated on each read.
 */
data class Dimens(
    val dimens0: Dp = 0.dp,
    val dimensHalf: Dp = 0.5.dp,
    val dimens1: Dp = 1.dp,
    val dimens2: Dp = 2.dp,
    val dimens3: Dp = 3.dp,
    val dimens4: Dp = 4.dp,
    val dimens5: Dp = 5.dp,
    val dimens6: Dp = 6.dp,
    val dimens8: Dp = 8.dp,
    val dimens10: Dp = 10.dp,
    val dimens12: Dp = 12.dp,
    val dimens14: Dp = 14.dp,
    val dimens16: Dp = 16.dp,
    val dimens20: Dp = 20.dp,
    val dimens22: Dp = 22.dp,
    val dimens24: Dp = 24.dp,
    val dimens28: Dp = 28.dp,
    val dimens30: Dp = 30.dp,
    val dimens32: Dp = 32.dp,
    val dimens34: Dp = 34.dp,
    val dimens36: Dp = 36.dp,
    val dimens38: Dp = 38.dp,
    val dimens40: Dp = 40.dp,
    val dimens42: Dp = 42.dp,
    val dimens48: Dp = 48.dp,
    val dimens50: Dp = 50.dp,
    val dimens52: Dp = 52.dp,
    val dimens54: Dp = 54.dp,
    val dimens56: Dp = 56.dp,
    val dimens60: Dp = 60.dp,
    val dimens62: Dp = 62.dp,
    val dimens64: Dp = 64.dp,
    val dimens72: Dp = 72.dp,
    val dimens80: Dp = 80.dp,
    val dimens92: Dp = 92.dp,
    val dimens120: Dp = 120.dp,
    val dimens152: Dp = 152.dp,
    val dimens220: Dp = 220.dp,
    val dimens280: Dp = 280.dp,
    val dimens320: Dp = 320.dp,
    val dimens420: Dp = 420.dp,
    val dimens448: Dp = 448.dp,
    val dimens600: Dp = 600.dp,
    val dimens840: Dp = 840.dp,
) {
    // The names the components read beside the tokens, each one a token's role.
    val iconSize: Dp
        get() = 24.dp
    /**
     * iconButtonSize, buttonRoundSize and loaderSize are each a 40.dp literal, so overriding
     * dimens40 leaves them unchanged.
     */
    val iconButtonSize: Dp
        get() = 40.dp
    val dotSize: Dp
        get() = 6.dp
    val dotSelectedSize: Dp
        get() = 8.dp
    val buttonRoundSize: Dp
        get() = 40.dp
    val borderWidth: Dp
        get() = 1.dp
    val checkIconSize: Dp
        get() = 16.dp
    val dividerThickness: Dp
        get() = 1.dp
    val borderDivider: Dp
        get() = 1.dp
    val loaderSize: Dp
        get() = 40.dp
    val logoHeight: Dp
        get() = 24.dp
    val progressBarHeight: Dp
        get() = 4.dp
    val stepperHeight: Dp
        get() = 4.dp
    val logoNormal: Dp
        get() = 20.dp
    val logoLarge: Dp
        get() = 32.dp
    val buttonMinHeight: Dp
        get() = 46.dp
    val controlsMinHeight: Dp
        get() = 48.dp
    /**
     * space is a literal, not dimens16. With Dimens(dimens16 = 12.dp), cornerRadius becomes 12.dp
     * while space stays 16.dp.
     */
    val space: Dp
        get() = 16.dp
    val logoSize: Dp
        get() = 48.dp
    val contentMaxWidthPortrait: Dp
        get() = dimens448
    val contentMaxWidth: Dp
        get() = dimens600
    val cornerRadius: Dp
        get() = dimens16
}
