/*
 * A FrameLayout that inflates the separator layout into itself at construction and exposes the
 * binding so callers can reach its views.
 */
package co.belrovel.android.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.belrovel.android.ui.databinding.SeparatorWidgetBinding

class SeparatorWidget(context: Context) :
    FrameLayout(
        context,
    ) {
    val binding = SeparatorWidgetBinding.inflate(LayoutInflater.from(context), this)
}
