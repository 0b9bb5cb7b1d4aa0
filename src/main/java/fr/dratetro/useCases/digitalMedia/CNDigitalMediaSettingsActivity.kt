/*
 * Hosts the digital media settings fragment. On tablets, the root theme is applied before the
 * activity is created. On phones, the fragment slides in with custom animations. A tap on the
 * empty area view closes the screen. finish picks the exit animation by device type.
 */
package fr.dratetro.useCases.digitalMedia

import android.os.Bundle
import android.view.View
import fr.dratetro.R
import fr.dratetro.extensions.addFragment
import fr.dratetro.utils.DeviceUtils

class CNDigitalMediaSettingsActivity : Hilt_CNDigitalMediaSettingsActivity() {

    val isCustomThemeEnabled: Boolean
        get() = false

    private var emptyAreaView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate so that the inflated views use this theme.
        if (DeviceUtils.isTablet()) {
            setTheme(R.style.LKTheme_Root)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_degital_media_settings)
        bindEmptyAreaView()
        setEmptyAreaClickListener()

        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(
                fragment = CNDigitalMediaSettingsFragment.newInstance(),
                containerId = R.id.container,
                animations = if (!DeviceUtils.isTablet()) {
                   intArrayOf(
                       R.anim.slide_right_in,
                       R.anim.fade_out,
                       R.anim.fade_in,
                       R.anim.slide_right_out
                   )
                } else { null }
            )
        }
    }

    private fun setEmptyAreaClickListener () {
        // If the layout has no such view, emptyAreaView is null and no listener is set.
        emptyAreaView?.setOnClickListener {
            finish()
        }
    }

    private fun bindEmptyAreaView() {
        emptyAreaView = findViewById(R.id.settings_page_empty_area_view)
    }
    override fun finish() {
        super.finish()
        // Phones fade out and tablets slide to the bottom, with no enter animation in either case.
        if (!DeviceUtils.isTablet()){
            overridePendingTransition(0, R.anim.fade_out)
        }else {
            overridePendingTransition(0, R.anim.slide_bottom_out)
        }
    }

    companion object

}
