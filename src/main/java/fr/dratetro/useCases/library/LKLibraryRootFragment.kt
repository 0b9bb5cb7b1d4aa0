package fr.dratetro.useCases.library

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import co.belrovel.android.BaseFragment
import fr.dratetro.R
import fr.dratetro.activity.home.TabReselectListener

/**
 * Root fragment of the library. Menu, resume, action bar and edit mode events
 * are forwarded to the library page currently shown in its container.
 */
class LKLibraryRootFragment : BaseFragment(R.layout.fragment_library_root), TabReselectListener {

    companion object {

        @JvmStatic
        fun newInstance(): LKLibraryRootFragment {
            return LKLibraryRootFragment()
        }

    }

    private var onViewCreatedAction: () -> Unit = {}

    /**
     * False when no library page is active.
     */
    val isOnEditMode get() = activeFragment?.isOnEditMode ?: false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        activeFragment?.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The page's result is ignored; only the superclass result is returned.
        activeFragment?.onOptionsItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        activeFragment?.onPrepareOptionsMenu(menu)
    }

    override fun onReselected() {
        activeFragment?.scrollToTop()
    }

    override fun onResume() {
        super.onResume()
        activeFragment?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container hosts the library's graph; its current page is the active page.
        if (childFragmentManager.findFragmentById(R.id.library_root_container) == null) {
            val navHost = NavHostFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.library_root_container, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commitNow()
            navHost.navController.setLibraryGraph()
        }
        onViewCreatedAction.invoke()
    }

    // Do action when this view is created, in case of this is not created yet, you call will be stored
    // and invoked when this fragment view will be initied
    fun doActionOnViewCreated(callback: (LibraryPage) -> Unit) {
        val action = {
            activeFragment?.let { callback.invoke(it) }
        }

        // Before the fragment is attached, only the latest callback is kept, since each call
        // replaces the pending one.
        if (!isAdded) {
            // The stored action clears itself after running, so a later view re-creation does not
            // replay it.
            onViewCreatedAction = {
                action()
                onViewCreatedAction = {}
            }
        } else {
            action.invoke()
        }
    }

    /**
     * Null until the fragment is added. Otherwise this is the first child of the fragment in
     * library_root_container, or null if that child is not a LibraryPage.
     */
    val activeFragment: LibraryPage? get() {
        if (!isAdded)
            return null

        return childFragmentManager?.
                findFragmentById(R.id.library_root_container)?.
                childFragmentManager?.
                fragments?.
                firstOrNull() as? LibraryPage
    }

    fun exitEditMode() {
        setOnEditMode(false)
    }

    fun setOnEditMode(isEditMode: Boolean) {
        activeFragment?.isOnEditMode = isEditMode
    }

    override fun setupActionBar() {
        activeFragment?.let { it.setupActionBar() }
    }
}
