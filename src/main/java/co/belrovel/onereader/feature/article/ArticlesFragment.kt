/*
 * Shows the articles of a reader session next to a fish-eye page preview, and keeps the preview
 * and a ReaderFragment found by tag in step with the view model's page number. The layout hooks
 * required by BaseArticleFragment are served from the view binding, and the personalize panels are
 * bound to views already in that layout. onViewCreated fixes the order of work: restore the
 * session id, build the view model, get the assets repository and find the reader, then set up the
 * views, register observers and call refresh last. Each page change loads that page's bitmap
 * through a cancellable task, compares the page with the last one shown and picks an animation.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.databinding.OrArticlesFragmentBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.article.viewmodel.ArticlesViewModel
import co.belrovel.onereader.feature.article.viewmodel.ArticlesViewModelFactory
import co.belrovel.onereader.feature.article.viewmodel.BaseArticlesViewModel
import co.belrovel.onereader.feature.base.view.ToolbarBinder
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.manager.ReaderNavigator
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.ViewUtils
import core.ReaderSessionFactory
import fr.dratetro.R
import model.Article

class ArticlesFragment : BaseArticleFragment() {

    /**
     * Found by the ReaderFragment class name as tag in the parent fragment manager; when it is
     * absent this is null and page changes are not forwarded.
     */
    private var readerFragment: co.belrovel.onereader.feature.reader.ReaderFragment? = null

    private var binding: OrArticlesFragmentBinding? = null
    /**
     * Non-null accessor that is only valid between onCreateView and onDestroyView; outside that
     * window it throws a NullPointerException.
     */
    private val b get() = binding!!

    private lateinit var readerSessionId: String
    private lateinit var assetsRepository: AssetsRepository
    /**
     * The most recent page-bitmap request; it is replaced on every page change and cleared in
     * onStop.
     */
    private var imageTask: UICancellableTask<Bitmap>? = null

    /**
     * Current article read by the user.
     */
    private var article: Article? = null

    /**
     * The page shown last, starting at 0. animateFishEyeChange compares the incoming page against
     * it before the observer overwrites it.
     */
    private var pageNumber: Int = 0

    companion object {
        // The logging TAG
        private val TAG = ArticlesFragment::class.java.simpleName

        /**
         * Creates a new [ArticlesFragment] for the given [readerSessionId].
         *
         * @param readerSessionId The id of the reader session.
         * @param article The current [Article] read by the user.
         * @return the new ArticlesFragment.
         */
        fun newInstance(
            readerSessionId: String,
            article: Article
        ): ArticlesFragment {
            // The fields are set on the fresh instance and not put into arguments, so after the
            // system recreates the fragment only readerSessionId comes back, through
            // onSaveInstanceState.
            return ArticlesFragment().apply {
                this.readerSessionId = readerSessionId
                this.article = article
            }
        }
    }

    override fun getContentRoot(): ConstraintLayout {
        return b.articlesConstraint
    }

    override fun getRecyclerView(): RecyclerView {
        return b.articlesRecycler
    }

    override fun getLoadingProgressBar(): ProgressBar {
        return b.progressBar
    }

    override fun getToolbarBinding(): OrToolbarBinding {
        return b.toolbar
    }

    override fun onNavVisibilityChanged(visible: Boolean) {
        // Both cards get the personalize buttons layout height as offsetY, so they move by the
        // same amount when navigation shows or hides.
        ViewUtils.animateCardVisibility(b.mainFishEyeCardView, visible, offsetY = personalizeBinding.personalizeButtonsLayout.height.toFloat())
        ViewUtils.animateCardVisibility(b.secondFishEyeCardView, visible, offsetY = personalizeBinding.personalizeButtonsLayout.height.toFloat())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrArticlesFragmentBinding.inflate(inflater, container, false)

        // These bind to views that already exist in the inflated tree instead of inflating new
        // layouts; the four panel bindings are looked up under the buttons binding's root.
        personalizeBinding = OrArticlesPersonalizeButtonsBinding.bind(b.root)
        brightnessBinding = OrArticlesPersonalizeBrightnessBinding.bind(personalizeBinding.root)
        textSizeBinding = OrArticlesPersonalizeTextSizeBinding.bind(personalizeBinding.root)
        lineSpacingBinding = OrArticlesPersonalizeLineSpacingBinding.bind(personalizeBinding.root)
        darkLightBinding = OrArticlesPersonalizeDarkLightBinding.bind(personalizeBinding.root)

        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the session id is saved; article and pageNumber are not, so a recreated fragment
        // passes a null article to the factory.
        outState.putString("readerSessionId", readerSessionId)
    }

    override fun onStop() {
        super.onStop()
        imageTask?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState?.containsKey("readerSessionId") == true) {
            // After recreation the lateinit field was never set by newInstance, so this restore
            // must run before anything reads readerSessionId.
            readerSessionId = savedInstanceState.getString("readerSessionId")!!
        }
        val sharedPreferences = requireContext()
            .getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.key, Context.MODE_PRIVATE)
        // This must be assigned before the init and observe calls below, because they read
        // viewModel; ViewModelProvider reuses an existing instance, so the factory arguments only
        // matter at first creation.
        viewModel =
            ViewModelProvider(
                this,
                ArticlesViewModelFactory(
                    readerSessionId,
                    article,
                    sharedPreferences
                )
            ).get(ArticlesViewModel::class.java)
        // This must be set before observePageNumber, since the first page emission calls
        // loadBitmap on it.
        assetsRepository = ReaderSessionFactory.createSession(readerSessionId).assetsRepository

        // The lookup happens before the observers are registered because the page observer calls
        // scrollToPage on the result.
        readerFragment = parentFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment?
        initRecyclerView()
        bindPersonalizeButtons()
        observeDestinations()
        initPersonalizeViews()
        observeArticles()
        observeState()
        observePageNumber()
        // Called last so that every observer is already registered when the view model starts
        // emitting.
        viewModel.refresh()
    }

    private fun observePageNumber() {
        // The animation runs before the field is updated, so the comparison inside it sees the
        // previous page.
        viewModel.pageNumber.observe(viewLifecycleOwner) { pageNumber ->
            animateFishEyeChange(pageNumber)
            this.pageNumber = pageNumber
            readerFragment?.scrollToPage(pageNumber)
        }
    }

    private fun animateFishEyeChange(pageNumber: Int) {
        // Both locals are captured by the load callback and by onAnimationEnd, which is how a
        // bitmap that arrives late reaches the main image.
        var newBitmap: Bitmap? = null
        var shouldSetBitmap = false

        val task = UICancellableTask(object : BitmapCallback<Bitmap> {
            override fun onSuccess(result: Bitmap) {
                super.onSuccess(result)
                newBitmap = result
                b.nextFishEyeImage.setImageBitmap(result)

                // When the animation or same-page branch has already run without a bitmap, the
                // late result is also written to the main image.
                if (shouldSetBitmap) {
                    b.mainFishEyeImage.setImageBitmap(result)
                }
            }
        })
        // Clears the previous page's task before a new one starts, so imageTask only ever holds
        // the latest request.
        imageTask?.clear()
        assetsRepository.loadBitmap(requireContext(), pageNumber, null, task)
        imageTask = task

        // newBitmap is non-null here only if loadBitmap delivered its result synchronously;
        // otherwise this writes null.
        b.nextFishEyeImage.setImageBitmap(newBitmap)
        b.pageNumberLabel.text = resources.getString(R.string.page_number_format, pageNumber)

        val onAnimationEnd = {
            b.mainFishEyeImage.setImageBitmap(newBitmap)
            b.pageNumberText.text = resources.getString(R.string.page_number_format, pageNumber)
            if (newBitmap == null) {
                // Flags the pending load so that onSuccess fills the main image once the bitmap
                // arrives.
                shouldSetBitmap = true
            }
            b.mainFishEyeCardView.animate()
                .translationX(0f)
                .alpha(1.0f)
                .setDuration(0)
        }

        // Example: going from page 3 to 2 hides the second card and animates out, going from 3 to
        // 5 shows it and animates in, and an equal page (such as a first emission of 0 while the
        // field is still 0) updates the text and image without animating.
        if (pageNumber < this.pageNumber) {
            ViewUtils.hide(b.secondFishEyeCardView)
            ViewUtils.animateOut(b.mainFishEyeCardView, onAnimationEnd)
        } else if (pageNumber > this.pageNumber) {
            ViewUtils.show(b.secondFishEyeCardView)
            ViewUtils.animateIn(b.mainFishEyeCardView, onAnimationEnd)
        } else {
            b.pageNumberText.text = resources.getString(R.string.page_number_format, pageNumber)
            if (newBitmap != null) {
                b.mainFishEyeImage.setImageBitmap(newBitmap)
            } else {
                shouldSetBitmap = true
            }
        }
    }

    override fun observeDestinations() {
        super.observeDestinations()
        b.toolbar.shareIcon.setOnClickListener {
            // The share icon opens the reader at the view model's current position.
            ReaderNavigator.navigateToReader(parentFragmentManager, readerSessionId, viewModel.getCurrentPosition())
        }
    }

    override fun bindPersonalizeButtons() {
        super.bindPersonalizeButtons()

        b.mainFishEyeCardView.setOnClickListener {
            // Tapping the main preview card triggers the activity's back handling.
            requireActivity().onBackPressed()
        }
    }

    private fun observeState() {
        // distinctUntilChanged stops repeated equal states from triggering showToolbar again; only
        // Loaded has an effect.
        viewModel.productState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            when (state) {
                is BaseArticlesViewModel.ProductState.Loaded -> showToolbar()
                // Errors are not shown to the user.
                is BaseArticlesViewModel.ProductState.Error -> Unit
                else -> Unit
            }
        }
    }

    /**
     * Sets the toolbar visibility.
     */
    private fun showToolbar() {
        ToolbarBinder.setVisible(b.toolbar, true)
    }

    /**
     * Shows the [article] in this fragment.
     *
     * @param article The [Article] to show.
     */
    fun showArticle(article: Article) {
        viewModel.selectArticle(article)
        // Needs the view to exist; it scrolls to whatever position the view model reports after
        // the selection.
        b.articlesRecycler.scrollToPosition(viewModel.getCurrentPosition())
    }

    /**
     * Trigger a manual reload of the [article].
     */
    fun reloadArticle() {
        // Only valid after onViewCreated, because viewModel is assigned there.
        viewModel.loadArticles()
    }
}
