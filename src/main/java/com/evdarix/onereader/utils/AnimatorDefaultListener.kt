/*
 * Turns Animator.AnimatorListener into a listener where only onAnimationEnd must be written;
 * start, repeat and cancel do nothing.
 */
package com.evdarix.onereader.utils

import android.animation.Animator

/**
 * As a fun interface, a lambda given here becomes the onAnimationEnd body.
 */
fun interface AnimatorDefaultListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
