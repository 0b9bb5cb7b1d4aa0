/*
 * Hosts the newsletter settings screen. Each start swaps in a child block fragment set up for
 * newsletter opt-ins, each resume logs a screen view, and each pause asks the view model to save
 * opt-in changes.
 */
package fr.dratetro.useCases.settings.optins

import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.models.OptInType
import co.belrovel.android.models.SkeletonType
import fr.dratetro.R
import fr.dratetro.databinding.FragmentSettingsNewslettersBinding
import tracking.Tracker

class SettingsNewslettersFragment: OptInBaseFragment(R.layout.fragment_settings_newsletters) {

    private val viewModel: SettingsNewslettersViewModel by viewModels()
    private val binding by viewBinding(FragmentSettingsNewslettersBinding::bind)

    override fun onPause() {
        super.onPause()
        // This runs on every pause, so choices made inside the child blocks are synced whenever
        // the user leaves the screen.
        viewModel.updateUserIfNeeded()
    }

    override fun onResume() {
        super.onResume()

        Tracker.trackScreen(AnalyticsEvent.settingsNewsletters())
    }

    override fun onStart() {
        super.onStart()

        val blocksFragment = BlocksFragment.newInstance(
            screen = AnalyticsEvent.settingsNewsletters(),
            skeletonType = SkeletonType.OptinsSkeletonType(OptInType.NEWSLETTERS.type)
        )

        // Replace keeps a single child in the container, even though a new one is built on every
        // start.
        childFragmentManager.beginTransaction()
                .replace(R.id.block_fragment, blocksFragment, "SettingsNewslettersTag")
                .commit()
    }

    companion object
}
