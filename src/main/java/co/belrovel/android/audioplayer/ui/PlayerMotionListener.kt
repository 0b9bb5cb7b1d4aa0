/*
 * Lets an object react to player motion transitions by implementing only onTransitionChange. The
 * other transition callbacks and four player hooks default to doing nothing.
 */
package co.belrovel.android.audioplayer.ui

import androidx.constraintlayout.motion.widget.MotionLayout

interface PlayerMotionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float)
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
    fun onExpanded() {}
    fun onCollapsed() {}
    fun onPlayerReady() {}
    fun onPlayerDismissed() {}
}
