package welcomestate

import landingui.LandingLayout

/**
 * The welcome screen's state: its background layout, or null for the plain surface.
 */
data class WelcomeScreenState(val uiModel: LandingLayout? = null)
