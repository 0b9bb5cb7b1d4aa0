/*
 * Shows a game's logo, rules text and description in a modal bottom sheet that is composed only
 * while the caller's sheet state is visible. The caller owns the SheetState and the coroutine
 * scope. Showing the sheet is up to the caller, while dismissing it hides the sheet through that
 * scope. Each of the three items is optional: a null model or a null field skips that item, so a
 * null model gives an empty scrollable column.
 */
package co.belrovel.android.features.games.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.CoilImageComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.uimodels.GameUiModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GameRulesBottomSheet(
    sheetState: SheetState,
    gameUiModel: GameUiModel?,
    coroutineScope: CoroutineScope
) {
    // The context is needed to turn the rules and description keys into text.
    val context = LocalContext.current
    // The scroll state is remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    // Once hide() finishes and isVisible becomes false, this branch drops the sheet from
    // composition.
    if (sheetState.isVisible) {
        // The top padding equals the status bar height, so the sheet stays below the status bar
        // when fully expanded. With dragHandle set to null, no handle is drawn.
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    // hide() is a suspend function, so it runs in the caller's scope rather than
                    // directly in the callback.
                    sheetState.hide()
                }
            },
            modifier = androidx.compose.ui.Modifier.padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            ),
            sheetState = sheetState,
            containerColor = AppTheme.extendedColors.backgroundApp,
            tonalElevation = 0.dp,
            dragHandle = null
        ) {
            // Vertical scrolling lets long rules text scroll inside the sheet instead of being cut
            // off.
            Column(
                Modifier
                    .padding(top = AppTheme.spacings.large)
                    .padding(horizontal = AppTheme.spacings.medium)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo is drawn at a fixed size, and only when the model has a non-null URL.
                val imageUrl = gameUiModel?.logoUrl
                imageUrl?.let {
                    CoilImageComponent(
                        modifier = androidx.compose.ui.Modifier
                            .size(AppTheme.dimens.dimens120),
                        imageUrl = imageUrl
                    )
                }
                // The rules key is resolved with the context. A null model, key or result skips
                // the rules text.
                val rules = gameUiModel?.rulesKey?.resolve(context)
                rules?.let {
                    TextComponent(
                        modifier = androidx.compose.ui.Modifier
                            .padding(top = AppTheme.spacings.medium),
                        text = rules,
                        color = AppTheme.extendedColors.textPrimary,
                        style = AppTheme.extendedTypography.body
                    )
                }
                // The description fills the width and gets large vertical padding, which spaces it
                // from the rules and from the bottom of the sheet.
                val description = gameUiModel?.descriptionKey?.resolve(context)
                description?.let {
                    TextComponent(
                        modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .padding(vertical = AppTheme.spacings.large),
                        text = description,
                        color = AppTheme.extendedColors.textPrimary,
                        style = AppTheme.extendedTypography.body
                    )
                }
            }
        }
    }
}
