package co.belrovel.android.designsystem.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight

// Defaults to TextStyle.Default for every style when nothing is provided
val localExtendedTypography: ProvidableCompositionLocal<CustomTypography> = staticCompositionLocalOf {
    // Static local: providing a different value recomposes the whole subtree under the provider
    // rather than only its readers. Arguments are positional, so there must be exactly one per
    // CustomTypography parameter, 28 here.
    CustomTypography(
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

// Defaults to empty Glance text styles when nothing is provided
val localExtendedGlanceTypography: ProvidableCompositionLocal<GlanceCustomTypography> = staticCompositionLocalOf {
    // Same positional rule as the Compose fallback: one empty Glance style per
    // GlanceCustomTypography parameter.
    GlanceCustomTypography(
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
    )
}

/**
 * Every argument is a TextStyle, so a swapped pair still compiles. Order must follow the
 * CustomTypography constructor parameter by parameter. Blank lines only group families: 3 display,
 * 3 middle, 3 base, 6 info, 4 caption and 9 title, 28 in all.
 */
val extendedTypography = CustomTypography(
    Typography.big,
    Typography.xlarge,
    Typography.large,

    Typography.middleSemiBold,
    Typography.middleMedium,
    Typography.middleRegular,

    Typography.baseSemiBold,
    Typography.baseMedium,
    Typography.baseRegular,

    Typography.infoLargeRegular,
    Typography.infoLargeMedium,
    Typography.infoBold,
    Typography.infoSemiBold,
    Typography.infoMedium,
    Typography.infoRegular,

    Typography.captionBold,
    Typography.captionSemiBold,
    Typography.captionMedium,
    Typography.captionRegular,

    Typography.titleBig,
    Typography.title2Xlarge,
    Typography.titleXlarge,
    Typography.titleLarge,
    Typography.titleMedium,
    Typography.titleSmallBold,
    Typography.titleXSmall,
    Typography.titleXSmallBold,
    Typography.titleCapsSemiBold,
)

/**
 * Also positional: each slot gets its style only by place, so reordering these five blocks
 * silently changes which widget text gets which size and weight.
 */
val extendedGlanceTypography = GlanceCustomTypography(
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.large,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.a
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.middle,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.a
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.info,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.a
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.title,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.a
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.base,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.a
    ),
)

@Preview
@Composable
private fun DisplayBelrovelTypoPreview() {
    // mapOf keeps insertion order, so rows appear as written here. A repeated key would keep only
    // the last style.
    val textStylesMap = mapOf(
        "big" to Typography.big,
        "xlarge" to Typography.xlarge,
        "large" to Typography.large,

        "middleSemiBold" to Typography.middleSemiBold,
        "middleMedium" to Typography.middleMedium,
        "middleRegular" to Typography.middleRegular,

        "baseSemiBold" to Typography.baseSemiBold,
        "baseMedium" to Typography.baseMedium,
        "baseRegular" to Typography.baseRegular,

        "infoLargeRegular" to Typography.infoLargeRegular,
        "infoBold" to Typography.infoBold,
        "infoSemiBold" to Typography.infoSemiBold,
        "infoMedium" to Typography.infoMedium,
        "infoRegular" to Typography.infoRegular,

        "captionBold" to Typography.captionBold,
        "captionSemiBold" to Typography.captionSemiBold,
        "captionMedium" to Typography.captionMedium,
        "captionRegular" to Typography.captionRegular,

        "titleBig" to Typography.titleBig,
        "title2Xlarge" to Typography.title2Xlarge,
        "titleXlarge" to Typography.titleXlarge,
        "titleLarge" to Typography.titleLarge,
        "titleMedium" to Typography.titleMedium,
        "titleSmallBold" to Typography.titleSmallBold,
        "titleXSmall" to Typography.titleXSmall,

        "titleCapsSemiBold" to Typography.titleCapsSemiBold,
    )
    DisplayTypographies(textStylesMap = textStylesMap)
}

@Composable
private fun DisplayTypographies(
    textStylesMap: Map<String, TextStyle>
) {
    // One line per row with ellipsis makes each row's height depend on the style alone, not on the
    // sample text.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // items takes a List, so the entries are copied once, in map order.
        items(textStylesMap.entries.toList()) { entry ->
            Text(
                text = "${entry.key} - Lorem ipsum",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = entry.value
            )
        }
    }
}
