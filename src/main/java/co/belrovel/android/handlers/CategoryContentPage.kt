package co.belrovel.android.handlers

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.models.Category
import co.belrovel.android.models.Issue

/**
 * One tab of a category's pages, as CategoryContentHandler builds them: its title and the id of the
 * category (or region) it stands for; written from the handler's calls.
 */
sealed class CategoryContentPage(val title: RawStringOrStringRes, val id: Int) {

    /** The category's issues, all of them. */
    class AllIssues(
        title: RawStringOrStringRes,
        val issues: List<Issue>,
        idCategory: Int,
        val category: Category,
    ) : CategoryContentPage(title, idCategory)

    /** The issues of one sub-category of [category]. */
    class SubCategory(
        title: RawStringOrStringRes,
        val issues: List<Issue>,
        idCategory: Int,
        val category: Category,
        val subCategory: Category,
    ) : CategoryContentPage(title, idCategory)

    /** The issues of the titles of one region (the regions category). */
    class Region(
        title: RawStringOrStringRes,
        val issues: List<Issue>,
        idCategory: Int,
        val region: co.belrovel.android.models.Region,
    ) : CategoryContentPage(title, idCategory)

    /** A category with a page template of its own: its page comes from the template, not from issues. */
    class Template(
        title: RawStringOrStringRes,
        idCategory: Int,
    ) : CategoryContentPage(title, idCategory)
}

/** The pages of one category and the page to show first (-1: none chosen). */
data class CategoryPagesResult(
    val pages: List<CategoryContentPage>,
    val category: Category,
    val selectedIndex: Int,
)
