/*
 * Shows a card with a title, message, icon and up to two buttons, inflated from CardBinding. Each
 * setter shows or hides its view depending on whether a value was given, so callers configure the
 * card by passing null for parts they don't want.
 */
package com.evdarix.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evdarix.onereader.utils.updateVisibility
import app.ui.binding.CardBinding
import fr.dratetro.R

class PopInView : ConstraintLayout {

  lateinit var binding: CardBinding

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // The binding is inflated with this view as the parent, so the card's views become its
    // children.
    binding = CardBinding.inflate(LayoutInflater.from(getContext()), this)
    setBackgroundColor(ContextCompat.getColor(context, R.color.pop_in_background))
  }

  fun setPrimaryButton(text: String? = null, action: (() -> Unit)?) {
    with(binding.positiveButton) {
      // A null action hides the button; passing null text keeps the layout's existing label.
      updateVisibility(action != null)
      text?.apply { this@with.text = this }
      setOnClickListener { action?.invoke() }
    }
  }

  fun setSecondaryButton(text: String? = null, action: (() -> Unit)?) {
    with(binding.negativeButton) {
      updateVisibility(action != null)
      text?.apply { this@with.text = this }
      setOnClickListener { action?.invoke() }
    }
  }

  fun setImage(@DrawableRes drawableResId: Int?) {
    with(binding.iconView) {
      updateVisibility(drawableResId != null)
      // A null resource hides the icon and leaves the previous image in place.
      drawableResId?.apply { binding.iconView.setImageResource(this) }
    }
  }

  fun setMessage(message: String?) {
    with(binding.messageView) {
      // Null and empty strings both hide the view.
      updateVisibility(!message.isNullOrEmpty())
      text = message
    }
  }

  fun setTitle(title: String?) {
    with(binding.titleView) {
      updateVisibility(!title.isNullOrEmpty())
      text = title
    }
  }
}
