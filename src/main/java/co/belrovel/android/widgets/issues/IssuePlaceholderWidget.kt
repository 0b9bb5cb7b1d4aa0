/*
 * Empty issue cell that only inflates its placeholder layout into itself and holds no data or
 * behaviour of its own.
 */
package co.belrovel.android.widgets.issues

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.belrovel.android.ui.databinding.WidgetIssuePlaceholderBinding

class IssuePlaceholderWidget(context: Context) : LinearLayout(context) {
    private val binding = WidgetIssuePlaceholderBinding.inflate(LayoutInflater.from(context), this)
}
