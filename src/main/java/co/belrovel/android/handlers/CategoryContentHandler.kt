/*
 * Builds the tabbed page list shown for a category as a flow that is recomputed each time one of
 * the observed flows emits: the category, the selected store's issues, the regions, or the page
 * templates. getCategoryContentPages first resolves the requested category to its parent. It then
 * picks a regions layout or a regular layout by category type, and combines the resulting pages
 * with the page templates. A template adds a leading template tab for the category and replaces
 * matching sub-category tabs, and the selected tab index is shifted so it still points at the same
 * page. Issue lists are sorted newest first by release date before they are split into tabs.
 */
package co.belrovel.android.handlers

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.models.Category
import co.belrovel.android.models.Issue
import co.belrovel.android.models.PageTemplate
import co.belrovel.android.models.RemotePage
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.repository.IssueRepository
import entitymapper.toIssue
import fr.dratetro.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds no state besides the injected handlers; every call builds new flows from them.
 */
class CategoryContentHandler @Inject constructor(
    private val storesHandler: StoresHandler,
    private val repository: IssueRepository,
    private val categoriesHandler: CategoriesHandler,
    private val regionsHandler: RegionsHandler,
    private val pageHandler: PageHandler,
) {
    /**
     * Swapping the arguments puts later release dates first. Since compareValues treats null as
     * the smallest value, issues without a release date end up last.
     */
    class IssueReleaseDateComparator : Comparator<Issue> {
        override fun compare(o1: Issue, o2: Issue): Int {
            return compareValues(o2.releaseDate, o1.releaseDate)
        }
    }

    /**
     * Produces the same ordering as IssueReleaseDateComparator: newest first, with null release
     * dates last.
     */
    class IssueReleaseDateDescComparator : Comparator<Issue> {
        override fun compare(o1: Issue, o2: Issue): Int {
            return compareValues(o2.releaseDate, o1.releaseDate)
        }
    }

    companion object {
        // Category whose issue list leaves out issues also filed under
        // NEWS_AMERICA_HAVING_STRATEGIES_SUBCATEGORY_ID.
        private const val NEWS_AMERICA_CATEGORY_ID = 243

        // Sub-category whose issues are excluded from the NEWS_AMERICA_CATEGORY_ID list.
        private const val NEWS_AMERICA_HAVING_STRATEGIES_SUBCATEGORY_ID = 245
    }

    /**
     * Unlike categoryIssues, this takes every issue of the selected store with no category filter;
     * it is used only by the regions layout.
     */
    private fun allRegionsIssues(): Flow<List<Issue>> =
        repository.observeIssues(storesHandler.getSelectedStoreFlow())
            .map { allAvailableIssues ->
                allAvailableIssues
                    .map(IssueEntity::toIssue)
                    .sortedWith(IssueReleaseDateComparator())
            }

    /**
     * Issues of the given category, newest first.
     */
    private fun categoryIssues(category: Category): Flow<List<Issue>> =
        repository.observeCategoryIssues(
            storeFlow = storesHandler.getSelectedStoreFlow(),
            categoryId = category.id,
        ).map { allIssues ->
            allIssues
                .map(IssueEntity::toIssue)
                .filter { issue ->
                    // Only NEWS_AMERICA_CATEGORY_ID drops issues filed under the excluded sub-category.
                    if (category.id != NEWS_AMERICA_CATEGORY_ID) return@filter true
                    // An issue with no publication or no category list cannot be filed under the
                    // excluded sub-category, so it is kept.
                    val categories = issue.publication?.categories ?: return@filter true
                    NEWS_AMERICA_HAVING_STRATEGIES_SUBCATEGORY_ID !in categories.map { it.id }
                }
                .sortedWith(IssueReleaseDateDescComparator())
        }

    /**
     * Each sub-category list follows the order of issues, so tabs stay newest first. An issue
     * filed under several sub-categories of this category appears in each of their tabs.
     */
    private fun createCategoryIssuesPages(
        issues: List<Issue>,
        category: Category,
    ): List<CategoryContentPage> {
        // The All tab is always present and always first, even when issues is empty.
        val allTab = CategoryContentPage.AllIssues(
            title = RawStringOrStringRes.StringRes(R.string.common_all),
            issues = issues,
            idCategory = category.id,
            category = category,
        )

        // associate returns an insertion-ordered map, so tabs follow the order of
        // category.subCategories. Publication category ids that are not sub-categories of this
        // category fail the containment check below and are ignored.
        val subCategories = category.subCategories.orEmpty()
        val issuesPerSubCategoryIds = subCategories
            .associate { it.id to emptyList<Issue>() }
            .toMutableMap()
        issues.forEach { issue ->
            issue.publication?.categories?.forEach { subCategory ->
                if (subCategory.id in issuesPerSubCategoryIds) {
                    issuesPerSubCategoryIds[subCategory.id] =
                        issuesPerSubCategoryIds.getValue(subCategory.id) + issue
                }
            }
        }
        // Sub-categories with no issues get no tab. The first lookups always find a match, because
        // every key came from subCategories.
        val subCategoriesPages = issuesPerSubCategoryIds
            .filter { it.value.isNotEmpty() }
            .map { (idSubCategory, issues) ->
                CategoryContentPage.SubCategory(
                    title = RawStringOrStringRes.RawString(subCategories.first { it.id == idSubCategory }.title),
                    issues = issues,
                    idCategory = idSubCategory,
                    category = category,
                    subCategory = subCategories.first { it.id == idSubCategory },
                )
            }

        return listOf(allTab) + subCategoriesPages
    }

    /**
     * True when [pageTemplates] describes a `CATEGORY` page registered for
     * [idCategory].
     *
     * Called with the current category id, it tells whether a
     * `CategoryContentPage.Template` entry is added to the page list; called
     * with a sub-category id (through [markSubCategoryPages]), it tells whether
     * that sub-category's page is turned into a `Template` page.
     */
    private fun hasCategoryPageTemplate(
        pageTemplates: List<PageTemplate>,
        idCategory: Int,
    ): Boolean = pageTemplates.any {
        // Both the page type and the id must match; a template of another page type with the same
        // id does not count.
        it.pageType == RemotePage.CATEGORY.type && it.pageTypeId == idCategory
    }

    /**
     * "Has template" only for a sub-category pages: so we need to ignore case where idCategory == idSubCategory "the head of list"
     */
    private fun hasSubCategoryPageTemplate(
        pageTemplates: List<PageTemplate>,
        idParentCategory: Int,
        idSubCategory: Int,
    ): Boolean = idSubCategory != idParentCategory && hasCategoryPageTemplate(pageTemplates, idSubCategory)

    private fun issuePagesForCategory(category: Category): Flow<CategoryPagesResult> =
        when (category.categoryTypeId) {
            // Category type of the regions category
            2 -> issuePagesForRegionsCategory(category)
            else -> issuePagesForRegularCategory(category)
        }

    /**
     * Observes the parent category of [cat], or [cat] itself when it has no parent.
     */
    private fun observeParentCategory(cat: Category): Flow<Category> =
        cat.parentCategoryId
            ?.let(categoriesHandler::getCategory)
            ?: flowOf(cat)

    /**
     * Pages of a regions category: the first tab holds all issues (keeping only
     * root publications of multi-edition publications), followed by one tab per
     * region, matching publications through their counties.
     */
    private fun issuePagesForRegionsCategory(category: Category): Flow<CategoryPagesResult> =
        combine(allRegionsIssues(), regionsHandler.observeRegions(storesHandler.getSelectedStoreFlow())) { allIssues, allRegions ->
            val allTab = CategoryContentPage.AllIssues(
                title = RawStringOrStringRes.StringRes(R.string.common_all),
                issues = allIssues.filter { it.publication?.multiEditionPublication?.isRootPublication ?: true },
                idCategory = category.id,
                category = category,
            )
            // mapNotNull drops regions with no matching issue. Issues lacking a publication or
            // counties never match any region. Unlike the All tab, region tabs also keep non-root
            // editions.
            val subCategoriesPages = allRegions.mapNotNull { region ->
                val issuesForCurrentRegion = allIssues.filter { issue ->
                    issue.publication?.counties?.any { it.regionId == region.id } == true
                }
                if (issuesForCurrentRegion.isEmpty()) {
                    null
                } else {
                    CategoryContentPage.Region(
                        title = RawStringOrStringRes.RawString(region.name),
                        issues = issuesForCurrentRegion,
                        idCategory = region.id,
                        region = region,
                    )
                }
            }

            val categoryPages = listOf(allTab) + subCategoriesPages
            // Looks for the tab of the region regionsHandler reports as selected, read each time
            // this lambda runs. The result is -1 when there is no such tab, including when the
            // selected region had no issues and so got no tab.
            val selectedIndex = categoryPages.indexOfFirst { it is CategoryContentPage.Region && it.region.id == regionsHandler.selectedRegionId() }

            CategoryPagesResult(categoryPages, category, selectedIndex)
        }

    /**
     * Pages of a regular category: an "all issues" tab built from
     * [categoryIssues], followed by one tab per sub-category that has issues.
     */
    private fun issuePagesForRegularCategory(category: Category): Flow<CategoryPagesResult> =
        categoryIssues(category)
            .map { issues ->
                createCategoryIssuesPages(issues, category)
            }.map {
                // Index of a sub-category tab whose id equals the category passed in. The result
                // is -1 when there is none; the All tab never matches because it is an AllIssues
                // page.
                val selectedIndex = it.indexOfFirst { it is CategoryContentPage.SubCategory && it.subCategory.id == category.id }
                CategoryPagesResult(it, category, selectedIndex)
            }

    /**
     * Maps pages one to one, so the list size never changes; the index shift in
     * getCategoryContentPages relies on this.
     */
    private fun markSubCategoryPages(
        categoryContentPages: List<CategoryContentPage>,
        pageTemplates: List<PageTemplate>,
        idParentCategory: Int,
    ): List<CategoryContentPage> = categoryContentPages.map { page ->
        if (hasSubCategoryPageTemplate(pageTemplates, idParentCategory, idSubCategory = page.id)) {
            // The converted page keeps the title and id of the page it replaces but carries no
            // issues.
            CategoryContentPage.Template(
                title = page.title,
                idCategory = page.id,
            )
        } else {
            page
        }
    }

    fun getCategoryContentPages(categoryId: Int): Flow<CategoryPagesResult> {
        // transformLatest restarts the parent lookup whenever the category emits, so a
        // sub-category id yields its parent's pages. flatMapLatest then cancels the previous
        // combine when the resolved category changes.
        return categoriesHandler.getCategory(categoryId)
            .transformLatest { cat ->
                emitAll(observeParentCategory(cat))
            }
            .flatMapLatest { category ->
                combine(
                    pageHandler.observePageTemplates(),
                    issuePagesForCategory(category),
                ) { pageTemplates, result ->
                    val (_, resultCategory, selectedIndex) = result
                    val pages = mutableListOf<CategoryContentPage>()
                    // When present, the category's own template tab goes at index 0, ahead of the
                    // All tab.
                    if (hasCategoryPageTemplate(pageTemplates, category.id)) {
                        pages.add(
                            CategoryContentPage.Template(
                                title = RawStringOrStringRes.StringRes(R.string.category_template_title),
                                idCategory = category.id,
                            ),
                        )
                    }

                    pages.addAll(markSubCategoryPages(result.pages, pageTemplates, category.id))
                    // A leading template makes pages one longer than result.pages. For example, a
                    // selected index of 2 with 4 result pages and 5 final pages gives 2 + 5 - 4 =
                    // 3. An index of -1 is left unchanged.
                    val shiftedIndex = if (selectedIndex >= 0) selectedIndex + pages.size - result.pages.size else selectedIndex
                    // copy is positional here: pages, then category, then selected index.
                    result.copy(pages, resultCategory, shiftedIndex)
                }
            }
    }
}
