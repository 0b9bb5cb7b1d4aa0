package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.Dp

// Roles the daily digest's components (features/dailydigest/components) read from AppTheme, beside the ones the
// theme declares.

/** Length of the short rule above a review's article count. */
val Dimens.dividerWidth: Dp
    get() = dimens24

/** Thickness of that rule. */
val Dimens.dividerHeight: Dp
    get() = dimens2
