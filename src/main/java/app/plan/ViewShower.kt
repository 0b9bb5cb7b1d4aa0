/*
 * Singleton function that shows any View passed to it using show.
 */
package app.plan

import android.view.View

import com.evdarix.onereader.utils.show

internal object ViewShower: (View) -> Unit { override fun invoke(view: View) = view.show() }
