package co.belrovel.android.billing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.android.vending.billing.PlayBillingStandIn
import org.robolectric.Shadows.shadowOf

/**
 * Puts the Play Store stand-in on the device: the Play Store package with its billing service, which Play Billing's
 * BillingClient finds and binds, answered by [PlayBillingStandIn] on the stand-in server at [serverUrl].
 */
fun installPlayStore(app: Application, serverUrl: String) {
    val service = ComponentName(PlayBillingStandIn.PACKAGE, "com.android.vending.billing.InAppBillingService")
    val packages = shadowOf(app.packageManager)
    packages.installPackage(PackageInfo().apply {
        packageName = PlayBillingStandIn.PACKAGE
        applicationInfo = ApplicationInfo().apply { packageName = PlayBillingStandIn.PACKAGE }
    })
    packages.addServiceIfNotPresent(service)
    packages.addIntentFilterForService(service, IntentFilter(PlayBillingStandIn.ACTION))
    val bind = Intent(PlayBillingStandIn.ACTION).setPackage(PlayBillingStandIn.PACKAGE).setComponent(service)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, PlayBillingStandIn(serverUrl))
}
