/*
 * Builds the interest preferences top app bar, with a cancel text button on the left, a save text
 * button on the right and a shadow drawn beneath it. The bar has an empty title and only forwards
 * the two click callbacks, which do nothing by default. Previews render each piece inside the app
 * theme.
 */
package co.belrovel.android.features.interestpreferences.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.component.BottomShadow
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.Theme
import fr.dratetro.R

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InterestPreferencesTopAppBar(
    modifier: Modifier = Modifier,
    onSaveClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The Column stacks the shadow under the bar, so the caller's modifier reaches only the bar
    // and not the shadow.
    Column {
        TopAppBar(
            title = {},
            modifier = modifier,
            navigationIcon = {
                TopAppBarTextButton(
                    text = stringResource(id = R.string.common_cancel),
                    onClick = onCancelClick,
                )
            },
            actions = {
                TopAppBarTextButton(
                    text = stringResource(id = R.string.common_save),
                    onClick = onSaveClick,
                )
            },
        )
        BottomShadow()
    }
}

@Composable
fun TopAppBarTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
) {
    Text(
        modifier =
            modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onClick() },
                )
                .padding(AppTheme.spacings.padding),
        text = text,
        style = AppTheme.typography.bodyMedium,
        color = AppTheme.colors.contentPrimary,
        textAlign = TextAlign.Center,
    )
}

@Preview
@Composable
private fun InterestPreferencesTopAppBarPreview() {
    Theme {
        InterestPreferencesTopAppBar()
    }
}

@Preview
@Composable
private fun TopAppBarTextButtonPreview() {
    Theme {
        TopAppBarTextButton(
            text = "Text button",
        )
    }
}
