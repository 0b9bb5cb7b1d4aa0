/*
 * Shows one page of articles in a recycler with a toolbar, progress bar and fallback view, and
 * hands those views to the base fragment through getters that read the current binding.
 * onCreateView inflates the layout and binds the personalize buttons on the same root.
 * onViewCreated applies system bar insets. Then, only if a reader session exists, it builds this
 * page's view model from the session and position, sets up the recycler and buttons, starts the
 * observers and tells the view model the articles are loaded. The binding lives only from
 * onCreateView to onDestroyView, so every view getter returns null outside that span.
 */
package com.evdarix.onereader.feature.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import app.assets.AssetsRepository
import app.ui.binding.FallbackRecyclerBinding
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.feature.base.view.OrFallbackView
import androidx.core.view.updatePadding
import views.applyWindowInsets
import views.updateMargins
import app.plan.IssueReaderFragment
import app.delegate.getAppPreferences
import app.reader.article.ArticlePagerViewModel
import app.reader.article.ArticlePagerViewModelFactory
import app.reader.article.ArticlesPageViewModel

class ArticlePageFragment : BaseArticleFragment() {
    private var binding: FallbackRecyclerBinding? = null
    /**
     * Reads the value newInstance stored, and falls back to 0 when the fragment has no arguments.
     */
    private val position get() = arguments?.getInt("position") ?: 0
    /**
     * This and parentSheet are set in onViewCreated only when readerSession is non-null, and
     * otherwise stay null.
     */
    private var assetsRepository: AssetsRepository? = null
    private var parentSheet: IssueReaderFragment? = null

    override val articlesRecycler: RecyclerView?
        get() = binding?.recyclerView
    override val toolbar: OrToolbarBinding?
        get() = binding?.toolbarBinding
    override val progressBar: ProgressBar?
        get() = binding?.progressBar
    override val fallbackView: OrFallbackView?
        get() = binding?.fallbackView
    override val articlesConstraintLayout: ConstraintLayout?
        get() = binding?.contentLayout

    companion object {
        /**
         * The position picks which articles this page's view model is built with. It is kept in
         * the arguments, so a page the fragment manager makes again keeps it.
         */
        fun newInstance(position: Int): ArticlePageFragment {
            val fragment = ArticlePageFragment()
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val inflatedBinding = FallbackRecyclerBinding.inflate(inflater, container, false)
        binding = inflatedBinding

        // Binds against the same root, so the inflated layout must contain the personalize button
        // views or the generated bind call fails.
        personalizeBinding = OrArticlesPersonalizeButtonsBinding.bind(inflatedBinding.root)
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old views be collected and makes the overridden view
        // getters return null until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply system bars insets to UI components
        applyWindowInsets(view) { insets ->
            toolbar?.root?.let { toolbarRoot ->
                toolbarRoot.updatePadding(
                    top = insets.top
                )
            }

            // The close button takes the left inset and the summary button the right one, so both
            // stay clear of side system bars in landscape.
            toolbar?.closeButton?.let { closeButton ->
                updateMargins(
                    closeButton,
                    left = insets.left
                )
            }

            toolbar?.summaryButton?.let { summaryButton ->
                updateMargins(
                    summaryButton,
                    right = insets.right
                )
            }

            articlesRecycler?.let { recyclerView ->
                updateMargins(
                    recyclerView,
                    left = insets.left,
                    right = insets.right
                )
            }

            // The bottom padding keeps the personalize buttons above the navigation bar.
            personalizeBinding?.personalizeBottomButtons?.let { personalizeButtons ->
                personalizeButtons.updatePadding(
                    left = insets.left,
                    right = insets.right,
                    bottom = insets.bottom
                )
            }
        }

        val context = requireContext()
        val preferences = context.getAppPreferences()
        // Without a session no view model, observers or listeners are set up, and the page stays
        // as inflated.
        readerSession?.let { session ->
            val viewModelFactory = ArticlePagerViewModelFactory(session, position, preferences)
            // A provider scoped to this fragment hands back the existing view model after
            // recreation, so the factory's session and position are used only on first creation.
            presenter = ViewModelProvider(this, viewModelFactory).get(ArticlePagerViewModel::class.java)

            presenter?.onConfigurationChanged(requireContext().resources.configuration)

            observeErrors()

            assetsRepository = session.assetsRepository
            // The sheet is looked up by its class name as the tag, and is null when no fragment
            // carries that tag.
            parentSheet = parentFragmentManager.findFragmentByTag(IssueReaderFragment::class.java.name) as IssueReaderFragment?

            setupArticlesRecycler()
            setupButtonClickListeners()

            observeToolbar()
            observeDisplaySettings()
            observeState()
            observeArticles()

            // This is called last, after every observer above is attached.
            presenter?.onArticlesLoaded()
        }
    }

    private fun observeState() {
        // distinctUntilChanged lets an event equal to the previous one pass only once, and null
        // events are skipped. Only Error events are acted on. Observing with viewLifecycleOwner
        // stops callbacks once the view is destroyed.
        presenter?.articleLiveData?.distinctUntilChanged()?.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            when (event) {
                is ArticlesPageViewModel.Event.Error -> handleReaderError(event.error)
                else -> Unit
            }
        }
    }
}
