package co.belrovel.android.analytics

import app.analytics.AnalyticScreens

/**
 * Screens the legacy screens name through functions; each is the shared [AnalyticScreens] value.
 */
object AnalyticsScreen {
    fun settings(): AnalyticScreen = AnalyticScreens.settingsScreen

    fun library(): AnalyticScreen = AnalyticScreens.libraryScreen
}
