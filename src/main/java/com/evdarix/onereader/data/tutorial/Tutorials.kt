/*
 * Lists the tutorial screens in a fixed order, which is both their ordinal order and the order
 * values() returns. Each entry pairs string resource IDs for its title and description with a
 * drawable ID for its image. Every entry sets exactly one of surTitle or subTitle and leaves the
 * other null, so readers must handle null for both.
 */
package com.evdarix.onereader.data.tutorial

import fr.dratetro.R

/**
 * All five values are Android resource IDs, not text or images, so they must be resolved through a
 * Context.
 */
enum class Tutorials(
    val title: Int,
    val description: Int,
    val surTitle: Int?,
    val subTitle: Int?,
    val image: Int) {

    WELCOME(
        title = R.string.welcome_title,
        description = R.string.welcome_description,
        surTitle = R.string.welcome_sur_title,
        subTitle = null,
        image = R.drawable.welcome_image
    ),
    NAVIGATE(
        title = R.string.navigate_title,
        description = R.string.navigate_description,
        surTitle = null,
        subTitle = R.string.navigate_sub_title,
        image = R.drawable.navigate_image
    ),
    ARTICLES(
        title = R.string.articles_title,
        description = R.string.articles_description,
        surTitle = R.string.articles_sur_title,
        subTitle = null,
        image = R.drawable.articles_image
    ),
    /**
     * Shown instead of ARTICLES when a long press on a page's article opens it.
     */
    ARTICLES_LONG_PRESS(
        title = R.string.articles_long_press_title,
        description = R.string.articles_long_press_description,
        surTitle = R.string.articles_sur_title,
        subTitle = null,
        image = R.drawable.articles_long_press_image
    ),
    SUMMARY(
        title = R.string.summary_title,
        description = R.string.summary_description,
        surTitle = R.string.summary_sur_title,
        subTitle = null,
        image = R.drawable.summary_image,
    ),
    LISTEN(
        title = R.string.listen_title,
        description = R.string.listen_description,
        surTitle = R.string.listen_sur_title,
        subTitle = null,
        image = R.drawable.listen_image
    ),
    /**
     * The last entry; like NAVIGATE, it uses a subtitle instead of a sur-title.
     */
    SHARE(
        title = R.string.share_title,
        description = R.string.share_description,
        surTitle = null,
        subTitle = R.string.share_sub_title,
        image = R.drawable.share_image
    )
}
