/*
 * Chooses light or dark mode and supplies the design tokens to composable content through
 * composition locals: once for app screens inside a Material theme, and once for Glance widgets.
 * Each call builds new token objects, and the colours depend on both the flavor and the mode.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.glance.GlanceTheme

@Composable
fun AppTheme(
    flavor: String = "belrovel",
    forceThemeColours: ForceThemeColours = ForceThemeColours.NONE,
    content: @Composable () -> Unit,
) {
    // A forced value decides the mode outright. NONE uses the stored override and falls back to
    // the system setting only when that override is null.
    val darkTheme = when (forceThemeColours) {
        ForceThemeColours.DARK -> true
        ForceThemeColours.LIGHT -> false
        ForceThemeColours.NONE -> ThemeState.darkThemeOverride.value ?: isSystemInDarkTheme()
    }

    CompositionLocalProvider(
        localExtendedColors provides if (darkTheme) darkColors(flavor) else lightColors(flavor),
        localExtendedTypography provides extendedTypography,
        localDimens provides Dimens(),
        localOpacity provides Opacity(),
        localShapes provides Shape(),
        localSpacings provides Spacings(),
        localStrokes provides Strokes(),
        localIcons provides Icons()
    ) {
        MaterialTheme(content = content)
    }
}

@Composable
fun AppWidgetGlanceTheme(
    flavor: String = "belrovel",
    content: @Composable () -> Unit,
) {
    // Unlike AppTheme, there is no fallback to the system setting here; the stored flag alone
    // decides the mode.
    val darkTheme = ThemeState.darkTheme.value
    CompositionLocalProvider(
        localExtendedColors provides if (darkTheme) darkColors(flavor) else lightColors(flavor),
        localExtendedGlanceTypography provides extendedGlanceTypography,
        localDimens provides Dimens(),
        localOpacity provides Opacity(),
        localShapes provides Shape(),
        localSpacings provides Spacings(),
        localStrokes provides Strokes(),
    ) {
        // Passes the current Glance colours through unchanged, so the app colours reach widgets
        // only through the extended-colours local.
        GlanceTheme(
            colors = GlanceTheme.colors,
            content = content
        )
    }
}
