/*
 * Builds the absolute path of a JSON cache file for a service, picking a subdirectory under the
 * app's files directory from the dependence scope and the current user's ids. It creates that
 * directory before returning, so callers can write the file straight away.
 */
package co.belrovel.android.networking.cache

import android.app.Application
import co.belrovel.android.networking.ServiceDependence
import java.io.File
import javax.inject.Inject
import logging.Logger

class ServiceFilePathResolver @Inject constructor(
  private val application: Application,
  private val currentUserProvider: CurrentUserProvider
) {
  private val filesDir = application.filesDir.absolutePath
  private val userCachePattern = "CNUserCacheData" + File.separator + "%s"
  /**
   * Takes two placeholders: the profile id first, then the user id.
   */
  private val userProfileCachePattern = "$userCachePattern" + File.separator + "%s"
  private val applicationCachePattern = "CNApplicationCacheData"
  private val userGroupCachePattern = "CNUserGroup%sCacheData"

  fun filePathForService(
    path: String,
    serviceDependence: ServiceDependence?
  ): String {
    val cachePath = when (serviceDependence) {
      ServiceDependence.Application -> applicationCachePattern
      // A null group id is formatted as the text "null".
      ServiceDependence.UserGroup -> String.format(userGroupCachePattern, currentUserProvider.userGroupId)
      ServiceDependence.User -> String.format(userCachePattern, "default")
      // For example, profileId 5 with no userId gives CNUserCacheData/5/default, and no profileId
      // gives CNUserCacheData/default/default.
      ServiceDependence.Profile ->
        currentUserProvider.profileId?.let { profileId ->
          currentUserProvider.userId?.let { userId -> String.format(userProfileCachePattern, profileId, userId) }
            ?: String.format(userProfileCachePattern, profileId, "default")
        } ?: String.format(userProfileCachePattern, "default", "default")
      else -> applicationCachePattern
    }
    val basePath = "$filesDir${File.separator}$cachePath"
    basePath.replace("\\s".toRegex(), "")

    // Creates the directory and any missing parents so the returned file can be written.
    File(basePath).let {
      if (!it.exists()) {
        it.mkdirs()
      }
    }

    val finalPath = "$basePath${File.separator}$path.json"
    Logger.d("filePathForService: [%s]", finalPath)

    return finalPath
  }
}
