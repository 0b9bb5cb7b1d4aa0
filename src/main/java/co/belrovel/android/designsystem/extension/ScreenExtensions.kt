package co.belrovel.android.designsystem.extension

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** The large and xlarge screen size buckets count as tablet, as Context.isTablet says. */
@Composable
@ReadOnlyComposable
fun isTablet(): Boolean = (LocalContext.current.resources.configuration.screenLayout and
    Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

@Composable
@ReadOnlyComposable
fun isPortrait(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

@Composable
@ReadOnlyComposable
fun isLandscape(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

/** A tablet, or a window at least 600 dp wide. */
@Composable
@ReadOnlyComposable
fun isLargeScreen(): Boolean = isTablet() || LocalConfiguration.current.screenWidthDp >= 600
