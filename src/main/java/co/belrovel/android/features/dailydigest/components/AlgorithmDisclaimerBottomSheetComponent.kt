/*
 * Shows a modal bottom sheet holding an info icon, a centered title built from two string
 * resources and a centered body text. The public composable configures the sheet and hands its
 * body to a private scrollable column. The caller owns the SheetState and reacts to dismissal
 * through onDismiss. The preview renders only the inner column inside the theme.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

// region sheet component

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlgorithmDisclaimerBottomSheetComponent(
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // Top padding equals the status bar height, so a fully expanded sheet stops below the status
    // bar (a 24dp bar gives a 24dp gap). The padding is chained after the caller's modifier, so
    // the caller's modifiers apply first.
    val modifierCommon =
        modifier
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())

    // A dismiss request only forwards to onDismiss, so the caller decides whether to stop showing
    // the sheet. Zero tonal elevation leaves the surface colour without an elevation tint.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        modifier = modifierCommon,
        containerColor = AppTheme.extendedColors.surface,
        content = { AlgorithmDisclaimerBottomSheetContent() },
        tonalElevation = Dp(0f),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { BottomSheetDefaults.windowInsets },
    )
}

// endregion

// region components

// region content

@Composable
private fun AlgorithmDisclaimerBottomSheetContent(modifier: Modifier = Modifier) {
    // The scroll position is remembered across recompositions, so long body text stays reachable
    // when it is taller than the sheet.
    val scrollState = rememberScrollState()

    // Padding comes before verticalScroll, so it stays outside the scrolling area. spacedBy puts
    // dimens5 between the icon, the title and the body.
    Column(
        modifier =
            modifier
                .padding(top = AppTheme.dimens.dimens24, bottom = AppTheme.dimens.dimens5)
                .padding(horizontal = AppTheme.dimens.dimens24)
                .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.dimens5),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // region icon

        Icon(
            imageVector = AppTheme.icons.info,
            contentDescription = "",
            modifier =
                Modifier
                    .size(AppTheme.dimens.dimens32),
            tint = AppTheme.extendedColors.iconPrimary,
        )

        // endregion

        // region title

        TextComponent(
            stringResource(R.string.algorithm_disclaimer_title_start) + " " +
                stringResource(R.string.algorithm_disclaimer_title_end),
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.headline,
            textAlign = TextAlign.Center,
        )

        // endregion

        // region body

        TextComponent(
            stringResource(R.string.algorithm_disclaimer_body),
            color = AppTheme.extendedColors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.extendedTypography.body,
        )

        // endregion
    }
}

// endregion

// region previews

@Preview
@Composable
private fun AlgorithmDisclaimerBottomSheetPreview() {
    // The theme wrapper is needed because the content reads AppTheme dimens, colours, icons and
    // typography.
    AppTheme {
        // Only the inner content is previewed, because the sheet itself needs a SheetState.
        AlgorithmDisclaimerBottomSheetContent()
    }
}

// endregion

// endregion
