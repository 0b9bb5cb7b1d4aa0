package com.evdarix.onereader.data.tutorial

import tutorialresources.TutorialImages
import tutorialresources.TutorialStrings

/**
 * values() returns entries in declaration order, so reordering entries changes any sequence built
 * from it. Each entry sets either surTitle or subTitle and leaves the other null.
 */
enum class Tutorials(
    val title: Int,
    val description: Int,
    val surTitle: Int?,
    val subTitle: Int?,
    val image: Int) {

    WELCOME(
        title = TutorialStrings.welcomeTitle,
        description = TutorialStrings.welcomeDescription,
        surTitle = TutorialStrings.welcomeSurTitle,
        subTitle = null,
        image = TutorialImages.welcomeImage
    ),
    /**
     * NAVIGATE and SHARE carry a subTitle instead of a surTitle.
     */
    NAVIGATE(
        title = TutorialStrings.navigateTitle,
        description = TutorialStrings.navigateDescription,
        surTitle = null,
        subTitle = TutorialStrings.navigateSubTitle,
        image = TutorialImages.navigateImage
    ),
    ARTICLES(
        title = TutorialStrings.articlesTitle,
        description = TutorialStrings.articlesDescription,
        surTitle = TutorialStrings.articlesSurTitle,
        subTitle = null,
        image = TutorialImages.articlesImage
    ),
    SUMMARY(
        title = TutorialStrings.summaryTitle,
        description = TutorialStrings.summaryDescription,
        surTitle = TutorialStrings.summarySurTitle,
        subTitle = null,
        image = TutorialImages.summaryImage,
    ),
    LISTEN(
        title = TutorialStrings.listenTitle,
        description = TutorialStrings.listenDescription,
        surTitle = TutorialStrings.listenSurTitle,
        subTitle = null,
        image = TutorialImages.listenImage
    ),
    SHARE(
        title = TutorialStrings.shareTitle,
        description = TutorialStrings.shareDescription,
        surTitle = null,
        subTitle = TutorialStrings.shareSubTitle,
        image = TutorialImages.shareImage
    )
}
