package fr.dratetro.useCases.library

import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import fr.dratetro.R

/**
 * The library's graph, which LKLibraryRootFragment hosts (written from the ids and directions its
 * pages navigate with): the library's entry page, the publications/downloads page, one
 * publication's issues and the saved articles, with the global actions to each.
 */
fun NavController.setLibraryGraph() {
    graph = createGraph(startDestination = R.id.LKLibraryFragment) {
        fragment<LKLibraryFragment>(R.id.LKLibraryFragment)
        fragment<LKLibraryPublicationFragment>(R.id.LKLibraryPublicationFragment)
        fragment<LKLibraryIssueBaseFragment>(R.id.LKLibraryIssueBaseFragment)
        fragment<LKLibrarySavedArticlesFragment>(R.id.LKLibrarySavedArticlesFragment)
        action(R.id.action_global_LKLibraryPublicationFragment) { destinationId = R.id.LKLibraryPublicationFragment }
        action(R.id.action_global_LKLibraryIssueBaseFragment) { destinationId = R.id.LKLibraryIssueBaseFragment }
        action(R.id.action_global_LKLibrarySavedArticlesFragment) { destinationId = R.id.LKLibrarySavedArticlesFragment }
    }
}
