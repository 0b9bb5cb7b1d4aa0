/*
 * Defines the spacing scale as Dp tokens from 1 to 72 dp, plus a long list of role names for
 * padding, margins and gaps. The role getters return fixed dp literals and never read the tokens,
 * so they match the default scale only by number: tiny is 4.dp like space4XS. A copy with new
 * tokens leaves every role unchanged.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * From space2XS to spaceLG each step adds 2 dp (10, 12 ... 20). Above that the steps widen to 4, 8
 * and 16 dp.
 */
data class Spacings(
    val space6XS: Dp = 1.dp,
    val space5XS: Dp = 2.dp,
    val space4XS: Dp = 4.dp,
    val space3XS: Dp = 8.dp,
    val space2XS: Dp = 10.dp,
    val spaceXS: Dp = 12.dp,
    val spaceS: Dp = 14.dp,
    val spaceSM: Dp = 16.dp,
    val spaceMD: Dp = 18.dp,
    val spaceLG: Dp = 20.dp,
    val spaceXL: Dp = 24.dp,
    val space2XL: Dp = 32.dp,
    val space3XL: Dp = 40.dp,
    val space4XL: Dp = 48.dp,
    val space5XL: Dp = 64.dp,
    val space6XL: Dp = 72.dp
) {
    // The names the components read beside the tokens, each one a token's role.
    val tiny: Dp
        get() = 4.dp
    val xsmall: Dp
        get() = 4.dp
    val extraSmall: Dp
        get() = 4.dp
    val extraSmallSpacing: Dp
        get() = 4.dp
    /**
     * mediumXS gives 12.dp despite the XS, which is larger than small at 8.dp and equal to the
     * default spaceXS.
     */
    val mediumXS: Dp
        get() = 12.dp
    val s: Dp
        get() = 8.dp
    val small: Dp
        get() = 8.dp
    val smallMargin: Dp
        get() = 8.dp
    val interItemSpacingSmall: Dp
        get() = 8.dp
    val dotSpacing: Dp
        get() = 8.dp
    val textSpacing: Dp
        get() = 8.dp
    val titleSpacing: Dp
        get() = 8.dp
    val indicatorSpacing: Dp
        get() = 8.dp
    val m: Dp
        get() = 16.dp
    val medium: Dp
        get() = 16.dp
    val normal: Dp
        get() = 16.dp
    val mediumSpacing: Dp
        get() = 16.dp
    val mediumMargin: Dp
        get() = 16.dp
    val spaceM: Dp
        get() = 16.dp
    val padding: Dp
        get() = 16.dp
    val itemSpacing: Dp
        get() = 16.dp
    /**
     * inner, buttonSpacing, bodySpacing, actionHorizontal and topBarButtonPadding all give 12.dp,
     * between the 8 and 16 dp groups.
     */
    val inner: Dp
        get() = 12.dp
    val gap: Dp
        get() = 8.dp
    val buttonSpacing: Dp
        get() = 12.dp
    val bodySpacing: Dp
        get() = 12.dp
    val contentSpacing: Dp
        get() = 16.dp
    val horizontal: Dp
        get() = 16.dp
    val vertical: Dp
        get() = 16.dp
    val horizontalPadding: Dp
        get() = 16.dp
    val verticalPadding: Dp
        get() = 16.dp
    val horizontalSpacing: Dp
        get() = 16.dp
    val verticalSpacing: Dp
        get() = 16.dp
    val itemHorizontal: Dp
        get() = 16.dp
    val actionHorizontal: Dp
        get() = 12.dp
    val screenHorizontal: Dp
        get() = 16.dp
    val screenPadding: Dp
        get() = 16.dp
    val dialogPadding: Dp
        get() = 24.dp
    val topBarButtonPadding: Dp
        get() = 12.dp
    val top: Dp
        get() = 16.dp
    val bottomPadding: Dp
        get() = 16.dp
    val bottomSpacing: Dp
        get() = 16.dp
    val l: Dp
        get() = 24.dp
    val large: Dp
        get() = 24.dp
    val largeMargin: Dp
        get() = 24.dp
    val section: Dp
        get() = 24.dp
    val sectionSpacing: Dp
        get() = 24.dp
    val sectionVertical: Dp
        get() = 24.dp
    val xMainMargin: Dp
        get() = 24.dp
    val xl: Dp
        get() = 32.dp
    val xlarge: Dp
        get() = 32.dp
    val xxl: Dp
        get() = 40.dp
    val xxxl: Dp
        get() = 48.dp
    /**
     * Grid gaps depend on device class: 12.dp on phones and double that, 24.dp, on tablets.
     */
    val phoneGridSpacing: Dp
        get() = 12.dp
    val tabletGridSpacing: Dp
        get() = 24.dp
    val bottomShadowHeight: Dp
        get() = 8.dp
}
