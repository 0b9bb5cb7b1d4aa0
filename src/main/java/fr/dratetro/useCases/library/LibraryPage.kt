package fr.dratetro.useCases.library

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * A page of the library root (LKLibraryRootFragment): the root hands its menu, resume, action bar,
 * tab reselection and edit mode on to the page it shows.
 */
interface LibraryPage {
    var isOnEditMode: Boolean

    fun scrollToTop()

    fun setupActionBar()

    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)

    fun onOptionsItemSelected(item: MenuItem): Boolean

    fun onPrepareOptionsMenu(menu: Menu)

    fun onResume()
}
