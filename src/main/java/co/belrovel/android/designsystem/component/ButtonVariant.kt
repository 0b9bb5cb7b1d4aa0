package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** A button's emphasis under its other names: primary is filled, secondary outlined, tertiary plain. */
enum class ButtonVariant(val style: ButtonStyle) {
    Primary(ButtonStyle.PrimaryButtonStyle),
    Secondary(ButtonStyle.OutlinedButtonStyle),
    Tertiary(ButtonStyle.PlainButtonStyle),
}

/** A button's height step under its other names: medium is the default size. */
enum class ButtonSize(val componentSize: ComponentSize) {
    Small(ComponentSize.SmallComponentSize),
    Medium(ComponentSize.DefaultComponentSize),
    Large(ComponentSize.LargeComponentSize),
}

/**
 * The same button for the callers that say `variant` and `size`; `fillMaxWidth` stretches it over
 * its parent's width.
 */
@Composable
fun ButtonComponent(
    onClick: () -> Unit,
    text: String,
    icon: ImageVector? = null,
    variant: ButtonVariant,
    size: ButtonSize,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    fillMaxWidth: Boolean = false,
) = ButtonComponent(
    onClick = onClick,
    text = text,
    icon = icon,
    buttonSize = size.componentSize,
    buttonType = variant.style,
    modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier,
    enabled = enabled,
    isLoading = isLoading,
)
