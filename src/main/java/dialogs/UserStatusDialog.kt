package dialogs

import androidx.fragment.app.FragmentManager
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import fr.dratetro.fragments.PartnerWelcomeDialogFragment
import fr.dratetro.utils.LKUserPreferences

/**
 * The dialog a reader's status calls for once signed in (written from the older root screen's call, on the built
 * root's rule, RootViewModel's DisplayWelcome): a partner's reader who has not yet seen the partner's welcome gets it.
 */
object UserStatusDialog {
    @JvmStatic
    fun showIfNeeded(manager: FragmentManager, userHandler: UserHandlerImpl) {
        if (userHandler.isLoggedIn() && !LKUserPreferences.isToolTipDisplayed(userHandler.getPartnerAlias())) {
            PartnerWelcomeDialogFragment.showDialog(manager)
        }
    }
}
