package fr.dratetro.useCases.searchRoot.categoriesNew

import app.analytics.AnalyticScreens
import co.belrovel.android.handlers.CNIssuesPagerAdapterPage
import fr.dratetro.useCases.searchRoot.categoriesNew.regions.CNIssuesPagerViewModel
import tracking.Tracker

/**
 * Reports the category screen seen on each page of the category pager, with the category's title and the page's
 * subcategory or region (its "all" page carries the category alone). Written from CNIssuesPagerFragment's calls.
 */
object PageSelectionHandler {

    fun onPageSelected(page: CNIssuesPagerAdapterPage, state: CNIssuesPagerViewModel.State.Loaded) {
        val properties = mutableMapOf<String, Any?>("LabelCategory" to state.category.title)
        when (page) {
            is CNIssuesPagerAdapterPage.Periodic -> properties["LabelSubCategory"] = page.page.subCategory.title
            is CNIssuesPagerAdapterPage.NonPeriodic -> properties["LabelSubCategory"] = page.page.region.name
            is CNIssuesPagerAdapterPage.Header -> Unit
        }
        Tracker.trackScreen(AnalyticScreens.categoryScreen, properties)
    }
}
