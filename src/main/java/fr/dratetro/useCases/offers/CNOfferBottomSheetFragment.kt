/*
 * Shows offer content in a bottom sheet dialog that opens fully expanded and hosts a landing page
 * child fragment built from the context type passed through the fragment arguments. The context
 * type is read in onCreate and then passed to the child fragment when the view is created. The
 * sheet closes itself when the shared view model reports an error offer state or emits a refresh
 * event, and then tells the optional page listener. The caller must supply that listener through
 * setPageListener, because it is not kept in the arguments.
 */
package fr.dratetro.useCases.offers

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.belrovel.android.features.navigation.OfferContextType
import co.belrovel.android.models.result.UserOffersUiState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import kotlinx.coroutines.launch
import listeners.IssueListListener

@AndroidEntryPoint
class CNOfferBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the hosting activity, so the offers state and refresh events here come from the
     * same instance that the activity and its other fragments use.
     */
    private val viewModel: CNLandingPageViewModel by activityViewModels()

    private var pageListener: IssueListListener? = null
    /**
     * Set only in onCreate and only when arguments exist; showLandingPage reads it, so an instance
     * not built by newInstance fails when its view is created.
     */
    private lateinit var contextType: OfferContextType

    /**
     * Runs when the user cancels the dialog, for example with back or a tap outside, but not when
     * dismiss() is called, so the other close paths notify the listener themselves.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        pageListener?.onPageCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            contextType = bundle.getSerializable(BUNDLE_CONTEXT_TYPE) as OfferContextType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_sheet_fragment_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The sheet only has a measured height once the dialog is shown, so expanding waits for
        // the show callback.
        dialog?.setOnShowListener { d -> expandBottomSheet(d) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it is started again
            // each time the view returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.offersUiState.collect {
                    // Any state other than Error is ignored here.
                    if (it is UserOffersUiState.Error) {
                        dismissAndCancel()
                    }
                }
            }
        }

        subscribe()
        showLandingPage()
    }

    private fun subscribe() {
        // Every emission closes the sheet whatever its value, and because dismiss() skips onCancel
        // the listener is called directly.
        viewModel.refreshEventData.observe(viewLifecycleOwner) {
            dismiss()
            pageListener?.onPageCancel()
        }
    }

    private fun showLandingPage() {
        val fragment: Fragment = CNLandingPageFragment.newInstance(contextType)
        // Replace rather than add, so repeated view creation leaves a single landing page in the
        // container.
        childFragmentManager.beginTransaction().replace(R.id.page_offer_container, fragment)
            .commit()
    }

    private fun dismissAndCancel() {
        dismiss()
        pageListener?.onPageCancel()
    }

    // Opens the sheet fully expanded, with the peek height set to the sheet's own height
    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With the peek height equal to the full height, the collapsed state looks the same as the
        // expanded one, so the sheet has no partial resting height.
        behavior.peekHeight = bottomSheet.height
    }

    /**
     * Kept only in memory, so after the fragment is recreated it is null until set again; every
     * call site uses a safe call, so a null listener only skips the notification.
     */
    fun setPageListener(presentingViewControllerListener: IssueListListener?) {
        this.pageListener = presentingViewControllerListener
    }

    companion object {

        /**
         * The same key is written by newInstance and read back in onCreate.
         */
        private const val BUNDLE_CONTEXT_TYPE = "contextType"

        @JvmStatic
        fun newInstance(contextType: OfferContextType) =
            CNOfferBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_CONTEXT_TYPE, contextType)
                }
            }
    }
}
