/*
 * Holds the immutable list of pages the tutorial pager shows.
 */
package co.belrovel.android.features.tutorial

import app.uimodels.TutorialPageUIModel

data class TutorialState(
    val tutorialPageList: List<TutorialPageUIModel>,
)
