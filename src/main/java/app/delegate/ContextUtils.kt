/*
 * Context extensions: one opens the app's private shared preferences under the name from
 * SharedPrefKeys, and the other counts large and extra-large screens as tablets.
 */
package app.delegate

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import co.belrovel.onereader.data.SharedPrefKeys

/*
-----------Context-----------
 */

fun Context.getAppPreferences(): SharedPreferences {
    return getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.key, Context.MODE_PRIVATE)
}

fun Context.isTablet(): Boolean = (resources.configuration.screenLayout
        and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
