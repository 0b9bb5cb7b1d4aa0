/*
 * Shows a partner welcome dialog that the user cannot cancel and that picks one of two text sets
 * from the user's state. showDialog swaps out any instance attached under the same tag.
 * onViewCreated binds the layout, wires the close button and chooses the view variant. Closing
 * stores, keyed by the partner alias, that the tooltip was displayed.
 */
package fr.dratetro.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.databinding.ActivityPartnerPopupWelcomeBinding
import fr.dratetro.utils.LKUserPreferences
import javax.inject.Inject

@AndroidEntryPoint
class PartnerWelcomeDialogFragment : HiltInjectedFragment(R.layout.activity_partner_popup_welcome){

    private lateinit var binding: ActivityPartnerPopupWelcomeBinding

    @Inject
    lateinit var userHandler: UserHandlerImpl

    companion object {

        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            // an already shown instance is dismissed and shown again
            val dialog =
                (manager.findFragmentByTag("PartnerWelcomeDialog") as? PartnerWelcomeDialogFragment?)
                    ?.also { it.dismissNow() }
                    ?: PartnerWelcomeDialogFragment()
            dialog.show(manager, "PartnerWelcomeDialog")
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ActivityPartnerPopupWelcomeBinding.bind(view)
        isCancelable = false
        binding.button.setOnClickListener(::onCloseClicked)
        //Check if is Unlimited or not
         if(userHandler.isTrial() && !userHandler.isLoggedIn()){
             setupUnlimitedView()
        }else{
            setupDefaultView()
        }

    }

    private fun onCloseClicked(view: View) {
        saveDisplayedState(true)
        dismiss()
    }

    private fun saveDisplayedState(isDisplayed: Boolean) {
        val partnerAlias = userHandler.getPartnerAlias()
        LKUserPreferences.setToolTipDisplayed(isDisplayed, partnerAlias)
    }

    private fun setupUnlimitedView() {
        val partner = userHandler.getCurrentPartner()
        // The logo is set only when the partner has a welcome logo URL. Otherwise the image view
        // keeps whatever the layout defines.
        if (partner.welcomeLogoUrl != null) {
            binding.logo.setImageUrl(partner.welcomeLogoUrl)
        }

        binding.subtitle.text = getString(R.string.unlimited_welcome_suptitle)
        binding.title.text = getString(R.string.unlimited_welcome_title)
        binding.description.text = getString(R.string.unlimited_welcome_description)
        binding.button.text = getString(R.string.unlimited_welcome_button)
    }

    private fun setupDefaultView() {
        val partner = userHandler.getCurrentPartner()
        if (partner.welcomeLogoUrl != null) {
            binding.logo.setImageUrl(partner.welcomeLogoUrl)
        }

        binding.subtitle.text = getString(R.string.welcome_view_supTitle)
        binding.title.text = getString(R.string.welcome_view_title)
        binding.description.text = getString(R.string.welcome_view_description_unlimited)
        // Both variants use the same button text and differ only in subtitle, title and
        // description.
        binding.button.text = getString(R.string.unlimited_welcome_button)
    }

}
