package com.evdarix.onereader.audio

import com.evdarix.onereader.data.article.IArticle

/**
 * A reader screen that hosts the app's audio player: the reader opens articles in it and keeps it
 * clear of its own bars.
 */
interface ORAudioPlayerInteractor {
    fun openAudioPlayer(article: IArticle)
    fun isAudioPlayerDisplayed(): Boolean
    /** Height in pixels of the expanded player. */
    fun audioPlayerExpandedHeight(): Int
    fun updateAudioPlayerBottomMargin(bottomMargin: Int)
    fun updateAudioPlayerDisplayMode(isDark: Boolean)
}
