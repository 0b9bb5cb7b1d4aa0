package co.belrovel.android.handlers

import co.belrovel.android.models.Issue
import fr.dratetro.useCases.searchRoot.categoriesNew.CategoryPage
import fr.dratetro.useCases.searchRoot.categoriesNew.PageTitle

/**
 * One tab of the category pager (CNIssuesPagerFragment), over a page CategoryIssuesHandler built: the header is the
 * "all" page, a periodic page a subcategory's, a non-periodic page a region's. Written from the fragment's and its view
 * model's calls.
 */
sealed class CNIssuesPagerAdapterPage {
    abstract val page: CategoryPage

    val issues: List<Issue> get() = page.issues

    /** The tab's title: the subcategory's or region's name, or "all". */
    fun getSubCategory(): PageTitle = page.title

    data class Header(override val page: CategoryPage.All) : CNIssuesPagerAdapterPage()
    data class Periodic(override val page: CategoryPage.SubCategory) : CNIssuesPagerAdapterPage()
    data class NonPeriodic(override val page: CategoryPage.Region) : CNIssuesPagerAdapterPage()

    companion object {
        fun of(page: CategoryPage): CNIssuesPagerAdapterPage = when (page) {
            is CategoryPage.All -> Header(page)
            is CategoryPage.SubCategory -> Periodic(page)
            is CategoryPage.Region -> NonPeriodic(page)
        }
    }
}
