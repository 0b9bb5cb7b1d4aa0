/*
 * Shows a bottom sheet that lists editions and reports the position of the tapped row to a
 * callback. The factory stores the editions and the currently selected edition in the fragment
 * arguments. onViewCreated reads them back and gives them to an inner adapter, which marks the row
 * whose issueId matches the selected edition. Each time the dialog is shown, the sheet's peek
 * height is raised to the full display height. The callback is held in a constructor field rather
 * than in the arguments, and its default does nothing.
 */
package fr.dratetro.useCases.product

import android.content.DialogInterface
import android.content.res.Resources
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.dratetro.R
import fr.dratetro.model.LKEdition

class EditionListDialogFragment(private val clickListener: (Int) -> Unit = {}): BottomSheetDialogFragment() {

    companion object {
        /**
         * The keys "editions" and "selected_edition" must match the ones read in onViewCreated. A
         * null edition means no row is marked.
         */
        fun newInstance(editions: ArrayList<LKEdition>, edition: LKEdition?, clickListener: (Int) -> Unit): EditionListDialogFragment {
            val fragment = EditionListDialogFragment(clickListener)
            val args = Bundle()
            args.putParcelableArrayList("editions", editions)
            args.putParcelable("selected_edition", edition)
            fragment.arguments = args
            return fragment
        }
    }

    // Set peek height to maximum
    private fun setFullHeightPeek(dialogInterface: DialogInterface) {
        // The cast relies on super.onCreateDialog returning a BottomSheetDialog. If the
        // design_bottom_sheet container is not found, the height is left unchanged. The peek takes
        // the whole physical display height, so a 2340 px tall screen gives a 2340 px peek.
        val bottomSheetBehavior = dialogInterface as BottomSheetDialog
        bottomSheetBehavior.findViewById<View?>(R.id.design_bottom_sheet)?.let{
            BottomSheetBehavior.from(it).peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The height is applied from the show listener, so it runs again on every show rather than
        // once at creation.
        dialog.setOnShowListener { dialogInterface -> setFullHeightPeek(dialogInterface) }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edition_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the list are missing, no adapter is set and the list stays empty. A
        // missing selected edition just leaves every row unmarked.
        val editionsList = arguments?.getParcelableArrayList<LKEdition>("editions")
        val selectedEdition = arguments?.getParcelable<LKEdition>("selected_edition")

        view.findViewById<TextView?>(R.id.edition_list_header_title)?.text = getString(R.string.editions_title)
        // The !! throws if the inflated layout has no view with this id.
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.dialog_list_item_line_divider)?.let { drawable ->
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        editionsList?.let {
            recyclerView.adapter = EditionAdapter(it, selectedEdition, clickListener)
        }
    }

    private inner class EditionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_edition_list_dialog_item, parent, false)) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.text)!!
        val selectedImageView: ImageView = itemView.findViewById<ImageView>(R.id.selected_edition_imageview)!!
    }

    private inner class EditionAdapter(
        private val editions: ArrayList<LKEdition>,
        private val selectedEdition: LKEdition?,
        private val itemClickListener: (Int) -> Unit
    ) : RecyclerView.Adapter<EditionViewHolder>() {

        override fun getItemCount() = editions.size

        override fun onBindViewHolder(holder: EditionViewHolder, position: Int) {
            holder.titleView.text = editions[position].editionName

            // Rows are matched by issueId, not by object identity. Every branch sets the
            // visibility explicitly because recycled holders would otherwise keep the check mark
            // from the row they showed before.
            selectedEdition?.let { selected ->
                if (editions[position].issueId == selected.issueId) {
                    holder.selectedImageView.visibility = View.VISIBLE
                } else {
                    holder.selectedImageView.visibility = View.GONE
                }
            } ?: run {
                holder.selectedImageView.visibility = View.GONE
            }

            // The listener captures the position given at bind time. The callback runs before the
            // dialog is dismissed.
            holder.itemView.setOnClickListener {
                itemClickListener(position)
                dialog?.dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return EditionViewHolder(inflater, parent)
        }
    }
}
