package co.belrovel.android.designsystem.component

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * The design system's icon: a drawable resource drawn with the current content colour.
 */
@Composable
fun IconComponent(
    @DrawableRes export: Int,
    modifier: Modifier = Modifier,
    description: String? = null,
) {
    Icon(painter = painterResource(export), contentDescription = description, modifier = modifier)
}
