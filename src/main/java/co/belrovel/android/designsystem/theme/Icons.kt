package co.belrovel.android.designsystem.theme

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons as MaterialIcons

/** The design system's icon set, read through AppTheme.icons; each a material core icon. */
@Immutable
data class Icons(
    val plus: ImageVector = MaterialIcons.Filled.Add,
    val add: ImageVector = MaterialIcons.Filled.Add,
    val outlinedAdd: ImageVector = MaterialIcons.Filled.AddCircle,
    val purcharsePlus: ImageVector = MaterialIcons.Filled.AddCircle,
    val download: ImageVector = MaterialIcons.Filled.KeyboardArrowDown,
    val check: ImageVector = MaterialIcons.Filled.Check,
    val checkFill: ImageVector = MaterialIcons.Filled.CheckCircle,
    val playIssue: ImageVector = MaterialIcons.Filled.PlayArrow,
    val playTransparentIssue: ImageVector = MaterialIcons.Outlined.PlayArrow,
    val play: ImageVector = MaterialIcons.Filled.PlayArrow,
    val audio: ImageVector = MaterialIcons.Filled.PlayArrow,
    val media: ImageVector = MaterialIcons.Filled.PlayArrow,
    val stop: ImageVector = MaterialIcons.Filled.Clear,
    val switchEdition: ImageVector = MaterialIcons.Filled.Refresh,
    val save: ImageVector = MaterialIcons.Filled.FavoriteBorder,
    val bookmark: ImageVector = MaterialIcons.Filled.FavoriteBorder,
    val bookmarkSolid: ImageVector = MaterialIcons.Filled.Favorite,
    val share: ImageVector = MaterialIcons.Filled.Share,
    val edit: ImageVector = MaterialIcons.Filled.Edit,
    val error: ImageVector = MaterialIcons.Filled.Warning,
    val connectionError: ImageVector = MaterialIcons.Filled.Warning,
    val back: ImageVector = MaterialIcons.AutoMirrored.Filled.ArrowBack,
    val arrowForward: ImageVector = MaterialIcons.AutoMirrored.Filled.ArrowForward,
    val chevronRight: ImageVector = MaterialIcons.AutoMirrored.Filled.KeyboardArrowRight,
    val dragAndDrop: ImageVector = MaterialIcons.Filled.Menu,
    val burgerMenu: ImageVector = MaterialIcons.Filled.Menu,
    val more: ImageVector = MaterialIcons.Filled.MoreVert,
    val search: ImageVector = MaterialIcons.Filled.Search,
    val dropdown: ImageVector = MaterialIcons.Filled.ArrowDropDown,
    val clear: ImageVector = MaterialIcons.Filled.Clear,
    val close: ImageVector = MaterialIcons.Filled.Close,
    val logo: ImageVector = MaterialIcons.Filled.Home,
    val email: ImageVector = MaterialIcons.Filled.Email,
    val google: ImageVector = MaterialIcons.Filled.AccountCircle,
    val facebook: ImageVector = MaterialIcons.Filled.Face,
    val logout: ImageVector = MaterialIcons.AutoMirrored.Filled.ExitToApp,
    val externalLink: ImageVector = MaterialIcons.AutoMirrored.Filled.ExitToApp,
    val info: ImageVector = MaterialIcons.Filled.Info,
    val disclaimer: ImageVector = MaterialIcons.Filled.Info,
    val notificationBellActive: ImageVector = MaterialIcons.Filled.Notifications,
    val notificationBellInactive: ImageVector = MaterialIcons.Outlined.Notifications,
    val book: ImageVector = MaterialIcons.Filled.AccountBox,
    val lock: ImageVector = MaterialIcons.Filled.Lock,
    val ai: ImageVector = MaterialIcons.Filled.Star,
    val dailyDigest: ImageVector = MaterialIcons.Filled.DateRange,
) {
    /** The valid mark a field shows once its input is accepted. */
    @Composable
    fun validIcon(): Painter = rememberVectorPainter(checkFill)

    /** The warning mark a field shows on an error. */
    @Composable
    fun errorIcon(): Painter = rememberVectorPainter(error)
}
