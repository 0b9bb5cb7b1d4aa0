/*
 * Shows the categories grid under a search toolbar and keeps it in step with the view model.
 * onViewCreated first takes the listener from the parent fragment, then sets up the views and
 * starts observing. Each emitted list goes to the controller, stops the pull-to-refresh spinner
 * and updates isEmpty. Search bar taps and topic openings are forwarded to the parent listener.
 * Window insets pad the top of the app bar and the bottom of the list.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew.categories

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.ui.extensions.applyInsetsListener
import co.belrovel.android.widgets.BlockAction
import decoration.TopicGridItemDecoration
import fr.dratetro.R
import fr.dratetro.databinding.FragmentCategoryBinding

class CNCategoriesFragment :
    CNCategoriesHiltFragment(R.layout.fragment_category), View.OnClickListener {
    private val binding by viewBinding(FragmentCategoryBinding::bind)
    /**
     * True when the latest list holds only headers or nothing at all. It stays false until the
     * first list arrives.
     */
    var isEmpty: Boolean = false
    private val innerMargin get() = resources.getDimensionPixelSize(R.dimen.category_inner_margin)
    /**
     * Lazy, so the controller is built on first use in setupViews, after fragmentListener has been
     * assigned.
     */
    private val categoriesController by lazy { CNCategoriesController(fragmentListener) }
    private val numColumns get() = resources.getInteger(R.integer.category_num_columns)
    private lateinit var fragmentListener: CNCategoriesFragmentListener

    private val viewModel: CNCategoriesViewModel by viewModels()

    private fun setupRecyclerView(numColumns: Int) {
        // The controller gets the grid's column count so that its span size lookup, set on the
        // layout manager below, can return the full row width for headers.
        categoriesController.spanCount = numColumns
        val spacingInBetween = innerMargin
        // The same outer margin sets the search bar's left and right margins and the side values
        // of the decoration's Rect.
        val spacingSides = resources.getDimensionPixelSize(R.dimen.category_outer_margin)
        binding.toolbarBinding.categorySearchBarLayout.layoutParams =
            (binding.toolbarBinding.categorySearchBarLayout.layoutParams as LinearLayout.LayoutParams).apply {
                this.leftMargin = spacingSides
                this.rightMargin = spacingSides
            }
        binding.categoryRecyclerView.addItemDecoration(
            TopicGridItemDecoration(
                SpacingConfig(
                    spacingInBetween,
                    spacingInBetween,
                    Rect(spacingSides, 0, spacingSides, spacingInBetween)
                )
            )
        )
        binding.categoryRecyclerView.layoutManager =
            GridLayoutManager(context, numColumns).apply {
                spanSizeLookup = categoriesController.spanSizeLookup
            }
    }

    private fun setupViews() {
        setupRecyclerView(numColumns)
        binding.toolbarBinding.categorySearchBarLayout.setOnClickListener(this)
        binding.categoryRecyclerView.adapter = categoriesController.adapter
        // Elevation is reset to 0 only when the offset is 0, which is when the app bar is fully
        // expanded. Other offsets leave the elevation unchanged.
        binding.toolbarBinding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                appBarLayout.elevation = 0.0f
            }
        }
        binding.toolbarBinding.categorySearchBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshItems(false)
        }
    }

    private fun observeCategories() {
        viewModel.getItems().observe(viewLifecycleOwner) {
            // The spinner is cleared on every emission, including the first one, not just after a
            // pull.
            binding.swipeRefreshLayout.isRefreshing = false
            categoriesController.setData(it)
            // Headers are filtered out before the check, so a list of two headers gives true, and
            // a header followed by a topic gives false.
            isEmpty = it.filter { it !is CNCategoriesViewModel.ListItem.Header }.isEmpty()
        }
    }

    private fun localizeView() {
        binding.toolbarBinding.categorySearchBarText.text = getString(R.string.search_action_search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before setupViews, which first reads the lazy controller. The cast throws
        // if there is no parent fragment or the parent does not implement the listener.
        fragmentListener = parentFragment as CNCategoriesFragmentListener

        localizeView()
        setupViews()
        observeCategories()

        // Only the top inset goes to the app bar and only the bottom inset goes to the list. Their
        // other paddings are kept.
        binding.root.applyInsetsListener { insets ->
            with(binding.toolbarBinding.appBarLayout) {
                setPadding(
                    paddingLeft,
                    insets.top,
                    paddingRight,
                    paddingBottom
                )
            }
            with(binding.categoryRecyclerView) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    insets.bottom
                )
            }
        }
    }

    override fun onClick(view: View?) {
        fragmentListener.onClickSearchBar(binding.toolbarBinding.categorySearchBarLayout)
    }

    /** The older root screen's reselected search tab: the categories go back to their top. */
    fun scrollToTop() {
        // The binding is read only while the fragment has a view, so calls made without a view do
        // nothing.
        if (view != null) binding.categoryRecyclerView.scrollToPosition(0)
    }

    /**
     * Does the same thing as tapping the search bar. The bar layout is passed as the shared
     * element.
     */
    fun openSearch() {
        fragmentListener.onClickSearchBar(binding.toolbarBinding.categorySearchBarLayout)
    }

    companion object {
        fun newInstance() = CNCategoriesFragment()
    }

    /**
     * The parent fragment must implement this interface, because onViewCreated casts the parent to
     * it.
     */
    interface CNCategoriesFragmentListener {
        fun onClickSearchBar(sharedElement: View?)
        fun openTopic(action: BlockAction.OpenTopic)
    }
}
