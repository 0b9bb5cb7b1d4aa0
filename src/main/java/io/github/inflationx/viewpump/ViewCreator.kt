/*
 * Single-method interface that builds a view from a name, context and attributes, or returns null.
 */
package io.github.inflationx.viewpump

import android.content.Context
import android.util.AttributeSet
import android.view.View

public fun interface ViewCreator {
  public fun onCreateView(
    parent: View?,
    name: String,
    context: Context,
    attrs: AttributeSet,
  ): View?
}
