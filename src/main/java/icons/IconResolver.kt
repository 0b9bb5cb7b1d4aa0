package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector
import device.DeviceInfo

/**
 * The leading icon of the design system's sample buttons: the "add" icon its previews show
 * (IconLabelButtonComponent's), the same on phones and tablets.
 */
object IconResolver {
    fun resolve(deviceInfo: DeviceInfo): ImageVector = Icons.Default.Add
}
