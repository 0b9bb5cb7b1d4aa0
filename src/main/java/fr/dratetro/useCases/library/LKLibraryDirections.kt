package fr.dratetro.useCases.library

import android.os.Bundle
import androidx.navigation.NavDirections
import fr.dratetro.R

/**
 * The library graph's global actions to its pages (the directions Safe Args writes for the library
 * graph that LKLibraryRootFragment hosts, written from their calls).
 */
object LKLibraryDirections {
    fun actionGlobalLKLibraryPublicationFragment(
        fragmentType: LKLibraryPublicationFragment.LKLibraryPublicationFragmentType,
        groupByPublication: Boolean
    ): NavDirections = object : NavDirections {
        override val actionId = R.id.action_global_LKLibraryPublicationFragment
        override val arguments = Bundle().apply {
            putParcelable(LKLibraryPublicationFragment.KEY_FRAGMENT_TYPE, fragmentType)
            putBoolean(LKLibraryPublicationFragment.KEY_GROUP_BY_PUBLICATION, groupByPublication)
        }
    }
}

object LKLibraryArticlesDirections {
    fun actionGlobalLKLibrarySavedArticlesFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_global_LKLibrarySavedArticlesFragment)
}
