/*
 * Shows an article's title, subtitle and supertitle, plus its category label, as one vertical
 * header block. bindArticle reveals each text view that has text, styles it from the article's
 * branding and hands the category to CategoryHeaderTextView. When the stored reader preference is
 * dark mode, it then calls applyDarkTextColors, which reads the colours the styling just set and
 * swaps dark ones for the default dark-mode text colour. The styling must therefore run before
 * that colour check.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import co.belrovel.android.common.extensions.toDisplayText

import fr.dratetro.databinding.ArticleHeaderTextsBinding
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticleBranding
import fr.dratetro.model.article.LKTextStyle
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.AppUtils.isDarkColor

class ArticleHeaderTexts : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Initialised after the superclass constructor whichever constructor runs, so the child views
     * exist before init and before any bind call.
     */
    val binding = ArticleHeaderTextsBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    /**
     * Views are only ever switched to VISIBLE here; a null or empty text leaves that view's
     * visibility unchanged, and the category view manages its own visibility.
     */
    fun bindArticle(article: LKArticle, headerStyle: CategoryHeaderTextView.CategoryHeaderStyle) {
        article.title?.let {
            if (it.isNotEmpty()) {
                binding.title.visibility = View.VISIBLE
                binding.title.applyTextStyle(this.context, it.toDisplayText(), article.branding.titleTextStyle)
            }
        }
        article.subTitle?.let {
            if (it.isNotEmpty()) {
                binding.subTitle.visibility = View.VISIBLE
                binding.subTitle.applyTextStyle(this.context, it.toDisplayText(), article.branding.subTitleTextStyle)
            }
        }
        article.supTitle?.let {
            if (it.isNotEmpty()) {
                binding.supTitle.visibility = View.VISIBLE
                binding.supTitle.applyTextStyle(this.context, it.toDisplayText(), article.branding.supTitleTextStyle)
            }
        }

        binding.category.bindCategory(article, headerStyle)

        // The stored preference is an ordinal index into LKReaderBackgroundColorMode; a value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        val userReaderBackgroundColorMode =
            LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()]
        if (userReaderBackgroundColorMode == LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE) {
            applyDarkTextColors()
        }
    }

    // Replaces dark text colours so they stay readable on a dark background.
    fun applyDarkTextColors() {
        // Checks all three views, including ones left hidden, and leaves light colours as they
        // are; the category label is not touched here.
        if (isDarkColor(binding.title.currentTextColor)) {
            binding.title.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR))
        }
        if (isDarkColor(binding.subTitle.currentTextColor)) {
            binding.subTitle.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR))
        }
        if (isDarkColor(binding.supTitle.currentTextColor)) {
            binding.supTitle.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR))
        }
    }
}
