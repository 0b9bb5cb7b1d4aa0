package com.evdarix.onereader.data.session

import androidx.annotation.DrawableRes
import com.evdarix.onereader.data.article.IArticle

/**
 * What the host app lets the reader do and show for one session. The first group is what the app
 * sets when it opens an issue or a list of articles; the rest keep the reader's defaults.
 */
data class ReaderSettings(
    /** Page number the issue reader opens at (the last one read: ReaderLauncher passes it). */
    val currentPosition: Int = 0,
    val readerPreDraw: Boolean = false,
    val readerDisableThresholds: Boolean = false,
    val convertDocumentDetailTextToHtml: Boolean = false,
    val readerDay: Boolean = true,
    val readerDocumentDetailTextTheme: Boolean = false,
    val articlesSmartCropEnabled: Boolean = false,
    val readerIsPortrait: Boolean = false,
    val readerIsTablet: Boolean = false,
    @DrawableRes val logo: Int? = null,
    @DrawableRes val logoLight: Int? = null,
    @DrawableRes val logoDark: Int? = null,
    val isFaceCropEnabled: Boolean = articlesSmartCropEnabled,
    val shouldEnableLongPressOnArticles: Boolean = true,
    val isSummaryEnabled: Boolean = true,
    val isPrintEnabled: Boolean = false,
    val isLandscapeOnly: Boolean = false,
    val isArticleTextSelectable: Boolean = false,
    val enabledDoublePage: Boolean = true,
    val bookmarkEnabled: Boolean = true,
    val shareEnabled: Boolean = true,
    /** How long an interstitial ad stays before it can be closed. */
    val advertDurationInSeconds: Int = 5,
    /** Page to jump to once the issue is open, or null to stay at currentPosition. */
    val targetPageNumber: Int? = null,
    val shouldEnableAutoDisplayMode: Boolean = true,
    /** Milliseconds a page must stay shown before it counts as read; null sends no such event. */
    val issuePageReadAfter: Int? = null,
    val articleForceLayout: IArticle.Layout? = null,
    val debugBoxes: Boolean = false,
    /** Whether the issue reader may show its first-use tutorial. */
    val showReaderTutorials: Boolean = true,
    /** Whether the article reader offers the app's audio player for articles that have a track. */
    val audioEnabled: Boolean = false,
    /** Whether the article reader offers reading aloud (text-to-speech) where audio is off. */
    val textToSpeechEnabled: Boolean = true,
)
