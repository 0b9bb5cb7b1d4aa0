package co.belrovel.android.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * A publication's logo loaded from its URL, fitted into the size the caller gives. Written from its
 * one caller, the short video player's footer.
 */
@Composable
fun PublicationLogoComponent(modifier: Modifier = Modifier, url: String) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = ContentScale.Fit)
}
