/*
 * Shows an article header's text fields and colours them by display mode. setModel writes an
 * ArticleHeaderItem into four text views and a combined time-and-author line, and hides each view
 * whose value is null or empty. setDisplayMode sets text colours and tints from the resource ids
 * that DisplayModeColors returns. The two calls are independent, and both reach the views through
 * the binding made in the constructor.
 */
package co.belrovel.onereader.feature.article.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.dratetro.R
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.databinding.OrArticleHeaderTextsViewBinding
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.show
import displaymode.DisplayModeColors
import header.ArticleHeaderItem

class ArticleHeaderTextsView : ConstraintLayout {
    /**
     * Both constructors take attrs, so the view is built from layout XML; the shorter one passes a
     * default style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The two-argument inflate attaches the layout's views directly into this
        // ConstraintLayout, and binding is assigned here before any setter can use it.
        binding = OrArticleHeaderTextsViewBinding.inflate(LayoutInflater.from(context), this)
    }

    lateinit var binding: OrArticleHeaderTextsViewBinding

    // Time and author share one line; the time icon is only shown when there is a time.
    @SuppressLint("SetTextI18n")
    private fun updateTimeAndAuthor(time: String?, author: String?) {
        // With neither value the whole line is hidden and its old text is cleared.
        if (time.isNullOrEmpty() && author.isNullOrEmpty()) {
            binding.articleHeaderTimeAndAuthorGroup.hide()
            binding.dateText.text = null
        } else if (author.isNullOrEmpty()) {
            binding.articleHeaderTimeAndAuthorGroup.show()
            binding.articleHeaderTimeIcon.show()
            // When only the time is present, it is formatted through the or_article_header_time
            // string.
            binding.dateText.text = context.getString(R.string.or_article_header_time, time)
        } else if (time.isNullOrEmpty()) {
            binding.articleHeaderTimeAndAuthorGroup.show()
            binding.articleHeaderTimeIcon.hide()
            binding.dateText.text = author
        } else {
            binding.articleHeaderTimeAndAuthorGroup.show()
            binding.articleHeaderTimeIcon.show()
            // When both are present, the line is the formatted time, a space, a middle dot, a
            // space and the author; for example, time "10:30" and author "Desk" give the formatted
            // 10:30 text followed by " · Desk".
            binding.dateText.text = "${context.getString(R.string.or_article_header_time, time)} \u00b7 $author"
        }
    }

    private fun setSubtitle(text: String?) {
        binding.subheadline.apply {
            setText(text)
            if (text.isNullOrEmpty())
                hide()
            else
                show()
        }
    }

    private fun setSurtitle(text: String?) {
        binding.byline.apply {
            setText(text)
            if (text.isNullOrEmpty())
                hide()
            else
                show()
        }
    }

    private fun setTag(text: String?) {
        binding.headline.apply {
            setText(text)
            if (text.isNullOrEmpty()) {
                hide()
            } else {
                show()
            }
        }
    }

    private fun setTitle(text: String?) {
        binding.captionText.apply {
            setText(text)
            if (text.isNullOrEmpty())
                hide()
            else
                show()
        }
    }

    fun setDisplayMode(displayMode: DisplayMode) = binding.run {
        // The meta colour id is resolved once and used for both the date text and the time icon
        // tint, so the two always match.
        val metaTextColorId = DisplayModeColors.metaColor(displayMode)

        headline.setTextColor(ContextCompat.getColor(context, DisplayModeColors.tagText(displayMode)))
        headline.backgroundTintList = ContextCompat.getColorStateList(context, DisplayModeColors.tagBackground(displayMode))
        dateText.setTextColor(ContextCompat.getColor(context, metaTextColorId))
        articleHeaderTimeIcon.imageTintList = ContextCompat.getColorStateList(context, metaTextColorId)
        subheadline.setTextColor(ContextCompat.getColor(context, DisplayModeColors.subtitleColor(displayMode)))
        byline.setTextColor(ContextCompat.getColor(context, DisplayModeColors.surtitleColor(displayMode)))
        captionText.setTextColor(ContextCompat.getColor(context, DisplayModeColors.titleColor(displayMode)))
    }

    /**
     * Every field is written on each call, and empty values hide their views, so a reused view
     * keeps no text from the previous article.
     */
    fun setModel(model: ArticleHeaderItem) {
        setTitle(model.title)
        setSubtitle(model.subtitle)
        setSurtitle(model.surtitle)
        setTag(model.tag)
        updateTimeAndAuthor(model.time, model.author)
    }
}
