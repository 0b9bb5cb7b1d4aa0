/*
 * Displays the activity-scoped view model's blocks in a recycler view and reports scroll position
 * back to that view model. Each list of blocks is paired with span sizes computed from the current
 * activity and handed to a lazily built BlocksController, whose adapter backs the recycler view.
 * Blocks are collected only while the view is at least STARTED, and a configuration change
 * re-sends the latest list with freshly computed spans. On each scroll the vertical offset becomes
 * a fraction passed to updateRecyclerViewAlpha.
 */
package co.belrovel.android.blocks

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.BaseFragment
import co.belrovel.android.blocks.databinding.FragmentBlocksBinding
import co.belrovel.android.helpers.LinearLayoutManagerWithAccurateOffset
import co.belrovel.android.utils.ItemSizeHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BlocksFragment : BaseFragment(R.layout.fragment_blocks) {

    private val binding: FragmentBlocksBinding by viewBinding(FragmentBlocksBinding::bind)
    private val viewModel: BlocksViewModel by activityViewModels()
    /**
     * Built on first access, which needs the fragment attached because requireContext throws
     * otherwise; the instance survives view recreation.
     */
    private val blocksController: BlocksController by lazy {
        BlocksController(viewModel.blockListener, requireContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Guards the requireActivity call below, which throws when the fragment is not attached.
        if (isAdded) {
            lifecycleScope.launch {
                val blocks = viewModel.blocks.first()
                val spans = ItemSizeHelper.getResponsiveSpanSizes(requireActivity())
                blocksController.setData(blocks, spans)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Collection pauses below STARTED and resumes on return, and collectLatest drops
                // handling of an older list once a newer one arrives.
                viewModel.blocks.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { blocks ->
                        val spans = ItemSizeHelper.getResponsiveSpanSizes(requireActivity())
                        blocksController.setData(blocks, spans)
                    }
            }
        }
        binding.recyclerView.apply {
            adapter = blocksController.adapter
            layoutManager = LinearLayoutManagerWithAccurateOffset(this@BlocksFragment.context)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val scrollOffset = recyclerView.computeVerticalScrollOffset()
                    val newAlpha = computeScrollFraction(scrollOffset, 0.0F, 150F)
                    viewModel.updateRecyclerViewAlpha(newAlpha)
                }
            })
        }
    }

    /**
     * Maps the value linearly so min gives 1 and max gives 0: with 0 and 150, offset 75 gives 0.5,
     * and results are not clamped, so offset 300 gives -1.
     */
    fun computeScrollFraction(value: Int, min: Float, max: Float): Float {
        return 1 - (value - min) / (max - min)
    }

    fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        fun newInstance(): BlocksFragment {
            return BlocksFragment()
        }
    }
}
