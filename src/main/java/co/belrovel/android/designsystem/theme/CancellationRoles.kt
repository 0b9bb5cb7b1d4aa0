package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.Dp

// Roles the subscription cancellation screen reads from AppTheme.dimens and AppTheme.spacings.

/** Widest the screen's column grows on large screens. */
val Dimens.bottomBarHeight: Dp
    get() = dimens448

/** Tallest the "other reason" field grows. */
val Dimens.fieldHeight: Dp
    get() = dimens152

/** Widest the cancel button grows. */
val Dimens.buttonBarHeight: Dp
    get() = dimens448

/** Side padding of the screen's column and the gap between the reasons. */
val Spacings.contentPadding: Dp
    get() = spaceSM

/** Gap above each section (header, buttons, legal text). */
val Spacings.sectionTopPadding: Dp
    get() = spaceXL

/** Gap between the header and the reasons. */
val Spacings.spacerHeight: Dp
    get() = spaceSM

/** Gap above the "other reason" field. */
val Spacings.largeSpacerHeight: Dp
    get() = spaceXL
