/*
 * Abstract library fragment that, once its activity is created, passes the shared view model's
 * command source and the LKLibraryFragment destination id to subscribeToNavigationEvents.
 */
package fr.dratetro.useCases.library

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import fr.dratetro.R
import fr.dratetro.extensions.subscribeToNavigationEvents

abstract class LKLibraryBaseFragment : AbstractLibraryFragment() {

    /**
     * activityViewModels scopes this to the host activity, so fragments under it share one
     * instance.
     */
    private val viewModel: LKLibraryViewModel by activityViewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeToNavigationEvents(viewModel.getCommand(), R.id.LKLibraryFragment)
    }
}
