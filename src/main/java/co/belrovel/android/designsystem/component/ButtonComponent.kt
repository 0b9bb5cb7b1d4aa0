/*
 * Builds design-system buttons on top of the Material 3 Button. The main ButtonComponent turns a
 * ButtonStyle and a ComponentSize into colors, a border, a height and a text style. It then lays
 * out either a spinner or an optional leading icon followed by the label. The two other overloads
 * only rename parameters and forward to the main function, so any change in behavior belongs
 * there. TopBarActionButtonComponent is a separate transparent button with its own padding and
 * typography, and the private function at the end renders one small button inside AppTheme.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * The pressed state comes from an interaction source that is passed to Button and also observed
 * here, which lets the plain and outlined styles swap their container color while pressed.
 * iconTint defaults per style, but the disabled icon color replaces it whenever enabled is false.
 * When isLoading is true, only a spinner is shown. The enabled flag is not changed by loading, so
 * onClick still fires on an enabled button that is loading.
 */
@Composable
fun ButtonComponent(
    onClick: () -> Unit,
    text: String,
    icon: ImageVector? = null,
    iconUrl: String? = null,
    buttonSize: ComponentSize = ComponentSize.DefaultComponentSize,
    buttonType: ButtonStyle = ButtonStyle.PrimaryButtonStyle,
    iconTint: Color = when (buttonType) {
        // Outlined and plain buttons share the default icon color because both draw on the same
        // plain background color below.
        ButtonStyle.OutlinedButtonStyle,
        ButtonStyle.PlainButtonStyle -> {
            AppTheme.extendedColors.iconDefault
        }

        ButtonStyle.PrimaryButtonStyle -> {
            AppTheme.extendedColors.iconOnPrimary
        }

        ButtonStyle.PrimaryVariantButtonStyle -> {
            AppTheme.extendedColors.iconOnPrimaryVariant
        }
    },
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    disableDefaultPadding: Boolean = false,
) {
    // Remembered so the same source survives recomposition. It is handed to Button further down,
    // which emits the press interactions collected on the next line.
    val interactionSource = remember { MutableInteractionSource() }
    // This becomes true while a press is in progress and triggers recomposition, which is what
    // makes the pressed container colors below take effect.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Primary and primary-variant share the disabled container and content colors. Plain and
    // outlined keep the plain background when disabled and only dim the content to textDisabled.
    val buttonColors = when (buttonType) {
        ButtonStyle.PrimaryButtonStyle -> {
            ButtonDefaults.buttonColors(
                containerColor = AppTheme.extendedColors.buttonPrimaryBackground,
                contentColor = AppTheme.extendedColors.buttonPrimaryContent,
                disabledContainerColor = AppTheme.extendedColors.buttonDisabledBackground,
                disabledContentColor = AppTheme.extendedColors.buttonDisabledContent,
            )
        }

        ButtonStyle.PrimaryVariantButtonStyle -> {
            ButtonDefaults.buttonColors(
                containerColor = AppTheme.extendedColors.buttonPrimaryVariantBackground,
                contentColor = AppTheme.extendedColors.buttonPrimaryVariantContent,
                disabledContainerColor = AppTheme.extendedColors.buttonDisabledBackground,
                disabledContentColor = AppTheme.extendedColors.buttonDisabledContent,
            )
        }

        ButtonStyle.PlainButtonStyle -> {
            ButtonDefaults.buttonColors(
                containerColor = if (isPressed) {
                    AppTheme.extendedColors.buttonPlainPressedBackground
                } else {
                    AppTheme.extendedColors.buttonPlainBackground
                },
                contentColor = AppTheme.extendedColors.textPrimary,
                disabledContainerColor = AppTheme.extendedColors.buttonPlainBackground,
                disabledContentColor = AppTheme.extendedColors.textDisabled,
            )
        }

        // The colors are identical to the plain style. The outlined look comes only from the 1 dp
        // border built further down.
        ButtonStyle.OutlinedButtonStyle -> {
            ButtonDefaults.buttonColors(
                containerColor = if (isPressed) {
                    AppTheme.extendedColors.buttonPlainPressedBackground
                } else {
                    AppTheme.extendedColors.buttonPlainBackground
                },
                contentColor = AppTheme.extendedColors.textPrimary,
                disabledContainerColor = AppTheme.extendedColors.buttonPlainBackground,
                disabledContentColor = AppTheme.extendedColors.textDisabled,
            )
        }
    }
    // Height is fixed per size and appended after the caller's modifier. For example, a Large
    // button is always 46 dp tall and a Small one 32 dp.
    val buttonHeight = when (buttonSize) {
        ComponentSize.SmallComponentSize -> {
            32.dp
        }

        ComponentSize.DefaultComponentSize -> {
            38.dp
        }

        ComponentSize.LargeComponentSize -> {
            46.dp
        }
    }
    // Small uses the small button typography, while Default and Large share the regular one. Large
    // therefore differs from Default only in height.
    val textFont = when (buttonSize) {
        ComponentSize.SmallComponentSize -> {
            AppTheme.extendedTypography.buttonSmall
        }

        ComponentSize.DefaultComponentSize -> {
            AppTheme.extendedTypography.button
        }

        ComponentSize.LargeComponentSize -> {
            AppTheme.extendedTypography.button
        }
    }.let { originalFont ->
        // Enabled plain buttons are rendered as underlined text
        if (enabled && buttonType is ButtonStyle.PlainButtonStyle) {
            originalFont.copy(
                textDecoration = TextDecoration.Underline,
            )
        } else {
            originalFont
        }
    }
    // Only the outlined style gets a border. A null border leaves every other style borderless.
    val buttonBorder = when (buttonType) {
        is ButtonStyle.OutlinedButtonStyle -> {
            BorderStroke(
                width = 1.dp,
                color = AppTheme.extendedColors.buttonOutline,
            )
        }

        else -> {
            null
        }
    }
    // The click lambda just forwards to onClick. disableDefaultPadding swaps Material's default
    // content padding for zero padding on all sides.
    Button(
        onClick = {
            onClick()
        },
        modifier = modifier.height(buttonHeight),
        interactionSource = interactionSource,
        enabled = enabled,
        shape = AppTheme.shapes.button,
        colors = buttonColors,
        border = buttonBorder,
        contentPadding = if (disableDefaultPadding) {
            PaddingValues()
        } else {
            ButtonDefaults.ContentPadding
        },
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 20 dp spinner with a 2 dp stroke replaces the whole content, so neither the
                // icon nor the label is drawn while loading.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(20.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    // The vector icon takes precedence over iconUrl. This let block ends with a
                    // Spacer and so yields a non-null Unit, which means the Elvis branch runs only
                    // when icon is null. If both are passed, only the vector is shown.
                    icon?.let {
                        Icon(
                            modifier = Modifier
                                .size(24.dp),
                            imageVector = icon,
                            contentDescription = null,
                            tint = if (enabled.not()) {
                                AppTheme.extendedColors.iconDisabled
                            } else {
                                iconTint
                            },
                        )
                        Spacer(
                            modifier = Modifier
                                .width(8.dp),
                        )
                    } ?: iconUrl?.let {
                        // Coil loads the remote image with a crossfade. Unlike the vector icon, it
                        // gets no tint and so does not switch to the disabled icon color.
                        AsyncImage(
                            modifier = Modifier.size(24.dp),
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(it)
                                .crossfade(true)
                                .build(),
                            contentDescription = null,
                        )
                        Spacer(
                            modifier = Modifier
                                .width(8.dp),
                        )
                    }
                    // The label receives the size-based font (underlined for enabled plain
                    // buttons) and ellipsis overflow handling.
                    TextComponent(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        textFont = textFont,
                    )
                }
            }
        },
    )
}

/**
 * The same button under the parameter names of its callers that say `size` and `style`.
 */
@Composable
fun ButtonComponent(
    text: String,
    size: ComponentSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PrimaryButtonStyle,
) = ButtonComponent(onClick = onClick, text = text, buttonSize = size, buttonType = style, modifier = modifier)

/**
 * The same button under the parameter names of its callers that say `componentSize`, `buttonStyle`
 * and `leadingIcon`.
 */
@Composable
fun ButtonComponent(
    onClick: () -> Unit,
    text: String,
    componentSize: ComponentSize,
    buttonStyle: ButtonStyle,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
) = ButtonComponent(
    onClick = onClick,
    text = text,
    icon = leadingIcon,
    buttonSize = componentSize,
    buttonType = buttonStyle,
    modifier = modifier,
)

/**
 * A transparent, borderless button for top bar actions with a fixed 8 dp padding. The icon and the
 * text are each drawn only when non-null, so they can appear together or alone, and passing
 * neither yields an empty button. There is no enabled parameter.
 */
@Composable
fun TopBarActionButtonComponent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String? = null,
    icon: ImageVector? = null,
    colorText: Color = AppTheme.extendedColors.textPrimary,
    colorIcon: Color = AppTheme.extendedColors.iconDefault,
) {
    Button(
        onClick = {
            onClick()
        },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = colorText,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colorText.copy(alpha = 0.75f),
        ),
        contentPadding = PaddingValues(8.dp),
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 4 dp gap, half the main button's gap, follows the icon even when no text is
                // given.
                icon?.let {
                    Icon(
                        modifier = Modifier
                            .size(24.dp),
                        imageVector = icon,
                        contentDescription = null,
                        tint = colorIcon,
                    )
                    Spacer(
                        modifier = Modifier
                            .width(4.dp),
                    )
                }
                text?.let {
                    // The text color is passed to TextComponent explicitly, in addition to being
                    // used as Button's content color.
                    TextComponent(
                        text = text,
                        textFont = AppTheme.extendedTypography.topBarAction,
                        color = colorText,
                    )
                }
            }
        },
    )
}

/**
 * Renders a small primary Buy button with all other settings at their defaults, inside AppTheme
 * with the belrovel flavor.
 */
@Composable
private fun ButtonsFromDesignSystem() {
    AppTheme(
        flavor = "belrovel",
    ) {
        ButtonComponent(
            onClick = {},
            text = "Buy",
            buttonSize = ComponentSize.SmallComponentSize,
        )
    }
}
