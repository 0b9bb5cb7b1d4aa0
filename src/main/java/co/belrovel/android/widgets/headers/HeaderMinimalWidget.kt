/*
 * A minimal FrameLayout header. init gives it fixed horizontal padding and keeps whatever vertical
 * padding is already present. setOptions fills and tints the title and toggles the audio icon.
 * setTitle puts the header title, with an optional placeholder replaced, into the subtitle view.
 */
package co.belrovel.android.widgets.headers

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import co.belrovel.android.common.RawStringOrStringRes
import fr.dratetro.R
import co.belrovel.android.ui.databinding.HeaderMinimalWidgetBinding
import co.belrovel.android.widgets.applyBackgroundColor
import app.headers.models.HeaderWidgetTitleParams

class HeaderMinimalWidget(context: Context) : FrameLayout(context) {
    private val binding = HeaderMinimalWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        setPadding(
            resources.getDimensionPixelSize(R.dimen.header_padding_horizontal),
            paddingTop,
            resources.getDimensionPixelSize(R.dimen.header_padding_horizontal),
            paddingBottom,
        )
    }

    fun setColor(color: String?) {
        applyBackgroundColor(color)
    }

    fun setOptions(options: Triple<RawStringOrStringRes.StringKey?, String?, Boolean?>) {
        val (title, primaryColor, showAudio) = options

        binding.headerMinimalWidgetTextViewTitle.text = title?.resolve(context)
        // The title's background must be non-null. SRC_ATOP tints only its drawn pixels: black
        // when primaryColor is null or blank, otherwise the parsed color. Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse.
        binding.headerMinimalWidgetTextViewTitle.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                if (primaryColor.isNullOrBlank()) {
                    Color.BLACK
                } else {
                    Color.parseColor(primaryColor)
                },
                BlendModeCompat.SRC_ATOP,
            )

        binding.headerMinimalWidgetTextViewTitle.visibility = if (title?.resolve(context).orEmpty().isBlank()) View.GONE else View.VISIBLE
        // The icon is shown only for an explicit true; false and null both hide it.
        binding.headerMinimalWidgetIconView.visibility = if (showAudio != true) View.GONE else View.VISIBLE
    }

    fun setTitle(params: HeaderWidgetTitleParams) {
        with(params) {
            // A null headerTitle clears the text. Otherwise every occurrence of the key is
            // replaced by the value, or by nothing when the value is null.
            binding.headerMinimalWidgetTextViewSubtitle.text = headerTitle?.resolve(context)?.let { text ->
                dynamicTitleParamKey?.let {
                    text.replace(it, dynamicTitleParamValue ?: "")
                } ?: text
            }
        }
    }
}
