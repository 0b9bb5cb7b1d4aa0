/*
 * Implements PasswordHandler on top of LKUserPreferences. Saving stores the device password as a
 * string preference under devicePasswordKey. Checking compares a candidate against that stored
 * value by exact string equality.
 */
package fr.dratetro.domain.handler

import co.belrovel.android.handlers.PasswordHandler
import fr.dratetro.utils.LKUserPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PasswordPreferenceHandler @Inject constructor() : PasswordHandler {

    override fun checkPassword(password: String): Boolean {
        return LKUserPreferences.getString(LKUserPreferences.devicePasswordKey) == password
    }

    override fun savePassword(password: String): Unit {
        LKUserPreferences.putString(password, LKUserPreferences.devicePasswordKey)
    }
}
