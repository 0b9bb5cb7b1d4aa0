/*
 * Collects the design-system values behind one object: every property except typography reads a
 * CompositionLocal, so it must be read during composition and returns the nearest provided value
 * or that local's default.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {
    val extendedColors: ExtendedColors
        @Composable
        get() = localExtendedColors.current

    val extendedTypography: CustomTypography
        @Composable get() = localExtendedTypography.current

    val extendedGlanceTypography: GlanceCustomTypography
        @Composable get() = localExtendedGlanceTypography.current

    val shapes: Shape
        @Composable @ReadOnlyComposable get() = localShapes.current

    val dimens: Dimens
        @Composable @ReadOnlyComposable get() = localDimens.current

    val opacity: Opacity
        @Composable @ReadOnlyComposable get() = localOpacity.current

    val icons: Icons
        @Composable @ReadOnlyComposable get() = localIcons.current

    val spacings: Spacings
        @Composable @ReadOnlyComposable get() = localSpacings.current

    /**
     * Reads the same local as extendedColors, so both names return the same instance.
     */
    val colors: ExtendedColors
        @Composable
        get() = localExtendedColors.current

    /**
     * Not composable: returns the Typography object directly, ignoring any provided
     * localExtendedTypography.
     */
    val typography: Typography
        get() = Typography
}
