/*
 * Shows a list of selectable publications with save, close and check-all controls, drawing all its
 * state from a view model shared with the host activity. Taps on rows or on check-all go to the
 * view model, and the view model publishes a new list; the publications observer then redraws the
 * adapter and updates the save button and the check-all box. Saving shows a blocking loader, and
 * each emitted save result either finishes the activity or shows a toast. Views are looked up in
 * onCreateView, and the adapter and observers are attached only afterwards, in onViewCreated.
 */
package fr.dratetro.useCases.digitalMedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import fr.dratetro.R
import fr.dratetro.databinding.FragmentDigitalMediaSettingsBinding
import fr.dratetro.domain.model.CNPublicationSelectable
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import kotlinx.coroutines.launch

class CNDigitalMediaSettingsFragment : DigitalMediaSettingsBaseFragment(), View.OnClickListener {

    /**
     * Carries a row's adapter position and its new check state back to the fragment.
     */
    interface OnPublicationCheckListener {
        fun onClick(position: Int, isChecked: Boolean)
    }

    private var closeButton: FrameLayout? = null
    private var saveButton: LKButtonNew? = null
    private var recyclerView: RecyclerView? = null
    private var subtitleTextView: LKTextViewNew? = null
    private var toolbarTitle: LKTextViewNew? = null
    private var loaderContainer: ConstraintLayout? = null
    private var loaderImageView: ImageView? = null
    private var checkAllLayout: ConstraintLayout? = null
    private var checkAll: AppCompatCheckBox? = null
    /**
     * Lazy, so one adapter serves each fragment instance across view recreations.
     */
    private val adapter: CategoryContentPage by lazy {
        CategoryContentPage(
            object : OnPublicationCheckListener {
                override fun onClick(position: Int, isChecked: Boolean) {
                    val currentList = requireNotNull(viewModel.publications.value)
                    // Ignore positions outside the list, including RecyclerView.NO_POSITION
                    if (position >= currentList.size || position == -1) return

                    // Toggles by id and ignores isChecked, so the view model alone decides the new
                    // state; the updated list comes back through the publications observer.
                    viewModel.toggleSelection(currentList[position].id)
                }
            }
        )
    }
    /**
     * Scoped to the activity, so the activity and its other fragments see the same selection
     * state.
     */
    val viewModel: CNDigitalMediaSettingsViewModel by activityViewModels()
    private var toast: Toast? = null

    private fun subscribe() {
        viewModel.loading.observe(viewLifecycleOwner) {
            setLoaderVisible(it)
        }

        viewModel.publications.observe(viewLifecycleOwner) { categoriesList ->
            adapter.submitList(categoriesList)
            // With an empty list, any() is false, so save stays disabled.
            updateSaveButtonState(categoriesList)
            // all() is true on an empty list, so check-all shows as ticked when there are no
            // publications.
            updateCheckAllState(categoriesList)
        }

        lifecycleScope.launch {
            // A true result closes the whole activity; a false result keeps the screen open so the
            // user can retry.
            viewModel.saveResults.collect { isSuccessfull ->
                if (isSuccessfull) {
                    requireActivity().finish()
                } else {
                    showNetworkError()
                }
            }
        }
    }

    private fun showNetworkError() {
        // Cancels any toast still showing, so repeated failures replace the message instead of
        // queueing it.
        toast?.cancel()
        Toast.makeText(requireContext(), R.string.network_error_generic, Toast.LENGTH_LONG)
            .also { toast = it }
            .show()
    }

    @Suppress("UNUSED_PARAMETER") // Params needed to match callback signature
    private fun onSubmitClick(view: View) {
        viewModel.saveFavoritesPublications()
        // Shows the loader at once, without waiting for the loading LiveData to report the save.
        setLoaderVisible(true)
    }

    /**display or hide loader according to loading state
     * @param isLoading : new state of loading view (visible / invisible)
     * */
    private fun setLoaderVisible(isLoading: Boolean) {
        if (isLoading) {
            loaderContainer?.visibility = View.VISIBLE
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches while loading, which blocks
            // double submits and edits during a save.
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            loaderContainer?.visibility = View.GONE
            // Without this the window stays untouchable after loading ends.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun updateSaveButtonState(dataList: List<CNPublicationSelectable>) {
        saveButton?.isEnabled = dataList.any { it.isSelected }
    }

    private fun updateCheckAllState(dataList: List<CNPublicationSelectable>) {
        checkAll?.isChecked = dataList.all { it.isSelected }
    }

    private fun setupViews() {
        // Stays disabled until the first list arrives with at least one selected item.
        saveButton?.isEnabled = false
        saveButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        checkAll?.setOnClickListener(this)
        checkAllLayout?.setOnClickListener(this)
        loaderImageView?.run {
            Glide.with(this@CNDigitalMediaSettingsFragment)
                .load(R.raw.loader)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only the activity's finish is called here; nothing is saved.
            closeButton?.id -> activity?.finish()

            checkAllLayout?.id -> {
                checkAll?.let {
                    // A tap on the surrounding layout does not reach the checkbox, so its state is
                    // flipped by hand before it is forwarded.
                    it.isChecked = !it.isChecked
                    onCheckAllChanged(it.isChecked)
                }
            }
            checkAll?.id -> {
                checkAll?.let {
                    // The checkbox has already toggled itself by the time the click arrives, so
                    // isChecked is the new state.
                    onCheckAllChanged(it.isChecked)
                }
            }
        }
    }

    private fun onCheckAllChanged(isChecked: Boolean) {
        viewModel.selectAll(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_digital_media_settings, container, false)

        closeButton = view.findViewById(R.id.close_button)
        saveButton = view.findViewById(R.id.save_button)
        recyclerView = view.findViewById(R.id.recycleview)
        subtitleTextView = view.findViewById(R.id.subtitle_text_view)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        loaderContainer = view.findViewById(R.id.loader_container)
        loaderImageView = view.findViewById(R.id.loader_image_view)
        checkAllLayout = view.findViewById(R.id.check_all_layout)
        checkAll = view.findViewById(R.id.check_all)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        setupViews()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy adapter outlives the view, so it is detached here to let the old RecyclerView
        // be released.
        recyclerView?.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentDigitalMediaSettingsBinding.bind(view)
        // This replaces the listener set on the same save_button in setupViews, so save taps reach
        // onSubmitClick and never onClick.
        binding.saveButton.setOnClickListener {
            onSubmitClick(it)
        }

        recyclerView?.adapter = adapter
        // Observers are bound to viewLifecycleOwner, so they must be registered once a view
        // exists.
        subscribe()
    }

    companion object {
        fun newInstance() = CNDigitalMediaSettingsFragment()
    }
}
