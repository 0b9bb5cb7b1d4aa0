/*
 * Turns the repository's update answer into a mandatory upgrade, an optional upgrade, or nothing
 * to do. An exception from the fetch or from reading the answer is logged and becomes DoNothing,
 * so callers get a result instead of the exception.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.AppSettings
import co.belrovel.android.models.AppUpdate
import co.belrovel.android.models.result.CheckAppUpdateResult
import co.belrovel.android.networking.repository.CheckAppUpdateRepository
import javax.inject.Inject
import logging.Logger

@Suppress("TooGenericExceptionCaught")
class CheckAppUpdateHandler @Inject constructor(
    private val checkAppUpdateRepository: CheckAppUpdateRepository,
    private val applicationInfo: AppSettings
) {

    suspend fun checkAppUpdate(): CheckAppUpdateResult {
        val versions: AppUpdate = try {
            checkAppUpdateRepository.checkAppUpdate()
        } catch (exception: Exception) {
            Logger.f(exception, "Unhandled error for check app update version")
            return CheckAppUpdateResult.DoNothing
        }

        return try {
            // An upgrade is offered only when the upgrade field is not "none" in any case and
            // isEnabled is false; for example, "NONE" gives DoNothing.
            if (!versions.upgrade.equals("none", ignoreCase = true) && !applicationInfo.isEnabled) {
                if (versions.mandatory) {
                    CheckAppUpdateResult.MandatoryUpgrade
                } else {
                    CheckAppUpdateResult.OptionalUpgrade
                }
            } else {
                CheckAppUpdateResult.DoNothing
            }
        } catch (exception: Exception) {
            Logger.f(exception, "Unhandled error for check app update version")
            return CheckAppUpdateResult.DoNothing
        }
    }
}
