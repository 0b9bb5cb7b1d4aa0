/*
 * Hosts the account settings: it inflates its layout, takes as its title the same string resource
 * that MANAGE_ACCOUNT shows, and sets the inherited enabled flag to false once created.
 */
package fr.dratetro.useCases.settings.myAccount

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R

@AndroidEntryPoint
class SettingsAccountActivity : Hilt_SettingsAccountActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_account)
        title = getString(R.string.settings_myAccount_second)
        enabled = false
    }

    companion object
}
