/*
 * Draws a phone frame picture over a background picture, both centered in one box, and previews
 * that composable under three theme flavors.
 */
package co.belrovel.android.features.onboarding.notifications.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import fr.dratetro.R
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun SmartphoneFrameComponent(modifier: Modifier = Modifier) {
  // Box draws its children in order, so the frame, declared second, lies on top of the background,
  // and contentAlignment centers each of them.
  Box(modifier = modifier, contentAlignment = Alignment.Center) {
    Image(
      painter = painterResource(R.drawable.background),
      contentDescription = "Background"
    )
    Image(
      painter = painterResource(R.drawable.phone_frame),
      contentDescription = "Phone frame",
      contentScale = ContentScale.Fit,
    )
  }
}

/**
 * Each preview wraps the same component in AppTheme with a different flavor string, so the three
 * renders differ only through what that theme provides.
 */
@Preview
@Composable
private fun SmartphoneNotifBelrovelComponentPreview() {
  AppTheme(flavor = "belrovel") {
    SmartphoneFrameComponent()
  }
}

@Preview
@Composable
private fun SmartphoneNotifBrirorelComponentPreview() {
  AppTheme(flavor = "brirorel") {
    SmartphoneFrameComponent()
  }
}

@Preview
@Composable
private fun SmartphoneNotifePresseComponentPreview() {
  AppTheme(flavor = "ePresse") {
    SmartphoneFrameComponent()
  }
}
