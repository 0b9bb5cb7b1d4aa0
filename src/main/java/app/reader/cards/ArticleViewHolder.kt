/*
 * Binds one article row: the title is stripped of HTML and case-normalised, and an image
 * (MINI_SUMMARY first, else DEFAULT) is requested from the assets repository through a
 * UiCancellableTask. The task wraps ArticleImageListener, whose success callback hands the loaded
 * result to Glide with a crop and rounded-corner transform into this holder's imageView. The
 * latest task is kept in a field so that cancelTask can detach it later. Tapping either the image
 * or the title reports the same article to the caller's click callback.
 */
package app.reader.cards

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assets.AssetsRepository
import app.assets.UiCancellableTask
import app.facecrop.FaceCropTransform
import fr.dratetro.R
import androidx.core.text.HtmlCompat
import app.theme.isActivityAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import java.util.Locale

class ArticleViewHolder(
    val view: View,
) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView by lazy { view.findViewById<TextView>(R.id.article_item_title)!! }
    private val imageView: ImageView by lazy { view.findViewById<ImageView>(R.id.article_item_image)!! }
    /**
     * Holds the task from the most recent bind that found an image; it is lateinit because rows
     * without an image never create one.
     */
    private lateinit var uiCancellableTask: UiCancellableTask

    /**
     * Detaches only if some bind has created a task; otherwise this is a no-op that returns Unit.
     */
    fun cancelTask() = if (::uiCancellableTask.isInitialized) uiCancellableTask.detach() else {}

    /**
     * Title example: "<b>BREAKING news</b>" becomes "BREAKING news" after fromHtml, "breaking
     * news" after lowercase, then "Breaking news". A null title leaves the TextView empty. When
     * neither image type is present, the image view is hidden and no load starts.
     */
    internal fun bind(
        article: IArticle,
        assetsRepository: AssetsRepository,
        isCropImageActivated: Boolean,
        articleClickListener: (IArticle) -> Unit,
    ) {
        val context = itemView.context
        // Lower-cases the plain-text title, then upper-cases its first letter
        titleView.text = article.title
            ?.let { HtmlCompat.fromHtml(it, 0, null, null) }
            ?.toString()
            ?.lowercase(Locale.getDefault())
            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        (article.images[ArticleImageType.MINI_SUMMARY] ?: article.images[ArticleImageType.DEFAULT])?.let { image ->
            imageView.setImageResource(R.drawable.graphic_placeholder)
            // The crop runs before the corner rounding, because the listener passes the transforms
            // to Glide in that order.
            val centerCrop = if (isCropImageActivated) FaceCropTransform() else CenterCrop()
            val square = RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.article_list_item_card_image_size))
            // The listener keeps a reference to this holder so that it can reach the private
            // imageView when the result arrives.
            uiCancellableTask = UiCancellableTask(
                ArticleImageListener(
                    context = context,
                    withCenterCrop = centerCrop,
                    withSquare = square,
                    articleViewHolder = this
                )
            )
            imageView.show()
            // The placeholder set above stays visible until the repository reports success through
            // the task's listener.
            assetsRepository.loadArticleImage(image, itemView.context, uiCancellableTask)
        } ?: imageView.hide()

        // One listener instance is shared by both views, and it captures the article from this
        // bind.
        val clickListener = View.OnClickListener { articleClickListener(article) }
        imageView.setOnClickListener(clickListener)
        titleView.setOnClickListener(clickListener)
    }

    private class ArticleImageListener(
        private val context: Context,
        private val withCenterCrop: BitmapTransformation,
        private val withSquare: RoundedCorners,
        private val articleViewHolder: ArticleViewHolder,
    ) : BaseListener<Any?> {
        override fun onSuccessListener(result: Any?) {
            super.onSuccessListener(result)
            // Glide refuses to start a load for a destroyed activity, so the request is skipped
            // once the context's activity is gone.
            if (context.isActivityAlive()) {
                Glide.with(context)
                    .load(result)
                    .placeholder(R.drawable.graphic_placeholder)
                    .transform(withCenterCrop, withSquare)
                    .into(articleViewHolder.imageView)
            }
        }
    }
}
