/*
 * Callback that sends the newsstand event on the given library fragment.
 */
package fr.dratetro.activity.home

import fr.dratetro.useCases.library.LibraryFragment

internal object NavigateToSavedArticlesAction : (LibraryFragment) -> Unit {
    override fun invoke(fragment: LibraryFragment) {
        fragment?.sendNewsstandEvent()
    }
}
