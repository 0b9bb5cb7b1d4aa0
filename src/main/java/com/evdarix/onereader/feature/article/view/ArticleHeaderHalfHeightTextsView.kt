/*
 * Fills a compact article header from an ArticleNativeHeaderModel. setModel is the only public
 * entry point. It sets the title, subtitle, surtitle, tag and the combined reading-time/author
 * line in that order, then applies the model's selectability flag to all six text views. Each
 * setter assigns text and toggles visibility together, so a later setModel call shows or hides
 * views to match the new model.
 */
package com.evdarix.onereader.feature.article.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import app.ui.binding.ArticleHeaderHalfHeightTextsBinding
import androidx.core.text.HtmlCompat
import fr.dratetro.R

class ArticleHeaderHalfHeightTextsView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // The binding is inflated with this view as its parent, so its children attach directly to
        // this layout. It is assigned here, before any setter can read it.
        binding =
            ArticleHeaderHalfHeightTextsBinding.inflate(
                LayoutInflater.from(context),
                this
            )
    }

    var binding: ArticleHeaderHalfHeightTextsBinding

    private fun setTextIsSelectable(textIsSelectable: Boolean) {
        binding.articleHeaderTitle.setTextIsSelectable(textIsSelectable)
        binding.articleHeaderSurtitle.setTextIsSelectable(textIsSelectable)
        binding.articleHeaderSubtitle.setTextIsSelectable(textIsSelectable)
        binding.articleHeaderTag.setTextIsSelectable(textIsSelectable)
        binding.articleHeaderTimeAndAuthor.setTextIsSelectable(textIsSelectable)
        binding.articleHeaderAuthorTextInvisible.setTextIsSelectable(textIsSelectable)
    }

    private fun setTitle(title: String?) {
        binding.articleHeaderTitle.apply {
            // The text is trimmed and then parsed as HTML (flags 0, no image getter, no tag
            // handler); a null title leaves the text null.
            text = title?.trim()?.toString()?.let { HtmlCompat.fromHtml(it, 0, null, null) }
            // Visibility checks the untrimmed argument: "" hides the view, while "  " shows it
            // with empty text.
            if (title.isNullOrEmpty()) hide() else show()
        }
    }

    private fun setSurtitle(surtitle: String?) {
        binding.articleHeaderSurtitle.apply {
            text = surtitle?.trim()?.toString()?.let { HtmlCompat.fromHtml(it, 0, null, null) }
            if (surtitle.isNullOrEmpty()) hide() else show()
        }
    }

    private fun setSubtitle(subtitle: String?) {
        binding.articleHeaderSubtitle.apply {
            text = subtitle?.trim()?.toString()?.let { HtmlCompat.fromHtml(it, 0, null, null) }
            if (subtitle.isNullOrEmpty()) hide() else show()
        }
    }

    private fun setTag(tag: String?) {
        binding.articleHeaderTag.apply {
            // Unlike the other texts, the tag is assigned as given, with no trimming and no HTML
            // parsing.
            text = tag
            if (tag.isNullOrEmpty()) hide() else show()
        }
    }

    /**
     * Picks one of four layouts depending on which of the two strings is null or empty.
     */
    private fun updateTimeAndAuthor(readingTime: String?, author: String?) {
        binding.apply {
            if (readingTime.isNullOrEmpty() && author.isNullOrEmpty()) {
                articleHeaderTimeAndAuthorGroup.hide()
                articleHeaderTimeAndAuthor.text = null
                articleHeaderAuthorTextInvisible.hide()
            } else if (author.isNullOrEmpty()) {
                articleHeaderAuthorTextInvisible.show()
                articleHeaderTimeAndAuthorGroup.show()
                articleHeaderTimeIcon.show()
                articleHeaderTimeAndAuthor.text =
                    "    ".plus(context.getString(R.string.reading_time_format, readingTime))
            } else if (readingTime.isNullOrEmpty()) {
                articleHeaderTimeAndAuthorGroup.show()
                articleHeaderAuthorTextInvisible.show()
                articleHeaderTimeIcon.hide()
                articleHeaderTimeAndAuthor.text = HtmlCompat.fromHtml(author, 0, null, null)
            } else {
                articleHeaderTimeAndAuthorGroup.show()
                articleHeaderAuthorTextInvisible.show()
                articleHeaderTimeAndAuthor.text =
                    "    "
                        .plus(context.getString(R.string.reading_time_format, readingTime))
                        .plus(" \u00B7 ")
                        .plus(HtmlCompat.fromHtml(author, 0, null, null))
            }
        }
    }

    fun setModel(model: ArticleNativeHeaderModel) {
        setTitle(model.title)
        setSubtitle(model.subtitle)
        setSurtitle(model.surtitle)
        setTag(model.rubric)
        updateTimeAndAuthor(readingTime = model.readingTime, author = model.author)
        setTextIsSelectable(textIsSelectable = model.isArticleTextSelectable)
    }
}
