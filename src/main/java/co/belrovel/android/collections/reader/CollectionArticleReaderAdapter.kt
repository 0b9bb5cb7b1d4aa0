package co.belrovel.android.collections.reader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import co.belrovel.android.collections.CollectionArticleReaderFactory

/** The collections reader's pager: one fragment a page, made by the factory; empty until the pages are set. */
class CollectionArticleReaderAdapter(
    fragmentManager: FragmentManager,
    private val factory: CollectionArticleReaderFactory,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var pages: List<CollectionArticlePage> = emptyList()

    fun setPages(pages: List<CollectionArticlePage>) {
        this.pages = pages
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = factory.create(pages, position)
}
