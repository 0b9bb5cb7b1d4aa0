/*
 * Runs the notification opt-in settings screen. On start it puts a blocks child fragment, set up
 * with the notifications opt-in skeleton, into the screen. On each resume it logs a view and
 * passes the system notification setting to the view model. On pause it asks the view model to
 * push any opt-in changes to the user.
 */
package fr.dratetro.useCases.settings.optins

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.models.OptInType
import co.belrovel.android.models.SkeletonType
import fr.dratetro.R
import fr.dratetro.databinding.FragmentSettingsNotificationsBinding
import tracking.Tracker

class SettingsNotificationsFragment : OptInBaseFragment(R.layout.fragment_settings_notifications) {
    companion object

    private val viewModel: SettingsNotificationsViewModel by viewModels()
    private val binding by viewBinding(FragmentSettingsNotificationsBinding::bind)

    override fun onResume() {
        super.onResume()
        setupActionBar()

        AnalyticsEvent.OptInsNotificationView.also {
            Tracker.trackView(it)
        }

        // This runs on every resume, so a change made in system settings while the user was away
        // is picked up on return.
        viewModel.setSystemNotificationState(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
    }

    override fun onPause() {
        super.onPause()
        viewModel.updateUserIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        val fragment = BlocksFragment.newInstance(
            screen = AnalyticsEvent.OptInsNotificationView,
            skeletonType = SkeletonType.OptinsSkeletonType(
                type = OptInType.NOTIFICATIONS.type
            )
        )

        // Using replace on each start swaps in a fresh child rather than adding a second one under
        // the same tag.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.block_fragment,
                fragment,
                "SettingsNotificationsTag"
            ).commit()
    }
}
