/*
 * Declares an Animation subclass that adds no behaviour of its own.
 */
package app.animation

import android.view.animation.Animation

class ScreenAnimation : Animation()
