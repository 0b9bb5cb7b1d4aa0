/*
 * Implements DeveloperToolsNavigation by starting screens from the caller's activity. Four methods
 * use explicit intents for in-app activities. The deeplinks documentation instead opens an
 * external URI through ACTION_VIEW, so whichever installed app handles that link shows it.
 */
package fr.dratetro.useCases.developerTools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import devtools.DeveloperToolsNavigation
import fr.dratetro.useCases.partnerLegals.PartnerLegalsActivity
import fr.dratetro.useCases.settings.LKHostSettingsActivity
import javax.inject.Inject

/**
 * Opens the developer tool screens.
 */
class DeveloperToolsNavigator @Inject constructor() : DeveloperToolsNavigation {
    override fun openToastBox(activity: Activity) {
        activity.startActivity(Intent(activity, LKToastBoxActivity::class.java))
    }

    override fun openHostSettings(activity: Activity) {
        activity.startActivity(Intent(activity, LKHostSettingsActivity::class.java))
    }

    override fun openComposeDesignSystem(activity: Activity) {
        activity.startActivity(Intent(activity, ComposeDesignSystemActivity::class.java))
    }

    /**
     * No target class is named, so Android resolves the handler. startActivity throws
     * ActivityNotFoundException when no installed app can handle the URI.
     */
    override fun openDeeplinksDocumentation(activity: Activity) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://docs.example/mobiledeeplinks/accueil")
        activity.startActivity(i)
    }

    override fun openPartnerLegals(activity: Activity) {
        activity.startActivity(Intent(activity, PartnerLegalsActivity::class.java))
    }
}
