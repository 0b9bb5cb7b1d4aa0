/*
 * A ConstraintLayout that inflates its binding into itself on a fixed background colour and shows
 * an error title with up to two actions. In showError, each button is visible only when its action
 * is non-null. A later call replaces the title and both click handlers.
 */
package co.belrovel.onereader.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.belrovel.onereader.databinding.OrPopinViewBinding
import androidx.core.view.isVisible
import fr.dratetro.R

internal class PopInView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet?,
                                                   defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: OrPopinViewBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = OrPopinViewBinding.inflate(layoutInflater, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background))
    }

    fun showError(errorMessage: String, primaryAction: (() -> Unit)?, secondaryAction: (() -> Unit)?) {
        binding.title.text = errorMessage
        binding.primaryButton.run {
            isVisible = primaryAction != null
            // The listener is installed even for a null action, where invoke is skipped, so a tap
            // then does nothing.
            setOnClickListener { primaryAction?.invoke() }
        }
        binding.secondaryButton.run {
            isVisible = secondaryAction != null
            setOnClickListener { secondaryAction?.invoke() }
        }
    }
}
