/*
 * Carries one view inflation request: tag name, context, attributes, optional parent and a
 * fallback creator.
 */
package io.github.inflationx.viewpump

import android.content.Context
import android.util.AttributeSet
import android.view.View

public data class InflateRequest(
  val name: String,
  val context: Context,
  val attrs: AttributeSet,
  val parent: View? = null,
  val fallbackViewCreator: ViewCreator,
) {
  public companion object
}
