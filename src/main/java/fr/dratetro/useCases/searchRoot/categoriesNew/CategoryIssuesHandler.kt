/*
 * Turns a category id into a flow of paged issue lists. getCategoryIssuesPages loads the category
 * and replaces it with its parent when it has one. It then builds a region layout for category
 * type 2 and a subcategory layout for every other type. Both layouts combine repository flows
 * requested with the current store count, so an emission from any source rebuilds the whole page
 * list. Each result is an All page followed by subcategory or region pages, together with the
 * index of the page to open first, or -1.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew

import android.content.Context
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.CategoriesHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.networking.repository.CategoryIssuesRepositoryImpl
import co.belrovel.android.networking.repository.RegionRepositoryImpl
import co.belrovel.android.preferences.RegionsPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import co.belrovel.android.models.Category
import co.belrovel.android.models.Issue
import fr.dratetro.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import entitymapper.toIssue
import javax.inject.Inject

/**
 * Caches no pages: each call to getCategoryIssuesPages builds new flows, and the store count is
 * read whenever a repository flow is requested.
 */
class CategoryIssuesHandler @Inject constructor(
    private val storesHandler: StoreProvider,
    private val repository: CategoryIssuesRepositoryImpl,
    private val categoriesHandler: CategoriesHandler,
    private val regionsHandler: RegionRepositoryImpl,
    private val userHandler: UserHandler,
    @ApplicationContext context: Context,
) {
    // The selected region, under the store-and-user key the region settings write.
    private val regionsPreferences = RegionsPreferences(context.getSharedPreferences("RegionsPreferences", Context.MODE_PRIVATE))

    // The publications of a category: the server's category requests give a category's issues, and the
    // issues carry no categories of their own.
    private fun publicationIds(categoryId: Int): Flow<Set<Int>> =
        repository.getIssuesForCategory(storesHandler.getStoreCount(), categoryId)
            .map { issues -> issues.map { it.publicationId }.toSet() }

    companion object {
        /**
         * Ids compared in categoryIssues: the issues of publications in the second category are
         * removed from the first category's list.
         */
        private const val GAZETTES_LOCALES_CATEGORY_ID = 243
        private const val HEBDOS_CATEGORY_ID = 245
    }

    // Returns the category's issues, newest first; for the gazettes locales category
    // the issues of the Hebdomadaires category are left out.
    private fun categoryIssues(category: Category): Flow<List<Issue>> {
        // For any other category this is a single empty set, so the combine still emits once per
        // issues list and filters nothing out.
        val hebdos = if (category.id == GAZETTES_LOCALES_CATEGORY_ID) publicationIds(HEBDOS_CATEGORY_ID) else flowOf(emptySet())
        // combine emits only after both flows have produced a value, so the Hebdomadaires request
        // can delay the first list for the gazettes category.
        return combine(repository.getIssuesForCategory(storesHandler.getStoreCount(), category.id), hebdos) { purchaseInfos, hebdoIds ->
                purchaseInfos
                    .map { it.toIssue() }
                    .filterNot {
                        // Hebdomadaires filter
                        category.id == GAZETTES_LOCALES_CATEGORY_ID &&
                        it.publicationId in hebdoIds
                    }
                    .sortedWith(IssueDateComparator())
            }
    }

    // The regions category's issues: each carries its publication's counties, and so its regions.
    private fun allRegionsIssues(category: Category): Flow<List<Issue>> {
        // Unlike categoryIssues, nothing is filtered here; regional grouping happens later in
        // issuePagesForRegionsCategory.
        return repository.getIssuesForCategory(storesHandler.getStoreCount(), category.id)
            .map { purchaseInfos ->
                purchaseInfos
                    .map { it.toIssue() }
                    .sortedWith(ReleaseDateDescComparator())
            }
    }

    /**
     * The arguments are swapped to sort newest first: with release dates March and May,
     * compareValues(May, March) is positive, so the May issue comes first. A null date sorts last.
     */
    private class  ReleaseDateDescComparator : Comparator<Issue> {
        override fun compare(i1: Issue, i2: Issue): Int {
            return compareValues(i2.releaseDate, i1.releaseDate)
        }
    }

    /**
     * Gives the same newest-first order as ReleaseDateDescComparator, with null dates last.
     */
    private class IssueDateComparator : Comparator<Issue> {
        override fun compare(i1: Issue, i2: Issue): Int {
            return compareValues(i2.releaseDate, i1.releaseDate)
        }
    }

    // Maps subcategories to their corresponding pages
    private fun buildSubCategoryPages(issues: List<Issue>, category: Category, subCategoryPublications: Map<Int, Set<Int>>): List<CategoryPage> {
        // The All page receives every issue, including those that belong to no subcategory.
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
            // Issues of no subcategory's publications appear only on the All page.
            val categories = subCategoryPublications.filterValues { issue.publicationId in it }.keys
            categories.forEach { id ->
                if (subCategoryIssues.containsKey(id)) {
                    // Appends to the existing list. Because the input is already sorted, each
                    // subcategory list stays newest first.
                    subCategoryIssues.merge(id, listOf(issue)) { existing, added ->
                        mergeIssueLists(existing, added)
                    }
                }
            }
        }

        // Subcategories that collected no issues get no page, so pages can be fewer than
        // subcategories.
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

        // Because All is always first, subcategory pages start at index 1.
        return listOf(allPage) + subCategoryPages
    }

    /**
     * This is plain concatenation. Each issue is merged at most once per subcategory, so a list
     * cannot hold the same issue twice.
     */
    private fun mergeIssueLists(existingList: List<Issue> , newList: List<Issue> ): List<Issue> {
        return existingList + newList
    }

    /**
     * Goes up one level only. A child id is turned into its parent, so pages are always built for
     * the parent, and the child id is used only to choose the initial page.
     */
    private fun resolveParentCategory(cat: Category): Flow<Category> {
        return cat.parentCategoryId
            ?.let { categoriesHandler.getCategory(it) }
            ?: flowOf(cat)
    }

    /**
     * requestedId is the id the caller passed in. If it is the parent's own id, no subcategory
     * page matches and the index is -1.
     */
    private fun issuePagesForRegularCategory(category: Category, requestedId: Int): Flow<CategoryPages> =
        combine(
            categoryIssues(category),
            subCategoryPublications(category),
        ) { issues, subCategoryPublications -> buildSubCategoryPages(issues, category, subCategoryPublications) }
            .map { pages ->
                val initialIndex = pages.indexOfFirst {
                    // indexOfFirst gives -1 when no subcategory page has the requested category's
                    // id, including when that subcategory had no issues and got no page.
                    it is CategoryPage.SubCategory && it.subCategory.id == requestedId
                }

                CategoryPages(pages, category, initialIndex)
            }

    // Each subcategory's publications, from its own issues request.
    private fun subCategoryPublications(category: Category): Flow<Map<Int, Set<Int>>> {
        val subCategories = category.subCategories.orEmpty()
        // combine over an empty list of flows emits nothing, which would stop the outer combine
        // from ever producing pages.
        if (subCategories.isEmpty()) return flowOf(emptyMap())
        // Waits until every subcategory's request has emitted once. For example, subcategories 10
        // and 11 give a map with the keys 10 and 11, each mapped to its publication ids.
        return combine(subCategories.map { sub -> publicationIds(sub.id).map { sub.id to it } }) { it.toMap() }
    }

    // Builds one page per region that has issues
    // plus an "ALL" regions page
    private fun issuePagesForRegionsCategory(category: Category): Flow<CategoryPages> =
        combine(
            allRegionsIssues(category),
            regionsHandler.regions(storesHandler.getStoreCount()),
        ) { issues, regions ->

            // ALL page : issues without multi-edition publication, or root publications only
            val allPage = CategoryPage.All(
                title = PageTitle.Resource(R.string.common_all),
                issues = issues.filter {
                    // An issue with no publication has a null value here, so it is kept on the All
                    // page.
                    val emPublication = it.publication?.multiEditionPublication
                    emPublication == null || emPublication.isRootPublication
                },
                sourceCategoryId = category.id,
                sourceCategory = category,
            )

            // Regions with no matching issue are dropped. Regions that remain follow the order of
            // the region list.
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
                    // The saved region is read again on every emission, keyed by the store count
                    // and the user id. If that region has no page, or nothing is saved, the index
                    // is -1.
                    it is CategoryPage.Region && it.region.id == regionsPreferences.getRegionId(storesHandler.getStoreCount(), userHandler.getUserId2())
                },
            )
        }


    /**
     * transformLatest and flatMapLatest cancel the inner flows of the previous category whenever
     * the category flow emits again. This keeps stale pages from reaching the caller.
     */
    fun getCategoryIssuesPages(categoryId: Int): Flow<CategoryPages> {
        return categoriesHandler.getCategory(categoryId)
            .transformLatest { category -> emitAll(resolveParentCategory(category)) }
            .flatMapLatest { category ->

                if (category.categoryTypeId == 2) {
                    // Regions category type
                    issuePagesForRegionsCategory(category)
                } else {
                    // Flow with subcategories | 1 page per subcategory with issues
                    issuePagesForRegularCategory(category, categoryId)
                }
            }
    }

}
