/*
 * Asks the backend for update information, identifying the app by its settings name and the device
 * by its Android release.
 */
package co.belrovel.android.networking.repository

import android.os.Build
import co.belrovel.android.AppSettings
import co.belrovel.android.models.AppUpdate
import network.ApiService
import entitymapper.toAppUpdate
import javax.inject.Inject

class CheckAppUpdateRepository @Inject constructor(
    private val api: ApiService,
    private val applicationInfo: AppSettings
) {

    suspend fun checkAppUpdate(): AppUpdate {
        val operation = "appversion"
        val version = applicationInfo.name
        val os = Build.VERSION.RELEASE
        // For example, name 2.1 on release 14 yields
        // appversion?os=android&appversion=2.1&osversion=14.
        val url = "$operation?os=android&appversion=$version&osversion=$os"
        return api.getAppUpdate(url).toAppUpdate()
    }
}
