/*
 * Full-screen onboarding pager. onCreate fetches a tutorial view model shared with the activity.
 * onStart locks phones to portrait and remembers the prior orientation, which onDestroy restores.
 * onViewCreated fits the card to window insets and wires both close buttons to record that the
 * tutorial was shown and go back. It then observes the tutorial list, building an adapter and a
 * horizontal snapping list whose dismiss label changes on the last page.
 */
package app.tutorial

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import app.delegate.PageIndicatorDecoration
import app.delegate.getAppPreferences
import app.delegate.isTablet
import app.reader.ReaderSessionFragment
import fr.dratetro.R
import app.ui.binding.TutorialScreenBinding
import app.view.doOnApplyWindowInsets
import app.view.updateMargins
import co.belrovel.onereader.data.SharedPrefKeys
import reader.ReaderSessionViewModelFactory
import tutorial.ReaderTutorialViewModel

class TutorialFragment : ReaderSessionFragment() {

    /**
     * Stays null if readerSession was null in onCreate, in which case no tutorials are observed
     * and the list stays empty.
     */
    private var viewModel: ReaderTutorialViewModel? = null

    private var binding: TutorialScreenBinding? = null

    /**
     * Assigned on each tutorials emission, before setupRecyclerView and the scroll listener read
     * it.
     */
    private lateinit var adapter: TutorialAdapter

    /**
     * Holds the orientation from before the portrait lock. It stays null on tablets, and then
     * onDestroy changes nothing.
     */
    private var savedOrientation: Int? = null

    /**
     * Created on first access in setupRecyclerView, after the fragment is attached, so context is
     * available. It is reused afterwards.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
        )
    }

    /**
     * Snaps scrolling to one full page at a time.
     */
    private var itemAnimator: SnapHelper = PagerSnapHelper()

    companion object {
        fun createInstance(): TutorialFragment {
            return TutorialFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readerSession?.apply {
            // Scoping to the activity's store shares this view model with the activity and keeps
            // it across fragment recreation.
            viewModel = ViewModelProvider(
                    requireActivity().viewModelStore,
                    ReaderSessionViewModelFactory(readerSession = this)
            )[ReaderTutorialViewModel::class.java]
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = TutorialScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        savedOrientation?.run {
            requireActivity().requestedOrientation = this
        }
    }

    override fun onStart() {
        super.onStart()
        if (!requireContext().isTablet()) {
            // The elvis keeps the first captured value. Without it, a second onStart would record
            // the forced portrait as the orientation to restore.
            savedOrientation = savedOrientation ?: requireActivity().requestedOrientation
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.doOnApplyWindowInsets { insets ->
            binding?.run {
                with(closeButton) {
                    updateMargins(
                            left = insets.left,
                            top = insets.top
                    )
                }

                with(recyclerCardView) {
                    val layoutParams =
                            layoutParams as ConstraintLayout.LayoutParams
                    // In landscape the width cap comes from the vertical space and the height cap
                    // from the horizontal space. For example, with a 1920×1080 root and insets top
                    // 50 and right 100, the width cap is 1080−50 = 1030 and the height cap is
                    // 1920−100 = 1820.
                    val (maxContentWidth, maxContentHeight) = when {
                        root.width > root.height -> // Landscape
                            Pair(
                                    root.height - insets.top - insets.bottom,
                                    root.width - insets.left - insets.right
                            )

                        else -> // Portrait
                            Pair(
                                    root.width - insets.left - insets.right,
                                    root.height - insets.top - insets.bottom
                            )
                    }
                    // A cap is set only when the declared size is larger. Special values such as
                    // match-parent (−1), wrap-content (−2) or 0 never exceed a positive cap.
                    if (layoutParams.width > maxContentWidth)
                        layoutParams.matchConstraintMaxWidth = maxContentWidth

                    if (layoutParams.height > maxContentHeight)
                        layoutParams.matchConstraintMaxHeight = maxContentHeight

                    // Reassigning the params makes the view request a new layout with the caps.
                    this.layoutParams = layoutParams
                }
            }
        }

        // Without a binding the fragment returns early and never observes the tutorial list.
        binding?.run {
            closeButton.setOnClickListener {
                // The flag is written before navigating back so it is recorded even as the
                // fragment is torn down.
                markTutorialDisplayed()
                requireActivity().onBackPressed()
            }

            dismissButton.setOnClickListener {
                markTutorialDisplayed()
                requireActivity().onBackPressed()
            }
        } ?: return

        // Observing through viewLifecycleOwner stops updates once the fragment's view is
        // destroyed.
        viewModel?.tutorials?.observe(viewLifecycleOwner) {
            adapter = TutorialAdapter(ArrayList(it))
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        binding?.run {
            recyclerView.adapter = adapter
            itemAnimator.attachToRecyclerView(recyclerView)
            recyclerView.layoutManager = layoutManager

            recyclerView.addItemDecoration(
                    PageIndicatorDecoration().apply {
                        // The page dots are drawn by the decoration: black for the current page
                        // and a more transparent black for the others.
                        setBottomMargin(requireContext().resources.getDimension(R.dimen.page_indicator_bottom_margin))
                        setActiveColor(ContextCompat.getColor(requireContext(), R.color.black))
                        setInactiveColor(ContextCompat.getColor(requireContext(), R.color.black_opaque))
                    }
            )

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    binding?.run {
                        // With 4 pages, position 3 shows the last-page label. NO_POSITION occurs
                        // mid-swipe when no page is fully visible, and it keeps the current label.
                        layoutManager.findLastCompletelyVisibleItemPosition().let {
                            when (it) {
                                adapter.itemCount - 1 -> dismissButton.setText(getString(R.string.onboarding_last_close_button))
                                RecyclerView.NO_POSITION -> Unit
                                else -> dismissButton.setText(getString(R.string.onboarding_close_button))
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * androidx's edit {} applies by default, so the write is asynchronous.
     */
    fun markTutorialDisplayed() {
        requireContext()
            .getAppPreferences()
            .edit {
                putBoolean(SharedPrefKeys.TUTORIAL_DISPLAYED.key, true)
            }
    }
}
