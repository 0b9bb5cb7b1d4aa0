/*
 * Fills an article header from an ArticleNativeHeaderModel and recolours it for a DisplayMode.
 * setModel drives private setters for the title, subtitle, surtitle, tag and the
 * reading-time/author line, then sets selectability on every text view. applyDisplayMode touches
 * only colours and tints, never text or visibility, so the two public methods can be called in
 * either order and repeated independently.
 */
package com.evdarix.onereader.feature.article.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import app.ui.binding.ArticleHeaderTextsBinding
import androidx.core.text.HtmlCompat
import fr.dratetro.R
import app.theme.getAccentResource
import app.theme.getIconResource
import app.theme.getSecondaryResource
import app.theme.getTextResource

class ArticleHeaderTextsView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // Inflating with this as the parent attaches the bound children to this ConstraintLayout.
        // The lateinit-free binding property relies on this assignment happening in the
        // constructor.
        binding =
            ArticleHeaderTextsBinding.inflate(LayoutInflater.from(context), this)
    }

    var binding: ArticleHeaderTextsBinding

    private fun setTextIsSelectable(isSelectable: Boolean) {
        binding.articleHeaderTitle.setTextIsSelectable(isSelectable)
        binding.articleHeaderSurtitle.setTextIsSelectable(isSelectable)
        binding.articleHeaderSubtitle.setTextIsSelectable(isSelectable)
        binding.articleHeaderTag.setTextIsSelectable(isSelectable)
        binding.articleHeaderTimeAndAuthor.setTextIsSelectable(isSelectable)
        binding.articleHeaderAuthorTextInvisible.setTextIsSelectable(isSelectable)
    }

    private fun setTitle(title: String?) {
        binding.articleHeaderTitle.apply {
            // HTML is parsed only after trimming; a null argument yields null text rather than an
            // empty Spanned.
            text = title?.trim()?.toString()?.let { HtmlCompat.fromHtml(it, 0, null, null) }
            // Visibility is decided from the raw argument, not the trimmed result, so a
            // whitespace-only value keeps the view visible.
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
            // The rubric goes in as plain text, so any markup in it is displayed literally.
            text = tag
            if (tag.isNullOrEmpty()) hide() else show()
        }
    }

    private fun updateTimeAndAuthor(readingTime: String?, author: String?) {
        binding.apply {
            // The first branch clears the line's text and hides both the group and the invisible
            // author text view.
            if (readingTime.isNullOrEmpty() && author.isNullOrEmpty()) {
                articleHeaderTimeAndAuthorGroup.hide()
                articleHeaderTimeAndAuthor.text = null
                articleHeaderAuthorTextInvisible.hide()
            } else if (author.isNullOrEmpty()) {
                articleHeaderAuthorTextInvisible.show()
                articleHeaderTimeAndAuthorGroup.show()
                articleHeaderTimeIcon.show()
                // The format resource receives the raw readingTime string. The four leading spaces
                // come before the formatted time whenever the time icon is shown.
                articleHeaderTimeAndAuthor.text =
                    "    ".plus(context.getString(R.string.reading_time_format, readingTime))
            } else if (readingTime.isNullOrEmpty()) {
                articleHeaderTimeAndAuthorGroup.show()
                articleHeaderAuthorTextInvisible.show()
                articleHeaderTimeIcon.hide()
                // isNullOrEmpty smart-casts author to non-null here, which lets fromHtml take it
                // directly; the resulting spans are preserved.
                articleHeaderTimeAndAuthor.text = HtmlCompat.fromHtml(author, 0, null, null)
            } else {
                articleHeaderTimeAndAuthorGroup.show()
                articleHeaderAuthorTextInvisible.show()
                // Concatenating onto a String converts the author Spanned with toString, so only
                // its plain text survives, joined by " · ".
                articleHeaderTimeAndAuthor.text =
                    "    "
                        .plus(context.getString(R.string.reading_time_format, readingTime))
                        .plus(" \u00B7 ")
                        .plus(HtmlCompat.fromHtml(author, 0, null, null))
            }
        }
    }

    /**
     * Each DisplayMode extension returns a resource id, which ContextCompat resolves against this
     * view's context.
     */
    fun applyDisplayMode(displayMode: DisplayMode) {
        binding.apply {
            articleHeaderTag.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context, displayMode.getAccentResource()
                    )
                )
                // The tag's background is tinted with the text colour resource while its text uses
                // the accent, giving contrasting foreground and background.
                setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        context, displayMode.getTextResource()
                    )
                )
            }
            // The time/author text and the time icon both use the secondary resource, so they
            // share one colour.
            articleHeaderTimeAndAuthor.setTextColor(
                ContextCompat.getColor(context, displayMode.getSecondaryResource())
            )
            articleHeaderTimeIcon.setImageTintList(
                ContextCompat.getColorStateList(context, displayMode.getSecondaryResource())
            )
            // The subtitle takes the icon resource, the surtitle the secondary resource and the
            // title the text resource.
            articleHeaderSubtitle.setTextColor(
                ContextCompat.getColor(
                    context, displayMode.getIconResource()
                )
            )
            articleHeaderSurtitle.setTextColor(
                ContextCompat.getColor(
                    context, displayMode.getSecondaryResource()
                )
            )
            articleHeaderTitle.setTextColor(
                ContextCompat.getColor(
                    context, displayMode.getTextResource()
                )
            )
        }
    }

    /**
     * Only content and selectability are set here; colours depend entirely on applyDisplayMode
     * being called.
     */
    fun setModel(model: ArticleNativeHeaderModel) {
        setTitle(model.title)
        setSubtitle(model.subtitle)
        setSurtitle(model.surtitle)
        setTag(model.rubric)
        updateTimeAndAuthor(readingTime = model.readingTime, author = model.author)
        setTextIsSelectable(isSelectable = model.isArticleTextSelectable)
    }
}
