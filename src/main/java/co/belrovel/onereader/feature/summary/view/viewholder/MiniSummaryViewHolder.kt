/*
 * Binds one article into a compact summary row with a cased title and an image that loads
 * asynchronously. bind asks the assets repository to resolve the image and wraps a private
 * callback in a UICancellableTask kept on the holder. On success the callback hands the resulting
 * string to Glide with the chosen transformation and rounded corners. cancelTask clears that
 * stored task, and clicks on either the image or the title call the supplied listener with the
 * bound article.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import articles.Article
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.i_2
import fr.dratetro.R
import transformations.ArticleTransformation
import java.util.Locale

internal class MiniSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view

    /**
     * Looked up on first access and then cached for the holder's lifetime.
     */
    private val articleDescription: TextView by lazy { rootView.findViewById(R.id.article_description) }
    private val articleImage: ImageView by lazy { rootView.findViewById(R.id.article_image) }

    private var uiCancellableTask: UICancellableTask<String>? = null

    private class ImageLoadCallback(
        private val context: Context,
        private val transform: BitmapTransformation,
        private val rounding: RoundedCorners,
        private val holder: MiniSummaryViewHolder,
    ) : BitmapCallback<String> {
        override fun onFailure(e: Throwable) {
            super.onFailure(e)
        }

        /**
         * The result string is passed to Glide as the load source, and the placeholder shows until
         * the load completes.
         */
        override fun onSuccess(result: String) {
            super.onSuccess(result)

            Glide
                .with(context)
                .load(result)
                .placeholder(R.drawable.article_placeholder)
                .transforms(transform, rounding)
                .into(holder.articleImage)
        }
    }

    fun bind(
        article: Article,
        assetsRepository: AssetsRepository,
        rounded: Boolean,
        articleClickListener: (article: Article) -> Unit,
    ) {
        val context = itemView.context

        // Lowercases the whole title, then title-cases its first letter, so "BREAKING NEWS"
        // becomes "Breaking news"; a null title leaves the text null.
        articleDescription.text = article.title?.lowercase(Locale.getDefault())?.replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
        }
        // Prefers the mini-summary image and falls back to the default one; when neither exists,
        // the image view is hidden.
        val image = (article.images[ArticleImageType.MINI_SUMMARY] ?: article.images[ArticleImageType.DEFAULT])
        if (image != null) {
            articleImage.setImageResource(R.drawable.article_placeholder)
            val transformation =
                if (rounded) {
                    ArticleTransformation()
                } else {
                    i_2()
                }
            val corners = RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.image_corner_radius))
            // Kept in a field so cancelTask can clear the pending load for this binding.
            uiCancellableTask = UICancellableTask(ImageLoadCallback(context, transformation, corners, this))
            ViewUtils.showLoading(articleImage)
            assetsRepository.loadImage(image, itemView.context, uiCancellableTask!!)
        } else {
            ViewUtils.hide(articleImage)
        }
        val clicker =
            View.OnClickListener {
                articleClickListener(article)
            }
        // One listener serves both views; rebinding replaces the previous listener, so clicks
        // report the most recently bound article.
        articleImage.setOnClickListener(clicker)
        articleDescription.setOnClickListener(clicker)
    }

    fun cancelTask() {
        uiCancellableTask?.clear()
    }
}
