package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.Dp

// Roles the onboarding steps read from AppTheme.dimens, beside the ones Dimens declares.

/** Corner radius of the cards (the titles search field). */
val Dimens.cornerRadius: Dp
    get() = dimens8

/** Gap between the concept tabs. */
val Dimens.spacing: Dp
    get() = dimens8

/** Widest a step's column of fields grows on large screens. */
@Suppress("ktlint:standard:property-naming")
val Dimens.CONTENT_WIDTH_LIMIT: Dp
    get() = dimens448
