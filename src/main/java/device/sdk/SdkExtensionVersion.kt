/*
 * Reports the AdServices SDK extension version, or 0 below API level R, where SdkExtensions does
 * not exist.
 */
package device.sdk

import android.os.Build
import android.os.ext.SdkExtensions

object SdkExtensionVersion {
    val sdkExtensionVersion: Int
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return 0
            } else {
                return ExtensionVersionHolder.getExtensionVersion()

            }
        }

    /**
     * Isolates the SdkExtensions call, which runs only after the API level check passes.
     */
    private object ExtensionVersionHolder {
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
        }
    }
}
