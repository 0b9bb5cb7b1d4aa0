/*
 * Supplies a new LibraryFragment instance on each call, as a function object.
 */
package fr.dratetro.activity.home

import fr.dratetro.useCases.library.LibraryFragment

internal object LibraryFragmentFactory : () -> LibraryFragment {
    override fun invoke(): LibraryFragment = LibraryFragment()
}
