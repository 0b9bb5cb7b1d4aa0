/*
 * Binds a card for a NextArticleModel showing a title, cover image, reading time and arrow, all of
 * which forward taps to the model's onClickListener. An advertisement model skips the image and
 * reading time and shows only a fixed label as its title. onModelBound fills the content and calls
 * onModelUpdated, which recolors the texts, arrow tints and separator for the display mode. A
 * display mode change therefore needs only the update call. Models of any other type are logged
 * and left unbound.
 */
package app.article.holder

import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.facecrop.FaceCropTransform
import app.reader.content.ArticleAdapter
import fr.dratetro.R
import androidx.core.text.HtmlCompat
import app.ui.binding.ArticleDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.article.model.NextArticleModel
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

open class NextArticleViewHolder(view: View) : ArticleAdapter.ArticleViewHolder(view) {

    private val binding = ArticleDetailBinding.bind(view)

    override fun onModelBound(model: ArticleAdapter.ArticleItem) {
        if (model !is NextArticleModel) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }
        // One listener is shared by all six clickable views, so a tap anywhere on the card has the
        // same effect.
        val clickListener = View.OnClickListener { onNextClicked(model, this@NextArticleViewHolder, it) }

        binding.container.setOnClickListener(clickListener)
        binding.articleTitle.setOnClickListener(clickListener)
        binding.coverImage.setOnClickListener(clickListener)
        binding.nextButton.setOnClickListener(clickListener)
        binding.next.setOnClickListener(clickListener)
        binding.actionText.setOnClickListener(clickListener)

        // Compared with true, so a null isAdvertisement counts as not an advert. This branch still
        // calls onModelUpdated before returning, so the colors match the display mode.
        if (model.isAdvertisement == true) {
            binding.next.hide()
            binding.readingTimeGroup.hide()
            binding.coverImage.hide()
            binding.articleTitle.show()
            binding.articleTitle.text = binding.root.context.getString(R.string.advert_label)
            onModelUpdated(model)
            return
        }

        binding.next.show()

        val radiusPx = itemView.context.resources.getDimensionPixelOffset(R.dimen.corner_radius_large)
        val roundedCornersTransformation = RoundedCorners(radiusPx)

        // Transformations run in the order given, so with face crop the image is cropped first and
        // the corners are rounded on the cropped result. skipMemoryCache and
        // DiskCacheStrategy.NONE keep the image out of both caches, so each bind loads it again.
        model.imageContent?.let { image ->
            Glide.with(binding.coverImage)
                    .load(image.url)
                    .let { if (model.isFaceCropEnabled) it.transform(FaceCropTransform(), roundedCornersTransformation) else it.transform(roundedCornersTransformation) }
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.coverImage)

            binding.nextSeparator.hide()
            binding.coverImage.show()
        } ?: run {
            binding.coverImage.hide()
            binding.nextSeparator.show()
        }

        onModelUpdated(model)

        // The let block ends in an assignment and so yields Unit; the elvis hides the title only
        // when title is null.
        model.title?.let {
            binding.articleTitle.show()
            binding.articleTitle.text = HtmlCompat.fromHtml(it, 0, null, null)
        } ?: binding.articleTitle.hide()

        model.readingTime?.let {
            binding.readingTimeGroup.show()
            // The reading time fills the format argument of reading_time_label; the whole group is
            // hidden when it is null.
            binding.actionText.text = itemView.context.getString(R.string.reading_time_label, model.readingTime)
        } ?: binding.readingTimeGroup.hide()

    }

    override fun onModelUpdated(model: ArticleAdapter.ArticleItem) {
        if (model !is NextArticleModel) {
            Log.w(TAG, "onModelUpdated: model wrong type $model")
            return
        }
        binding.articleTitle.applyDisplayMode(model.displayMode)
        binding.actionText.applyDisplayMode(model.displayMode)
        binding.next.applyDisplayMode(model.displayMode)

        val nextButtonColorStates: ColorStateList?
        val backgroundColor: Int
        val overlayViewColor: Int
        // else covers AUTO and any other DisplayMode value, using the auto color state list for
        // the arrow.
        when (model.displayMode) {
            DisplayMode.DARK -> {
                nextButtonColorStates = ContextCompat.getColorStateList(itemView.context, R.color.next_arrow_color_state_list)
                backgroundColor = ContextCompat.getColor(itemView.context, R.color.defaultTextColorOnPrimary)
                overlayViewColor = ContextCompat.getColor(itemView.context, R.color.defaultBackgroundActive)
            }
            DisplayMode.LIGHT -> {
                nextButtonColorStates = ContextCompat.getColorStateList(itemView.context, R.color.next_arrow_light_color_state_list)
                backgroundColor = ContextCompat.getColor(itemView.context, R.color.defaultTextColor)
                overlayViewColor = ContextCompat.getColor(itemView.context, R.color.defaultBackground)
            }
            else -> {
                nextButtonColorStates = ContextCompat.getColorStateList(itemView.context, R.color.next_arrow_auto_color_state_list)
                backgroundColor = ContextCompat.getColor(itemView.context, R.color.defaultTextColorPrimary)
                overlayViewColor = ContextCompat.getColor(itemView.context, R.color.transparent_black_light)
            }
        }

        // actionImage takes the state list, so its tint can follow view states such as pressed.
        // nextButton gets one color for all states through ColorStateList.valueOf.
        binding.actionImage.imageTintList = nextButtonColorStates
        binding.nextSeparator.setBackgroundColor(overlayViewColor)
        binding.nextButton.imageTintList = ColorStateList.valueOf(backgroundColor)
    }

    companion object {
        /**
         * It lives in the companion, yet it can read the holder's private binding. Whichever view
         * was tapped, the listener receives nextButton as its view, along with the model.
         */
        private fun onNextClicked(model: ArticleAdapter.ArticleItem, holder: NextArticleViewHolder, v: View) {
            model.onClickListener?.invoke(holder.binding.nextButton, model)
        }

        private val TAG = NextArticleViewHolder::class.java.simpleName
    }
}
