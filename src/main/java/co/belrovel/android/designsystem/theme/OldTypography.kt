/*
 * Builds the concrete set of older text styles from the shared tokens and exposes a composition
 * local that carries such a set down the UI tree. It also defines preview helpers that list styles
 * by name. extendedOldTypography is the value meant to be provided, and localExtendedOldTypography
 * falls back to plain default styles when nothing is provided. Both preview functions turn their
 * styles into a name-to-style map and hand it to DisplayTypographies, which renders one sample
 * line per entry.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.belrovel.android.designsystem.component.TextComponent

/**
 * Four fields are derived rather than taken as they are. sized1 through sized4 copy the base token
 * and change only the font size, to 11, 12, 13 and 14 sp, keeping every other attribute of base.
 * w02SemiBoldSmall is w02SemiBold copied at 13 sp. The other ten fields pass their tokens through
 * unchanged, so editing a token changes them here too.
 */
val extendedOldTypography =
    ExtendedOldTypography(
        sized1 = OldTypographyTokens.base.copy(fontSize = 11.sp),
        sized2 = OldTypographyTokens.base.copy(fontSize = 12.sp),
        sized3 = OldTypographyTokens.base.copy(fontSize = 13.sp),
        sized4 = OldTypographyTokens.base.copy(fontSize = 14.sp),
        w01 = OldTypographyTokens.w01,
        w01Bold = OldTypographyTokens.w01Bold,
        w02SemiBold = OldTypographyTokens.w02SemiBold,
        mark = OldTypographyTokens.mark,
        ceading3 = OldTypographyTokens.ceading3,
        h3 = OldTypographyTokens.h3,
        h4 = OldTypographyTokens.h4,
        info = OldTypographyTokens.info,
        section = OldTypographyTokens.section,
        w02SemiBoldSmall = OldTypographyTokens.w02SemiBold.copy(fontSize = 13.sp),
    )

/**
 * Readers that find no provided value get the default below. Because the local is static,
 * replacing the provided value recomposes everything under the provider instead of tracking
 * individual readers.
 */
val localExtendedOldTypography: ProvidableCompositionLocal<ExtendedOldTypography> =
    staticCompositionLocalOf {
        // Arguments are positional and must stay in the constructor's fourteen-field order. Every
        // one is TextStyle.Default, so a tree with nothing provided renders text with default
        // styling rather than failing.
        ExtendedOldTypography(
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
            TextStyle.Default,
        )
    }

@Composable
private fun DisplayBelrovelTypoPreview() {
    // mapOf keeps insertion order, so rows appear in the order written here. Keys must stay
    // distinct, because a repeated key would overwrite the earlier entry and drop a row.
    val textStylesMap =
        mapOf(
            "h0" to OldTypographyTokens.h0,
            "h1" to OldTypographyTokens.h1,
            "h2" to OldTypographyTokens.h2,
            "h3" to OldTypographyTokens.h3,
            "h4" to OldTypographyTokens.h4,
            "w01" to OldTypographyTokens.w01,
            "w01Bold" to OldTypographyTokens.w01Bold,
            "w02SemiBold" to OldTypographyTokens.w02SemiBold,
            "hero" to OldTypographyTokens.hero,
            "label" to OldTypographyTokens.label,
            "body" to OldTypographyTokens.body,
            "bodyMax" to OldTypographyTokens.bodyMax,
            "entry" to OldTypographyTokens.entry,
            "entryDesc" to OldTypographyTokens.entryDesc,
            "item" to OldTypographyTokens.item,
            "intro" to OldTypographyTokens.intro,
            "mark" to OldTypographyTokens.mark,
            "info" to OldTypographyTokens.info,
            "section" to OldTypographyTokens.section,
            "tab" to OldTypographyTokens.tab,
            "tiny" to OldTypographyTokens.tiny,
            "ceading 1" to OldTypographyTokens.ceading1,
            "ceading 2" to OldTypographyTokens.ceading2,
            "ceading 3" to OldTypographyTokens.ceading3,
            "ceading 4" to OldTypographyTokens.ceading4,
            "expandedToolbar" to OldTypographyTokens.expandedToolbar,
        )
    DisplayTypographies(textStylesMap)
}

@Composable
private fun DisplayMaterialTypoPreview() {
    // Takes the fifteen Material roles from the token object's materialTypography, so each row
    // shows whatever style that object sets for the role.
    val materialTypography =
        mapOf(
            Pair("displayLarge", OldTypographyTokens.materialTypography.displayLarge),
            Pair("displayMedium", OldTypographyTokens.materialTypography.displayMedium),
            Pair("displaySmall", OldTypographyTokens.materialTypography.displaySmall),
            Pair("headlineLarge", OldTypographyTokens.materialTypography.headlineLarge),
            Pair("headlineMedium", OldTypographyTokens.materialTypography.headlineMedium),
            Pair("headlineSmall", OldTypographyTokens.materialTypography.headlineSmall),
            Pair("titleLarge", OldTypographyTokens.materialTypography.titleLarge),
            Pair("titleMedium", OldTypographyTokens.materialTypography.titleMedium),
            Pair("titleSmall", OldTypographyTokens.materialTypography.titleSmall),
            Pair("bodyLarge", OldTypographyTokens.materialTypography.bodyLarge),
            Pair("bodyMedium", OldTypographyTokens.materialTypography.bodyMedium),
            Pair("bodySmall", OldTypographyTokens.materialTypography.bodySmall),
            Pair("labelLarge", OldTypographyTokens.materialTypography.labelLarge),
            Pair("labelMedium", OldTypographyTokens.materialTypography.labelMedium),
            Pair("labelSmall", OldTypographyTokens.materialTypography.labelSmall),
        )
    DisplayTypographies(materialTypography)
}

@Composable
private fun DisplayTypographies(textStylesMap: Map<String, TextStyle>) {
    // Fills the available width and height on a white background, with 16 dp of padding around the
    // list and 16 dp between rows.
    LazyColumn(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(color = Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The entry set is converted to a list for the items call. Each row prints the key
        // followed by sample text on a single line, cut with an ellipsis when too wide, and drawn
        // in that entry's own style.
        items(textStylesMap.entries.toList()) { entry ->
            TextComponent(
                text = "${entry.key} - Lorem ipsum",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = entry.value,
            )
        }
    }
}
