package device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/** The device a composition draws on: a tablet from 600 dp on its shortest side. */
data class DeviceInfo(val isTablet: Boolean) {
    companion object {
        /** Read where the item composes, from the configuration it composes with. */
        @Composable
        @ReadOnlyComposable
        fun current(): DeviceInfo = DeviceInfo(isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600)
    }
}
