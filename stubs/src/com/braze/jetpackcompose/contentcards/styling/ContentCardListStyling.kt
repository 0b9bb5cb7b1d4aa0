// Stand-in for Braze jetpack-compose's content card list styling (com.braze:android-sdk-jetpack-compose,
// which no registry serves here): the colour and paddings ContentCardsList lays its cards out with.
package com.braze.jetpackcompose.contentcards.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ContentCardListStyling(
    val backgroundColor: Color = Color.Transparent,
    val padding: Dp = 16.dp,
    val leadingPadding: Dp = 16.dp,
)
