package devtools

import android.app.Activity

/**
 * Opens the developer tool screens.
 */
interface DeveloperToolsNavigation {
    fun openToastBox(activity: Activity)
    fun openHostSettings(activity: Activity)
    fun openComposeDesignSystem(activity: Activity)
    fun openDeeplinksDocumentation(activity: Activity)
    fun openPartnerLegals(activity: Activity)
}
