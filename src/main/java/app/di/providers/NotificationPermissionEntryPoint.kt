/*
 * Lets code that Hilt does not inject fetch the singleton component's
 * NotificationPermissionChecker through EntryPointAccessors.
 */
package app.di.providers

import co.belrovel.android.permissions.NotificationPermissionChecker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationPermissionEntryPoint {
    val notificationPermissionChecker: NotificationPermissionChecker
}
