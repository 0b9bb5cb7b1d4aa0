/*
 * Builds a skeleton placeholder for the articles widget while content loads: a header row followed
 * by article-shaped rows. Every grey block is a LoadingBox with a fixed height and an optional
 * fixed width. LoadingWidgetComponent stacks one LoadingHeader and three LoadingArticle rows
 * inside a surface-coloured column.
 */
package co.belrovel.android.features.appwidget.articles.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.preview.ExperimentalGlancePreviewApi
import androidx.glance.preview.Preview
import androidx.glance.unit.ColorProvider
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme

@Composable
fun LoadingWidgetComponent() {
    Column(
        modifier =
            GlanceModifier.fillMaxSize()
                .background(ColorProvider(AppTheme.colors.surface))
                .padding(vertical = AppTheme.spacings.verticalPadding),
    ) {
        LoadingHeader()
        // Exactly three placeholder rows are drawn, whatever the widget's size.
        repeat(3) {
            LoadingArticle()
        }
    }
}

@Composable
private fun LoadingArticle() {
    // Each row pairs a column of three text bars on the left with a 40x60 thumbnail block, which
    // the weighted spacer pushes to the right edge.
    Row(
        modifier =
            GlanceModifier.fillMaxWidth()
                .background(ColorProvider(AppTheme.colors.surface))
                .cornerRadius(AppTheme.spacings.small)
                .padding(AppTheme.spacings.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            LoadingBox(height = 20.dp, width = NarrowSize)
            // The weighted spacers share the column's leftover height, spreading the three bars
            // apart evenly.
            Spacer(modifier = GlanceModifier.defaultWeight())
            LoadingBox(height = 20.dp, width = WideSize)
            Spacer(modifier = GlanceModifier.defaultWeight())
            // With no width given, this last bar keeps its fillMaxWidth and spans the column.
            LoadingBox(height = 20.dp)
        }
        Spacer(modifier = GlanceModifier.defaultWeight())
        LoadingBox(height = 60.dp, width = 40.dp)
    }
}

@OptIn(ExperimentalGlancePreviewApi::class)
@Preview
@Composable
private fun LoadingArticleComponentPreview() {
    AppWidgetGlanceTheme {
        LoadingArticle()
    }
}

/**
 * Every placeholder starts at full width and the given height, is narrowed only when a width is
 * passed, and gets rounded xsmall corners.
 */
@Composable
private fun LoadingBox(
    height: Dp,
    width: Dp = Dp.Unspecified,
    color: Color = AppTheme.colors.placeholder,
) {
    Box(
        modifier =
            GlanceModifier.fillMaxWidth()
                .height(height)
                // An unspecified width keeps the box at full width
                .then(if (width != Dp.Unspecified) GlanceModifier.width(width) else GlanceModifier)
                .background(ColorProvider(color))
                .cornerRadius(AppTheme.spacings.xsmall),
    ) {}
}

@Composable
private fun LoadingHeader() {
    // The header is a 50x20 bar and a 24x24 square separated by 8dp, aligned to the top of the
    // row.
    Row(
        modifier =
            GlanceModifier.fillMaxWidth()
                .padding(
                    horizontal = AppTheme.spacings.padding,
                    vertical = AppTheme.spacings.verticalPadding,
                ),
        verticalAlignment = Alignment.Vertical.Top,
    ) {
        LoadingBox(height = 20.dp, width = 50.dp)
        Spacer(modifier = GlanceModifier.width(8.dp))
        LoadingBox(height = 24.dp, width = 24.dp)
    }
}

/**
 * These widths are in dp; WideSize and NarrowSize set the first two bar widths in LoadingArticle.
 */
val CompactSize = 180.dp

val WideSize = 200.dp

val NarrowSize = 100.dp
