/*
 * Switches this layout between a progress bar and the ror error view, and makes the layout itself
 * visible with show in either case. The error view's title, message and two button labels are
 * filled from fallback string resources once, at construction. showError passes the message and
 * the retry and close callbacks on to ror.
 */
package co.belrovel.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import co.belrovel.onereader.databinding.OrFallbackViewBinding
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import fr.dratetro.R

class OrFallbackView : ConstraintLayout {
    var binding: OrFallbackViewBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The two-argument binding inflate adds the inflated views straight into this layout.
        binding = OrFallbackViewBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.ror.binding.run {
            message.text = context.getString(R.string.fallback_message)
            title.text = context.getString(R.string.fallback_title)
            primaryButton.text = context.getString(R.string.fallback_primary_button)
            secondaryButton.text = context.getString(R.string.fallback_secondary_button)
        }
    }

    fun showError(
        errorMessage: String,
        onRetry: (() -> Unit)?,
        onCloseClicked: () -> Unit,
    ) {
        this@OrFallbackView.show()
        binding.progressBar.hide()
        binding.ror.show()
        binding.ror.showError(errorMessage, onRetry, onCloseClicked)
    }

    fun showLoading() {
        this@OrFallbackView.show()
        binding.ror.hide()
        binding.progressBar.show()
    }
}
