/*
 * Builds a composable lambda that draws the muted or unmuted drawable, chosen by isMuted.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import fr.dratetro.R

/**
 * The content description names the opposite of the current state: muted gives "Un-mute" and
 * unmuted gives "Mute".
 */
internal fun FooterMuteIcon(isMuted: Boolean): @Composable () -> Unit = {
    val icon = if (isMuted) R.drawable.muted_icon else R.drawable.unmuted_icon
    val description = if (isMuted) "Un-mute" else "Mute"

    Icon(
        painter = painterResource(icon),
        contentDescription = description
    )
}
