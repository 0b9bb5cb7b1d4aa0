/*
 * Shows a section model's items in a nested list driven by one ArticleAdapter per holder.
 * onModelBound attaches a new LinearLayoutManager and that adapter, then calls onModelUpdated.
 * onModelUpdated resubmits the items and colors the footer and list backgrounds for the model's
 * display mode. Both methods log and ignore any model that is not an ArticleNativeSectionModel.
 */
package app.article.holder

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.reader.content.ArticleAdapter
import fr.dratetro.R
import app.ui.binding.RecyclerFooterBinding
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.article.model.ArticleNativeSectionModel

class ArticleSectionViewHolder(view: View) : ArticleAdapter.ArticleViewHolder(view) {
    private val binding = RecyclerFooterBinding.bind(view)
    /**
     * Lazy, so the inner adapter is created on first use. Later binds of this recycled holder
     * reuse the same instance and only replace its list through submitList.
     */
    private val adapter: ArticleAdapter by lazy {
        ArticleAdapter()
    }

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeSectionModel) {
            Log.w(TAG, "onModelBound: model wrong type $model")
            return
        }
        val layoutManager = LinearLayoutManager(binding.root.context)
        // When this list sits inside an outer RecyclerView, the outer prefetch may create up to
        // four of these inner rows ahead of scrolling.
        layoutManager.setInitialPrefetchItemCount(4)
        with(binding.recyclerView) {
            this.layoutManager = layoutManager
            this.adapter = this@ArticleSectionViewHolder.adapter
        }
        adapter.submitList((model as ArticleNativeSectionModel).items)
        onModelUpdated(model)
    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model !is ArticleNativeSectionModel) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }
        adapter.submitList((model as ArticleNativeSectionModel).items)
        // The when has no else branch, so it must cover every DisplayMode value. A new value stops
        // compiling here and below until a color is chosen for it.
        binding.footerView.setBackgroundColor(ContextCompat.getColor(itemView.context, when (model.displayMode) {
            DisplayMode.DARK -> R.color.darkThemeBackground
            DisplayMode.LIGHT -> R.color.lightThemeBackground
            DisplayMode.AUTO -> R.color.autoThemeBackground
        }))
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(itemView.context, when (model.displayMode) {
            DisplayMode.DARK -> R.color.darkThemeSecondaryBackground
            DisplayMode.LIGHT -> R.color.lightThemeSecondaryBackground
            DisplayMode.AUTO -> R.color.autoThemeSecondaryBackground
        }))
    }

    companion object {
        private val TAG = ArticleSectionViewHolder::class.java.simpleName
    }
}
