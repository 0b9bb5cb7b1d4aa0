/*
 * A container that inflates a pop-in layout holding a message panel and a progress bar. It
 * switches between an error state and a loading state. Default fallback texts and image are bound
 * at construction. showError and showLoading both make the container visible and show only one of
 * the two children.
 */
package com.evdarix.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import app.ui.binding.PopInBinding
import fr.dratetro.R

class OrFallbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: PopInBinding

    init {
        binding = PopInBinding.inflate(LayoutInflater.from(context), this)
        bindDefaultContent()
    }

    /**
     * These resource texts stay in place until showError replaces title, message and image with
     * the caller's values.
     */
    private fun bindDefaultContent() = with(binding.popInView) {
        setTitle(context.getString(R.string.fallback_title))
        setMessage(context.getString(R.string.fallback_message))
        setImage(R.drawable.fallback_image)
        binding.positiveButton.text = context.getString(R.string.fallback_primary_action)
        binding.negativeButton.text = context.getString(R.string.fallback_secondary_action)
    }

    fun showError(
        title: String,
        message: String,
        image: Int,
        onRetryClicked: (() -> Unit)?,
        onCloseClicked: () -> Unit
    ) {
        show()
        with(binding.progressBar) {
            hide()
        }

        with (binding.popInView) {
            show()
            setTitle(title)
            setMessage(message)
            setImage(image)
            // The retry action is passed through as given, including when it is null.
            setPrimaryButton(
                action = onRetryClicked
            )
            setSecondaryButton(
                action = onCloseClicked
            )
        }
    }

    /**
     * The panel is only hidden, so any title and message from an earlier showError are still there
     * behind the progress bar.
     */
    fun showLoading() {
        show()
        with (binding.popInView) {
            hide()
        }
        with (binding.progressBar) {
            show()
        }
    }

}
