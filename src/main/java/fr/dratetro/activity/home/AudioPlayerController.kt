package fr.dratetro.activity.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.ui.AudioPlayerListener

/**
 * Shows the audio player in a container of its host and drives it (written from its one
 * implementation, AudioDelegation).
 */
interface AudioPlayerController {
    var audioPlayerFragment: AudioPlayerFragment?

    fun show(
        supportFragmentManager: FragmentManager,
        containerId: Int,
        articleId: String?,
        audioPlayerUIStateListener: AudioPlayerListener,
    )

    fun playArticle(articleId: String)

    fun release()

    fun registerLifecycleOwner(owner: LifecycleOwner)
}
