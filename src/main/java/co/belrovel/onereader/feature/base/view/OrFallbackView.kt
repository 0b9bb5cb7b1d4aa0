package co.belrovel.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import co.belrovel.onereader.databinding.OrFallbackViewBinding
import co.belrovel.onereader.utils.ViewUtils
import fr.dratetro.R

/**
 * Shows either the progress bar or the error popin, never both. Each call also makes this view
 * visible.
 */
class OrFallbackView : ConstraintLayout {
    var binding: OrFallbackViewBinding

    /**
     * This is the constructor used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this as parent attaches the layout's views directly as children of this
        // view.
        binding = OrFallbackViewBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.fallbackPopinView.binding.run {
            messageText.text = context.getString(R.string.fallback_message)
            titleText.text = context.getString(R.string.fallback_title)
            primaryButton.text = context.getString(R.string.fallback_primary_button)
            secondaryButton.text = context.getString(R.string.fallback_secondary_button)
        }
    }

    fun showError(
        errorMessage: String,
        onRetry: (() -> Unit)?,
        onCloseClicked: () -> Unit,
    ) {
        ViewUtils.show(this@OrFallbackView)
        ViewUtils.hide(binding.fallbackProgressBar)
        ViewUtils.show(binding.fallbackPopinView)
        binding.fallbackPopinView.show(errorMessage, onRetry, onCloseClicked)
    }

    fun showLoading() {
        ViewUtils.show(this@OrFallbackView)
        ViewUtils.hide(binding.fallbackPopinView)
        ViewUtils.show(binding.fallbackProgressBar)
    }
}
