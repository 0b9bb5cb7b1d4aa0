/*
 * Shows one game's detail screen: a header with group or round, formatted date, a status-coloured
 * background and a back button, above a child BlocksFragment that loads the game's content.
 * Callers build it through newInstance, whose argument bundle is read back in onViewCreated and
 * again when tracking. onViewCreated sets sportId and eventId before onStart runs, and onStart
 * needs both for the child's skeleton type. Each resume sends a screen hit, and each block action
 * sends an event instead, with the partner id from the view model.
 */
package fr.dratetro.useCases.sports

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.setCustomGutterLayoutParams
import co.belrovel.android.analytics.Analytics
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.uimodels.GameStatusEnum
import dagger.hilt.android.AndroidEntryPoint
import app.util.formatDate
import tracking.Tracker
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.GameDetailFragmentBinding
import logging.Logger
import java.util.Date
import java.util.HashMap
import java.util.Locale

@AndroidEntryPoint
class GameDetailFragment : Hilt_GameDetailFragment(R.layout.game_detail_fragment) {
    companion object {
        @JvmStatic
        fun newInstance(sportId: String, eventId: Int, groupOrRound: String?, date: Date?, status: GameStatusEnum): GameDetailFragment {
            val gameDetailFragment = GameDetailFragment()

            // The keys written here must match the strings read in onViewCreated and trackScreen;
            // the date and the status enum go in as Serializable values.
            gameDetailFragment.arguments = bundleOf(
                "SPORT_ID_KEY" to sportId,
                "EVENT_ID_KEY" to eventId,
                "GROUP_ROUND_ID_KEY" to groupOrRound,
                "DATE_ID_KEY" to date,
                "STATUS_ID_KEY" to status
            )

            return gameDetailFragment
        }
    }

    private val binding: GameDetailFragmentBinding by viewBinding(GameDetailFragmentBinding::bind)

    private val viewModel: GameDetailViewmodel by viewModels<GameDetailViewmodel>()

    /**
     * RootActivity hosts supply their gutter width, and any other activity gets 0, which
     * bindGameInfo then applies to the sub layout.
     */
    private fun getActivityIndex(activity: FragmentActivity?) = when(activity) {
        is RootActivity -> activity.getGutterWidth()
        else -> 0
    }

    private var sportId = ""
    private var eventId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments at all, the earlier values are kept: an empty sport id and event id 0.
        // A missing event key also reads as 0 through getInt.
        sportId = arguments?.getString("SPORT_ID_KEY") ?: sportId
        eventId = arguments?.getInt("EVENT_ID_KEY") ?: eventId
        val activityIndex = getActivityIndex(activity)
        val groupOrRound = arguments?.getString("GROUP_ROUND_ID_KEY")
        val date = arguments?.getSerializable("DATE_ID_KEY") as Date?
        bindGameInfo(activityIndex, groupOrRound, date)
        val status = arguments?.getSerializable("STATUS_ID_KEY") as GameStatusEnum?
        applyStatusBackground(status)
    }

    private fun applyStatusBackground(status: GameStatusEnum?) {
        // For example, LIVE gives the red gradient, while a null status or any value other than
        // UPCOMING or LIVE gives blue.
        val statusBackground = when(status) {
            GameStatusEnum.UPCOMING -> R.drawable.background_linear_gradient_green
            GameStatusEnum.LIVE -> R.drawable.background_linear_gradient_red
            else -> R.drawable.background_linear_gradient_blue
        }

        binding.container.background = requireContext().getDrawable(statusBackground)
    }

    private fun bindGameInfo(activityIndex: Int, groupOrRound: String?, date: Date?) {
        binding.subLayout.setCustomGutterLayoutParams(activityIndex)

        if(groupOrRound != null) {
            binding.groupOrRound.text = groupOrRound
        }

        if(date != null) {
            try {
                // The pattern comes from a string resource. On failure only a log line is written
                // and the date view keeps its layout text.
                binding.date.text = date.formatDate("${requireContext().getString(R.string.date_format_game_detail)}")
            } catch (exception: Exception) {
                Logger.log("Unable to convert date")
            }
        }

        binding.backIcon.setOnClickListener {
            popSelf()
        }
    }

    private fun popSelf() {
        // This removes the fragment from the activity's manager directly, without popping a back
        // stack entry.
        requireActivity().supportFragmentManager.beginTransaction().
        remove(this).
        commit()
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    override fun onStart() {
        super.onStart()

        // Every onStart builds a new child, and the replace drops any earlier one, so content
        // reloads after each stop and start.
        val blocksFragment: BlocksFragment = BlocksFragment.newInstance(parentScreenName = AnalyticsEvent.gameDetailScreen(), skeletonType = SkeletonType.GameDetailSkeletonType(sportId, eventId))
        blocksFragment.setOnBlockActionListener {
            trackScreen(true)
        }

        childFragmentManager.beginTransaction().
        replace(R.id.content, blocksFragment,"GameDetailTag").
        commit()
    }

    // Sends the game detail hit, as an event with the internal location when it comes from the blocks content
    private fun trackScreen(fromBlocks: Boolean = false) {
        val analyticsMap= HashMap<String, Any?>()

        analyticsMap["IdPartner"] = viewModel.getPartnerId() ?: ""

        // LIVE becomes "live". Locale.ROOT keeps lowercasing independent of the device language,
        // and a missing status sends an empty string.
        analyticsMap["MatchStatus"] = (arguments?.getSerializable("STATUS_ID_KEY") as GameStatusEnum?)?.name?.lowercase(Locale.ROOT) ?: ""
        // This sends whatever the date view shows, so a failed format reports the layout's text.
        analyticsMap["MatchDateTime"] = binding.date.text
        analyticsMap["SportType"] = sportId
        analyticsMap["CompetitionStep"] = arguments?.getString("GROUP_ROUND_ID_KEY") ?: ""

        if(fromBlocks) {
            analyticsMap["InternalLocation"] = AnalyticsEvent.gameDetailScreen()
            Tracker.trackEvent(Analytics.gameDetailEvent(), analyticsMap)
        } else {
            Tracker.trackScreen(AnalyticsEvent.gameDetailScreen(), analyticsMap)
        }
    }
}
