/*
 * Callback that sends the explore event on the given library fragment.
 */
package fr.dratetro.activity.home

import fr.dratetro.useCases.library.LibraryFragment

internal object NavigateToDownloadsAction : (LibraryFragment) -> Unit {
    override fun invoke(fragment: LibraryFragment) {
        fragment?.sendExploreEvent()
    }
}
