/*
 * A header view that inflates its own layout into itself and shows a title taken from a string
 * resource. Its content is centered on devices that are not handsets.
 */
package fr.dratetro.views.category.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import fr.dratetro.databinding.ViewCategoryHeaderBinding
import fr.dratetro.utils.DeviceInfo

class CNCategoryHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCategoryHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Gravity is decided once, at construction; handsets keep the layout's default gravity.
     */
    init {
        updateGravity()
    }

    private fun updateGravity() {
        if (!DeviceInfo.INSTANCE.isHandset) {
            gravity = Gravity.CENTER
        }
    }

    /**
     * text is a string resource ID, resolved through this view's resources.
     */
    fun setTitle(text: Int) {
        binding.title.text = resources.getString(text)
    }
}
