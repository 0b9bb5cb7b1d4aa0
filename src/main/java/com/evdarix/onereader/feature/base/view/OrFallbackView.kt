package com.evdarix.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import app.ui.binding.PopInBinding
import app.res.ids.BoxIconIds
import app.res.ids.StringRes

/**
 * Overlay that shows either a loading spinner or an error popin, never both at once.
 */
class OrFallbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: PopInBinding

    init {
        // Inflated straight into this layout. The default strings give the popin content before
        // showError is ever called.
        binding = PopInBinding.inflate(LayoutInflater.from(context), this)
        bindDefaultContent()
    }

    private fun bindDefaultContent() = with(binding.fallbackPopinView) {
        setTitle(context.getString(StringRes.fallbackTitle))
        setMessage(context.getString(StringRes.fallbackMessage))
        setImage(BoxIconIds.fallbackImage)
        binding.imageActionPrimary.text = context.getString(StringRes.fallbackPrimaryAction)
        binding.imageActionSecondary.text = context.getString(StringRes.fallbackSecondaryAction)
    }

    fun showError(
        title: String,
        message: String,
        image: Int,
        onRetryClicked: (() -> Unit)?,
        onCloseClicked: () -> Unit
    ) {
        // Makes the overlay visible and swaps the spinner for the popin.
        show()
        with(binding.fallbackProgressBar) {
            hide()
        }

        with (binding.fallbackPopinView) {
            show()
            setTitle(title)
            setMessage(message)
            setImage(image)
            setPrimaryAction(
                onClickIconImageFallback = onRetryClicked
            )
            setSecondaryAction(
                onClickIconImageFallback = onCloseClicked
            )
        }
    }

    /**
     * The reverse of showError: the popin is hidden and the spinner shown.
     */
    fun showLoading() {
        show()
        with (binding.fallbackPopinView) {
            hide()
        }
        with (binding.fallbackProgressBar) {
            show()
        }
    }

}
