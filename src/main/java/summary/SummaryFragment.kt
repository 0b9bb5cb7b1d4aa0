package summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.Navigator
import app.plan.IssueReaderFragment
import app.reader.ReaderHostFragment
import co.belrovel.onereader.databinding.OrSummaryFragmentBinding
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.feature.article.FishEyeArticlesFragment
import fr.dratetro.R

/**
 * The issue's summary, shown over the reader as a full-screen dialog (Navigator.showDialog): the
 * issue's articles, advertisements left out, the list first scrolled to the article the reader
 * shows ([newInstance]'s position). A tap on an article closes the summary and goes to that
 * article: the article pager moves to it when it is on screen, otherwise the issue reader opens it.
 */
class SummaryFragment : ReaderHostFragment() {

    private var binding: OrSummaryFragmentBinding? = null

    private var position = 0

    /** The list is scrolled to [position] once, on the first list that arrives. */
    private var initialScrollDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        position = arguments?.getInt(ARG_POSITION) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = OrSummaryFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val session = readerSession
        if (session == null) {
            dismissAllowingStateLoss()
            return
        }
        b.toolbar.titleText.text = getString(R.string.or_summary_title)
        b.toolbar.navigationIcon.setOnClickListener { dismiss() }
        b.topList.visibility = View.GONE

        val adapter = MiniSummaryAdapter(
            session.assetsRepository,
            session.readerSettings.isFaceCropEnabled,
            ::goToArticle,
        )
        b.articlesList.layoutManager = LinearLayoutManager(requireContext())
        b.articlesList.adapter = adapter

        session.productRepository.getProduct({ product ->
            binding?.toolbar?.subtitleText?.text = product.title
        }, { })
        session.productRepository.getAllArticles({ articles ->
            val list = articles.filter { !it.isAdvertisement }
            binding?.articlesList?.post {
                val current = binding ?: return@post
                adapter.submitList(list) {
                    if (!initialScrollDone && list.isNotEmpty()) {
                        initialScrollDone = true
                        (current.articlesList.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(position.coerceIn(0, list.size - 1), 0)
                    }
                }
            }
        }, { })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Closes the summary, then shows [article] where the reader is: the article pager when it is
     * the fragment on screen, else the issue reader, else a new article pager over the reader.
     */
    private fun goToArticle(article: IArticle) {
        val fragmentManager = parentFragmentManager
        dismiss()
        when (val shown = fragmentManager.findFragmentById(R.id.fragment_container)) {
            is FishEyeArticlesFragment -> shown.selectArticle(article)
            is IssueReaderFragment -> shown.openArticle(article)
            else -> (activity as? OneReaderActivity)?.let { Navigator.openArticle(it, article) }
        }
    }

    /**
     * Back while the summary is shown closes it; true means the summary handled the press.
     */
    fun handleBackPress(): Boolean {
        if (!isAdded) return false
        dismiss()
        return true
    }

    companion object {
        private const val ARG_POSITION = "position"

        /** [position] is the index of the article the reader shows; the list starts on it. */
        fun newInstance(position: Int) = SummaryFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }
}
