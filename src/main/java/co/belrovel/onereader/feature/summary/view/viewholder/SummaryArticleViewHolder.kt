/*
 * Binds an ArticleModel into one row of the summary list: separator, rubric, title and subtitle,
 * bookmark icon, reading time, click action, and an image load whose String result is handed to
 * Glide. onBind fills the content, applyTheme colours the same views from the model's display
 * mode, and onViewRecycled clears the image task kept from the last bind. After layout, the
 * subtitle is clamped so that title and subtitle together take at most three lines. Each child
 * view is looked up once, on first access, and then cached.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import articles.ArticleModel
import fr.dratetro.R
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import imaging.RoundCrop
import logging.Logger
import theme.bookmarkTint
import theme.readingTimeTint
import theme.rubricBackgroundTint
import theme.rubricTextColor
import theme.separatorColor
import theme.subtitleColor
import theme.titleColor

internal class SummaryArticleViewHolder(
    val view: View
) : SummaryAdapter.SummaryViewHolder(view) {

    /**
     * Like the other view fields, the lookup runs on first use and the result is kept for the
     * holder's lifetime, so rebinding a recycled row does not search the view tree again.
     */
    private val articleTitle: TextView by lazy {
        view.findViewById(R.id.article_title)
    }

    private val articleSubtitle: TextView by lazy {
        view.findViewById(R.id.article_subtitle)
    }

    private val rubricTextView: TextView by lazy {
        view.findViewById(R.id.rubric)
    }

    private val readingTimeIcon: ImageView by lazy {
        view.findViewById(R.id.reading_time_icon)
    }

    private val readingTimeText: TextView by lazy {
        view.findViewById(R.id.reading_time_text)
    }

    private val bookmarkImage: ImageView by lazy {
        view.findViewById(R.id.bookmark_image)
    }

    private val articleImage: ImageView by lazy {
        view.findViewById(R.id.article_image)
    }

    private val readingGroup: Group by lazy {
        view.findViewById(R.id.reading_group)
    }

    private val separator: View by lazy {
        view.findViewById(R.id.separator)
    }

    /**
     * Set only when the bound model supplies an imageLoader, so onViewRecycled has a task to
     * clear.
     */
    private var currentTask: UICancellableTask<String>? = null

    override fun onBind(model: SummaryAdapter.SummaryItem) {
        // Items that are not articles are logged and left unbound, so the row keeps whatever it
        // showed before.
        if (model !is ArticleModel) {
            Logger.get().warn("onModelBound: model wrong type $model")
            return
        }

        val context = itemView.context

        separator.isVisible = model.hasSeparator

        // rubric
        rubricTextView.text = model.rubric

        // title and subtitle and title clamping.
        bindTexts(model)

        // bookmark
        bindBookmark(model)

        // reading time
        model.readingTime?.let {
            // The reading time is formatted through a string resource, and a null value hides the
            // whole group, icon and text together.
            readingTimeText.text = itemView.context.getString(R.string.reading_time, it)
            readingGroup.show()
        } ?: readingGroup.hide()

        // image loading
        model.imageLoader?.let {
            articleImage.show()

            // The big-image view type gets its own larger placeholder. The same resource is later
            // passed to Glide as its placeholder.
            val placeholder = when (model.viewType) {
                SummaryAdapter.ViewType.ARTICLE_BIG_IMAGE -> R.drawable.placeholder_big
                else -> R.drawable.placeholder
            }

            // Showing the placeholder at once stops a recycled row from displaying its previous
            // image while the new load is still pending.
            articleImage.setImageResource(placeholder)


            // The crop runs before the corner rounding. Both are handed to ImageLoadCallback and
            // applied in that order by Glide.
            val centerCrop = if (model.roundedImage) RoundCrop() else CenterCrop()
            val cornerRadius = RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.article_image_corner_radius))

            // The task wraps the callback and is stored before the model's loader receives it, so
            // it can be cleared on recycle even while the load is still running.
            currentTask = UICancellableTask(
                ImageLoadCallback(
                    context = context, // TODO this is not clean at all, we are coupling glide with the view
                    imageRes = placeholder,
                    transformation = centerCrop,
                    corners = cornerRadius,
                    holder = this
                )
            ).also { task ->
                it.invoke(context, task)
            }
        } ?: articleImage.hide()

        // On view click action
        model.onClick?.let { onClickListener ->
            itemView.setOnClickListener { onClickListener.invoke() }
        } ?: itemView.setOnClickListener(null)
    }

    // TODO I want bindings
    override fun applyTheme(model: SummaryAdapter.SummaryItem) {
        // Only colours and tints are set here. Visibility and content are left to onBind.
        val context = itemView.context
        val displayMode = model.displayMode

        separator.setBackgroundColor(displayMode.separatorColor(context))

        articleTitle.setTextColor(displayMode.titleColor(context))
        articleSubtitle.setTextColor(displayMode.subtitleColor(context))

        rubricTextView.setTextColor(displayMode.rubricTextColor(context))
        // The tint list from the display mode is drawn over the rubric's background with SRC_OVER.
        rubricTextView.backgroundTintList = displayMode.rubricBackgroundTint(context)
        rubricTextView.backgroundTintMode = PorterDuff.Mode.SRC_OVER

        // One tint colours both the reading-time icon and its text, so they always match.
        val tint = displayMode.readingTimeTint(context)
        ImageViewCompat.setImageTintList(readingTimeIcon, tint)
        readingTimeText.setTextColor(tint)

        ImageViewCompat.setImageTintList(bookmarkImage, displayMode.bookmarkTint(context))
    }

    override fun onViewRecycled() {
        // The base recycle logic runs first, then the pending image task is cleared and dropped.
        super.onViewRecycled()

        currentTask?.clear()
        currentTask = null
    }

    // ----------------
    // region Bookmarks
    private fun bindBookmark(model: ArticleModel) {
        // A null bookmark state hides the icon. Otherwise the click runs bookmarkAction, which may
        // itself be null and then does nothing.
        resolveBookmarkIcon(model)?.let {
            bookmarkImage.show()
            bookmarkImage.setImageResource(it)
            bookmarkImage.setOnClickListener {
                model.bookmarkAction?.invoke()
            }
        } ?: bookmarkImage.hide()
    }

    /**
     * Maps the nullable bookmarked flag to three cases: on icon, off icon, or no icon.
     */
    private fun resolveBookmarkIcon(model: ArticleModel): Int? =
        when (model.bookmarked) {
            true -> R.drawable.ic_bookmark_on
            false -> R.drawable.ic_bookmark_off
            else -> null
        }
    // endregion
    // ----------------

    // TODO these other methods should probably not be in the viewholder
    // ----------------
    // region Titles
    /**
     * Applies vertical title clamping.
     * The available height determines subtitle lines,
     * while title and subtitle together must not exceed 3 lines.
     */
    private fun scheduleTitleClamp() {
        // The line budget shared by title and subtitle.
        val maxLines = 3
        // Posting delays the check until the current work on the UI thread is done, so the title's
        // lineCount is read after its new text has had a chance to lay out.
        articleTitle.post {
            articleSubtitle.run {
                // If the subtitle already has a valid layout, it is clamped now. Otherwise a
                // one-shot listener clamps it after the next layout.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) { // View has already been laid out
                    val availableHeight = articleSubtitle.height
                    // A zero height means there is nothing to measure yet, so the current maxLines
                    // is kept.
                    if (availableHeight == 0) return@post // safety guard

                    // Example: a height of 120 px with a lineHeight of 40 px fits 3 lines. A
                    // two-line title leaves 1 allowed, so maxLines becomes 1. A one-line title
                    // leaves 2.
                    val maxSubtitleLinesFitting = availableHeight / articleSubtitle.lineHeight
                    val maxSubtitleLinesAllowed = maxLines - articleTitle.lineCount

                    // Takes the smaller of the lines that fit and the lines the budget still
                    // allows.
                    articleSubtitle.maxLines = if (maxSubtitleLinesFitting > maxSubtitleLinesAllowed) {
                        maxSubtitleLinesAllowed
                    } else {
                        maxSubtitleLinesFitting
                    }
                } else { // View hasn't been laid out, add a listener
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing the listener first keeps later layouts, including the one
                            // that changing maxLines triggers, from running the clamp again.
                            v.removeOnLayoutChangeListener(this) // remove listener

                            val availableHeight = articleSubtitle.height
                            if (availableHeight == 0) return // safety guard

                            // The same calculation as the laid-out branch, run on the subtitle's
                            // fresh height.
                            val maxSubtitleLinesFitting = availableHeight / articleSubtitle.lineHeight
                            val maxSubtitleLinesAllowed = maxLines - articleTitle.lineCount

                            articleSubtitle.maxLines = if (maxSubtitleLinesFitting > maxSubtitleLinesAllowed) {
                                maxSubtitleLinesAllowed
                            } else {
                                maxSubtitleLinesFitting
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The text is set before the clamp is scheduled, so the measurement sees the new title and
     * subtitle.
     */
    private fun bindTexts(model: ArticleModel) {
        articleTitle.text = model.title
        articleSubtitle.text = model.subtitle
        scheduleTitleClamp()
    }
    // endregion
    // ----------------

    internal class ImageLoadCallback(
        private val context: Context,
        private val imageRes: Int,
        private val transformation: BitmapTransformation,
        private val corners: RoundedCorners,
        private val holder: SummaryArticleViewHolder
    ) : BitmapCallback<String> {

        /**
         * The base error handling runs, and the placeholder set in onBind stays visible.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            // TODO we should set an error image here
        }

        /**
         * The String result is Glide's load source, with the placeholder shown meanwhile, crop
         * then corners applied, and the image drawn into the holder's article image view.
         */
        override fun onSuccess(result: String) {
            super.onSuccess(result)
            Glide
                .with(context)
                .load(result)
                .placeholder(imageRes)
                .transform(transformation, corners)
                .into(holder.articleImage)
        }
    }
}
