package fr.dratetro.useCases.settings.optins

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A page of the opt-ins screen (SettingsOptinsActivity): its view models come from the app's graph
 * through the screen's Hilt factory, and its blocks page is a child fragment.
 */
abstract class OptInBaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** The screen's action bar offers its back arrow over the page. */
    protected fun setupActionBar() {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
