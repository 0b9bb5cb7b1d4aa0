/*
 * Shows a list of Store items in a vertical RecyclerView, with a close icon, and can mark one
 * store as selected. setupStores must run before setSelectedStore, because it creates the adapter
 * that setSelectedStore reads and resubmits to.
 */
package co.belrovel.android.widgets.stores

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import co.belrovel.android.ui.databinding.WidgetStoresSwitchBinding
import storedata.Store
import storeadapter.StoresAdapter
import storeadapter.StoresListener

class StoresSwitchWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing this as the parent puts the inflated layout directly inside this ConstraintLayout.
     */
    private val binding:WidgetStoresSwitchBinding = WidgetStoresSwitchBinding.inflate(LayoutInflater.from(context),this)
    /**
     * Calling setSelectedStore before setupStores throws, because this is still unassigned.
     */
    private lateinit var adapter : StoresAdapter

    /**
     * Each call builds a new adapter and resubmits the list. The close icon's click is passed
     * straight to the listener.
     */
    fun setupStores(storesList:List<Store>, storesListener: StoresListener){
        adapter = StoresAdapter(storesListener)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.submitList(storesList)
        binding.iconView.setOnClickListener {
            storesListener.onClose()
        }
    }

    fun setSelectedStore(selectedStore: Store){
        val currentStores = mutableListOf<Store>()
        // Rebuilds the list with exactly the entries equal to selectedStore flagged. For stores A,
        // B, C and a selection of B, the new list is A(false), B(true), C(false).
        adapter.currentList.forEach { currentStore ->
            currentStores.add(currentStore.copy(isSelected = currentStore == selectedStore))
        }
        adapter.submitList(currentStores)
    }

}
