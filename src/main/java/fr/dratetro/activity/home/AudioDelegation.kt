/*
 * Manages a single audio player fragment for a host screen. show() creates the fragment, adds it
 * to a container and keeps the reference; playArticle and release then act through that reference.
 * A registered lifecycle owner's ON_RESUME asks the fragment to load its default content. Until
 * show() has run, the field is null, so every call that uses it does nothing.
 */
package fr.dratetro.activity.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.ui.AudioPlayerListener

class AudioDelegation : AudioPlayerController, LifecycleEventObserver {
    override var audioPlayerFragment: AudioPlayerFragment? = null

    override fun show(
        supportFragmentManager: FragmentManager,
        containerId: Int,
        articleId: String?,
        audioPlayerUIStateListener: AudioPlayerListener,
    ) {
        // With no article id, the fragment is created without one.
        val fragment = articleId?.let {
            AudioPlayerFragment.newInstance(it)
        } ?: run {
            AudioPlayerFragment.newInstance()
        }
        // commit() is asynchronous, so the fragment may not be attached yet when the listener is
        // set or when playArticle arrives.
        supportFragmentManager
            .beginTransaction()
            .add(containerId, fragment, AudioPlayerFragment::class.java.simpleName)
            .commit()

        audioPlayerFragment = fragment
        audioPlayerFragment?.setListener(audioPlayerUIStateListener)
    }

    override fun playArticle(articleId: String) {
        audioPlayerFragment?.loadArticle(articleId)
    }

    override fun release() {
        // refresh is skipped when the fragment is not currently added, for example after it has
        // been removed.
        audioPlayerFragment?.takeIf { it.isAdded }?.refresh()
    }

    override fun registerLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> audioPlayerFragment?.loadDefault()
            else -> {}
        }
    }
}
