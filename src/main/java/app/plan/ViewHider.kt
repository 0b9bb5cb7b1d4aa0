/*
 * Singleton function that hides any View passed to it using hide.
 */
package app.plan

import android.view.View

import com.evdarix.onereader.utils.hide

internal object ViewHider: (View) -> Unit { override fun invoke(view: View) = view.hide() }
