/*
 * Binds an article card in two parts: render fills texts, the action icon, reading time, image and
 * click, and update applies display-mode colours. The image is not loaded here. The model's
 * onSelected callback receives a UiCancellableTask wrapping CardImageListener, which pushes the
 * result through Glide into the card. pendingTask holds that task so that recycling or a rebind
 * can detach it. After the texts are set, the subtitle's maxLines is computed once layout is
 * known, either in a posted block or in a one-shot LineLimitListener.
 */
package app.reader.cards

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.article.ArticleItem as ArticleCardItem
import app.article.holder.ArticleNativePageHolder
import app.assets.UiCancellableTask
import app.facecrop.FaceCropTransform
import app.model.BaseDisplayModel
import fr.dratetro.R
import androidx.core.text.HtmlCompat
import app.theme.DisplayModePalette.getPrimaryColor
import app.theme.DisplayModePalette.getPrimaryTintList
import app.theme.DisplayModePalette.getRippleColor
import app.theme.DisplayModePalette.getSecondaryColor
import app.theme.DisplayModePalette.getSecondaryTintList
import app.theme.DisplayModePalette.getTertiaryColor
import app.theme.DisplayModePalette.getTertiaryTintList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import feed.ArticleAdapter

internal class CardViewHolder(val view: View) : ArticleAdapter.ArticleViewHolder(view) {

    private val titleView: TextView by lazy { view.findViewById<TextView>(R.id.card_title)!! }
    private val subtitleView: TextView by lazy { view.findViewById<TextView>(R.id.card_subtitle)!! }
    private val rubricView: TextView by lazy { view.findViewById<TextView>(R.id.card_rubric)!! }
    private val accentIcon: ImageView by lazy { view.findViewById<ImageView>(R.id.card_accent_icon)!! }
    private val readingTimeView: TextView by lazy { view.findViewById<TextView>(R.id.card_reading_time)!! }
    private val actionIcon: ImageView by lazy { view.findViewById<ImageView>(R.id.card_action_icon)!! }
    private val imageView: ImageView by lazy { view.findViewById<ImageView>(R.id.article_item_image)!! }
    private val readingGroup: Group by lazy { view.findViewById<Group>(R.id.card_reading_group)!! }
    private val separatorView: View by lazy { view.findViewById<View>(R.id.separator)!! }

    /**
     * Null when no image request is outstanding; it is set only after onBound has received the
     * task.
     */
    private var pendingTask: UiCancellableTask? = null

    /**
     * The task's listener points at this holder's imageView, so it is detached before the view is
     * reused for another item.
     */
    override fun onRecycle() {
        super.onRecycle()
        pendingTask?.detach()
        pendingTask = null
    }

    /**
     * The cast throws if the model is not an ArticleAdapter.ArticleItem; update only recolours and
     * leaves texts and image alone.
     */
    override fun render(model: BaseDisplayModel) = bindModel(model as ArticleAdapter.ArticleItem)

    override fun update(model: BaseDisplayModel) = bindColors(model as ArticleAdapter.ArticleItem)

    /**
     * One-shot fallback for scheduleMaxLines when the subtitle had not been laid out yet.
     */
    private class LineLimitListener(
        private val holder: CardViewHolder,
        private val lines: Int
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            l: Int,
            t: Int,
            r: Int,
            b: Int,
            oldL: Int,
            oldT: Int,
            oldR: Int,
            oldB: Int
        ) {
            // Removes itself first, so the limit is applied on the next layout pass only.
            v.removeOnLayoutChangeListener(this)
            val height = holder.subtitleView.height
            // A zero height would give zero fitting lines, so that case leaves maxLines unchanged.
            if (height != 0) {
                // Example: height 96 px with lineHeight 32 gives 3 fitting lines; a two-line title
                // leaves 3 - 2 = 1, so maxLines becomes the smaller value, 1.
                val fittingLines = height / holder.subtitleView.lineHeight
                val remainingLines = lines - holder.titleView.lineCount
                holder.subtitleView.maxLines = if (fittingLines > remainingLines) remainingLines else fittingLines
            }
        }
    }

    /**
     * Uses the same placeholder and transforms chosen at bind time, so the card does not change
     * shape when the image arrives.
     */
    private class CardImageListener(
        private val context: Context,
        private val iconRes: Int,
        private val transformation: BitmapTransformation,
        private val transform: RoundedCorners,
        private val holder: CardViewHolder
    ) : BaseListener<Any?> {
        override fun onSuccessListener(result: Any?) {
            super.onSuccessListener(result)
            Glide.with(context)
                .load(result)
                .placeholder(iconRes)
                .transform(transformation, transform)
                .into(holder.imageView)
        }
    }

    internal fun bindModel(model: ArticleAdapter.ArticleItem) {
        // Other ArticleItem types return without binding; the bare expressions below have no
        // effect.
        if (model !is ArticleCardItem) {
            ArticleNativePageHolder.TAG
            // Diagnostic message only; nothing is logged
            "onModelBound: model wrong type $model"
            return
        }
        val context = itemView.context

        separatorView.isVisible = model.isDividerVisible()
        rubricView.text = model.rubric?.let { HtmlCompat.fromHtml(it, 0, null, null) }

        // scheduleMaxLines runs after both texts are set, because the limit depends on the new
        // title's line count.
        fun bindTexts() {
            titleView.text = model.title?.let { SearchHighlighter.highlight(it, view.context) }
            subtitleView.text = model.subtitle?.let { SearchHighlighter.highlight(it, view.context) }
            scheduleMaxLines()
        }
        bindTexts()

        fun bindAction() {
            // selected is a nullable Boolean: true shows speaker_on, false shows speaker_off, and
            // null hides the icon. Both visible states call secondaryAction on tap and do nothing
            // if it is null.
            when (model.selected) {
                true -> {
                    actionIcon.show()
                    actionIcon.setImageResource(R.drawable.speaker_on)
                    actionIcon.setOnClickListener {
                        model.secondaryAction?.invoke()
                    }
                }

                false -> {
                    actionIcon.show()
                    actionIcon.setImageResource(R.drawable.speaker_off)
                    actionIcon.setOnClickListener {
                        model.secondaryAction?.invoke()
                    }
                }

                else -> actionIcon.hide()
            }
        }
        bindAction()

        (model.readingTime
            ?.let { time ->
                readingTimeView.text = itemView.context.getString(R.string.card_reading_time, time)
                readingGroup.show()
            }) ?: readingGroup.hide()

        // A holder can be rebound without being recycled, so the previous image task is detached
        // before a new one may start.
        pendingTask?.detach()
        pendingTask = null

        model.onSelected?.let { onBound ->
            imageView.show()
            // The placeholder size follows the card type, and the same resource is passed to the
            // listener for Glide's placeholder.
            val iconRes = if (model.type == ArticleAdapter.ArticleType.ARTICLE_BIG_IMAGE) {
                R.drawable.graphic_placeholder_big
            } else {
                R.drawable.graphic_placeholder_small
            }
            imageView.setImageResource(iconRes)
            val centerCrop = if (model.isFaceCropEnabled) FaceCropTransform() else CenterCrop()
            val square = RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.article_list_item_card_image_size))
            val task = UiCancellableTask(
                CardImageListener(
                    context = context,
                    iconRes = iconRes,
                    transformation = centerCrop,
                    transform = square,
                    holder = this
                )
            )
            // The model decides how and whether to load; the result comes back through
            // CardImageListener.onSuccessListener.
            onBound.invoke(context, task)
            pendingTask = task
        } ?: imageView.hide()

        // The listener is cleared when there is no primaryAction, so a reused view keeps no click
        // from an earlier item.
        model.primaryAction?.let { onClick ->
            itemView.setOnClickListener { onClick.invoke() }
        } ?: itemView.setOnClickListener(null)
    }

    /**
     * Only colours change here, so update can follow a display-mode switch without rebinding texts
     * or reloading the image.
     */
    internal fun bindColors(model: ArticleAdapter.ArticleItem) {
        val context = itemView.context
        val mode = model.displayMode

        separatorView.setBackgroundColor(getRippleColor(model.displayMode, context))
        titleView.setTextColor(getTertiaryColor(mode, context))
        subtitleView.setTextColor(getSecondaryColor(mode, context))
        rubricView.setTextColor(getPrimaryColor(mode, context))
        rubricView.backgroundTintList = getTertiaryTintList(mode, context)
        // SRC_OVER draws the tint over the rubric background drawable instead of replacing its
        // pixels.
        rubricView.backgroundTintMode = PorterDuff.Mode.SRC_OVER
        // The accent icon and the reading-time text share one secondary tint.
        val secondaryTint = getSecondaryTintList(mode, context)
        ImageViewCompat.setImageTintList(accentIcon, secondaryTint)
        readingTimeView.setTextColor(secondaryTint)
        ImageViewCompat.setImageTintList(actionIcon, getPrimaryTintList(mode, context))
    }

    // Limits the subtitle so that title and subtitle together take at most three lines
    private fun scheduleMaxLines() {
        val maxLines = 3
        // Posting defers the check until after the current layout request, so titleView.lineCount
        // reflects the newly set text.
        titleView.post {
            val target = subtitleView
            // If the subtitle already has a valid layout, the limit is applied now; otherwise
            // LineLimitListener applies it after the next layout.
            if (target.isLaidOut && !target.isLayoutRequested) {
                val height = subtitleView.height
                if (height != 0) {
                    val fittingLines = height / subtitleView.lineHeight
                    val remainingLines = maxLines - titleView.lineCount
                    subtitleView.maxLines = if (fittingLines > remainingLines) remainingLines else fittingLines
                }
            } else {
                target.addOnLayoutChangeListener(LineLimitListener(this, maxLines))
            }
        }
    }
}
