/*
 * Hosts the audio player fragment in an activity container and keeps the surrounding views in step
 * with it. attach stores the views, registers a resume observer and adds the fragment; clicks that
 * arrive before the fragment exists are held in pendingArticleId and become its starting article.
 * A motion listener slides the bottom navigation and resizes the container margin as the player
 * transitions, and once the player reports ready, the container's visibility and the overlay's
 * padding follow the fragment's container state. Calls that touch playerFragment do nothing until
 * attach has run.
 */
package co.belrovel.android.audioplayer

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.ui.PlayerMotionListener
import co.belrovel.android.audioplayer.utils.ContainerStateHolder.ContainerUIState
import co.belrovel.android.audioplayer.utils.ViewPaddingAnimator
import co.belrovel.android.blocks.ui.ArticleClickListener

class AudioDelegation : ArticleClickListener {

    private var bottomNavigation: View? = null
    /**
     * Null until addPlayerFragment runs and set only once there.
     */
    var playerFragment: AudioPlayerFragment? = null
    private var containerView: View? = null
    private var overlayContainer: View? = null
    private var fragmentManager: FragmentManager? = null
    private var isVisible: Boolean = true

    /** An article asked for before the player exists (a deep link handled before the bar's layout): the player opens with it. */
    private var pendingArticleId: String? = null

    override fun onArticleClicked(articleId: String) {
        // With no fragment yet, only the latest requested article is kept.
        this.playerFragment?.loadArticle(articleId) ?: run { pendingArticleId = articleId }
    }

    /**
     * The motion listener reads this field on every callback, so a replacement view takes effect
     * on the next transition.
     */
    fun updateBottomNavigation(bottomNavigation: View) {
        this.bottomNavigation = bottomNavigation
    }

    fun attach(
        activity: FragmentActivity,
        containerView: View,
        containerId: Int,
        bottomNavigation: View?,
        overlayContainer: View?,
    ) {
        this.containerView = containerView
        this.bottomNavigation = bottomNavigation
        this.overlayContainer = overlayContainer
        fragmentManager = activity.supportFragmentManager

        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Runs on every resume of the activity, not only the first.
                    playerFragment?.loadDefault()
                }
            },
        )

        addPlayerFragment(containerId)
    }

    private fun addPlayerFragment(viewId: Int) {
        // A repeated attach still updates the stored views but never adds a second fragment.
        if (playerFragment != null) return
        (pendingArticleId?.let { AudioPlayerFragment.newInstance(it) } ?: AudioPlayerFragment.newInstance()).let {
            // Cleared so the pending article opens only once.
            pendingArticleId = null
            // commit schedules the transaction rather than running it, so the fragment's view does
            // not exist yet here; UI state observation waits for onPlayerReady.
            fragmentManager?.beginTransaction()
                ?.add(viewId, it, AudioPlayerFragment::class.java.simpleName)
                ?.commit()
            playerFragment = it
            containerView?.let { view ->
                val params = view.layoutParams as MarginLayoutParams
                // Lifts the player above the navigation; gives 0 with no navigation or before it
                // has been measured.
                params.bottomMargin = bottomNavigation?.height ?: 0
                view.layoutParams = params
            }
            attachMotionListener()
        }
    }

    private fun observeUiState() {
        // The observer is bound to the fragment view's lifecycle, found by the tag used when
        // adding it; if that fragment is missing, nothing is observed.
        playerFragment?.containerStateLiveData?.observe(
            fragmentManager?.findFragmentByTag(
                AudioPlayerFragment::class.java.simpleName,
            )?.viewLifecycleOwner ?: return,
        ) { state ->
            if (state is ContainerUIState.Hidden) {
                containerView?.visibility = View.GONE
                overlayContainer?.let { ViewPaddingAnimator.removeBottomPadding(it, true) }
            } else {
                containerView?.visibility = View.VISIBLE
                overlayContainer?.let { ViewPaddingAnimator.applyBottomPadding(it.context, it, true) }
            }
        }
    }

    private fun attachMotionListener() {
        playerFragment?.setListener(object : PlayerMotionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
                bottomNavigation?.apply navigation@{
                    if (this.visibility == View.VISIBLE) {
                        // Progress 0 shows the navigation fully and 1 pushes it down by its whole
                        // height; with height 160 and progress 0.25 the translation is 40 and the
                        // margin below becomes 120.
                        translationY = (height * progress)
                        containerView?.apply {
                            val params = layoutParams as MarginLayoutParams
                            // Margin follows the part of the bottom navigation still on screen
                            params.bottomMargin = (this@navigation.height - this@navigation.translationY).toInt()
                            layoutParams = params
                        }
                    } else {
                        // A hidden navigation leaves no space to reserve, so the player sits at
                        // the bottom edge.
                        containerView?.apply {
                            val params = layoutParams as MarginLayoutParams
                            params.bottomMargin = 0
                            layoutParams = params
                        }
                    }
                }
            }

            override fun onPlayerReady() {
                // Observation starts here because it needs the fragment's view lifecycle owner.
                observeUiState()
            }
        })
    }

    fun collapsePlayer() {
        playerFragment?.apply {
            // refresh runs only while the fragment is attached to its host.
            if (this.isAdded) refresh()
        }
    }

    fun updateBottomMargin(bottomPadding: Int) {
        playerFragment?.let { fragment ->
            val view = fragment.view ?: return
            // Applies the padding at once when the view is laid out with no layout pending;
            // otherwise a one-shot listener applies it after the next layout.
            if (view.isLaidOut && !view.isLayoutRequested) {
                fragment.setBottomPadding(bottomPadding)
            } else {
                view.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // Removed first so the padding is applied only once per call.
                            v.removeOnLayoutChangeListener(this)
                            playerFragment?.setBottomPadding(bottomPadding)
                        }
                    },
                )
            }
        }
    }

    fun setPlayerVisible(visible: Boolean) {
        // Stored even when there is no fragment or view yet.
        isVisible = visible
        playerFragment?.let { fragment ->
            val view = fragment.view ?: return
            // Same deferral as updateBottomMargin: apply now after layout, otherwise once on the
            // next layout pass.
            if (view.isLaidOut && !view.isLayoutRequested) {
                fragment.setDarkMode(visible)
            } else {
                view.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            // Reads playerFragment at callback time, so it uses whatever fragment
                            // is current then.
                            playerFragment?.setDarkMode(visible)
                        }
                    },
                )
            }
        }
    }
}
