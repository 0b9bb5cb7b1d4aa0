/*
 * Checks, under Robolectric, that LKTextViewNew created with textOverrideColor 1 in its attribute
 * set shows the content_white colour and centred gravity, and that setTextOverrideColor(2) later
 * turns it content_dark.
 */
package fr.dratetro.utils

import android.app.Activity
import android.view.Gravity
import androidx.core.content.ContextCompat
import fr.dratetro.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's text view as layouts declare it: its override colour and its default centring. */
@RunWith(RobolectricTestRunner::class)
class LKTextViewNewTest {

    @Test
    fun overrideColourAndGravityFollowTheLayoutAttributes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val white = ContextCompat.getColor(activity, R.color.content_white)
        val dark = ContextCompat.getColor(activity, R.color.content_dark)

        val view = LKTextViewNew(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.textOverrideColor, "1").build())
        assertEquals(white, view.currentTextColor)
        // No gravity attribute is given, so CENTER is what the view sets by default.
        assertEquals(Gravity.CENTER, view.gravity)

        view.setTextOverrideColor(2)
        assertEquals(dark, view.currentTextColor)
    }
}
