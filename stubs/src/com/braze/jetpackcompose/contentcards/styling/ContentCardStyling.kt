// Stand-in for Braze jetpack-compose's content card styling (com.braze:android-sdk-jetpack-compose, which
// no registry serves here): how ContentCardsList draws each card.
package com.braze.jetpackcompose.contentcards.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ContentCardStyling(
    val actionHintTextColor: Color = Color(0xFF1B78CF),
    val titleTextStyle: TextStyle = TextStyle.Default,
    val descriptionTextStyle: TextStyle = TextStyle.Default,
    val actionHintTextStyle: TextStyle = TextStyle.Default,
    val cornerRadius: Dp = 8.dp,
    val shadowRadius: Dp = 4.dp,
    val borderWidth: Dp = 1.dp,
    val imageCornerRadius: Dp = 0.dp,
    val backgroundColor: Color = Color.White,
    val borderColor: Color = Color.LightGray,
    val padding: Dp = 16.dp,
)
