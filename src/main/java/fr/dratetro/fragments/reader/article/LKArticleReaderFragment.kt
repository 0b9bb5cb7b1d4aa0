/*
 * Pages through a list of articles in a ViewPager, with one child page fragment per article.
 * Articles given to newInstance are held in a local list until the view exists, then handed to the
 * view model. Each value its LiveData emits refills the adapter and scrolls back to currentIndex.
 * Page selection runs from the pager listener into selectPage, which records the index and tells
 * the ReaderListener, and then reports the move to the view model. onPause and onResume report
 * leaving and returning to the current article, and showLoader and hideLoader toggle a placeholder
 * guarded by loaderShown.
 */
package fr.dratetro.fragments.reader.article

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import co.belrovel.android.offline.NetworkHandler
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.fragments.reader.ReaderBaseFragment
import fr.dratetro.databinding.FragmentArticleReaderBinding
import fr.dratetro.fragments.reader.smart.LKArticlePageFragment
import fr.dratetro.fragments.reader.smart.LKPageFragment
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticle.LKArticleLayout
import javax.inject.Inject
import logging.Logger

@AndroidEntryPoint
class LKArticleReaderFragment : ReaderBaseFragment(R.layout.fragment_article_reader), LKArticlePageFragment.ArticleHostListener {
    companion object {
        @JvmStatic
        fun newInstance(
            articleIndex: Int,
            withDelay: Boolean,
            articles: List<LKArticle>?,
            overrideTemplate: LKArticleLayout? = null
        ): LKArticleReaderFragment {
            val articleReaderFragment = LKArticleReaderFragment()
            // Only the index, the delay flag and the template go into the arguments; the article
            // list travels through the in-memory articles field instead.
            articleReaderFragment.arguments = bundleOf("currentIndex" to articleIndex,
                "withDelay" to withDelay, "OVERRIDE_TEMPLATE" to overrideTemplate)

            if (articles != null) {
                articleReaderFragment.articles.addAll(articles)
            }

            return articleReaderFragment
        }
    }

    /**
     * -999 means no page has been selected yet, which lets selectPage tell the first selection
     * from a later change.
     */
    private var lastIndex = -999
    private var pageChanged = false
    private var wasPaused = false

    /**
     * Stays -1 until onCreate reads it from the arguments.
     */
    var currentIndex = -1

    private lateinit var listener: ReaderListener

    private lateinit var onPageChangeListener: ViewPager.OnPageChangeListener

    private var pageExtras: Map<String, Any>? = null

    private var _binding : FragmentArticleReaderBinding? = null
    private var overrideTemplate : LKArticleLayout? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var networkHandler: NetworkHandler

    private var loaderShown = true // this is utile to have a lock to avoid showing the loader twice
    private val articlesAdapter by lazy { ArticlesAdapter(childFragmentManager) }

    private val viewModel: LKArticleReaderViewModel by viewModels()
    private val articles = ArrayList<LKArticle>()

    fun scrollToPage(index: Int, smoothScroll: Boolean) {
        // Out-of-range indexes are ignored, including -1 and any index while the adapter is empty.
        if (articlesAdapter.count > 0 && index < articlesAdapter.count && index >= 0) {
            // A pager already at item 0 does not fire onPageSelected for setCurrentItem(0), so the
            // listener is called by hand; onPageChangeListener is only set once onViewCreated has
            // run.
            if (index == 0) {
                onPageChangeListener.onPageSelected(0)
            }
            binding.readerPager.setCurrentItem(index, smoothScroll)
        }
    }

    private fun scrollToCurrentIndex(){
        val index = currentIndex
        scrollToPage(index, false)
        // Runs even when scrollToPage ignored the index, so currentIndex and the listener always
        // get the requested value.
        selectPage(index)
    }

    fun selectPage(index: Int) {
        // The first call stores its index in lastIndex; later calls with another index only set
        // pageChanged. For example, selectPage(2) then selectPage(3) leaves lastIndex at 2 and
        // pageChanged true.
        if (lastIndex != -999 && lastIndex != index) {
            pageChanged = true
        } else {
            lastIndex = index
        }

        currentIndex = index

        // The listener is optional until setReaderListener is called.
        if (this::listener.isInitialized) {
            listener.onPageSelected(index)
        }
    }

    fun submitArticles(articles: List<LKArticle>){
        viewModel.setArticles(articles)
    }

    fun setReaderListener(listener: ReaderListener) {
        this.listener = listener
    }

    fun updatePageExtras(extras: HashMap<String, Any>?) {
        pageExtras = extras
    }

    override fun onArticleLoaded(article: LKArticle) {
        // A stored article matches when its hashKey equals the loaded article's hashKey or
        // formattedUrl, ignoring case, and every matching position is updated.
        viewModel.getArticlesLiveData().value?.forEachIndexed { i, it ->
            if (it.hashKey.equals(article.hashKey, true)
                || it.hashKey.equals(article.formattedUrl, true)) {
                listener.onArticleUpdated(article, i)
                // we update the article in the viewModel
                viewModel.updateArticle(article, i)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        binding.placeHolder.setPadding(resources.getDimension(R.dimen.fragment_article_lateral_margin).toInt(), 0,
            resources.getDimension(R.dimen.fragment_article_lateral_margin).toInt(), 0)
        // This only has an effect if hideLoader ran earlier, because of the loaderShown lock.
        showLoader()

        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when there are no arguments or the key is absent.
        currentIndex = arguments?.getInt("currentIndex", -1) ?: -1
        overrideTemplate = arguments?.getSerializable("OVERRIDE_TEMPLATE") as LKArticleLayout?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this throws, since the getter unwraps _binding with !!.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Paired with onResume: wasPaused tells the view model that the next onPageChanged is a
        // return from pause.
        viewModel.onArticleLeft(currentIndex)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onPageChanged(currentIndex, wasPaused, pageExtras)
        wasPaused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentArticleReaderBinding.bind(view)

        binding.placeHolder.visibility = View.VISIBLE


        onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Captured before selectPage overwrites currentIndex, so the view model gets both
                // the old and the new position.
                val previousIndex = currentIndex
                selectPage(position)
                // Scroll events are not reported before any article list has been set.
                if(viewModel.getArticlesLiveData().value != null) {
                    viewModel.onPageScrolled(previousIndex, position)
                }
            }
        }

        binding.readerPager.addOnPageChangeListener(onPageChangeListener)
        if (isAdded) {

            binding.readerPager.adapter = articlesAdapter
        }

        // The buffered list goes to the view model once and is cleared, so a later view creation
        // does not submit it again.
        if (articles.isNotEmpty()) {
            viewModel.setArticles(articles.toList())
            articles.clear()
        }
        viewModel.getArticlesLiveData().observe(viewLifecycleOwner) {
            articlesAdapter.articles = it!!
            articlesAdapter.notifyDataSetChanged()
            // Every emission scrolls back to currentIndex, so updating an article keeps the reader
            // on the same page.
            scrollToCurrentIndex()
        }

    }

    fun hideLoader(){
        // loaderShown starts true because the placeholder is visible when the view is created.
        if(loaderShown && isAdded){
            loaderShown = false
            binding.placeHolder.visibility = View.INVISIBLE
        }
    }


    fun showLoader(){
        if(!loaderShown && isAdded) {
            loaderShown = true
            binding.placeHolder.visibility = View.VISIBLE
        }
    }

    fun disablePaging() {
        binding.readerPager.setEnableMode(false)
    }

    fun enablePaging() {
        binding.readerPager.setEnableMode(true)
    }

    interface ReaderListener {
        fun onPageSelected(position: Int)
        fun onArticleUpdated(article: LKArticle?, position: Int)
    }

    inner class ArticlesAdapter(fm: FragmentManager):
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var articles = listOf<LKArticle>()

        override fun getItem(position: Int): Fragment {
            // Each page receives the full list plus its position, together with the optional
            // template override.
            return LKPageFragment.newInstance(articles, position, overrideTemplate)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            Logger.log("destroyItem")
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return articles.size
        }
    }
}
