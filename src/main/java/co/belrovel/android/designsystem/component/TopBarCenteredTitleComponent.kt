/*
 * Builds a top app bar with a cancel text button on the left, an action text button on the right
 * and a title centered between them, with a shadow drawn underneath. Colors, type styles and
 * padding come from AppTheme's extended values. Both buttons use one private composable that draws
 * clickable text with a ripple.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarCenteredTitleComponent(
    title: String,
    actionLabelButton: String,
    cancelLabelButton: String,
    onActionClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // Column stacks BottomShadow directly below the bar rather than overlapping it.
    Column {
        // copy() keeps the default values for any color not overridden here, such as the scrolled
        // container color.
        TopAppBar(
            colors =
                TopAppBarDefaults.topAppBarColors().copy(
                    actionIconContentColor = AppTheme.extendedColors.topBarIcon,
                    titleContentColor = AppTheme.extendedColors.topBarContent,
                    containerColor = AppTheme.extendedColors.topBarBackground,
                    navigationIconContentColor = AppTheme.extendedColors.topBarIcon,
                ),
            title = {
                TextComponent(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.extendedTypography.topBarTitle,
                    color = AppTheme.extendedColors.topBarContent,
                )
            },
            navigationIcon = {
                TopAppBarTextButton(text = cancelLabelButton, onClick = onCancelClick)
            },
            actions = {
                TopAppBarTextButton(text = actionLabelButton, onClick = onActionClick)
            },
        )
        BottomShadow()
    }
}

@Composable
private fun TopAppBarTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
) {
    // The remembered interaction source keeps one instance across recompositions. An unbounded
    // ripple can spread past the text's edges. Because clickable comes before padding, the tap
    // area includes the horizontal padding.
    Text(
        modifier =
            modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onClick() },
                )
                .padding(horizontal = AppTheme.spacings.topBarButtonPadding),
        text = text,
        color = AppTheme.extendedColors.topBarContent,
        style = AppTheme.extendedTypography.topBarTitle,
        textAlign = TextAlign.Center,
    )
}

@Composable
@Preview
private fun TopBarCenteredTitleComponentPreview() {
    AppTheme {
        // Both callbacks keep their empty defaults, so taps in the preview do nothing.
        TopBarCenteredTitleComponent(
            title = "Title",
            actionLabelButton = "Add",
            cancelLabelButton = "Cancel",
        )
    }
}

@Composable
@Preview
private fun TopAppBarTextButtonPreview() {
    AppTheme {
        // Renders the button alone to check its padding and text style.
        TopAppBarTextButton(text = "Cancel")
    }
}
