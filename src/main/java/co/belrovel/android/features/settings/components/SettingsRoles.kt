package co.belrovel.android.features.settings.components

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import co.belrovel.android.designsystem.theme.CustomTypography
import co.belrovel.android.designsystem.theme.Dimens

// Roles the settings components read from AppTheme, beside the ones the theme declares.

/** The generic error message (ErrorComponent). */
val CustomTypography.messageText: TextStyle
    get() = bodyMedium

/** The footer's info lines (app version, user and profile ids). */
val CustomTypography.infoText: TextStyle
    get() = infoRegular

/** Side of the brand or partner logo above the settings. */
val Dimens.huge: Dp
    get() = dimens120

/** Outline of a settings section. */
val Dimens.borderThin: Dp
    get() = borderWidth

/** Height of one settings row. */
val Dimens.entryHeight: Dp
    get() = dimens56

/** The navigation icon at the end of a settings row. */
val Dimens.icon: Dp
    get() = iconSize
