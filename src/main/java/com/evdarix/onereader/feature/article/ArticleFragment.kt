/*
 * Shows one article as a vertically scrolling list. The view model loads the article and publishes
 * item views, and the fragment attaches click and nav-toggle callbacks to each one before handing
 * the list to the adapter. The host passes a ReaderActions to initWithArticle to receive
 * open-issue clicks, top bar show and hide requests, and the scroll offset. The binding exists
 * from onCreateView to onDestroyView. While it is null, initWithArticle and updateDisplayMode
 * return early, scrollToTop does nothing and getCurrentScrollOffset returns 0f.
 */
package com.evdarix.onereader.feature.article

import app.reader.content.ArticleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ArticleFragmentBinding
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.ArticleNative
import app.navigation.Navigator
import fr.dratetro.R
import app.reader.article.ArticleNativeViewModel

/** Article fragment.
 *
 * [initWithArticle] only takes effect once the fragment's view has been created.
 */
class ArticleFragment : Fragment()
{

    companion object;

    interface ReaderActions
    {
        fun onOpenIssueClicked(article: ArticleNative)

        fun showTopBar()

        fun hideTopBar()

        fun scrolling(offset: Float)
    }

    private var binding: ArticleFragmentBinding? = null

    private val viewModel: ArticleNativeViewModel by viewModels()

    private val adapter: ArticleAdapter by lazy {
        ArticleAdapter()
    }

    /**
     * Every callback is invoked with a safe call, so if no actions were given, clicks, scrolls and
     * nav toggles reach nobody.
     */
    private var readerActions: ReaderActions? = null

    /**
     * Read when an open-issue view is clicked, so initWithArticle must have run first.
     */
    private lateinit var article: ArticleNative

    fun initWithArticle(
        article: ArticleNative,
        isFaceCropEnabled: Boolean,
        isArticleTextSelectable: Boolean,
        displayMode: DisplayMode,
        textSizeMultiplier: Float,
        readerActions: ReaderActions? = null
    ) {
        val binding = binding ?: return
        // This assignment comes after the binding check, so a call made before the view exists
        // leaves the previous actions in place.
        this.readerActions = readerActions

        this.article = article

        updateDisplayMode(displayMode)
        updateTextSize(textSizeMultiplier)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewModel.loadArticle(
            article,
            isFaceCropEnabled,
            isArticleTextSelectable
        )
        binding.recyclerView.setAdapter(adapter)
        // Reports the absolute vertical offset in pixels from the top of the list, not the
        // per-event dy.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                readerActions?.scrolling(recyclerView.computeVerticalScrollOffset().toFloat())
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ArticleFragmentBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeArticleItems()
    }

    /**
     * The adapter is detached before the binding is dropped because the lazily created adapter
     * lives as long as the fragment, not the view.
     */
    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Returns 0f both when the list is at the top and when no view exists.
     */
    fun getCurrentScrollOffset() = binding?.recyclerView?.computeVerticalScrollOffset()?.toFloat() ?: 0f

    fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }



    fun updateDisplayMode(displayMode: DisplayMode) {
        val binding = binding ?: return
        viewModel.setDisplayMode(displayMode)
        // Any mode other than LIGHT gets the dark background.
        binding.recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (displayMode == DisplayMode.LIGHT) {
                    R.color.light_background
                } else {
                    R.color.dark_background
                }
            )
        )
    }

    /**
     * Only touches the view model, so unlike updateDisplayMode it takes effect even without a
     * view.
     */
    fun updateTextSize(textSize: Float) {
        viewModel.setTextSizeMultiplier(textSize)
    }

    private fun observeArticleItems() {
        // The observer is bound to viewLifecycleOwner, so it stops at onDestroyView. Each emission
        // rewires the listeners on every item before the list is submitted.
        viewModel.getItems2().observe(viewLifecycleOwner) { itemViews ->
            itemViews.onEach { view ->
                view.onToggleNavListener = this@ArticleFragment::toggleNavViewsVisibility
                view.onClickListener = this@ArticleFragment::onArticleViewClickListener
            }
            adapter.submitList(itemViews)
        }
    }

    /**
     * For photo and resizable image views, data is cast to String and the view to ImageView before
     * opening the zoomable image.
     */
    private fun onArticleViewClickListener(view: View, data: Any?) {
        when (view.id) {
            R.id.photo,
            R.id.resizable_image ->
                Navigator.openZoomableImage(
                    requireActivity(),
                    view as ImageView,
                    data as String
                )

            R.id.feuilleter,
            R.id.feuilleter2,
            R.id.furniture -> readerActions?.onOpenIssueClicked(
                article
            )
        }
    }

    /**
     * Both null and false hide the top bar; only true shows it.
     */
    private fun toggleNavViewsVisibility(shouldShow: Boolean?) {
        if (shouldShow == true) {
            readerActions?.showTopBar()
        } else {
            readerActions?.hideTopBar()
        }
    }
}
