package fr.dratetro.useCases.searchRoot.categoriesNew

import a3.PageTitle
import co.belrovel.android.category.regions.RegionsHandler
import co.belrovel.android.category.regions.preferences.RegionsPreferences
import co.belrovel.android.handlers.CategoriesHandler
import co.belrovel.android.handlers.StoresHandler2
import co.belrovel.android.models.Category
import co.belrovel.android.models.Issue
import fr.dratetro.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import o2.toIssue
import javax.inject.Inject

class CategoryIssuesHandler @Inject constructor(
    private val storesHandler: StoresHandler2,
    private val repository: CategoryIssuesRepository,
    private val categoriesHandler: CategoriesHandler,
    private val regionsHandler: RegionsHandler,
    private val regionsPreferences: RegionsPreferences,
) {

    companion object {
        private const val GAZETTES_LOCALES_CATEGORY_ID = 243
        private const val HEBDOS_CATEGORY_ID = 245
    }

    // Returns the category's issues, newest first; for the gazettes locales category
    // the issues of the Hebdomadaires category are left out.
    private fun categoryIssues(category: Category): Flow<List<Issue>> {
        return repository.getCategoryIssues(storesHandler.getCurrentStore(), category.id)
            .map { purchaseInfos ->
                purchaseInfos
                    .map { it.toIssue() }
                    .filterNot {
                        // Hebdomadaires filter
                        category.id == GAZETTES_LOCALES_CATEGORY_ID &&
                        it.publication?.categories?.any { it.id == HEBDOS_CATEGORY_ID } == true
                    }
                    .sortedWith(IssueDateComparator())
            }
    }

    private fun allRegionsIssues(): Flow<List<Issue>> {
        return repository.getAllIssues(storesHandler.getCurrentStore())
            .map { purchaseInfos ->
                purchaseInfos
                    .map { it.toIssue() }
                    .sortedWith(ReleaseDateDescComparator())
            }
    }

    private class  ReleaseDateDescComparator : Comparator<Issue> {
        override fun compare(i1: Issue, i2: Issue): Int {
            // Arguments are swapped for newest first; null release dates sort last, and equal
            // dates keep repository order because the sort is stable.
            return compareValues(i2.releaseDate, i1.releaseDate)
        }
    }

    private class IssueDateComparator : Comparator<Issue> {
        override fun compare(i1: Issue, i2: Issue): Int {
            return compareValues(i2.releaseDate, i1.releaseDate)
        }
    }

    // Maps subcategories to their corresponding pages
    private fun buildSubCategoryPages(issues: List<Issue>, category: Category, ): List<CategoryPage> {
        val allPage = CategoryPage.All(
            title = PageTitle.Resource(R.string.common_all),
            issues = issues,
            sourceCategoryId = category.id,
            sourceCategory = category
        )

        val subCategories = category.subCategories.orEmpty()
        val subCategoryIssues = subCategories.associate { it.id to emptyList<Issue>() }
            .toMutableMap()

        for (issue in issues) {
            // Issues without a publication or categories appear only on the All page.
            val categories = issue.publication?.categories ?: continue
            categories.forEach { publicationCategory ->
                val id = publicationCategory.id
                // Only ids pre-seeded from the subcategories are counted. An issue in several
                // subcategories lands on each page, and a category listed twice on one publication
                // adds the issue twice.
                if (subCategoryIssues.containsKey(id)) {
                    subCategoryIssues.merge(id, listOf(issue)) { existing, added ->
                        mergeIssueLists(existing, added)
                    }
                }
            }
        }

        // Empty subcategories get no page; page order follows category.subCategories because
        // associate keeps insertion order.
        val subCategoryPages = subCategoryIssues
            .filter { (_, issues) -> issues.isNotEmpty() }
            .map { (subId, issues) ->
                val subCat = subCategories.first { it.id == subId }
                CategoryPage.SubCategory(
                    title = PageTitle.Text(subCat.title),
                    issues = issues,
                    sourceCategoryId = subId,
                    parentCategory = category,
                    subCategory = subCat
                )
            }

        // The All page is always index 0.
        return listOf(allPage) + subCategoryPages
    }

    private fun mergeIssueLists(existingList: List<Issue> , newList: List<Issue> ): List<Issue> {
        return existingList + newList
    }

    private fun resolveParentCategory(cat: Category): Flow<Category> {
        // A category with a parent is replaced by that parent, so the pages are built for the
        // parent; a root category is used as is.
        return cat.parentCategoryId
            ?.let { categoriesHandler.getCategory(it) }
            ?: flowOf(cat)
    }

    private fun issuePagesForRegularCategory(category: Category): Flow<CategoryPages> =
        categoryIssues(category)
            .map { issues -> buildSubCategoryPages(issues, category) }
            .map { pages ->
                val initialIndex = pages.indexOfFirst {
                    // indexOfFirst gives -1 when no subcategory page has this category's id,
                    // including when that subcategory had no issues and got no page.
                    it is CategoryPage.SubCategory && it.subCategory.id == category.id
                }

                CategoryPages(pages, category, initialIndex)
            }

    // Builds one page per region that has issues
    // plus an "ALL" regions page
    private fun issuePagesForRegionsCategory(category: Category): Flow<CategoryPages> =
        combine(
            allRegionsIssues(),
            regionsHandler.getRegions(),
        ) { issues, regions ->

            // ALL page : issues without multi-edition publication, or root publications only
            val allPage = CategoryPage.All(
                title = PageTitle.Resource(R.string.common_all),
                issues = issues.filter {
                    val emPublication = it.publication?.multiEditionPublication
                    // Non-root editions are left off the All page but still appear on region
                    // pages.
                    emPublication == null || emPublication.isRootPublication
                },
                sourceCategoryId = category.id,
                sourceCategory = category,
            )

            val regionPages = regions.mapNotNull { region ->
                val issuesRegion = issues.filter {
                    // there can be multiple counties per publication,
                    it.publication?.counties?.any { county -> county.regionId == region.id } == true
                }
                if (issuesRegion.isEmpty()) null
                else CategoryPage.Region(
                    title = PageTitle.Text(region.name),
                    issues = issuesRegion,
                    sourceCategoryId = region.id,
                    region = region,
                )
            }
            CategoryPages(
                pages = listOf(allPage) + regionPages,
                category = category,
                initialPageIndex = (listOf(allPage) + regionPages).indexOfFirst {
                    // Gives -1 when the selected region has no page because none of its issues
                    // matched, or when no region is selected.
                    it is CategoryPage.Region && it.region.id == regionsPreferences.getSelectedRegionId()
                },
            )
        }


    fun getCategoryIssuesPages(categoryId: Int): Flow<CategoryPages> {
        return categoriesHandler.getCategory(categoryId)
            .transformLatest { category -> emitAll(resolveParentCategory(category)) }
            .flatMapMerge { category ->

                if (category.categoryTypeId == 2) {
                    // Regions category type
                    issuePagesForRegionsCategory(category)
                } else {
                    // Flow with subcategories | 1 page per subcategory with issues
                    issuePagesForRegularCategory(category)
                }
            }
    }

}
