/*
 * Shows a welcome dialog for a trial offer that the user cannot cancel. It reuses the partner
 * welcome layout with the logo hidden. showDialog replaces any instance already attached under the
 * same tag. onViewCreated then binds the view, wires the button and fills in the texts. The
 * description comes from a string key built from the subscription offer id. It falls back to the
 * generic trial message when there is no subscription, no offer, or the lookup resolves empty.
 * Closing records in LKUserPreferences, keyed by the current partner alias, that the tooltip was
 * displayed.
 */
package fr.dratetro.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.databinding.ActivityPartnerPopupWelcomeBinding
import fr.dratetro.utils.LKUserPreferences
import javax.inject.Inject

@AndroidEntryPoint
class AutoTrialDialogFragment : AutoTrialHiltFragment(R.layout.activity_partner_popup_welcome){

    private lateinit var binding: ActivityPartnerPopupWelcomeBinding

    @Inject
    lateinit var userHandler: UserHandlerImpl

    companion object {

        private const val GONE_VISIBILITY = View.GONE

        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            // an already shown instance is dismissed and shown again
            val dialog =
                (manager.findFragmentByTag("AutoTrialWelcomeDialog") as? AutoTrialDialogFragment?)
                    ?.also { it.dismissNow() }
                    ?: AutoTrialDialogFragment()
            dialog.show(manager, "AutoTrialWelcomeDialog")
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ActivityPartnerPopupWelcomeBinding.bind(view)
        // Back press and outside taps are blocked, so only the button closes the dialog and saves
        // the displayed state.
        isCancelable = false
        binding.button.setOnClickListener(::onCloseClicked)
        setupTrialView()
    }

    private fun onCloseClicked(view: View) {
        saveDisplayedState(true)
        dismiss()
    }

    private fun saveDisplayedState(isDisplayed: Boolean) {
        val partnerAlias = userHandler.getPartnerAlias()
        LKUserPreferences.setToolTipDisplayed(isDisplayed, partnerAlias)
    }

    private fun setupTrialView() {
        binding.subtitle.text = getString(R.string.onboarding_gift_trial_subTitle)
        binding.title.text = getString(R.string.onboarding_gift_trial_title)
        binding.button.text = getString(R.string.onboarding_gift_trial_cta)
        binding.logo.visibility = GONE_VISIBILITY
        fun setupViewTrial() {
            binding.description.text = getString(R.string.onboarding_gift_trial_message)
        }

        // we check if the user subscription offer id exist and the key too
        val subscriptionInfo = userHandler.subscriptionInfo
        if (subscriptionInfo != null) {
            val offer = subscriptionInfo.offer
            if (offer != null) {
                // For an offer id of 42 the key becomes onboarding_gift_trial_message42.
                val concatKey = "onboarding_gift_trial_message${offer.id}"
                val message = RawStringOrStringRes.StringKey(key = concatKey)
                    .resolve(requireContext())
                    .ifEmpty { null }
                binding.description.text = message ?: getString(R.string.onboarding_gift_trial_message)
            }else {
                setupViewTrial()
            }
        } else {
            setupViewTrial()
        }
    }

}
