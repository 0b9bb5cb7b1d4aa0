/*
 * Shows a bottom sheet dialog listing stores, marking the currently selected one, and lets the
 * user pick a store or close the sheet. Once the view exists, onViewCreated reads the first value
 * of the view model's current-store and stores flows to fill the list, and sets a show listener
 * that sizes and expands the sheet. Picking a store updates the list's selection, passes the id to
 * the activity-scoped view model, and dismisses the dialog after a short delay. Any configuration
 * change dismisses the sheet rather than resizing it.
 */
package fr.dratetro.useCases.stores

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.databinding.BottomSheetFragmentStoresSwitchBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import storeadapter.StoresListener
import storedata.Store as Store2
import storedata.toStore2

@AndroidEntryPoint
class StoresSwitchBottomSheetFragment : BottomSheetDialogFragment(), StoresListener {

    private lateinit var binding: BottomSheetFragmentStoresSwitchBinding

    private val viewModel: StoresSwitchViewModel by activityViewModels()

    private fun loadStores() {
        lifecycleScope.launch {
            // Only the first emission of each flow is read, so changes made while the sheet is
            // open do not refresh the list.
            val selectedStore = viewModel.observeCurrentStore().first()
            val stores = viewModel.observeStores().first()?.map {
                // A store is marked selected only when a current store exists and its id matches,
                // so with no current store none is marked.
                it.toStore2().copy(isSelected = selectedStore != null && it.id == selectedStore.id)
            }
            // A null stores value leaves the list unset.
            stores?.let { binding.storesSwitch.setupStores(it, this@StoresSwitchBottomSheetFragment) }
        }
    }

    private fun attachShowListener() {
        dialog?.setOnShowListener {
            val bottomSheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Heights come from the system display metrics; for example, a 2000 px display gives a
            // 1200 px sheet, or 1600 px in wide landscape.
            val maxHeight = Resources.getSystem().displayMetrics.heightPixels
            var layoutHeight = (maxHeight * 0.6).toInt()

            val config = activity?.resources?.configuration
            var layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // Wide landscape screens get a taller sheet with a fixed width
            val isLandscape = config?.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450
            if (isLandscape) {
                layoutHeight = (maxHeight * 0.8).toInt()
                layoutWidth = 450.dpToPx()
                // The dialog window is narrowed to the fixed width as well as the content, so the
                // sheet does not span the whole screen.
                dialog?.window?.setLayout(layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            val rootView = binding.layout
            val layoutParams = CoordinatorLayout.LayoutParams(layoutWidth, layoutHeight)
            rootView.layoutParams = layoutParams

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Peek height equals the layout height, so the sheet opens at its full computed size
            // rather than a partial peek.
            behavior.peekHeight = layoutHeight
        }
    }

    override fun onClose() {
        dismiss()
    }

    override fun onStoreSelected(store: Store2) {
        binding.storesSwitch.setSelectedStore(store)
        viewModel.selectStore(store.id)
        // The 400 ms delay lets the new selection show in the list before the sheet closes.
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 400)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    companion object {
        fun newInstance(fragmentManager: FragmentManager) {
            StoresSwitchBottomSheetFragment().show(fragmentManager, "StoresSwitchBottomSheetFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetFragmentStoresSwitchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls rely on binding, which onCreateView has already inflated by this point.
        loadStores()
        attachShowListener()
    }
}
