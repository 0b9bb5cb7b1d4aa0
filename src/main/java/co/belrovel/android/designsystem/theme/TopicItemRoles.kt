package co.belrovel.android.designsystem.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

// Roles the concept card (ui/component TopicItem) reads from AppTheme, beside the ones the theme declares.

/** Height of a concept card in the concepts grid. */
val Dimens.topicItemSize: Dp
    get() = dimens92

/** Side of the selected card's badge. */
val Dimens.iconContainerSize: Dp
    get() = dimens24

/** Corner radius of the badge: half its side, a circle. */
val Dimens.iconContainerCorner: Dp
    get() = dimens12

/** Container of a selected card: the light highlight, under the same text colour as the others. */
val ExtendedColors.selectedContainer: Color
    get() = keywordTagContainer

val ExtendedColors.unselectedContainer: Color
    get() = surface

/** The selected card's badge, under the check mark (ExtendedColors.icon). */
val ExtendedColors.iconContainer: Color
    get() = surface

/** Gap between the badge and the card's top and end edges. */
val Spacings.iconContainerPadding: Dp
    get() = space3XS

/** The check mark's inset inside the badge. */
val Spacings.iconPadding: Dp
    get() = space5XS

/** The title's inset from the card's edges. */
val Spacings.textPadding: Dp
    get() = spaceXS

/** The card's title. */
val Typography.itemTitle: TextStyle
    get() = titleXSmall
