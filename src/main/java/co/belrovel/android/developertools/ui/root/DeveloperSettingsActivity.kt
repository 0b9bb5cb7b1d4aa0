/*
 * Hosts the developer settings screen by placing a new DeveloperSettingsFragment in its container,
 * and offers a launch helper that starts it from any Context.
 */
package co.belrovel.android.developertools.ui.root

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fr.dratetro.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class DeveloperSettingsActivity : Hilt_DeveloperSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_root_settings)

        // replace runs on every onCreate, so after recreation any restored fragment is swapped for
        // a new one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.developer_settings_container, DeveloperSettingsFragment.newInstance())
            .commit()

        title = getString(R.string.developer_setting_activity_title)
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, DeveloperSettingsActivity::class.java))
        }
    }
}
