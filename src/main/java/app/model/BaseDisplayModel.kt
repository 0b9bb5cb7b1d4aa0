/*
 * Base type for display models, carrying a type, a DisplayMode that defaults to AUTO, and an
 * optional callback to signal an update.
 */
package app.model

import com.evdarix.onereader.data.DisplayMode

abstract class BaseDisplayModel (open val type: Any?, var displayMode: DisplayMode = DisplayMode.AUTO, var alertModelUpdated: (() -> Unit)? = null)
