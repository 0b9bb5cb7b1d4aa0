package fr.dratetro.useCases.searchRoot.categoriesNew

import android.content.Context
import androidx.annotation.StringRes
import co.belrovel.android.models.Category
import co.belrovel.android.models.Issue

/**
 * A page's tab title: a string resource (the "all" page) or a name the server gave (a subcategory, a region).
 * Written from CategoryIssuesHandler's and CNIssuesPagerFragment's calls.
 */
sealed class PageTitle {
    data class Resource(@StringRes val resId: Int) : PageTitle()
    data class Text(val text: String) : PageTitle()

    fun resolve(context: Context): String = when (this) {
        is Resource -> context.getString(resId)
        is Text -> text
    }
}

/** One page of a category's issues, as CategoryIssuesHandler builds them. */
sealed class CategoryPage {
    abstract val title: PageTitle
    abstract val issues: List<Issue>
    abstract val sourceCategoryId: Int

    data class All(
        override val title: PageTitle,
        override val issues: List<Issue>,
        override val sourceCategoryId: Int,
        val sourceCategory: Category,
    ) : CategoryPage()

    data class SubCategory(
        override val title: PageTitle,
        override val issues: List<Issue>,
        override val sourceCategoryId: Int,
        val parentCategory: Category,
        val subCategory: Category,
    ) : CategoryPage()

    data class Region(
        override val title: PageTitle,
        override val issues: List<Issue>,
        override val sourceCategoryId: Int,
        val region: co.belrovel.android.models.Region,
    ) : CategoryPage()
}

/** The pages of one category and the page to show first (-1: none chosen). */
data class CategoryPages(
    val pages: List<CategoryPage>,
    val category: Category,
    val initialPageIndex: Int,
)
