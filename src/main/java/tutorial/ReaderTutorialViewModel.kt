/*
 * Builds the list of reader tutorials once, from ReaderSession settings, and exposes it as
 * read-only LiveData.
 */
package tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.tutorial.Tutorials

class ReaderTutorialViewModel(readerSession: ReaderSession) : ViewModel() {

    private val tutorialsLiveData = MutableLiveData<List<Tutorials>>()

    val tutorials: LiveData<List<Tutorials>>
        get() = tutorialsLiveData

    init {
        val list: MutableList<Tutorials> = Tutorials.values().toMutableList()
        // SHARE is kept only when bookmarks and sharing are both enabled.
        if (readerSession.readerSettings.bookmarkEnabled.not() || readerSession.readerSettings.shareEnabled.not()) list.remove(
            Tutorials.SHARE
        )
        // Exactly one of the two article tutorials is kept: ARTICLES_LONG_PRESS when long press is
        // enabled, otherwise ARTICLES.
        when (readerSession.readerSettings.shouldEnableLongPressOnArticles) {
            true -> list.remove(Tutorials.ARTICLES)
            else -> list.remove(Tutorials.ARTICLES_LONG_PRESS)
        }
        tutorialsLiveData.value = list
        // The listener is told once, when the ViewModel is created.
        readerSession.readerListener?.onTutorialOpened()
    }

}
