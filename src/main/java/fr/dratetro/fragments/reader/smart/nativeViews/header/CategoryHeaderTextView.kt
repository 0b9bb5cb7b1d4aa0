/*
 * Category label for the article header: capitalised, padded text on a background drawable whose
 * tint and text colour come from CategoryHeaderStyle. Each constructor applies the same padding,
 * caps and background, so a change to that setup must be made in all three. bindCategory then sets
 * visibility, applies the branding text style and picks the colour pair.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import fr.dratetro.R
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.LKTextViewNew

class CategoryHeaderTextView : LKTextViewNew {

    constructor(context: Context) : super(context) {
        // Inside with, this is the horizontal padding, used for both left and right; the vertical
        // padding goes on top and bottom.
        with(resources.getDimensionPixelSize(R.dimen.article_header_category_horz_padding)) {
            val verticalPadding =
                resources.getDimensionPixelSize(R.dimen.article_header_category_vert_padding)
            setPadding(this, verticalPadding, this, verticalPadding)
        }
        isAllCaps = true
        setBackgroundResource(R.drawable.background_category_header)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        with(resources.getDimensionPixelSize(R.dimen.article_header_category_horz_padding)) {
            val verticalPadding =
                resources.getDimensionPixelSize(R.dimen.article_header_category_vert_padding)
            setPadding(this, verticalPadding, this, verticalPadding)
        }
        isAllCaps = true
        setBackgroundResource(R.drawable.background_category_header)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        with(resources.getDimensionPixelSize(R.dimen.article_header_category_horz_padding)) {
            val verticalPadding =
                resources.getDimensionPixelSize(R.dimen.article_header_category_vert_padding)
            setPadding(this, verticalPadding, this, verticalPadding)
        }
        isAllCaps = true
        setBackgroundResource(R.drawable.background_category_header)
    }

    fun bindCategory(article: LKArticle?, style: CategoryHeaderStyle) {
        // Hidden when the article is null or its category is null or empty; an article with an
        // empty category still goes on to be styled while hidden, and only a null article stops at
        // the early return.
        visibility = if (article?.category.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        article ?: return

        applyTextStyle(
            context,
            article.category,
            article.branding.categoryTextStyle
        )

        // These colours are set after applyTextStyle, so they replace any text colour the branding
        // style gave; GREY_BACKGROUND yields white text on grey, any other style grey text on
        // white.
        if (style == CategoryHeaderStyle.GREY_BACKGROUND) {
            this.background.setTint(ContextCompat.getColor(context, R.color.content_grey))
            this.setTextColor(ContextCompat.getColor(context, R.color.content_white))
        } else {
            this.background.setTint(ContextCompat.getColor(context, R.color.content_white))
            this.setTextColor(ContextCompat.getColor(context, R.color.content_grey))
        }
    }

    enum class CategoryHeaderStyle {
        GREY_BACKGROUND,
        WHITE_BACKGROUND
    }
}
