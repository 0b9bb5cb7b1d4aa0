/*
 * Shows a reader session's articles starting at a given position, reusing BaseArticleFragment's
 * recycler, loading indicator, toolbar and personalize panels through the layout hooks served from
 * its view binding. onViewCreated restores the session id, builds an ArticlesReaderViewModel from
 * the id, the start position and shared preferences, sets up the views and observers, and calls
 * refresh last. Unlike ArticlesFragment, it registers no page or state observers.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding
import co.belrovel.onereader.databinding.OrArticlesReaderFragmentBinding
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.article.viewmodel.ArticlesReaderViewModel
import co.belrovel.onereader.feature.article.viewmodel.ArticlesReaderViewModelFactory
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.repository.AssetsRepository
import core.ReaderSessionFactory

/**
 * Fragment displaying the articles of a reader session.
 */
class ArticlesReaderFragment : BaseArticleFragment() {

    /**
     * Looked up by the ReaderFragment class name as tag in the parent fragment manager, and null
     * when no such fragment is registered.
     */
    private var readerFragment: co.belrovel.onereader.feature.reader.ReaderFragment? = null

    private var binding: OrArticlesReaderFragmentBinding? = null
    /**
     * Only usable between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    private val b get() = binding!!

    private lateinit var readerSessionId: String
    private lateinit var assetsRepository: AssetsRepository

    /**
     * Position handed to the view model.
     */
    private var currentPosition: Int = 0

    companion object {

        /**
         * Creates a new [ArticlesReaderFragment] for the given [readerSessionId].
         *
         * @param readerSessionId The id of the reader session.
         * @param currentPosition The current position to scroll to.
         * @return the new ArticlesReaderFragment.
         */
        fun newInstance(
            readerSessionId: String,
            currentPosition: Int
        ): ArticlesReaderFragment {
            // The values are set as fields rather than arguments, so restoring them relies on
            // onSaveInstanceState.
            return ArticlesReaderFragment().apply {
                this.readerSessionId = readerSessionId
                this.currentPosition = currentPosition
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrArticlesReaderFragmentBinding.inflate(inflater, container, false)

        // The personalize bindings attach to views already inside the inflated layout; each panel
        // is found under the buttons binding's root.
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
        outState.putString("readerSessionId", readerSessionId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState?.containsKey("readerSessionId") == true) {
            // After recreation newInstance never ran, so the id has to come from the bundle before
            // the factory below reads it.
            readerSessionId = savedInstanceState.getString("readerSessionId")!!
        }
        val sharedPreferences = requireContext()
            .getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.key, Context.MODE_PRIVATE)
        // The view model must exist before the init and observe calls that follow; the factory
        // arguments only apply when the provider has no existing instance.
        viewModel =
            ViewModelProvider(
                this,
                ArticlesReaderViewModelFactory(
                    readerSessionId,
                    currentPosition,
                    sharedPreferences
                )
            ).get(ArticlesReaderViewModel::class.java)
        assetsRepository = ReaderSessionFactory.createSession(readerSessionId).assetsRepository

        readerFragment = parentFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment?
        initRecyclerView()
        bindPersonalizeButtons()
        observeDestinations()
        initPersonalizeViews()
        observeArticles()
        // Called after every observer is registered, so the first emissions are not missed.
        viewModel.refresh()
    }
}
