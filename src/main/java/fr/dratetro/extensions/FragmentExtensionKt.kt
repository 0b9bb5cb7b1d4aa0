package fr.dratetro.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import navigation.LibraryNavigationEvent

/**
 * Observes navigation events with the fragment's view lifecycle and runs them on its NavController.
 *
 * @receiver Fragment who will run through navigation events.
 * @param navEvent [LiveData] of navigation events.
 * @param rootId Identifier of the nav_graph destination popped, inclusively, on a root navigation event.
 */
fun Fragment.subscribeToNavigationEvents(
    navEvent: LiveData<LibraryNavigationEvent>,
    rootId: Int
) {
    navEvent.observe(viewLifecycleOwner) {
        when (it) {
            is LibraryNavigationEvent.NavigateEvent -> {
                findNavController().navigate(
                    it.destinationId,
                    it.args
                )
            }
            is LibraryNavigationEvent.Navigate -> {
                findNavController().navigate(it.directions, it.options)
            }
            is LibraryNavigationEvent.UpNavigationEvent -> {
                findNavController().navigateUp()
            }
            is LibraryNavigationEvent.PopBackStackEvent -> {
                // Inclusive pop: the event's destination is removed along with everything above
                // it.
                findNavController().popBackStack(it.destinationId, true)
            }
            is LibraryNavigationEvent.RootNavigationEvent -> {
                // The caller's rootId is used, popped inclusively, so the root destination itself
                // leaves the back stack.
                findNavController().popBackStack(rootId, true)
            }
        }
    }
}
