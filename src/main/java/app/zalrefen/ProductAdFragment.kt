/*
 * Shows a page ad full screen: it inflates a view binding, asks PageAdViewModel to load the ad
 * product for the reader session, and renders the view model's state stream as an image, a
 * progress bar and a remaining-pages count. Idle and Error states, a missing session or a null
 * load result all leave the screen through the activity's back handling, and destruction with a
 * session records the ad as presented.
 */
package app.zalrefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fr.dratetro.R
import app.reader.ReaderSessionFragment
import app.ui.binding.ProductAdBinding
import app.ui.insets.applyInsets
import app.ui.insets.onInsets
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

class ProductAdFragment : ReaderSessionFragment() {
    companion object {
        private val TAG = ProductAdFragment::class.java.simpleName

        fun create(): ProductAdFragment {
            return ProductAdFragment()
        }
    }

    private var binding: ProductAdBinding? = null

    private val viewModel: PageAdViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ProductAdBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view; every later access goes
        // through safe calls.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Marks the ad presented whenever a session exists, whatever state the screen reached
        // before it closed.
        readerSession?.let {
            viewModel.markPageAdPresented(it)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.onInsets { (left, top, right, bottom) ->
            binding?.root?.applyInsets(left, right, top, bottom)
        }

        // Without a session nothing is wired up; returning here skips the click listener, the
        // state collection and the load.
        readerSession ?: run {
            navigateBack()
            return
        }

        binding?.backButton?.setOnClickListener {
            navigateBack()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and restarts collection each time
            // it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is PageAdState.Idle -> navigateBack()
                        is PageAdState.Starting -> {
                            binding?.pageImage?.let { image ->
                                Glide.with(image.context)
                                        .load(state.bitmap)
                                        .into(image)
                            }
                        }
                        is PageAdState.InProgress -> {
                            binding?.progressIndicator?.setProgressCompat(state.progress, true)
                            // state.remaining both selects the plural form and fills its
                            // placeholder.
                            binding?.remainingText?.text = view.context.resources.getQuantityString(
                                    R.plurals.remainingPages,
                                    state.remaining,
                                    state.remaining
                            )
                        }
                        is PageAdState.Error -> {
                            navigateBack()
                        }
                        // No load has run yet.
                        null -> Unit
                    }
                }
            }
        }

        // A null result from loadAdProduct is treated as a failed load and sends the user back.
        readerSession?.let { session ->
            viewModel.loadAdProduct(session) ?: navigateBack()
        } ?: navigateBack()
    }

    private fun navigateBack() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }
}
