package analytics

import co.belrovel.android.analytics.AnalyticScreen

/** The analytics screen of the page on screen. */
object ScreenIds {
    fun current(): AnalyticScreen = AnalyticScreen(PageNames.currentPage)
}
