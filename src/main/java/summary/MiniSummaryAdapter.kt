/*
 * Lists come in through submitList. Null items become loading rows; articles get an ArticleHolder.
 * Each ArticleHolder keeps at most one image task: bind detaches the previous task before asking
 * the AssetsRepository for the new image, and recycling a row detaches it as well. DiffCallback
 * hands its comparisons to the app's ArticleDiffCallback.
 */
package summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import app.delegate.ArticleDiffCallback
import app.facecrop.FaceCropTransform
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.databinding.MiniSummaryItemViewBinding
import co.belrovel.onereader.databinding.OrMiniSummaryLoadingBinding
import com.bumptech.glide.Glide
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.repository.BaseListener

/**
 * The articles of the issue in the flat plan's sheet: a title and a small image each; a tap opens
 * the article. A null item is a loading placeholder (the reader shows a list of nulls while the
 * articles load). With face crop on, each image is cropped around the faces it shows; otherwise it
 * is centre-cropped.
 */
class MiniSummaryAdapter(
    private val assetsRepository: AssetsRepository,
    private val faceCropEnabled: Boolean,
    private val onArticleClicked: (IArticle) -> Unit,
) : ListAdapter<IArticle?, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * A null item takes the loading layout and any article takes the article layout, so a list of
     * nulls shows only loading rows.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) == null) VIEW_TYPE_LOADING else VIEW_TYPE_ARTICLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_LOADING) {
            LoadingHolder(OrMiniSummaryLoadingBinding.inflate(inflater, parent, false))
        } else {
            ArticleHolder(MiniSummaryItemViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind, so a null item stops here.
        val article = getItem(position) ?: return
        (holder as? ArticleHolder)?.bind(article)
    }

    /**
     * Detaches the row's pending image request when the row leaves the screen for reuse.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ArticleHolder)?.cancel()
    }

    private class LoadingHolder(binding: OrMiniSummaryLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class ArticleHolder(private val binding: MiniSummaryItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var task: UiCancellableTask? = null

        fun bind(article: IArticle) {
            binding.titleText.text = article.title
            binding.root.setOnClickListener { onArticleClicked(article) }
            // A reused holder may still wait on the image of the article it showed before, so that
            // task is detached first.
            cancel()
            // Clears the old image, so the row is blank until the new one arrives or stays blank
            // when the article has none.
            binding.thumbnail.setImageDrawable(null)
            // The mini-summary image comes first, then the default image; with neither, no load is
            // started.
            val image = article.images[ArticleImageType.MINI_SUMMARY]
                ?: article.images[ArticleImageType.DEFAULT]
                ?: return
            // The repository answers with the image's local path or URL, which Glide then shows.
            val newTask = UiCancellableTask(object : BaseListener<Any?> {
                // The result, a local path or a URL, is loaded straight into the thumbnail,
                // cropped around faces or centre-cropped.
                override fun onSuccessListener(result: Any?) {
                    val request = Glide.with(binding.thumbnail).load(result)
                    if (faceCropEnabled) request.transform(FaceCropTransform()).into(binding.thumbnail)
                    else request.centerCrop().into(binding.thumbnail)
                }
            })
            task = newTask
            // The task goes to the repository only after it is stored in task, so cancel can reach
            // it.
            assetsRepository.loadArticleImage(image, itemView.context, newTask)
        }

        fun cancel() {
            task?.detach()
            task = null
        }
    }

    /**
     * The list differ settles null items itself and passes only pairs of non-null articles to
     * these two methods.
     */
    private object DiffCallback : DiffUtil.ItemCallback<IArticle?>() {
        private val articles = ArticleDiffCallback()

        override fun areItemsTheSame(oldItem: IArticle, newItem: IArticle): Boolean =
            articles.areItemsTheSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: IArticle, newItem: IArticle): Boolean =
            articles.areContentsTheSame(oldItem, newItem)
    }

    private companion object {
        const val VIEW_TYPE_LOADING = 0
        const val VIEW_TYPE_ARTICLE = 1
    }
}
