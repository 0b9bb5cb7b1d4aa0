/*
 * Draws a row of Material 3 segmented buttons, one per label, with at most one segment shown as
 * selected. Both public overloads turn each label's list index into a button and shape it from
 * that index and the total count, so the outer corners go to the first and last segments. They
 * report taps by index and leave the selection with the caller. All segments share the theme
 * colors from getSegmentedButtonColors.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Callers pass the current selectedIndex and update it in onSelect. An index outside the options
 * range leaves every segment unselected. With enabled false, taps are blocked and no segment is
 * marked selected, so every segment uses the disabled-inactive colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleChoiceSegmentedControlComponent(
    selectedIndex: Int,
    options: List<String>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onSelect: (Int) -> Unit,
) {
    SingleChoiceSegmentedButtonRow(modifier = modifier) {
        // The empty icon slot leaves out the check mark, so the selected segment stands out only
        // by its colors.
        options.forEachIndexed { index, label ->
            SegmentedButton(
                selected = if (enabled) selectedIndex == index else false,
                onClick = { onSelect(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
                enabled = enabled,
                colors = getSegmentedButtonColors(),
                icon = { },
                label = {
                    TextComponent(
                        text = label,
                        style = AppTheme.extendedTypography.label,
                    )
                },
            )
        }
    }
}

/**
 * The same control for the callers that say `values` and `onClick`. With [onlyText] false the
 * selected segment also shows the check mark the text-only form leaves out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleChoiceSegmentedControlComponent(
    values: List<String>,
    onClick: (Int) -> Unit,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onlyText: Boolean = true,
) {
    // Buttons here keep the default enabled state. The icon's active flag uses the same index test
    // as selected, so with selectedIndex 1 of three values only the middle segment is active.
    SingleChoiceSegmentedButtonRow(modifier = modifier) {
        values.forEachIndexed { index, label ->
            SegmentedButton(
                selected = selectedIndex == index,
                onClick = { onClick(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = values.size),
                colors = getSegmentedButtonColors(),
                icon = { if (!onlyText) SegmentedButtonDefaults.Icon(active = selectedIndex == index) },
                label = {
                    TextComponent(
                        text = label,
                        style = AppTheme.extendedTypography.label,
                    )
                },
            )
        }
    }
}

@Preview
@Composable
private fun SingleChoiceSegmentedControlPreview() {
    AppTheme {
        val options =
            listOf(
                "Option A",
                "Option B",
                "Option C",
            )
        // The selection is kept in remembered state, so tapping a segment in the interactive
        // preview redraws the row with the new index.
        var selectedIndex by remember { mutableIntStateOf(0) }

        SingleChoiceSegmentedControlComponent(
            selectedIndex = selectedIndex,
            options = options,
            onSelect = {
                selectedIndex = it
            },
        )
    }
}

/**
 * Active colors go to the selected segment and inactive colors to the rest. Both disabled sets use
 * the neutral container, so a disabled row differs only in its text and outline colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun getSegmentedButtonColors() = SegmentedButtonColors(
    activeContainerColor = AppTheme.extendedColors.accent,
    activeContentColor = AppTheme.extendedColors.onAccent,
    activeBorderColor = AppTheme.extendedColors.outline,
    inactiveContainerColor = AppTheme.extendedColors.neutral,
    inactiveContentColor = AppTheme.extendedColors.secondaryText,
    inactiveBorderColor = AppTheme.extendedColors.outline,
    disabledActiveContainerColor = AppTheme.extendedColors.neutral,
    disabledActiveContentColor = AppTheme.extendedColors.disabledText,
    disabledActiveBorderColor = AppTheme.extendedColors.disabledOutline,
    disabledInactiveContainerColor = AppTheme.extendedColors.neutral,
    disabledInactiveContentColor = AppTheme.extendedColors.disabledText,
    disabledInactiveBorderColor = AppTheme.extendedColors.disabledOutline,
)
