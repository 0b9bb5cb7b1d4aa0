package fr.dratetro.useCases.library

import fr.dratetro.fragments.LKBaseFragment

/**
 * Base of the older library pages (written from their calls): a page of the library root
 * (LibraryPage) on the older generation's fragment base, injected through the pages' injector.
 */
abstract class AbstractLibraryFragment : LKBaseFragment(), LibraryPage {

    override fun inject() {
        if (injected) return
        injected = true
        val injector = generatedComponent() as LibraryPagesInjector
        when (this) {
            is LKLibraryFragment -> injector.inject(this)
            is LKLibraryPublicationFragment -> injector.inject(this)
            is LKLibraryIssueBaseFragment -> injector.inject(this)
            is LKLibrarySavedArticlesFragment -> injector.inject(this)
        }
    }
}
