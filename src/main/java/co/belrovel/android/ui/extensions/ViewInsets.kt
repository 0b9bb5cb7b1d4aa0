package co.belrovel.android.ui.extensions

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyInsetsListener(block: (Insets) -> Unit): View {
  // Apply a listener to the window insets of the view.
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insetsCompat ->
    return@setOnApplyWindowInsetsListener view.onApplyInsets(block, insetsCompat)
  }

  // Returns the view so calls can be chained.
  return this
}

private fun View.onApplyInsets(
  block: (Insets) -> Unit,
  insetsCompat: WindowInsetsCompat
): WindowInsetsCompat {
  // Get the system bar insets from the insets.
  val insets = insetsCompat.getInsets(
    WindowInsetsCompat.Type.systemBars()
  )

  // Invoke the block to execute the resizing of the view based on the insets.
  block(insets)

  // Returned as received, not consumed, so child views still get the same insets.
  return insetsCompat
}
