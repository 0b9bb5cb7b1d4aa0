/*
 * Hosts a Compose library screen inside a view-based fragment and sends the screen's navigation
 * actions to deeplinks, the search activity, a settings intent or the offer navigator. Outside
 * callers switch the screen between downloaded issues and saved articles by sending selection
 * events to the view model. They can also queue work through doActionOnViewCreated to run once the
 * view exists. onResume asks the view model to track the selected entry on every resume except the
 * first.
 */
package fr.dratetro.useCases.library

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.library.LibraryScreen
import co.belrovel.android.features.library.LibraryViewModel
import co.belrovel.android.features.settings.deeplinkIntent
import co.belrovel.android.model.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.FragmentLibraryBinding
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import javax.inject.Inject
import app.navigation3.LibrarySelection
import app.navigation3.NavigationAction
import app.navigation4.OfferNavigator

@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment(R.layout.fragment_library) {

    @Inject
    lateinit var deeplinkDelegate: AbstractDeeplinkHandler

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var offerNavigator: OfferNavigator

    private val binding by viewBinding(FragmentLibraryBinding::bind)
    private val viewModel: LibraryViewModel by viewModels()
    /**
     * Holds at most one pending action, so a second doActionOnViewCreated call before the view is
     * created replaces the first.
     */
    private var callbackOnViewCreated: () -> Unit = {}
    /**
     * Starts true so the first resume skips tracking, and onResume clears it only after that
     * check.
     */
    private var firstResume: Boolean = true

    fun sendExploreEvent() {
        viewModel.onEvent(LibrarySelection.SelectDownloadedIssues)
    }

    fun sendNewsstandEvent() {
        viewModel.onEvent(LibrarySelection.SelectSavedArticles)
    }

    /** RootActivity's names for the two selections above. */
    fun showDownloads() = sendExploreEvent()

    fun showSavedArticles() = sendNewsstandEvent()

    override fun setupActionBar() { }

    override fun onResume() {
        super.onResume()

        setupActionBar()

        // Tracks only when this fragment is attached and is the RootActivity's current fragment;
        // if the host is not a RootActivity, the cast yields null and tracking is skipped.
        if (isAdded && (activity as? RootActivity)?.currentFragment is LibraryFragment && !firstResume) {
            viewModel.trackSelectedEntry()
        }
        if(firstResume) firstResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        binding.libraryBlocksContainerView.setContent {
            AppTheme {
                LibraryScreen(childFragmentManager, viewModel) { navEvent ->
                    when (navEvent) {
                        NavigationAction.ExploreArticles -> deeplinkDelegate.handleUrl("belrovel://explore")
                        NavigationAction.ExploreIssues -> deeplinkDelegate.handleUrl("belrovel://newsstand")
                        NavigationAction.OpenSearch -> LKSearchActivity.start(activity, null)
                        NavigationAction.OpenSettings -> context?.startActivity(deeplinkIntent())
                        NavigationAction.OpenOffer -> offerNavigator.openOffer(requireActivity(), OfferContextType.Saved)
                    }
                }
            }
        }
        // Called last, so a queued callback runs only once the binding and Compose content exist.
        callbackOnViewCreated()
    }

    // Runs the callback right away when the fragment is added, otherwise keeps it as the pending view-created callback.
    fun doActionOnViewCreated(callback: (LibraryFragment) -> Unit) {
        if (!isAdded) {
            // The stored lambda resets itself to a no-op after running, so a queued callback fires
            // on only one view creation.
            callbackOnViewCreated = {
                callback(this)
                callbackOnViewCreated = {}
            }
        } else {
            callback(this)
        }
    }
}
