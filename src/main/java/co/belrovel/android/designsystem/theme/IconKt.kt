/*
 * Shows the Icons set through a composition local and renders a preview catalogue of icons.
 * allIcons builds its own Icons and pairs each vector with a display label. The preview lays that
 * list out in a four-column lazy grid, with each cell stacking the icon above its label. The
 * preview reads from allIcons rather than localIcons, so it needs no provider.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.belrovel.android.designsystem.component.TextComponent

/**
 * Reading this without a CompositionLocalProvider for Icons runs the default factory, which throws
 * IllegalStateException; because it is static, replacing the value recomposes the whole provided
 * subtree.
 */
val localIcons = staticCompositionLocalOf<Icons> { error("no local icons provided") }

@Preview(showBackground = true)
@Composable
private fun CustomIconsPreview() {
  val icons = allIcons()

  // The 40 entries from allIcons fill 10 rows of four, and each cell is a quarter of the padded
  // width minus three 12.dp gaps.
  LazyVerticalGrid(
    columns = GridCells.Fixed(4),
    modifier = Modifier.padding(16.dp).fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp)
  ) {
    // Each Pair is destructured, and the label doubles as the icon's accessibility content
    // description.
    items(icons) { (icon, label) ->
      Column(
        modifier = Modifier.padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Icon(
          imageVector = icon,
          contentDescription = label,
          modifier = Modifier.size(32.dp)
        )
        Spacer(modifier = Modifier.height(6.dp))
        TextComponent(
          label,
          fontSize = 8.sp,
          textAlign = TextAlign.Center
        )
      }
    }
  }
}

/**
 * This builds a fresh, unremembered Icons on every call instead of reading localIcons, so any
 * provided set is ignored.
 */
@Composable
fun allIcons(): List<Pair<ImageVector, String>> {
  val icons = Icons()

  // List order sets the grid order, left to right and then down; labels are display text only and
  // may differ from property names, as with the notification bells.
  return listOf(
    icons.plus to "Plus",
    icons.download to "Download",
    icons.check to "Check",
    icons.checkFill to "Check Fill",
    icons.playIssue to "Play Issue",
    icons.playTransparentIssue to "Play Transparent Issue",
    icons.switchEdition to "Switch Edition",
    icons.media to "Media",
    icons.save to "Save",
    icons.share to "Share",
    icons.edit to "Edit",
    icons.error to "Error",
    icons.back to "Back",
    icons.outlinedAdd to "Outlined Add",
    icons.stop to "Stop",
    icons.dragAndDrop to "Drag and Drop",
    icons.bookmark to "Bookmark",
    icons.bookmarkSolid to "Bookmark Solid",
    icons.more to "More",
    icons.search to "Search",
    icons.dropdown to "Dropdown",
    icons.clear to "Clear",
    icons.arrowForward to "Arrow Forward",
    icons.logo to "Logo Acme",
    icons.email to "Email",
    icons.google to "Google",
    icons.facebook to "Facebook",
    icons.burgerMenu to "Burger Menu",
    icons.logout to "Logout",
    icons.info to "Info",
    icons.externalLink to "External Link",
    icons.audio to "Audio",
    icons.notificationBellActive to "Bell Active",
    icons.notificationBellInactive to "Bell Inactive",
    icons.book to "Book",
    icons.connectionError to "Connection error",
    icons.play to "Play",
    icons.lock to "Lock",
    icons.ai to "A.I.",
    icons.dailyDigest to "Daily Digest"
  )
}
