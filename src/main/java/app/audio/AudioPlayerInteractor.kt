/*
 * Lets code that holds any object reach the audio player: each extension checks whether the
 * receiver implements ORAudioPlayerInteractor and forwards the call, and otherwise does nothing.
 */
package app.audio

import com.evdarix.onereader.audio.ORAudioPlayerInteractor
import com.evdarix.onereader.data.article.IArticle

/**
 * Yields 0 both for a non-interactor and for a hidden player, so the result can be added to
 * offsets without further checks.
 */
fun Any.getAudioPlayerExpandedHeight(): Int {
    return if (this is ORAudioPlayerInteractor && this.isAudioPlayerDisplayed()) {
        this.audioPlayerExpandedHeight()
    } else {
        0
    }
}

fun Any.setAudioPlayerBottomMargin(newMarginBottom: Int) {
    if (this is ORAudioPlayerInteractor) {
        this.updateAudioPlayerBottomMargin(newMarginBottom)
    }
}

fun Any.openAudioPlayer2(article: IArticle) {
    if (this is ORAudioPlayerInteractor) {
        this.openAudioPlayer(article)
    }
}

fun Any.setAudioPlayerDisplayMode(isFullPlayer: Boolean) {
    if (this is ORAudioPlayerInteractor) {
        this.updateAudioPlayerDisplayMode(isFullPlayer)
    }
}
